package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * With the app-store switch on (the default), the launcher API's app-store entry heads the app
 * list, and it opens the recommended apps ("电视必备").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NecessaryAppsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void theAppStoreItemOpensTheRecommendedApps() throws Exception {
        LauncherScreens.returningUser();
        ZMApplication.getInstance().getInteractorComponent().getSettingInteractor().setRecommendToThird(false);
        // The launcher API's third-party list, as fetched before: one app-store entry.
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("REQUEST_RECOMMEND_APP",
                "{\"resultCode\":1,\"entity\":{\"appEntities\":[{\"cate\":\"1\",\"name\":\"应用市场\"}]}}");
        MainActivity home = LauncherScreens.home();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        ViewGroup appList = home.findViewById(R.id.layout_second_screen_rv);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        appList.getChildAt(0).findViewById(R.id.fgiv_app_info).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        LauncherScreens.next(TvNecessaryActivity.class);
    }

    @Test
    public void aMissingAppIsDownloadedThenInstalled() throws Exception {
        standIn.file("thirdpart/recommendappapiv/token/YOUR_API_TOKEN", "{\"list\":[{\"packname\":\"com.example.gamma\","
                + "\"appid\":\"31\",\"apptitle\":\"Gamma\",\"downurl\":\"${server}/gamma.apk\"}]}")
                .file("gamma.apk", new byte[64 * 1024]).up();
        LauncherScreens.returningUser();
        // The home screen is under the recommended apps, watching the downloads.
        ActivityController<MainActivity> home = LauncherScreens.homeController();
        TvNecessaryActivity necessary = Robolectric.buildActivity(TvNecessaryActivity.class).setup().get();
        StandInRule.await(() -> necessary.findViewById(R.id.adapter_auto_clean_app_state) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LauncherScreens.press(necessary, KeyEvent.KEYCODE_DPAD_CENTER);
        StandInRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        LauncherScreens.settle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("100%", ((TextView) necessary.findViewById(R.id.adapter_auto_clean_app_state)).getText().toString());
        home.destroy();
    }
}
