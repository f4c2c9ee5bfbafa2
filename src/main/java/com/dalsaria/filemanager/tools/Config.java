package com.dalsaria.filemanager.tools;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.widget.ProgressBar;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.Disk;
import com.dalsaria.filemanager.bean.FileBean;
import com.dalsaria.filemanager.view.DiskItem;
import com.dalsaria.tvlauncher.util.AndroidUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The old file manager's shared state: the drives of the first screen, the file lists of the open
 * drive by kind, the sizes of that drive. Positions are given in the launcher's design size (width
 * x height, 1920x1080) and scaled to the screen; files open through the launcher's helpers.
 */
public class Config extends com.dalsaria.config.Config {

    private static int screenWidth, screenHeight;

    /** The screen shown: 1 the drives, 2 one drive's kinds, 3 a file grid. */
    public static int state = 1;
    /** Opened from a USB notice: the file grid comes first. */
    public static boolean isUsb;
    public static boolean isLoading;
    /** False while readUsb reads a drive's sizes. */
    public static boolean isReadEnd = true;

    public static ArrayList<Disk> tank_list = new ArrayList<Disk>();
    public static HashMap<String, DiskItem> first_Map = new HashMap<String, DiskItem>();
    /** Every file of a drive, by the drive path's last part, once scanned. */
    public static HashMap<String, List<File>> disk_Map = new HashMap<String, List<File>>();

    public static String disk_path;
    /** The open drive's sizes as shown, and in bytes. */
    public static String usb_size = "", availsd_usb_size = "", used_usb_size = "";
    public static long disk_size, disk_avail;
    public static String cur_dk_all, cur_dk_used;

    /** The whole drive by kind. */
    public static List<FileBean> apk_list = new ArrayList<FileBean>();
    public static List<FileBean> vedio_list = new ArrayList<FileBean>();
    public static List<FileBean> pic_list = new ArrayList<FileBean>();
    public static List<FileBean> music_list = new ArrayList<FileBean>();
    /** The drive's top folder, in kind order. */
    public static List<FileBean> all_first_list = new ArrayList<FileBean>();
    /** One folder by kind, while it is sorted. */
    public static List<FileBean> dir_list_item = new ArrayList<FileBean>();
    public static List<FileBean> apk_list_item = new ArrayList<FileBean>();
    public static List<FileBean> video_list_item = new ArrayList<FileBean>();
    public static List<FileBean> pic_list_item = new ArrayList<FileBean>();
    public static List<FileBean> music_list_item = new ArrayList<FileBean>();
    public static List<FileBean> x_list_item = new ArrayList<FileBean>();
    /** The lists of the second screen's tiles: all, apk, video, pictures, music. */
    public static Object[] total = {all_first_list, apk_list, vedio_list, pic_list, music_list};
    /** What the file grid shows. */
    public static List<FileBean> list = all_first_list;

    public static Dialog customProgressDialog;
    /** 1 opens the progress dialog, 2 closes it. */
    public static Handler pd_handler;

    public static void init() {
        Context context = MainActivity.getInstance();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        ImageCache.init();
        pd_handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    openProgressDialog();
                } else if (msg.what == 2) {
                    closeProgressDialog();
                }
            }
        };
    }

    public static int scaleX(int x) {
        return screenWidth * x / width;
    }

    public static int scaleY(int y) {
        return screenHeight * y / height;
    }

    /** The scaled value moved by offset pixels. */
    public static int scaleX(int x, float offset) {
        return (int) (scaleX(x) + offset);
    }

    public static int scaleY(int y, float offset) {
        return (int) (scaleY(y) + offset);
    }

    /** The screen's width in pixels. */
    public static int getWidth() {
        return screenWidth;
    }

    /** The device's own storage. */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** "available-total" of the drive at path, e.g. "1.50G-7.45G". */
    public static String getDiskInfo(String path) {
        long[] sizes = sizes(path);
        return formatSize(sizes[1]) + "-" + formatSize(sizes[0]);
    }

    /** Reads the sizes of the drive at path into usb_size, availsd_usb_size, used_usb_size, disk_size and disk_avail. */
    public static void readUsb(String path) {
        isReadEnd = false;
        long[] sizes = sizes(path);
        disk_size = sizes[0];
        disk_avail = sizes[1];
        usb_size = formatSize(disk_size);
        availsd_usb_size = formatSize(disk_avail);
        used_usb_size = formatSize(disk_size - disk_avail);
        isReadEnd = true;
    }

    /** Total and available bytes; 0 and 0 for a path that is not mounted (any more). */
    private static long[] sizes(String path) {
        try {
            StatFs fs = new StatFs(path);
            return new long[]{fs.getTotalBytes(), fs.getAvailableBytes()};
        } catch (IllegalArgumentException e) {
            return new long[]{0, 0};
        }
    }

    private static String formatSize(long bytes) {
        if (bytes >= 1L << 30) {
            return String.format(Locale.US, "%.2fG", bytes / (double) (1L << 30));
        } else if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.2fM", bytes / (double) (1L << 20));
        }
        return String.format(Locale.US, "%.2fK", bytes / 1024.0);
    }

    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().endsWith("." + name)) {
                return true;
            }
        }
        return false;
    }

    public static void openProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new Dialog(MainActivity.getInstance());
            customProgressDialog.setContentView(new ProgressBar(MainActivity.getInstance()));
            customProgressDialog.setCancelable(false);
        }
        customProgressDialog.show();
    }

    public static void closeProgressDialog() {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /** Hands the picture to the app that shows pictures. */
    public static boolean playImage(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        try {
            MainActivity.getInstance().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void InstallApk(File file) {
        AndroidUtil.installNormal(MainActivity.getInstance(), file, null);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return out;
    }

    /** The icon centred on the APK tile's background (pic_icon_bg.png). */
    public static Bitmap getCombineBitmap(Bitmap icon) {
        Bitmap bg = ImageCache.load("pic_icon_bg.png");
        if (bg == null) {
            return icon;
        }
        Bitmap out = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bg, 0, 0, null);
        canvas.drawBitmap(icon, (bg.getWidth() - icon.getWidth()) / 2f, (bg.getHeight() - icon.getHeight()) / 2f, null);
        return out;
    }
}
