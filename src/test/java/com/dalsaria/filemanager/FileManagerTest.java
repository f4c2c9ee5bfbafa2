package com.dalsaria.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalsaria.filemanager.bean.Disk;
import com.dalsaria.filemanager.bean.FileBean;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.UsbStartService;
import com.dalsaria.filemanager.view.FirstView;
import com.dalsaria.filemanager.view.ManagerView;
import com.dalsaria.filemanager.view.ThirdView;
import com.dalsaria.filemanager.view.ViewTank;
import com.dalsaria.tvlauncher.receiver.UsbReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Disk disk(String path) {
        for (Disk disk : Config.tank_list) {
            if (disk.getPath().equals(path)) {
                return disk;
            }
        }
        return null;
    }

    private static File drive(String name, String... files) throws Exception {
        File drive = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        for (String file : files) {
            File f = new File(drive, file);
            assertTrue(f.getParentFile().mkdirs() || f.getParentFile().isDirectory());
            assertTrue(f.createNewFile());
        }
        return drive;
    }

    @Test
    public void driveListsItsFilesByKind() throws Exception {
        File sda1 = drive("sda1", "movies/a.mp4", "b.apk", "c.mp4", "d.jpg", "e.mp3", "f.txt");
        File sdb1 = drive("sdb1", "g.jpg");
        UsbReceiver.usbList.add(sda1.getAbsolutePath());
        try {
            // The drive row shows the drive the USB receiver recorded.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewTank tank = null;
            ViewGroup firstScreen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < firstScreen.getChildCount(); i++) {
                if (firstScreen.getChildAt(i) instanceof ViewTank) {
                    tank = (ViewTank) firstScreen.getChildAt(i);
                }
            }
            Disk disk = disk(sda1.getAbsolutePath());
            assertEquals("sda1", disk.getName());

            // A drive mounted while the manager runs joins the row.
            Robolectric.setupService(UsbStartService.class);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(sdb1)));
            await(() -> disk(sdb1.getAbsolutePath()) != null);

            // Touching the drive opens its files: folders first, then APKs, videos, pictures, music, the rest.
            tank.setPos();
            int x = Config.scaleX(disk.getX() + disk.getBm().getWidth() / 2);
            int y = Config.scaleY(disk.getY() + disk.getBm().getHeight() / 2);
            long now = SystemClock.uptimeMillis();
            tank.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            ThirdView third = ManagerView.getInstance().getThirdView();
            await(() -> Config.state == 3 && third.getGridAdapter() != null);
            GridView grid = (GridView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            await(() -> grid.getChildCount() == 6);
            StringBuilder listed = new StringBuilder();
            for (FileBean bean : third.getGridAdapter().getList()) {
                listed.append(bean.getName()).append(':').append(bean.getType()).append(' ');
            }
            assertEquals("movies:132 b.apk:129 c.mp4:131 d.jpg:128 e.mp3:130 f.txt:133 ", listed.toString());

            // Opening the folder lists what it holds.
            third.onOk();
            List<FileBean> inFolder = third.getGridAdapter().getList();
            assertEquals(1, inFolder.size());
            assertEquals("a.mp4", inFolder.get(0).getName());
        } finally {
            UsbReceiver.usbList.remove(sda1.getAbsolutePath());
        }
    }

    @Test
    public void sdEntryRecordsTheSdCardsSizes() throws Exception {
        File sdc1 = drive("sdc1", "a.jpg");
        ShadowStatFs.registerStats(Config.getSDPath(), 2048, 512, 512);
        ShadowStatFs.registerStats(sdc1, 1024, 1024, 1024);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The USB drive's sizes are the last read, as at its mount; OK on the first entry opens the SD card.
            Config.readUsb(sdc1.getAbsolutePath());
            ManagerView.getInstance().getFirstView().setFoucsCur(0);
            ManagerView.getInstance().getMainScreen().doOk();
            assertEquals("8.00M", Config.cur_dk_all);
            assertEquals("6.00M", Config.cur_dk_used);
        } finally {
            // The next case builds its screens anew.
            new ManagerView();
        }
    }

    @Test
    public void twoDiskMessageShowsBothDiskTiles() {
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            FirstView first = ManagerView.getInstance().getFirstView();
            first.getHandler().sendEmptyMessage(33);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, first.getDi_1().getVisibility());
            assertEquals(View.VISIBLE, first.getDi_2().getVisibility());
            assertEquals("UHOST 1", first.getDi_2().getName());
        } finally {
            new ManagerView();
        }
    }
}
