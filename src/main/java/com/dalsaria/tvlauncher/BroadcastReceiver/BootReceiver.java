/*
 * Relaunches this app's own launcher activity when a boot-style broadcast arrives, unless the
 * "ziqidong_cc" flag in the "data" preferences is false. Four action strings are accepted and one
 * of them is checked twice. If looking up or starting the launch intent throws, it falls back to
 * runCmd_startactivity with a fixed component name. That method shells out to am start.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

@SuppressLint("InlinedApi")
public class BootReceiver extends BroadcastReceiver {

    public static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    static final String ACTION = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
            //监听android开机广播消息
            if (intent.getAction().equals(ACTION) || intent.getAction().equals("com.duokan.duokanplayer.BOOT_COMPLETED") || intent.getAction().equals("android.intent.action.LETV_SCREENON") || intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                Log.e("-------------------------"+"Boot"+"On111111"+"--------------------", "BootOn1111");
                SharedPreferences preferences1 = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                // A missing key counts as true, so auto-start stays on until something writes
                // false under this key.
                Boolean is_continue = preferences1.getBoolean("ziqidong_cc", true);
                if (is_continue) {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        String pn= context.getPackageName();
                        Intent k = new Intent();
                        // The empty Intent created above is discarded. If the package has no
                        // launcher activity this returns null, addFlags then throws, and the catch
                        // takes the shell fallback.
                        k = packageManager.getLaunchIntentForPackage(pn);//主启动mainactivity,对应AndroidManifest中<category android:name="android.intent.category.LAUNCHER" />项
                        // A receiver's context is not an activity, so a new task is needed for
                        // startActivity to succeed.
                        k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(k);
                    } catch (Exception e) {
                        runCmd_startactivity("com.dalsaria.tvlauncher"+"/"+"com.dalsaria.tvlauncher.IndexActivity");
                    }
                }

            }

    }
    /**
     * Starts pn with am start; if that fails, runs the two local adb commands in order, waiting
     * for each to exit; any exception is printed and the remaining steps are skipped.
     */
    public String runCmd_startactivity(String pn) {
        String string = pn;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("am start -n " + pn);
            // Only exit code 0 counts as success. Any other code moves on to the loopback adb
            // route.
            if (process.waitFor() == 0) {
                return pn;
            }
            string = "adb connect 127.0.0.1";
            Process p = runtime.exec(string);
            p.waitFor();
            string = "adb -s 127.0.0.1:5555 shell am start -n " + pn;
            Process p2 = Runtime.getRuntime().exec(string);
            p2.waitFor();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // pn is returned on every path, whether or not any command worked.
        return pn;
    }
}
