/*
 * Enumerates relative directory paths, each ending in the platform separator so names can be
 * appended directly; every constant here sets createOnAccess to false.
 */
package com.dalsaria.launcher.dal.storage;

import java.io.File;

/**
 * 目录类型图
 */

public enum DirectoryType {
    ROOT("dalsaria/launcher" + File.separator, false),

    APP_CONFIG("config" + File.separator, false),

    APP_CACHE("cache" + File.separator, false),

    APP_CRASH("crash" + File.separator, false),

    APP_LEAK("leak" + File.separator, false),

    //本地上传的屏保图片缓存路径
    PICTURE_USB_DRIVE_SCREENSAVER("picture_usb_drive_screensaver" + File.separator, false),

    //本地上传的壁纸图片缓存路径
    PICTURE_USB_DRIVE_WALLPAPER("picture_usb_drive_wallpaper" + File.separator, false),

    //快传下载的屏保图片缓存路径
    PICTURE_FILE_DRIVE_SCREENSAVER("picture_fast_file_drive_screensaver" + File.separator, false),

    //快传下载的壁纸图片缓存路径
    PICTURE_FILE_DRIVE_WALLPAPER("picture_fast_file_drive_wallpaper" + File.separator, false),

    //文件快传下载路径
    FILE_FAST_URL("file_fast_url" + File.separator, false),

    //文件安装包下载路径
    APP_DOWN("app_down" + File.separator, false),

    //文件缓存路径
    APP_CACHE_DIR("app_cache_dir" + File.separator, false),

    //  二维码
    APP_QR("app_qr_code" + File.separator, false),

    /**
     * Must stay declared after APP_CACHE because it reads that constant's path during
     * construction, giving "cache/file/" where the separator is "/".
     */
    APP_CACHE_DOWNLOAD(APP_CACHE.path + "file" + File.separator, false);

    /**
     * Public and non-final, so any caller can change them for all users of the constant.
     */
    public String path;
    public boolean createOnAccess;

    DirectoryType(String path, boolean createOnAccess) {
        this.path = path;
        this.createOnAccess = createOnAccess;
    }

}
