/*
 * Inspects installed packages through the PackageManager, launches other apps by package, action
 * or explicit component, and falls back to downloading and installing an APK when no activity
 * resolves. startMessageThirdApp and startKuaisouApp map a string code to a launcher method. Each
 * launcher builds an Intent, checks it with queryIntentActivities, and then either starts it or
 * calls installThirdApp. installThirdApp and downloadSizeBefore reuse a local APK whose size
 * matches the server's, or else start a DownloadManager download that is watched by an observer.
 * The static downloadUrls set is shared across all of these calls so that the same URL is never
 * handled twice at once.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用包名操作工具类
 */
public class PackageUtil {
    /**
     * Filter categories read by getInstalledPackages; each value selects one branch of its switch.
     */
    public enum PackageType {
        /**
         * 全部应用
         */
        ALL_APP,
        /**
         * 系统应用
         */
        SYSTEM_APP,
        /**
         * 第三方应用
         */
        THIRD_APP,
        /**
         * SD卡应用
         */
        SDCARD_APP;
    }

    /**
     * 获取已安装应用包名列表
     *
     * @return 包名集合
     */
    public static List<String> getInstalledPackageNames() {
        // ALL_APP skips every filter, so the names include packages that have no launcher
        // activity.
        List<PackageInfo> packageInfoList = getInstalledPackages(PackageType.ALL_APP);
        List<String> packageNameList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            packageNameList.add(packageInfoList.get(i).packageName);
        }
        return packageNameList;
    }

    /**
     * 按类型获取已安装的应用
     *
     * @param type 类型
     */
    public static List<PackageInfo> getInstalledPackages(PackageType type) {
        List<PackageInfo> packageInfoList = new ArrayList<>();
        // Flags 0 ask for no extra PackageInfo fields; the list is fetched once and then filtered
        // by the chosen case.
        List<PackageInfo> installedPackageList = ZMApplication.getInstance().getPackageManager().getInstalledPackages(0);
        switch (type) {
            case ALL_APP:
                // The list returned by the PackageManager is handed back as is, and the empty list
                // created above is dropped.
                packageInfoList = installedPackageList;
                break;
            case SYSTEM_APP:
                for (PackageInfo packageInfo : installedPackageList) {
                    // Only packages with the FLAG_SYSTEM bit set continue to the launcher checks
                    // below.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        PackageManager packageManager = ZMApplication.getInstance().getPackageManager();
                        // Two checks must both pass: the package has a launch intent, and a
                        // MAIN/LAUNCHER intent limited to that package resolves. A system package
                        // with no activities returns a null launch intent and is skipped.
                        Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
                        if (intent != null) {
                            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            resolveIntent.setPackage(packageInfo.packageName);
                            ResolveInfo r = packageManager.resolveActivity(resolveIntent,
                                    PackageManager.GET_INTENT_FILTERS);
                            if (r != null) {
                                packageInfoList.add(packageInfo);
                            }
                        }
                    }
                }
                break;
            case THIRD_APP:
                // Same launcher checks as SYSTEM_APP, but with the opposite test on FLAG_SYSTEM;
                // the PackageManager is fetched once before the loop instead of once per package.
                PackageManager packageManager = ZMApplication.getInstance().getPackageManager();
                for (PackageInfo packageInfo : installedPackageList) {
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
                        if (intent != null) {
                            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            resolveIntent.setPackage(packageInfo.packageName);
                            ResolveInfo r = packageManager.resolveActivity(resolveIntent,
                                    PackageManager.GET_INTENT_FILTERS);
                            if (r != null) {
                                packageInfoList.add(packageInfo);
                            }
                        }
                    }
                }
                break;
            case SDCARD_APP:
                for (PackageInfo packageInfo : installedPackageList) {
                    // Keeps packages installed on external storage; unlike the other filters there
                    // is no launcher check here.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                        packageInfoList.add(packageInfo);
                    }
                }
                break;
            // Not reached by the four enum values, so the result here would stay the empty list.
            default:
                break;
        }
        return packageInfoList;
    }

    /**
     * 根据包名返回 PackageInfo
     *
     * @param packageName 包名
     * @return 包名PackageInfo对象
     */
    public static PackageInfo getPackageInfoByPackageName(String packageName) {
        // Stays null when the package is not installed, so callers must check for null before
        // using the result.
        PackageInfo packageInfo = null;
        try {
            packageInfo = ZMApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取应用版本号
     *
     * @param context     上下文对象
     * @param packageName 包名
     * @return 应用版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        // -1 is returned for a missing package or any exception. It compares lower than any real
        // version code in the version checks of startUnKownApp and playWithKuaisouDownload, so a
        // missing app counts as too old.
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /***
     * 判断某个包名是否在此设备存在
     *
     * @return 是否存在
     */
    public static boolean isAppExist(Context context, String packageName) {
        // A null package name gives false without a query.
        boolean result = false;
        if (packageName != null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (PackageInfo packageInfo : pinfo) {
                    // The match ignores case, so "Com.Foo" matches an installed "com.foo"; the
                    // loop stops at the first hit.
                    if (packageName.equalsIgnoreCase(packageInfo.packageName)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 是否可以用快搜来播放
     *
     * @param context      上下文
     * @param url          视频地址
     * @param isShowDialog 是否显示下载弹窗
     * @return 是否成功跳转快搜
     */
    public static boolean playWithKuaisouDownload(Context context, String url, boolean isShowDialog, String downLoadUrl, String reurl1, String reurl2) {
        // Three outcomes. Below 0x3c with the dialog allowed, the install flow runs and false is
        // returned. Below 0x3c without the dialog, nothing happens and false is returned.
        // Otherwise a launch is tried. A missing package reads as -1 and so lands in one of the
        // first two branches.
        boolean isPlaySuccess = false;
        int versionCode = PackageUtil.getVersionCode(context, "com.tv.kuaisou");
        if (versionCode < 0x3c && isShowDialog) {
            //需要更新版本
            installThirdApp(context, downLoadUrl, reurl1, reurl2);
        } else if (versionCode < 0x3c) {
            isPlaySuccess = false;
        } else {

            try {
                // Implicit action limited to the fixed package, with the video URL passed as the
                // play_url extra.
                Intent in = new Intent("com.tv.kuaisou.VideoActivity");
                in.setPackage("com.tv.kuaisou");
                in.putExtra("play_url", url);
                Log.d("PackageUtil", "kuaisou_path_play---" + url);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resolving first means startActivity is only called when some activity matches,
                // so an unmatched intent never reaches it; success returns true at once.
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(in, 0);
                boolean isIntentSafe = activities.size() > 0;
                if (isIntentSafe) {
                    context.startActivity(in);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when nothing resolved or the launch threw; the install flow runs only if the
            // dialog is allowed, and the result stays false.
            if (isShowDialog) {
                installThirdApp(context, downLoadUrl, reurl1, reurl2);
            }

        }

        return isPlaySuccess;
    }

    /**
     * 获取APP可以处理的包名
     */
    public static ArrayList<String> getAppCanOpen(Context context, Intent intent) {
        // Gathers the package of each activity that can handle the intent, so a package with two
        // matching activities appears twice; no match gives an empty list.
        ArrayList<String> result = new ArrayList<>();
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list != null) {
            for (ResolveInfo info : list) {
                if (info.activityInfo != null) {
                    result.add(info.activityInfo.packageName);
                }
            }
        }
        return result;
    }

    /**
     * 跳转当贝市场的指定页面
     *
     * @param context      上下文信息
     * @param pathHeader   路径头
     * @param messageIndex 消息数据体
     * @return 是否成功跳转当贝市场
     */
    private static boolean jump2DalviNoApp(Context context, String pathHeader, MessageIndex messageIndex) {
        // Uses the trimmed pathHeader as the action and the fixed package as the target. The
        // message URL, when present, goes in a trimmed url extra, and a fixed transfer extra is
        // always added.
        boolean isPlaySuccess = false;
        String packageName = "com.dalvino";
        try {
            Intent i = new Intent();
            i.setAction(pathHeader.trim());
            if (messageIndex != null && messageIndex.url != null) {
                i.putExtra("url", messageIndex.url.trim());
            }
            i.putExtra("transfer", "XXXX");

            //特殊处理   专题分类插件
            if ("com.dalvino.action.act.theme".equalsIgnoreCase(pathHeader)) {
                i.putExtra("zhuanti_feilei", false);
            }

            i.setPackage(packageName);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A resolving activity is started. Otherwise the message's own download URL is
            // installed if it has one, and if not, the download details are fetched by
            // downLoadDalsariaMarkApp.
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(i, 0);
            boolean isIntentSafe = activities.size() > 0;
            if (isIntentSafe) {
                context.startActivity(i);
                isPlaySuccess = true;
            } else {
                //如果没有安装此插件
                if (messageIndex != null && messageIndex.downurl != null) {
                    installThirdApp(context, messageIndex);
                } else {
                    downLoadDalsariaMarkApp(context);
                }

            }

        } catch (Exception e) {
            // Any exception during intent building or launch ends here with a toast and false.
            isPlaySuccess = false;
            //启动失败
            Toast.makeText(context, "启动应用程序失败！", Toast.LENGTH_SHORT).show();
        }
        return isPlaySuccess;
    }

    /**
     * 启动目标应用
     *
     * @param context     上下文信息
     * @param packageName 包名
     * @param pathHeader  路径头
     * @param url         参数
     * @param downurl     下载地址
     * @param reurl       备用下载地址
     * @param reurl2      备用下载地址2
     * @return 是否成功启动
     */
    private static boolean startAppWithPackageClassName(Context context, String packageName, String pathHeader, String url, String downurl, String reurl, String reurl2) {
        // pathHeader is the action and packageName limits resolution to that app. url is read as a
        // query-like string of key=value pairs joined by '&'.
        boolean isPlaySuccess = false;
        try {

            Intent intent = new Intent(pathHeader);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(packageName);
            if (!TextUtils.isEmpty(url)) {
                // Example: "id=42&full=true&x" gives a String extra id="42" and a boolean extra
                // full=true, and drops "x" because it has no '='. For "a=b=c" only key a with
                // value b is kept.
                String[] strings = url.trim().split("&");
                for (String param : strings) {
                    String[] split = param.split("=");
                    if (split.length > 1) {
                        String key = split[0];
                        String value = split[1];
                        // The literals true and false, in any case, become boolean extras; every
                        // other value stays a String.
                        if ("false".equalsIgnoreCase(value)) {
                            intent.putExtra(key, false);
                        } else if ("true".equalsIgnoreCase(value)) {
                            intent.putExtra(key, true);
                        } else {
                            intent.putExtra(key, value);
                        }
                    }
                }
            }
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
            boolean isIntentSafe = activities.size() > 0;
            if (isIntentSafe) {
                context.startActivity(intent);
                isPlaySuccess = true;
            } else {
                // With no download URL, only the fixed package gets its download info fetched by
                // downLoadKuaisou. With a URL, the install flow runs. Any other case does nothing
                // more and returns false.
                if (downurl == null && "com.tv.kuaisou".equals(packageName)) {
                    downLoadKuaisou(context);
                } else if (downurl != null) {
                    installThirdApp(context, downurl, reurl, reurl2);
                }
            }

        } catch (Exception e) {
            isPlaySuccess = false;
            //启动失败
            Toast.makeText(context, "启动应用程序失败！", Toast.LENGTH_SHORT).show();
        }
        return isPlaySuccess;
    }

    /**
     * 快搜跳转
     *
     * @param context    上下文
     * @param pathHeader 路径头
     * @param url        参数
     * @return 是否跳转成功
     */
    private static boolean jump2KuaisouApp(Context context, String pathHeader, String url, String downurl) {
        // Targets the fixed package and passes only the primary download URL, with both backup
        // URLs null.
        String packageName = "com.tv.kuaisou";
        return startAppWithPackageClassName(context, packageName, pathHeader, url, downurl, null, null);
    }

    /**
     * 快搜跳转
     *
     * @param context    上下文
     * @param pathHeader 路径头
     * @return 是否跳转成功
     */
    private static boolean jump2KuaisouApp(Context context, String pathHeader, MessageIndex messageIndex) {
        // messageIndex must be non-null because its fields are read before any try block;
        // startMessageThirdApp checks this before calling.
        String packageName = "com.tv.kuaisou";
        return startAppWithPackageClassName(context, packageName, pathHeader, messageIndex.url, messageIndex.downurl, messageIndex.reurl, messageIndex.reurl2);
    }

    /**
     * 按类型启动快搜的指定页面
     *
     * @param cate        页面类型
     * @param url         路径参数
     * @param downLoadUrl 需要下载的apk的路径
     * @return 是否成功启动
     */
    public static boolean startKuaisouApp(Context context, String cate, String url, String downLoadUrl) {
        // A switch on a String throws NullPointerException for a null cate. Codes other than "1"
        // to "5" return false, and "4" and "5" open the same action.
        boolean result = false;
        switch (cate) {

            case "1":
                //播放视频
                result = jump2KuaisouApp(context, "com.tv.kuaisou.VideoActivity", url, downLoadUrl);
                break;
            case "2":
                //专辑列表
                result = jump2KuaisouApp(context, "com.tv.kuaisou.action.AlbumActivity", url, downLoadUrl);
                break;
            case "3":
                //详情页面
                result = jump2KuaisouApp(context, "com.tv.kuaisou.action.DetailActivity", url, downLoadUrl);
                break;
            case "4":
                result = jump2KuaisouApp(context, "com.tv.kuaisou.action.VideosActivity", url, downLoadUrl);
                break;
            case "5":
                result = jump2KuaisouApp(context, "com.tv.kuaisou.action.VideosActivity", url, downLoadUrl);
                break;

        }
        return result;
    }

    /**
     * 根据消息类型启动第三方应用
     *
     * @param context      上下文
     * @param messageIndex 路径参数
     * @return 是否成功启动
     */
    public static boolean startMessageThirdApp(Context context, MessageIndex messageIndex) {
        boolean result = false;
        if (messageIndex != null) {
            // classname is switched on directly, so a null classname throws. "10" returns true
            // without launching anything, and unmatched codes return false.
            switch (messageIndex.classname) {

                case "-1":
                    //使用包名进行启动,版本过低时进行下载
                    result = startUnKownApp(context, messageIndex);
                    break;

                case "0":
                    result = jump2PlayerApp(context, messageIndex);
                    break;

                case "1":
                    //播放视频
                    result = jump2KuaisouApp(context, "com.tv.kuaisou.VideoActivity", messageIndex);
                    break;
                case "2":
                    //专辑列表
                    result = jump2KuaisouApp(context, "com.tv.kuaisou.action.AlbumActivity", messageIndex);
                    break;
                case "3":
                    //详情页面
                    result = jump2KuaisouApp(context, "com.tv.kuaisou.action.DetailActivity", messageIndex);
                    break;
                case "4":
                    result = jump2KuaisouApp(context, "com.tv.kuaisou.action.VideosActivity", messageIndex);
                    break;
                case "5":
                    result = jump2KuaisouApp(context, "com.tv.kuaisou.action.VideosActivity", messageIndex);
                    break;

                case "6":
                    //应用详情
                    result = jump2DalviNoApp(context, "com.dalvino.action.act.detail", messageIndex);
                    break;
                case "7":
                    //专题分类
                    result = jump2DalviNoApp(context, "com.dalvino.action.act.theme", messageIndex);
                    break;
                case "8":
                    //搜索页面
                    result = jump2DalviNoApp(context, "com.dalvino.action.act.search", messageIndex);
                    break;
                case "9":
                    //搜索页面
                    result = jump2KuaisouApp(context, "com.tv.kuaisou.action.SearchActivity", messageIndex);
                    break;

                case "10":
                    result = true;

            }
        }

        return result;

    }

    /**
     * 启动未知类型的三方APK
     *
     * @param context      上下文
     * @param messageIndex 信息体
     * @return 是否成功启动
     */
    private static boolean startUnKownApp(Context context, MessageIndex messageIndex) {

        try {
            // Example: installed version 5 with appcode "7" gives the install flow and false. A
            // missing app reads as -1, so any non-negative appcode triggers the install.
            int version = getVersionCode(context, messageIndex.packname);

            //版本过老,需要进行下载
            if (version < Integer.parseInt(messageIndex.appcode)) {
                installThirdApp(context, messageIndex);
                return false;
            }
        } catch (Exception e) {
            // A null or non-numeric appcode makes parseInt throw; it is caught here, so the launch
            // below is still tried.
            e.printStackTrace();
        }

        return startAppWitjPck(context, messageIndex.packname);
    }

    /**
     * 启动此APP,启动失败时下载
     *
     * @param context     上下文
     * @param packageName 包名
     * @param dowLoadUrl  下载地址
     * @param reUrl1      备用下载地址
     * @param reUrl2      备用下载地址2
     * @return 是否成功启动
     */
    public static boolean startAppWitjPackageAndDownload(Context context, String packageName, String dowLoadUrl, String reUrl1, String reUrl2) {
        // Returns true when the package launched; otherwise the install flow runs with the given
        // URLs and the result is false.
        boolean result = true;
        if (startAppWitjPck(context, packageName)) {

        } else {
            //需要进行下载
            installThirdApp(context, dowLoadUrl, reUrl1, reUrl2);
            result = false;
        }
        return result;
    }

    /**
     * 通过包名启动app
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否成功启动
     */
    public static boolean startAppWitjPck(Context context, String packageName) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // This returns null when the package is missing or has no launcher activity; both
            // cases leave the result false, and any exception is swallowed.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 按包名跳转到对应播放应用的详情页
     *
     * @param context 上下文信息
     * @return 是否成功跳转
     */
    private static boolean jump2PlayerApp(Context context, MessageIndex messageIndex) {
        // Picks an intent by packname. Each branch puts messageIndex.url where that package
        // expects it: in an extra, a Bundle, or a URI. An unlisted packname leaves intent null, so
        // false is returned without an install.
        boolean isPlaySuccess = false;
        if (messageIndex != null && messageIndex.packname != null) {
            try {
                Intent intent = null;
                // This first branch ignores case; most branches below use an exact equals.
                if ("net.myvst.v2".equalsIgnoreCase(messageIndex.packname)) {
                    intent = new Intent("myvst.intent.action.MediaDetail");
                    intent.setPackage(messageIndex.packname);
                    intent.putExtra("uuid", messageIndex.url);
                    intent.putExtra("go_to_detial", "go_to_detial");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("com.fun.tv")) {
                    // The explicit component skips action matching; the extras travel as a nested
                    // Bundle under mediaInfo.
                    ComponentName componetName = new ComponentName("com.fun.tv", "org.cocos2dx.javascript.AppActivity");
                    intent = new Intent();
                    intent.setComponent(componetName);
                    Bundle bundle = new Bundle();
                    bundle.putString("mediaUrl", messageIndex.url);
                    bundle.putString("act", "com.tv.kuaisou.FindAppsActivity");
                    bundle.putString("pac", "com.tv.kuaisou");
                    intent.putExtra("mediaInfo", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("com.luxtone.tuzi3")) {

                    intent = new Intent();
                    ComponentName component = new ComponentName("com.luxtone.tuzi3", "com.luxtone.tuzi3.activity.Main");
                    intent.setComponent(component);
                    intent.putExtra("page", "com.luxtone.tuzi3.page.detail.MediaDetailPage");
                    intent.putExtra("mediaId", messageIndex.url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("com.moretv.android")) {

                    intent = new Intent();
                    intent.setAction("moretv.action.applaunch");
                    Bundle bundle = new Bundle();
                    bundle.putString("Data", messageIndex.url);
                    bundle.putInt("ReturnMode", 0);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("cn.com.wasu.main")) {

                    intent = new Intent("com.wasuali.action.programinfo");
                    // The url must parse as an int; a non-numeric id throws and ends in the toast
                    // below.
                    intent.putExtra("Id", Integer.parseInt(messageIndex.url));
                    intent.putExtra("Domain", "");
                    intent.putExtra("IsFavorite", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("com.cibn.tv")) {
                    // The id is appended to a custom-scheme URI and resolved through ACTION_VIEW.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("cykew://detail?showid=" + messageIndex.url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("com.ktcp.video")) {
                    intent = new Intent("com.tencent.qqlivetv.open");
                    intent.putExtra("pull_from", "101000");
                    intent.putExtra("action", "1");
                    intent.setPackage("com.ktcp.video");
                    intent.putExtra("cover_id", messageIndex.url);
                    intent.putExtra("version", "1");
                    intent.putExtra("episode_idx", "0");

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if (messageIndex.packname.equals("cn.beevideo")) {
                    intent = new Intent("com.mipt.videohj.intent.action.VOD_DETAIL_ACTION");
                    intent.putExtra("videoId", messageIndex.url);
                    intent.putExtra("channeled", "2");
                    intent.putExtra("pipelId", "3");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (messageIndex.packname.equals("cn.cibntv.ott")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("cn.cibntv.ott", "cn.cibntv.ott.Bootloader"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action", "OPEN_DETAIL");
                    // The id is embedded as a JSON object string, for example url 77 gives
                    // {"id":"77"}.
                    intent.putExtra("actionParam", "{\"id\":\"" + messageIndex.url + "\"}");//ID放这儿

                } else if (messageIndex.packname.equals("com.sohuott.tv.vod")) {
                    // A limit of -1 keeps trailing empty fields. Example: "2&100&" gives cid 2,
                    // vid 100 and sid 0. An empty first field, or fewer than three fields, throws
                    // and ends in the toast.
                    String[] ary = messageIndex.url.split("&", -1);
                    intent = new Intent();
                    intent.setAction("com.sohuott.tv.action.VIDEO");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();

                    bundle.putInt("cid", Integer.valueOf(ary[0]));
                    bundle.putLong("vid", TextUtil.isEmpty(ary[1]) ? 0 : Long.valueOf(ary[1]));
                    bundle.putLong("sid", TextUtil.isEmpty(ary[2]) ? 0 : Long.valueOf(ary[2]));

                    intent.putExtras(bundle);
                    intent.putExtra("fee", false);

                } else if (messageIndex.packname.equals("com.molitv.android")) {


                    intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName("com.molitv.android", "com.molitv.android.activity.LauncherActivity");
                    intent.setComponent(cn);
                    intent.putExtra("appName", "com.tv.kuaisou");
                    // Explicit launcher component with the id passed as value and a fixed integer
                    // type of 1.
                    intent.putExtra("type", 1);
                    intent.putExtra("value", messageIndex.url);

                } else if (messageIndex.packname.equals("com.gitvdemo.video")) {
                    intent = new Intent("com.gitvdemo.video.action.ACTION_DETAIL");
                    Bundle bundle = new Bundle();
                    bundle.putString("playInfo", messageIndex.url);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (messageIndex.packname.equals("tvfan.tv")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("tvfan.tv", "tvfan.tv.Bootloader"));
                    intent.putExtra("programSeriesId", messageIndex.url);
                    intent.putExtra("actName", "OPEN_DETAIL");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (messageIndex.packname.equals("com.yusi.app.mv4tv")) {
                    Uri uri = Uri.parse("jufeng://mv/detail?id=" + messageIndex.url);

                    // The id is appended to a custom-scheme URI; the BROWSABLE and DEFAULT
                    // categories are added to the VIEW intent.
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if (messageIndex.packname.equalsIgnoreCase("com.tv.topnews")) {

                    intent = new Intent("com.tvnews.detail");
                    intent.putExtra("isMessage", true);
                    intent.putExtra("newsId", messageIndex.url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("com.ktcp.video".equalsIgnoreCase(messageIndex.packname)) {

                    intent = new Intent("com.tencent.qqlivetv" + ".open");
                    String params = messageIndex.url;

                    if (params != null) {
                        String[] strings = params.split("&");
                        if (strings.length > 4) {
                            intent.putExtra("pull_from", strings[0]);
                            intent.putExtra("action", strings[1]);
                            intent.setPackage("com.ktcp.video");
                            intent.putExtra("cover_id", strings[2]);
                            intent.putExtra("version", strings[3]);
                            intent.putExtra("episode_idx", strings[4]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        }
                    }


                }

                // A built intent is resolved and then started. If nothing matches, the message's
                // download URLs go to the install flow and the method falls through to return
                // false.
                if (intent != null) {
                    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                    boolean isIntentSafe = activities.size() > 0;
                    if (isIntentSafe) {
                        context.startActivity(intent);
                        return true;
                    } else {
                        installThirdApp(context, messageIndex);
                    }
                }
            } catch (Exception e) {
                // Parse errors and launch failures alike end here with false and a toast.
                e.printStackTrace();
                isPlaySuccess = false;
                //启动失败
                Toast.makeText(context, "启动应用程序失败！", Toast.LENGTH_SHORT).show();
            }

        }
        return isPlaySuccess;
    }

    /**
     * 弹出弹窗,下载安装第三方app
     *
     * @param context      上下文
     * @param messageIndex 消息数据体
     */
    public static void installThirdApp(Context context, MessageIndex messageIndex) {
        // messageIndex must be non-null, since its three URL fields are read directly.
        installThirdApp(context, messageIndex.downurl, messageIndex.reurl, messageIndex.reurl2);
    }


    /**
     * 弹出弹窗,下载安装第三方app
     *
     * @param context 上下文
     * @param downurl 下载地址
     * @param reurl   备用下载地址
     * @param reurl2  备用下载地址2
     */
    public static void installThirdApp(Context context, String downurl, String reurl, String reurl2) {
        // A null primary URL stops the flow; the backup URLs may be null.
        if (downurl == null) {
            return;
        }
        WindowManagerUtils windowManagerUtils = new WindowManagerUtils(context);
        TextView tvMessage = new TextView(context);
        // Sizes and padding go through Axis scaling; the view is built here but only shown once
        // downloadAPP starts a real download.
        tvMessage.setTextSize(Axis.scaleTextSize(28));
        tvMessage.setTextColor(Color.WHITE);

        tvMessage.setText("正在下载所需插件，请稍等...");

        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(Axis.scale(20), Axis.scale(30), Axis.scale(20), Axis.scale(30));
        tvMessage.setBackgroundResource(R.drawable.gray_shape);
        downloadSizeBefore(context, downurl, reurl, reurl2, windowManagerUtils, tvMessage, false);

    }

    /**
     * URLs currently being handled, shared by all callers. An entry is added before work starts
     * and removed when a cached APK is installed, when a download completes, or when the observer
     * sees a listed stop status.
     */
    private static Set<String> downloadUrls = new HashSet<>();

    /**
     * Same flow as the four-argument overload, but the caller supplies the view, the
     * WindowManagerUtils and whether it is placed at the bottom.
     */
    public static void installThirdApp(Context context, WindowManagerUtils windowManagerUtils, View tvMessage, boolean isShowAtBotom, String downurl, String reurl, String reurl2) {
        if (downurl == null) {
            return;
        }
        downloadSizeBefore(context, downurl, reurl, reurl2, windowManagerUtils, tvMessage, isShowAtBotom);

    }


    private static void downloadSizeBefore(Context context, String downurl, String reurl, String reurl2, WindowManagerUtils windowManagerUtils, View tvMessage, boolean isShowAtBotom) {

        // A URL that is already being handled is ignored, so a second request during a download
        // does nothing.
        if (downloadUrls.contains(downurl)) {
            return;
        }
        downloadUrls.add(downurl);//记录正在处理的下载地址,避免重复下载

        // The file name derived from the URL fills several DownloadEntry fields, and the backup
        // URLs go into the same entry.
        String filename = AppManager.getFileName(downurl);
        DownloadEntry downloadEntryCustom = new DownloadEntry(filename, downurl, filename, filename, filename, reurl, reurl2);
        File file = DownloadAppNewStatusUtils.getLocalApp(context, downloadEntryCustom);
        // The server size is only checked when a local copy exists and the network is up;
        // otherwise a fresh download starts directly.
        if (file != null && NetworkUtil.isNetworkAvailable()) {
            OkHttpManager.getFileSizeFromUrl(downurl, new OkHttpManager.SizeCallback() {
                @Override
                public void ongetFileSeize(long seize) {
                    // Example: a local file of 1048576 bytes with the server also reporting
                    // 1048576 installs the cached APK without showing the view. Any other size, or
                    // a size error, downloads again.
                    if (seize == file.length()) {//没变
                        downloadUrls.remove(downurl);
                        //安装
                        AndroidUtil.installNormal(context, file, null);
                    } else {
                        downloadAPP(context, downurl, windowManagerUtils, tvMessage, isShowAtBotom, downloadEntryCustom);
                    }
                }

                @Override
                public void onDownloadError(String error) {
                    downloadAPP(context, downurl, windowManagerUtils, tvMessage, isShowAtBotom, downloadEntryCustom);
                }
            });
        } else {
            downloadAPP(context, downurl, windowManagerUtils, tvMessage, isShowAtBotom, downloadEntryCustom);
        }
    }


    private static void downloadAPP(Context context, String downurl, WindowManagerUtils windowManagerUtils, View tvMessage, boolean isShowAtBotom, DownloadEntry downloadEntryCustom) {
        // The progress view is shown before the download is queued; the one-argument
        // showOrHideView calls in the observer hide it again.
        windowManagerUtils.showOrHideView(tvMessage, isShowAtBotom);
        // A new observer is registered for each download. The manager's updates are filtered by
        // URL so that only this entry is handled.
        DownloadManager.getInstance(context).addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry data) {
                if (!TextUtils.equals(data.url, downloadEntryCustom.url)) {
                    return;
                }
                switch (data.status) {

                    case completed:
                        // The observer is removed first, so later updates for the same URL cannot
                        // install the APK a second time; the file is then read from the path
                        // DownloadConfig gives for the URL.
                        DownloadManager.getInstance(context).removeObserver(this);
                        downloadUrls.remove(downurl);//下载成功后删除这条记录
                        windowManagerUtils.showOrHideView(tvMessage);
                        File f = DownloadConfig.getConfig().getDownloadFile(data.url, context);
                        AndroidUtil.installNormal(context, f, null);
                        break;

                    case pauseding:

                    case error:

                    case idle:

                    case cancelled:

                    case paused:

                    case resumed:

                        // Every listed status falls through to this one block: toast, unregister,
                        // free the URL and hide the view. Statuses not listed leave the observer
                        // in place.
                        Toast.makeText(context, "下载插件失败，请检查您的网络或稍后重试", Toast.LENGTH_SHORT).show();
                        DownloadManager.getInstance(context).removeObserver(this);
                        downloadUrls.remove(downurl);//下载失败后删除这一条记录
                        windowManagerUtils.showOrHideView(tvMessage);
                        break;
                }
            }
        });
        // The entry is queued only after the observer is registered, so the observer receives this
        // download's updates from the start.
        DownloadManager.getInstance(context).add(downloadEntryCustom);
    }

    public static void downLoadDalsariaMarkApp(Context context) {


        // Fetches a JSON list; the download URLs are read from the object under key "1".
        OkHttpManager.get(null, "http://api.launcher.example/openapi/tjlist_tv.php", new OkHttpManager.OkHttpCallback() {
            @Override
            public void onError(String message) {
                // A network failure only shows the toast; no download starts.
                Toast.makeText(context, "下载插件失败，请检查您的网络或稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("1");
                    // If key "1" is missing, nothing is installed and no message is shown.
                    if (jsonObject1 != null) {
                        String dangbeimarkUrl = jsonObject1.optString("dburl");
                        String reurl = jsonObject1.optString("reurl");
                        String reurl2 = jsonObject1.optString("reurl2");
                        installThirdApp(context, dangbeimarkUrl, reurl, reurl2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "下载插件失败，请检查您的网络或稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    public static void downLoadKuaisou(Context context) {

        // Reads appurl, reurl and reurl2 from the top level of the JSON response and passes them
        // to the install flow.
        OkHttpManager.post(null, "http://www.updates.example/api/updatesou.php",
                new OkHttpManager.OkHttpCallback() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(context, "下载插件失败，请检查您的网络或稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String kuaiSouDownLoadUrl = jsonObject.optString("appurl");
                            String reurl = jsonObject.optString("reurl");
                            String reurl2 = jsonObject.optString("reurl2");
                            installThirdApp(context, kuaiSouDownLoadUrl, reurl, reurl2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "下载插件失败，请检查您的网络或稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}
