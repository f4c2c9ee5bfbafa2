/*
 * Holds process-wide static settings, such as screen size, a language index and install switches,
 * plus helpers that pick a writable storage root and hand files to other apps through Android
 * intents. setApp must store a Context before initRoot runs, because initRoot passes that stored
 * Context to initRoot2 for its cache-directory fallbacks. The media helpers build ACTION_VIEW
 * intents with FLAG_ACTIVITY_NEW_TASK, start them from the application instance, and report
 * success as a boolean instead of throwing.
 */
package com.dalsaria.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dalsaria.tvlauncher.activity.PhotoViewActivity;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.ZMApplication;

import java.io.File;
import java.util.ArrayList;

public class Config {
    public static boolean adb;

    public static int area = 0;

    public static int width = 1920;
    public static int height = 1080;
    /**
     * 0代表中文
     */
    public static int lang = 0;

    public static boolean noInstaller = false; // 无安装器
    public static boolean silenceInstall = true; // 静默安装

    /**
     * Set only inside initRoot2, and only on its first run, when saveRoot is still null.
     */
    private static boolean sdcardExit = false;
    /**
     * Chosen once by initRoot2 and kept afterwards. Every value it can take ends with a slash, so
     * callers can append a file name directly.
     */
    private static String saveRoot;
    public static boolean SpaceShortageTipExist = false;// 空间不足提示文件是否存在
    public static boolean isDEFF=true;
    /** The font that the file-transfer screens fall back to (Art). */
    public static String DeffPATH = "/system/fonts/DroidSans.ttf";


    public static Boolean OpenPingbao = true;

    /**
     * Stored by setApp and used only by initRoot.
     */
    private static Context app;

    /**
     * Each row holds the same ten messages in the same order, so a column picks the message and a
     * row picks the script. Row 0 is Simplified Chinese and row 1 is Traditional Chinese.
     */
    private static String[][] Toastlang = {
            {"SD 路径：", "机身 路径：", "未发现图片浏览软件", "未发现音乐播放软件", "未发现视频播放软件", "正在后台执行安装...", "应用开始安装", "应用正在安装中....", "应用安装完成....","此设备不支持"}, // 0

            {"SD 路徑：", "機身 路徑：", "未發現圖片瀏覽軟件", "未發現音樂播放軟件", "未發現視頻播放軟件", "正在後臺執行安裝...", "應用開始安裝", "應用正在安裝中....", "應用安裝完成....","此設備不支持"}, // 1

    };


    /**
     * Requires setApp to have been called first, or the cache-directory fallbacks in initRoot2 get
     * a null Context.
     */
    public static void initRoot() {
        initRoot2(app);
    }

    public static void initRoot2(Context ctx) {

        // This guard makes the selection run only once, so later calls keep the first root.
        if (saveRoot == null) {
            // The null check comes before equals, so a null state leaves sdcardExit false and the
            // cache directory is used.
            if (Environment.getExternalStorageState() != null)
                sdcardExit = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
            if (sdcardExit) {
                saveRoot = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/DBZM/";

                File filepath = new File(saveRoot);
                if (!filepath.exists()) {
                    boolean isSuccess = filepath.mkdirs();
                    if (!isSuccess)
                        saveRoot = ctx.getCacheDir().toString()
                                + "/";
                    else {
                        // Creating and deleting a probe file tests that the new directory is
                        // writable. If createNewFile returns false, the code falls back to the app
                        // cache directory.
                        try {
                            File dir = new File(saveRoot, "temp");
                            if (dir.createNewFile()) {
                                dir.delete();
                            } else {
                                saveRoot = ctx.getCacheDir()
                                        .toString() + "/";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveRoot = ctx.getCacheDir()
                                    .toString() + "/";
                        }
                    }
                } else {
                    try {
                        File dir = new File(saveRoot, "temp");
                        // createNewFile also returns false when a "temp" file is already there, so
                        // a leftover probe file sends the root to the cache directory.
                        if (dir.createNewFile()) {
                            dir.delete();
                        } else {
                            saveRoot = ctx.getCacheDir().toString() + "/";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveRoot = ctx.getCacheDir().toString() + "/";
                    }
                }
            } else {
                // Used when no external storage is mounted.
                saveRoot = ctx.getCacheDir().toString() + "/";
            }
        }
    }

    public static void setApp(Context app) {
        Config.app = app;
    }

    /**
     * Lists the directory from SDUtil.getKuaichuanPath, keeps the photos, and opens
     * PhotoViewActivity at the given file's index. For a.jpg, b.txt and c.png with file c.png,
     * datas is [a.jpg, c.png] and position is 1. Null input returns true without launching
     * anything.
     */
    public static boolean playImageSelf(Context ctx,File file) {
        if (file == null || ctx == null) {
            return true;
        }
        try {
            String path = SDUtil.getKuaichuanPath();
            File ROOTfile = new File(path);
            File[] files = ROOTfile.listFiles();
            int CurFocot = 0;
            ArrayList<String> datas = new ArrayList<String>();
            if (files != null) {
                for (File filedir : files) {
                    String pathTemp = filedir.getAbsolutePath();
                    // The extension is the text after the last dot. A path with no dot gives index
                    // -1 + 1 = 0, so the whole path is tested.
                    if (FileTypeUtils.isPhoto(pathTemp.substring(pathTemp.lastIndexOf(".") + 1))) {
                        if (file.getAbsolutePath().equals(pathTemp)) {
                            // The index is read before add, so it equals this file's index in
                            // datas. If the file is not found, the position stays 0.
                            CurFocot = datas.size();
                        }
                        datas.add(pathTemp);
                    }
                }

            }
            Intent intent = new Intent(ctx, PhotoViewActivity.class);
            intent.putStringArrayListExtra("datas",datas);
            intent.putExtra("position",CurFocot);
            ctx.startActivity(intent);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Any failure to start an activity, such as no matching handler, returns false.
     */
    public static boolean playMusic(File file) {
        try{
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.VIEW");
        mIntent.addCategory("android.intent.category.DEFAULT");
        mIntent.setDataAndType(Uri.fromFile(file), "audio");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZMApplication.getInstance().startActivity(mIntent);

            return true;
        }catch (Exception e){
            return false;
        }
    }

    public static boolean playVedio(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try{
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "video");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZMApplication.getInstance().startActivity(intent);
            return true;
        }catch (Exception e){
            return false;
        }

    }

    public static boolean openFile(File file) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String Type = FileTypeUtils.getInstance().getMIMEType(file.getAbsolutePath());
        intent.setDataAndType(Uri.fromFile(file), Type);
        Log.d("Config","fileType-------------"+Type);
        boolean flag = false;
        if (!Type.equals("*/*")) {

            try {
                ZMApplication.getInstance().startActivity(intent);
                flag = true;
            } catch (Exception e) {
                return false;
            }
            try {
                // This check runs after a launch that already succeeded. A zero count turns the
                // result false, while an exception in the query keeps it true.
                int size = PackageUtil.getAppCanOpen(ZMApplication.getInstance(), intent).size();
                if (0 >= size) {
                    flag = false;
                }
            } catch (Exception en) {
                flag = true;
            }
        }
        return flag;
    }
}
