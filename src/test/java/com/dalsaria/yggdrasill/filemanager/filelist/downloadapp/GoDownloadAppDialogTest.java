package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The app the USB file manager recommends for a file nothing opens, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoDownloadAppDialogTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Opens the dialog for files of the given type as the file list does; returns its tip. */
    private TextView open(int type) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FileManagerToastUtil.init(activity.getApplicationContext());
        GoDownloadAppDialog dialog = new GoDownloadAppDialog(activity, type);
        dialog.show();
        return dialog.findViewById(R.id.dialog_go_download_app_tip_tv);
    }

    private static void waitFor(BooleanSupplier answered) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!answered.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheRecommendedAppOfTheServer() throws Exception {
        standIn.file("os/other/defaultapp", "{\"code\":0,\"data\":[{\"appId\":11,\"name\":\"视频播放器\",\"type\":1},"
                + "{\"appId\":12,\"name\":\"WPS\",\"type\":2}]}").up();
        TextView tip = open(2);
        waitFor(() -> !tip.getText().toString().equals("下载应用，打开文件"));
        assertEquals("下载WPS，打开文件", tip.getText().toString());
    }

    @Test
    public void noAppOfTheTypeKeepsTheTipWithoutAnErrorToast() throws Exception {
        standIn.file("os/other/defaultapp", "{\"code\":0,\"data\":[{\"appId\":11,\"name\":\"视频播放器\",\"type\":1}]}").up();
        TextView tip = open(2);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, standIn.count("defaultapp"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("下载应用，打开文件", tip.getText().toString());
    }

    @Test
    public void serverDownSaysSoInAToast() throws Exception {
        standIn.down();
        TextView tip = open(2);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("好像有点不对劲>_<!!", ShadowToast.getTextOfLatestToast());
        assertEquals("下载应用，打开文件", tip.getText().toString());
    }
}
