/*
 * Opens local files with other apps through ACTION_VIEW intents started from the application
 * object, and passes APK files to the installer helper. Each intent carries FLAG_ACTIVITY_NEW_TASK
 * because Android requires it when an activity is started from a non-activity context. The open
 * and install methods return success as a boolean and turn an exception from starting the activity
 * into false instead of throwing. hasNoPackageInstaller checks whether any activity would accept
 * an APK view intent.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.receiver.ReceiverHelper;
import com.dalsaria.launcher.util.StorageUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;

import java.io.File;

/**
 * 根据文件类型打开相应文件
 */
public class FileOpener {

    /**
     * 精准打开音频文件
     */
    public static boolean openAudioFile(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(file), "audio");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZMApplication.instance.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 视频文件
     */
    public static boolean openVideoFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZMApplication.instance.startActivity(intent);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * 安装 APK 文件
     */
    public static boolean installApk(Context context, File localFile) {
        // Any exception from these three steps gives false, and notifyLaunched runs only if the
        // install call returned normally.
        try {
            StorageUtils.ensureWorldWritable(localFile);
            ApkInstaller.install(localFile, "");
            ReceiverHelper.notifyLaunched();
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

    }

    public static boolean openFile(File file) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        // 获取文件file的MIME类型
        String type = FileTypeUtils.getInstance().getMIMEType(file.getAbsolutePath());
        // 设置intent的data和Type属性。
        Uri uri = Utils.fromFile(file);
        // Above API 23 (M) the receiving app is granted read access to the URI from
        // Utils.fromFile, and on M and below no grant flag is added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, type);
        Log.d("Config", "fileType-------------" + type);
        // 未知类型格式时不打开
        if (!type.equals("*/*")) {
            try {
                ZMApplication.instance.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            // This check is only reached after startActivity has returned. An empty handler list
            // turns the result into false, while an exception from the lookup is ignored, so the
            // result stays true.
            try {
                if (PackageUtil.getAppCanOpen(ZMApplication.instance, intent).size() <= 0) {
                    return false;
                }
            } catch (Exception ex) {
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when no activity resolves a view intent with the APK MIME type, meaning nothing
     * on the device can install packages. The file URI only shapes the intent for matching, and
     * resolveActivity does not open it. The lock on FileOpener.class lets only one check run at a
     * time.
     */
    public static boolean hasNoPackageInstaller(Context targetContext) {
        synchronized (FileOpener.class) {
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            testIntent.setDataAndType(Uri.parse("file:///mnt/sdcard/zjbb/a.apk"), "application/vnd.android.package-archive");
            ResolveInfo resolveInfo = targetContext.getPackageManager().resolveActivity(testIntent, PackageManager.GET_INTENT_FILTERS);
            return resolveInfo == null;
        }
    }

}
