package com.dalsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.dalsaria.launcher.bll.app.LauncherApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
