/*
 * Resolves and creates the folders this launcher writes into, preferring app-specific external
 * storage and falling back to internal storage. The static block fills the path fields once, when
 * the class loads, from the mounted state and write permission at that moment. resetPath repeats
 * that check, so a later grant can switch the fields to external paths. Public getters pass a
 * folder name to getDir or getExternalDir, which create the folder and return its absolute path.
 * When creation fails, they drop to a folder under the app files directory.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;

public class SDUtil {

    /**
     * True only when external storage is mounted and WRITE_EXTERNAL_STORAGE is granted; it decides
     * every external path below.
     */
    private static boolean EXTERNAL_STORAGE_ENABLE = false;//是否可写

    /**
     * Cache directory of the application; every other path field falls back to it.
     */
    private static String PATH_INTERNAL_CACHE;//内存路径
    private static String PATH_EXTERNAL_CACHE;//外部Cache
    private static String PATH_PICTURE;//照片
    private static String PATH_DOWNLOAD;//下载
    private static String PATH_OTHERS;//其他文件

    static {
        initSdPath();
    }

    private static void initSdPath(){
        EXTERNAL_STORAGE_ENABLE = (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) && ContextCompat.checkSelfPermission(ZMApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        //不需要权限
        PATH_INTERNAL_CACHE = ZMApplication.getInstance().getCacheDir().getAbsolutePath();

        try {
            // Each external choice needs both the flag and a non-null directory, since
            // getExternalCacheDir and getExternalFilesDir return null when storage is unavailable.
            PATH_EXTERNAL_CACHE = ZMApplication.getInstance().getExternalCacheDir() == null || !EXTERNAL_STORAGE_ENABLE ? PATH_INTERNAL_CACHE : ZMApplication.getInstance().getExternalCacheDir().getAbsolutePath();
            PATH_PICTURE =  EXTERNAL_STORAGE_ENABLE && ZMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null ? ZMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() : PATH_INTERNAL_CACHE;
            PATH_DOWNLOAD =  EXTERNAL_STORAGE_ENABLE && ZMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null ? ZMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() : PATH_INTERNAL_CACHE;
            // Parent of the pictures directory, which is the app's external files root rather than
            // a folder of its own.
            PATH_OTHERS =  EXTERNAL_STORAGE_ENABLE && ZMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null ? ZMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getParent() : PATH_INTERNAL_CACHE;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while resolving leaves every path pointing at the internal cache, so no
            // field is left null.
            PATH_EXTERNAL_CACHE = PATH_INTERNAL_CACHE;
            PATH_PICTURE = PATH_INTERNAL_CACHE;
            PATH_DOWNLOAD = PATH_INTERNAL_CACHE;
            PATH_OTHERS = PATH_INTERNAL_CACHE;
        }
        Log.d("SDUtil","initSdPath");
    }

    public static void requestSdPermission(Activity activity){
        // A permission-result handler must match request code 100. The path fields change only in
        // initSdPath, so resetPath has to run after a grant.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    /**
     * 重新设置外部路径
     */
    public static void resetPath(){
        Log.d("SDUtil","resetPath");
        // Re-evaluates storage state and permission and overwrites all path fields; paths already
        // returned to callers stay as they were.
        initSdPath();
    }

    public static String getWenxinErweima(){
        String weixin_erweima = "weixin_erweima";
        // The folder sits under PATH_PICTURE, which may be the internal cache if external storage
        // was unusable at the last init.
        return getExternalDir(PATH_PICTURE,weixin_erweima);
    }

    public static String getKuaichuanPath(){
        String kuaichuan_path = "zm_fileupload";
        return getExternalDir(PATH_DOWNLOAD,kuaichuan_path);
    }

    public static String getMovieWallperDir(){
        String wallperdir = "movie_wallpers";
        // Goes through getDir, which builds on the external storage root instead of the path
        // fields.
        return getDir(wallperdir);
    }

    public static String getCollectionWallperDir(){
        String wallperdir = "collection_wallpers";
        return getDir(wallperdir);
    }

    public static String getThemeIconDir(){
        String wallperdir = "theme_icon";
        return getDir(wallperdir);
    }

    public static String getPingbaoOnlineDir(){
        String wallperdir = "pingbao_online";
        return getDir(wallperdir);
    }

    @NonNull
    private static String getDir(String wallperdir) {
        String s;//优先sd卡
        if (EXTERNAL_STORAGE_ENABLE){
            // Sits directly under the shared external storage root, e.g.
            // root/zm_pingbao/movie_wallpers.
            File file = new File(Environment.getExternalStorageDirectory()+"/zm_pingbao/", wallperdir);
            //创建
            if (!file.exists()){
                boolean mkdirs = file.mkdirs();
                // If mkdirs returns false, the folder goes under the files directory instead, e.g.
                // filesDir/theme_icon.
                if (!mkdirs){//不成功则放到内存
                    s = getInternalDir(wallperdir);
                }else {
                    s = file.getAbsolutePath();
                }
            }else {
                s = file.getAbsolutePath();
            }
        }else {
            s = getInternalDir(wallperdir);
        }
        return s;
    }

    /**
     * Unlike getDir, this does not check the flag; parentPath already carries that choice from
     * initSdPath.
     */
    private static String getExternalDir(String parentPath,String wallperdir){
        String s;//优先sd卡
        File file = new File(parentPath, wallperdir);
        //创建
        if (!file.exists()){
            boolean mkdirs = file.mkdirs();
            if (!mkdirs){//不成功则放到内存
                // The fallback nests the whole parentPath under the files directory: parentPath
                // "/x/cache" with "weixin_erweima" gives filesDir/x/cache/weixin_erweima.
                s = getInternalDir(parentPath,wallperdir);
            }else {
                s = file.getAbsolutePath();
            }
        }else {
            s = file.getAbsolutePath();
        }
        return s;
    }

    private static String getInternalDir(String parentPath,String dirName) {
        File file = new File(ZMApplication.getInstance().getFilesDir()+File.separator+parentPath,dirName);
        if (!file.exists()){
            // The result of mkdirs is ignored, so the returned path may not exist.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @NonNull
    private static String getInternalDir(String wallperdir) {
        File file = new File(ZMApplication.getInstance().getFilesDir(),wallperdir);
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
