/*
 * Builds folder paths under the shared external storage root, or under the app cache directory
 * when storage is not mounted writable, through a lazily created singleton. The root is chosen on
 * the first getAndroidClientFileDir call and cached for the life of the instance, so later storage
 * changes are not seen. Each static remove method deletes one old folder once, in the background
 * through RxUtils. It records that in SpUtil so later calls skip the work.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import rx.Subscriber;

public class SdUtils {

    /**
     * volatile, together with the double check in getInstance, keeps other threads from seeing a
     * partly constructed instance.
     */
    private static volatile SdUtils instance = null;
    private String temp = "zm_filehelper";
    private String temp_img = "/download_test/";
    private String temp_pingbao = "/zm_pingbao/";
    private String temp_pingbao_local = "/zm_pingbao_local/";
    private String temp_weixin_erweima = "/zm_wx_erweima/";
    private String temp_weixin_chuantu = "/zm_wx_chuantu/";

    private String androidClientDirPath;

    private boolean isSdExitAndWriteable;   //sd卡是否存在并可写

    public static SdUtils getInstance() {
        if (instance == null) {
            synchronized (SdUtils.class) {
                if (instance == null) {
                    instance = new SdUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 检查sdcard是否存在.
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 根据Environment.getExternalStorageState()获取SD卡的状态 为只读则赋值为false
     */
    private boolean isSdcardCanWriteable() {
        // True for every state except read-only, including unmounted ones, so it is paired with
        // hasSdcard.
        return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    public static void removeOldKuaichuanFile(){
        boolean hasRemoveoldKuaichuanFile = SpUtil.getBoolean(SpUtil.SpName.DATA,"has_removeold_kuaichuan_file",false);
        // The flag is set only after deleteDir returns; if it throws, the flag stays false and the
        // next call tries again.
        if(!hasRemoveoldKuaichuanFile)  {
            RxUtils.addSubscription(null, new RxUtils.OnExecuteCallback<String>() {
                @Override
                public void onRun(Subscriber<? super String> subscriber) {
                    try {
                        File file = new File(Environment.getExternalStorageDirectory(),"zm_filehelper");
                        FileUtils.deleteDir(file);
                        SpUtil.putBoolean(SpUtil.SpName.DATA,"has_removeold_kuaichuan_file",true);
                    }catch (Exception ignore){}
                }
                @Override public void onNext(String s) {}
                @Override public void onError(Throwable throwable) {}
            });
        }
    }

    public static void removeOldPingbaoFile(){
        boolean hasRemoveoldKuaichuanFile = SpUtil.getBoolean(SpUtil.SpName.DATA,"has_removeold_pingbaoonline",false);
        if(!hasRemoveoldKuaichuanFile)  {
            RxUtils.addSubscription(null, new RxUtils.OnExecuteCallback<String>() {
                @Override
                public void onRun(Subscriber<? super String> subscriber) {
                    try {
                        // Removes zm_wx_erweima/pingbao under its own flag key, separate from the
                        // one above.
                        File file = new File(Environment.getExternalStorageDirectory()+"/zm_wx_erweima","pingbao");
                        FileUtils.deleteDir(file);
                        SpUtil.putBoolean(SpUtil.SpName.DATA,"has_removeold_pingbaoonline",true);
                    }catch (Exception ignore){}

                }
                @Override public void onNext(String s) {}
                @Override public void onError(Throwable throwable) {}
            });
        }
    }

    /**
     * 获取用户文件存储路径
     *
     * @param userPath 存储路径
     * @return 文件
     */
    private File getUserFileDir(Context context, String userPath) {
        try {
            // The path constants begin and end with "/", and File collapses the doubled separator,
            // so root + "/zm_pingbao/" gives root/zm_pingbao.
            File file = new File(getAndroidClientFileDir(context) + File.separator
                    + userPath);
            if (!file.exists()) {
                // The result of mkdirs is ignored, so the returned File may not exist; null comes
                // only from an exception.
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private String getAndroidClientFileDir(Context context) {
        // The context is read only on this first call; afterwards the cached path is returned
        // whatever context is passed.
        if (androidClientDirPath == null) {
            File result;
            if (hasSdcard() && isSdcardCanWriteable()) {
                //有内存卡的情况下，默认使用 内存卡 作为存储位置，获取file文件夹地址便于后续操作
                result = Environment.getExternalStorageDirectory();
                // Set only on the external branch and never reset, since the path is resolved
                // once.
                isSdExitAndWriteable = true;
            } else {
                //无内存卡的情况下，使用 机身内存
                result = context.getCacheDir();
            }
            androidClientDirPath = result.getAbsolutePath();
        }

        return androidClientDirPath;
    }

    public File getSdFileDir_pb(Context c, String cacheName) {
        return getUserFileDir(c, temp_pingbao);
    }

    public File getSdFileDir_pb_local(Context c, String cacheName) {
        return getUserFileDir(c, temp_pingbao_local);
    }

    public File getSdFileDir_wx_chuantu(Context c, String cacheName) {
        return getUserFileDir(c, temp_weixin_chuantu);
    }
}
