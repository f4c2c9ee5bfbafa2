package com.dalsaria.tvlauncher.ui;

import android.os.Environment;

/**
 * The older screens' shared state, all static. LauncherState, FolderState and AppMetaHelper
 * extend it, so the same fields are reached under those names too.
 */
public class cu {

    /** 文件夹数: grid positions below it are folder tiles (folder 0 holds the system apps). */
    public static int WenJianJiaNum = 1;
    /** Names the first folders get on first use ("name1", "name2", ... of prefs "wenjianjia"). */
    public static String[] WenJianJiaListTitles = {"系统应用", "常用应用", "影音", "游戏", "工具"};
    public static boolean isDelWenJianJia = false;

    /** Directory of the blurred background and wallpaper files; null until a screen finds one. */
    public static String ALBUM_PATH;
    /** Directory of the screensaver pictures; null until a screen finds one. */
    public static String PingBao_PATH;
    /** Directories (ending in "/") of the pictures and the QR code that WeChat sends. */
    public static String WeiXin_chuantu = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DBLauncher/weixin/";
    public static String WeiXin_erweima = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DBLauncher/erweima/";

    /** U 盘: how many are mounted, the last mount path, whether the file manager holds the USB screens open. */
    public static int upan_num = 0;
    public static String cypath;
    public static boolean Upan_main = false;

    /** Memory clean: a clean may start, the last one has finished. */
    public static boolean isCanClear = true;
    public static boolean isClearFinsh = true;

    public static boolean isOne = false;
    public static boolean isUpdate = false;
    public static boolean isMainBack = false;
    public static boolean isShowXt = false;
    public static boolean xiezai = false;
    public static boolean isopenRecomapp = false;
    public static boolean isGone = false;
    public static boolean iswifiposition = false;
    public static boolean dbmarket_num = false;
    public static boolean DiYiCiJinRu = true;
    public static boolean isAlpha = false;

    /** The channel this build ships under. */
    public static String channelName = "";
    /** Device models (lower case) that hide the remote-settings tile. */
    public static String[] BD = {};
}
