/*
 * Reads an APK file's package name through the PackageManager and, if no package of that name is
 * installed, hands the file to the system installer with an implicit view intent. Callers get the
 * shared instance from instnce(), then call install, which runs getPackageName, checkInstall and
 * installNormal in that order. getApkInfo returns the parsed archive info without any install
 * step.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.background.download.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class AndroidUtil {

    private static AndroidUtil instance = null;

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls all receive the
     * same object.
     */
    public static AndroidUtil instnce() {
        synchronized (AndroidUtil.class) {
            if (instance == null) {
                instance = new AndroidUtil();
            }
            return instance;
        }

    }

    /**
     * Returns true only when getPackageInfo finds the package; the exception thrown for an unknown
     * name is swallowed and yields false.
     */
    private boolean checkInstall(Context context,String packageName) {

        boolean install = false;
        try {
            PackageInfo packageInfo=  context.getPackageManager().getPackageInfo(packageName,0);
            if(packageInfo!=null){
                install = true;
            }
        } catch (Exception e) {
            //未找到应用
        }
        return  install;
    }

    private void installNormal(File file, Context context) {
         /* 调用系统隐式Intent安装程序 */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        // NEW_TASK is required to start an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void install(Context context, File file) {


        //检测是否已安装apk
        String packageName=getPackageName(context,file.getAbsolutePath());
        try {

            boolean check=checkInstall(context,packageName);
            // An installed package with the same name is skipped, so that APK file is not handed
            // to the installer at all.
            if (check==false){
                installNormal(file,context);
            }
        }catch (Exception e){
            // Failures from starting the installer activity are logged here rather than thrown to
            // the caller.
            Log.e("AndroidUtil", "install failed: " + file.getAbsolutePath(), e);
        }



    }

    //检测安装包的包名
    public String getPackageName(Context context ,String filePath) {

        //获取包管理器

        PackageManager mPm = context.getPackageManager();


        PackageInfo mInfo = mPm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);


        // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, which gives
        // the empty-string result below.
        if (mInfo != null) {
            return mInfo.packageName;
        }
        return "";

    }

   //读取安装包信息
   public PackageInfo getApkInfo(Context ctx, String apkFilePath) {
       PackageManager pm = ctx.getPackageManager();
       // The result may be null for an unreadable or non-APK file, so callers must check it.
       return pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
   }




}
