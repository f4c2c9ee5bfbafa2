package com.dalsaria.euthenia.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.standin.StandInRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import ad.exit.recommend.AdOverlayView;
import ad.exit.recommend.ExitAdLayout;
import ad.sdk.core.ui.display.exit.dialog.AppCardDialog;
import ads.sdk.core.data.local.db.entity.AdContent;
import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import app.util.Md5Util;
import synchronized_.synchronized_.synchronized_.b.a.video.VideoCache;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The containers that DalsariaAdManager builds besides the splash: each opens with an ad from
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdContainersTest extends AdSdkTestBase {
    Activity activity;

    SplashAdTest.Events open(IAdContainer container, String answer) throws Exception {
        server.file(LIVE, answer);
        AdPlacementManager.lastRequestTime = 0;
        SplashAdTest.Events listener = new SplashAdTest.Events();
        container.setOnAdDisplayListener(listener);
        container.open();
        StandInRule.await(() -> listener.events.contains("displaying") || listener.events.contains("failed"));
        assertEquals("[fetch, displaying]", listener.events.toString());
        return listener;
    }

    <T extends View> T shown(ViewGroup parent, Class<T> type) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void eachContainerOpens() throws Exception {
        initSwitchedOn();
        server.file("/img/a.png", png(64, 36));
        server.file("/dbGold/v2/transmitResult.do", "{\"code\":200}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DalsariaAdManager manager = DalsariaAdManager.getInstance();

        // exit: one image in a dialog (its grid of recommended apps: DownloadItemViewTest); Back
        // dismisses it, and the listener hears it skipped
        SplashAdTest.Events exit = open(manager.createExitAdContainer(activity), imageAd(AdPosition.AD_EXIT.getId(), 10, 0, 0, ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppCardDialog && dialog.isShowing());
        assertTrue(dialog.findViewById(android.R.id.content) != null);
        shown((ViewGroup) dialog.findViewById(android.R.id.content), AdOverlayView.class);
        dialog.getCurrentFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandInRule.await(() -> exit.events.contains("skipped"));
        assertTrue(!dialog.isShowing());

        // full exit, video pause and pre-roll: on the activity's content
        open(manager.createExitAdFullContainer(activity, 0xff3366cc), imageAd(AdPosition.AD_EXIT.getId(), 10, 0, 0, ""));
        shown(content(), ExitAdLayout.class);
        open(manager.createVideoPauseAdContainer(activity), imageAd(AdPosition.VIDEO_PAUSE.getId(), 10, 0, 0, ""));
        shown(content(), ImageAdView.class);
        open(manager.createVideoPreAdContainer(activity), imageAd(AdPosition.VIDEO_PRE.getId(), 10, 0, 0, ""));
        shown(content(), ImageAdView.class);

        // video float: in the parent it is given
        RelativeLayout player = new RelativeLayout(activity);
        content().addView(player);
        IAdContainer floatAd = manager.createVideoFloatAdContainer(activity);
        floatAd.setParentView(player);
        open(floatAd, imageAd(AdPosition.VIDEO_FLOAT.getId(), 10, 0, 0, ""));
        shown(player, ImageAdView.class);

        // screen saver: any key ends it (skipped, taken down)
        SplashAdTest.Events saver = open(manager.createScreenSaverAdContainer(activity), imageAd(AdPosition.SCREEN_SAVER.getId(), 10, 0, 0, ""));
        ImageAdView saverView = shown(content(), ImageAdView.class);
        saverView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        StandInRule.await(() -> saver.events.contains("skipped"));
        assertTrue(saverView.getParent() == null);

        // hasAd asks the server and blocks its (background) caller for the answer
        server.file("/dbGold/m/v1/getValidResult.do", "{\"code\":200,\"status\":true}");
        AtomicReference<Boolean> hasAd = new AtomicReference<>();
        new Thread(() -> hasAd.set(DalsariaAdManager.hasAd(AdPosition.VIDEO_PRE))).start();
        StandInRule.await(() -> hasAd.get() != null);
        assertTrue(hasAd.get());
    }

    @Test
    public void fullExit_withoutAnApp_confirmedAfterOneWithAnApp() throws Exception {
        initSwitchedOn();
        server.file("/img/a.png", png(64, 36));
        server.file("/dbGold/v2/transmitResult.do", "{\"code\":200}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DalsariaAdManager manager = DalsariaAdManager.getInstance();
        String withApp = imageAd(AdPosition.AD_EXIT.getId(), 10, 0, 2, "")
                .replace("\"monitors\"", "\"jumpapp\":{\"appname\":\"App\",\"packname\":\"com.example.app\"},\"monitors\"");
        open(manager.createExitAdFullContainer(activity, 0xff3366cc), withApp);
        SplashAdTest.Events exit = open(manager.createExitAdFullContainer(activity, 0xff3366cc), imageAd(AdPosition.AD_EXIT.getId(), 10, 0, 2, ""));
        shown(content(), ExitAdLayout.class).getExitDownLoadwidget().performClick();
        StandInRule.await(() -> exit.events.contains("triggered"));
    }

    @Test
    public void anAdAnsweredAfterTheTimeout_isNotShownOnceFailed() throws Exception {
        initSwitchedOn();
        server.file("/img/a.png", png(64, 36));
        server.file("/dbGold/v2/transmitResult.do", "{\"code\":200}");
        server.file(LIVE, imageAd(AdPosition.VIDEO_PAUSE.getId(), 10, 0, 0, ""));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAdContainer container = DalsariaAdManager.getInstance().createVideoPauseAdContainer(activity);
        SplashAdTest.Events listener = new SplashAdTest.Events();
        container.setOnAdDisplayListener(listener);
        container.setTimeOut(2000);
        AdPlacementManager.lastRequestTime = 0;
        container.open();
        // the answer waits for the main thread until the timeout has passed
        Thread.sleep(2500);
        long end = System.currentTimeMillis() + 2000;
        StandInRule.await(() -> System.currentTimeMillis() > end);
        assertEquals("[failed]", listener.events.toString());
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void aVideoCutOffMidDownload_arrivesWhole_whenTheServerSendsItAllAgain() throws Exception {
        init();
        byte[] video = "the bytes of a short video ad".getBytes("UTF-8");
        server.file("/video/v.mp4", video);
        AdContent content = new AdContent();
        content.setAdMediaUrl(url + "/video/v.mp4");
        content.setMd5(Md5Util.getInstance().md5OfBytes(video));
        // an earlier try stopped after 9 bytes; the stand-in answers its range with the whole file (200)
        File partial = new File(VideoCache.getVideoFile(content.getAdMediaUrl()));
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), Arrays.copyOf(video, 9));
        AtomicReference<String> path = new AtomicReference<>();
        VideoCache.startDownload(true, content, downloaded -> {
            path.set(downloaded);
            return null;
        });
        StandInRule.await(() -> path.get() != null);
        assertArrayEquals(video, Files.readAllBytes(new File(path.get()).toPath()));
    }
}
