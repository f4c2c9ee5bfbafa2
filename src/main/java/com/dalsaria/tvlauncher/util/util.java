/*
 * Collects unrelated device and resource helpers for the launcher: weather icon and wallpaper
 * resource tables, the date text and the background image folder. It also covers network and
 * Bluetooth state, a white-list lookup in the WHITE_LIST preferences file and a device model
 * check. Shell helpers run a command or uninstall a package through a local adb connection. The
 * helpers keep no state of their own.
 */
package com.dalsaria.tvlauncher.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.cu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class util {
    // 天气图标
    public static final int[] tqImgs = new int[]{
            R.drawable.tq_0,
            R.drawable.tq_1,
            R.drawable.tq_2,
            R.drawable.tq_3,
            R.drawable.tq_4,
            R.drawable.tq_5,
            R.drawable.tq_6,
            R.drawable.tq_7,
            R.drawable.tq_8,
            R.drawable.tq_9,
            R.drawable.tq_10,
            R.drawable.tq_10,
            R.drawable.tq_12,
            R.drawable.tq_13,
            R.drawable.tq_14,
            R.drawable.tq_15,
            R.drawable.tq_16,
            R.drawable.tq_17,
            R.drawable.tq_18,
            R.drawable.tq_19,
            R.drawable.tq_20,
            R.drawable.tq_8,
            R.drawable.tq_9,
            R.drawable.tq_10,
            R.drawable.tq_10,
            R.drawable.tq_12,
            R.drawable.tq_15,
            R.drawable.tq_16,
            R.drawable.tq_17,
            R.drawable.tq_29,
            R.drawable.tq_30,
            R.drawable.tq_31,
            R.drawable.tq_na,
            R.drawable.tq_33,
            R.drawable.tq_na,
    };

    // 内置壁纸, 按 1 起的序号 (forTclImg)
    public static final int[] Resources = new int[]{R.drawable.bizhi_neizhi_1};
    // 壁纸缩略图加载前的占位图
    public static final int[] Resources1 = new int[]{R.drawable.bizhi_loading};
    // 通用设置各行的图标: 天气, 时间, 桌面选择提醒, 开机启动, 应用更新提醒, 系统桌面快捷键
    public static final int[] Resources_icon = new int[]{R.drawable.tongyong_tianqi, R.drawable.tongyong_shijian,
            R.drawable.tongyong_home, R.drawable.tongyong_kaiji, R.drawable.tongyong_gengxin, R.drawable.tongyong_xitong};

    /** 今天的日期和星期, 如 "12月15日 星期二" */
    public static String StringData() {
        // Creating the formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, across threads. Locale.CHINA gives the Chinese weekday name for EEEE.
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
    }

    /** 背景图片 (myBack.jpg, ss.jpg) 所在目录, 以 "/" 结尾 */
    public static String getSDPath() {
        // Uses the preset album path when it is non-null, else external storage plus
        // /download_test/. A missing trailing slash is added, so /a/b becomes /a/b/.
        String path = cu.ALBUM_PATH != null ? cu.ALBUM_PATH
                : Environment.getExternalStorageDirectory().getAbsolutePath() + "/download_test/";
        return path.endsWith("/") ? path : path + "/";
    }

    /** 是否只由数字组成 */
    public static boolean isNumeric(String str) {
        return StorageUtil.isNumeric(str);
    }

    /** 执行一条 shell 命令并等待结束, 如 "adb uninstall 包名" */
    public static void runCmd(String cmd) {
        try {
            // Blocks until the command exits. exec splits the string on whitespace without shell
            // parsing, so quotes, pipes and redirects are not interpreted. Failures are only
            // logged.
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network gives false. A NullPointerException from
            // isAvailable is taken as connected.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                try {
                    return mNetworkInfo.isAvailable();
                } catch (NullPointerException e) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getNetworkType(Context context) {
        // Returns 3 for Ethernet, 1 for Wi-Fi, and 0 for any other type or no active network.
        int netType = 0;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_ETHERNET) {
                netType = 3;
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }

        return netType;
    }

    /**
     * 启动adb开关，连接本地后卸载指定包
     *
     * @param pn 包名
     * @return
     */
    public static String runCmd1(String pn) {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process1 = runtime.exec("setprop persist.service.adb.enable 1"); // 打开adb
            process1.waitFor();//等待该进程完成
            String cmd = "adb connect 127.0.0.1";
            Process process2 = runtime.exec(cmd);
            process2.waitFor();//等待该进程完成
            // The array form passes pn as one argument, so it is not split on spaces.
            String[] uninstallCmd = new String[]{"adb", "-s", "127.0.0.1:5555", "uninstall", pn};
            Runtime.getRuntime().exec(uninstallCmd).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pn;
    }

    /**
     * 判断包名是否属于白名单
     *
     * @param context
     * @param source
     * @return
     */
    @SuppressWarnings("unchecked")
    public static boolean isBelongToWhiteList(Context context, String source) {
        boolean isBelongTo = false;
        SharedPreferences sp = context.getSharedPreferences(SpUtil.SpName.WHITE_LIST.getName(),
                Context.MODE_PRIVATE);
        // 以JSON字符串数组保存
        if (sp.contains("apps")) {
            String readStr = sp.getString("apps", "[]");
            Gson gson = new Gson();
            // A stored JSON null gives a null list, which counts as not belonging.
            ArrayList<String> packsList = gson.fromJson(readStr, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (packsList != null) {
                if (packsList.contains(source)) {
                    isBelongTo = true;
                }
            }
        } else {
            // 以Set保存
            // getStringSet在gb以及以下的版本中不存在
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Set<String> packsSet = null;
                try {
                    // NoSuchMethodError is caught as a further guard for platforms lacking
                    // getStringSet. Either way, a missing set gives false.
                    packsSet = sp.getStringSet("lists", null);
                } catch (java.lang.NoSuchMethodError e) {
                    packsSet = null;
                }
                if (packsSet != null) {
                    ArrayList<String> tempList = new ArrayList<String>(packsSet);
                    if (tempList.contains(source)) {
                        isBelongTo = true;
                    }
                }
            }
        }
        return isBelongTo;
    }

    /**
     * 判断蓝牙是否打开
     *
     * @return
     */
    public static boolean isBlueOpened() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        // False when the device has no Bluetooth adapter.
        return ba != null && ba.isEnabled();
    }

    /**
     * 根据型号判断是否为海绵设备
     */
    public static boolean isHaiMian() {
        Build build = new Build();
        String s = build.MODEL;
        // True when Build.MODEL contains any of the three substrings anywhere in the name. The
        // check is case-sensitive.
        return s.contains("dora") || s.contains("spongebob") || s.contains("m102");
    }
}
