package com.dalsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.inject.factory.ViewerComponent;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.ViewerDelegate;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RunWith(RobolectricTestRunner.class)
public class ZMApplicationTest {

    /**
     * The manifest's Application starts, builds the components the screens are injected from, and
     * its interactors reach the launcher's database.
     */
    @Test
    public void startsWithItsComponentsBuilt() throws Exception {
        ZMApplication app = ZMApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.userComponent);
        assertNotNull(app.sessionComponent);
        assertSame(app.getComponent(), LauncherApp.getInstance().getBllComponent());
        assertNotNull(app.getAppComponent().getImageLoader());

        // a setting written through one interactor is stored (on the db thread) and read by another
        app.getAppComponent().getConfigInteractor().putString("core_start", "stored");
        String read = null;
        for (int i = 0; i < 100 && read == null; i++) {
            Thread.sleep(50);
            read = app.getAppComponent().getPageInteractor().getSystemProperty("core_start");
        }
        assertEquals("stored", read);
    }

    /**
     * Every screen, dialog and view that the per-screen component injects gets its presenters, and
     * each presenter (through the launcher injector) gets all of its interactors.
     */
    @Test
    public void everyScreenComponentFillsItsViewerAndPresenters() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);

        List<String> unfilled = new ArrayList<>();
        int viewers = 0;
        for (Method inject : ViewerComponent.class.getMethods()) {
            if (!inject.getName().equals("inject")) {
                continue;
            }
            Class<?> type = inject.getParameterTypes()[0];
            // a bare viewer (no constructor run) with the delegate its presenters bind to
            Object viewer = allocate.invoke(unsafe, type);
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == ViewerDelegate.class) {
                        field.setAccessible(true);
                        field.set(viewer, new ViewerDelegate(RuntimeEnvironment.getApplication()));
                    }
                }
            }
            inject.invoke(BaseActivity.viewerComponent((BaseView) viewer), viewer);
            viewers++;
            for (Field field : injectedFields(type)) {
                Object value = field.get(viewer);
                if (value == null) {
                    unfilled.add(type.getSimpleName() + "." + field.getName());
                    continue;
                }
                for (Field presenterField : injectedFields(value.getClass())) {
                    if (presenterField.get(value) == null) {
                        unfilled.add(value.getClass().getSimpleName() + "." + presenterField.getName());
                    }
                }
            }
        }
        assertTrue(viewers > 40);
        assertTrue("not injected: " + unfilled, unfilled.isEmpty());
    }

    private static List<Field> injectedFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c.getName().startsWith("com.dalsaria"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
