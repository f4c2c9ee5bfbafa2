package app.ui.appcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.AdSdkTestBase;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.SplashAdTest;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.standin.StandInRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import ad.exit.recommend.RecommendAdView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app of the exit ad's grid is downloaded through its card and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadItemViewTest extends AdSdkTestBase {

    @Test
    public void card_downloadsItsAppAndOpensTheInstaller() throws Exception {
        initSwitchedOn();
        server.file("/img/a.png", png(64, 64));
        byte[] apk = new byte[20000];
        server.file("/apk/app0.apk", apk);
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            apps.append(i == 0 ? "" : ",").append("{\"title\":\"App ").append(i).append("\",\"appico\":\"")
                    .append(url).append("/img/a.png\",\"url1\":\"").append(url).append("/apk/app").append(i)
                    .append(".apk\",\"packname\":\"com.example.app").append(i).append("\",\"size\":\"").append(apk.length)
                    .append("\",\"appdistribute\":\"t").append(i).append("\"}");
        }
        server.file(LIVE, "{\"code\":200,\"apps\":[" + apps + "]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAdContainer exit = DalsariaAdManager.getInstance().createExitAdContainer(activity);
        SplashAdTest.Events listener = new SplashAdTest.Events();
        exit.setOnAdDisplayListener(listener);
        exit.open();
        StandInRule.await(() -> listener.events.contains("displaying"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecommendAdView grid = (RecommendAdView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        DownloadItemView card = (DownloadItemView) grid.items.get(0);

        card.performClick();
        assertEquals("等待下载", card.statusView.getText().toString());
        StandInRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.length, new File(install.getData().getPath()).length());
        assertNotNull(server.request("/apk/app0.apk "));
        // one download, one install
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void grid_withFewerThanSixApps_showsThoseApps() throws Exception {
        initSwitchedOn();
        server.file("/img/a.png", png(64, 64));
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            apps.append(i == 0 ? "" : ",").append("{\"title\":\"App ").append(i).append("\",\"appico\":\"")
                    .append(url).append("/img/a.png\",\"packname\":\"com.example.app").append(i).append("\"}");
        }
        server.file(LIVE, "{\"code\":200,\"apps\":[" + apps + "]}");
        IAdContainer exit = DalsariaAdManager.getInstance().createExitAdContainer(Robolectric.buildActivity(Activity.class).setup().get());
        SplashAdTest.Events listener = new SplashAdTest.Events();
        exit.setOnAdDisplayListener(listener);
        exit.open();
        StandInRule.await(() -> listener.events.contains("displaying") || listener.events.contains("failed"));
        assertEquals("[fetch, displaying]", listener.events.toString());
        RecommendAdView grid = (RecommendAdView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, grid.itemContainer.getChildCount());
        assertEquals("App 2", ((DownloadItemView) grid.itemContainer.getChildAt(2)).titleView.getText().toString());
    }
}
