package com.dalsaria.yggdrasill.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.yggdrasill.filemanager.filelist.YggdrasillFileListActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.adapter.FilesAdapter;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.YggdrasillApkMusicListActivity;
import com.dalsaria.yggdrasill.filemanager.usbinfo.YggdrasillUsbInfoActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.YggDrasillFileManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class YggdrasillFileManagerTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void driveListsItsFilesByKind() throws Exception {
        File drive = Environment.getExternalStorageDirectory();
        File folder = new File(drive, "movies");
        assertTrue(folder.mkdirs());
        for (File file : new File[]{new File(folder, "a.mp4"), new File(drive, "b.apk"), new File(drive, "c.jpg"),
                new File(drive, "d.mp3"), new File(drive, "e.txt")}) {
            assertTrue(file.createNewFile());
        }

        // The USB tile's screen shows the local storage; choosing it opens its info.
        YggDrasillFileManagerActivity usbList = Robolectric.buildActivity(YggDrasillFileManagerActivity.class).setup().get();
        ViewGroup drives = (ViewGroup) usbList.findViewById(R.id.file_manager_activity_usb_list_drives_ll);
        assertEquals(1, drives.getChildCount());
        drives.getChildAt(0).performClick();
        Intent info = nextStarted(usbList, YggdrasillUsbInfoActivity.class);
        assertEquals(drive.getAbsolutePath(), info.getStringExtra("usb_bean_path"));

        YggdrasillUsbInfoActivity usbInfo = Robolectric.buildActivity(YggdrasillUsbInfoActivity.class, info).setup().get();
        TextView apkNum = (TextView) usbInfo.findViewById(R.id.file_manager_activity_usb_info_apk_num_tv);
        await(() -> "1个安装包".contentEquals(apkNum.getText()));
        assertEquals("1个视频", ((TextView) usbInfo.findViewById(R.id.file_manager_activity_usb_info_video_num_tv)).getText().toString());
        assertEquals("1张图片", ((TextView) usbInfo.findViewById(R.id.file_manager_activity_usb_info_picture_num_tv)).getText().toString());
        assertEquals("1首音乐", ((TextView) usbInfo.findViewById(R.id.file_manager_activity_usb_info_music_num_tv)).getText().toString());

        // RIGHT walks the row of kinds: a focused tile comes to the front but keeps its place.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View tile = usbInfo.findViewById(R.id.file_manager_activity_usb_info_all_file_rl);
        for (int next : new int[]{R.id.file_manager_activity_usb_info_apk_file_rl, R.id.file_manager_activity_usb_info_video_file_rl,
                R.id.file_manager_activity_usb_info_picture_file_rl, R.id.file_manager_activity_usb_info_music_file_rl}) {
            tile.requestFocus();
            shadowOf(Looper.getMainLooper()).idle();
            View right = usbInfo.findViewById(next);
            assertSame(right, tile.focusSearch(View.FOCUS_RIGHT));
            tile = right;
        }

        // All files: the folder first, then the files by name, each with its kind.
        usbInfo.findViewById(R.id.file_manager_activity_usb_info_all_file_rl).performClick();
        Intent all = nextStarted(usbInfo, YggdrasillFileListActivity.class);
        YggdrasillFileListActivity fileList = Robolectric.buildActivity(YggdrasillFileListActivity.class, all).setup().get();
        FilesAdapter adapter = (FilesAdapter) ((RecyclerView) fileList.findViewById(R.id.file_manager_activity_file_list_rv)).getAdapter();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FileBean bean = adapter.getFileList().get(i);
            listed.append(bean.fileName).append(':').append(adapter.getItemViewType(i)).append(' ');
        }
        assertEquals("movies:2 b.apk:6 c.jpg:4 d.mp3:3 e.txt:5 ", listed.toString());

        // The APK list holds the drive's one APK.
        usbInfo.findViewById(R.id.file_manager_activity_usb_info_apk_file_rl).performClick();
        Intent apks = nextStarted(usbInfo, YggdrasillApkMusicListActivity.class);
        YggdrasillApkMusicListActivity apkList = Robolectric.buildActivity(YggdrasillApkMusicListActivity.class, apks).setup().get();
        FilesAdapter apkAdapter = (FilesAdapter) ((RecyclerView) apkList.findViewById(R.id.file_manager_activity_file_list_rv)).getAdapter();
        assertEquals(1, apkAdapter.getItemCount());
        assertEquals("b.apk", apkAdapter.getFileList().get(0).fileName);
    }
}
