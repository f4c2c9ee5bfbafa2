/*
 * Launches the ScreenShow activity when its broadcast arrives, unless the "data" preferences rule
 * it out. It holds the wake lock for ScreenShow to release.
 */
package com.dalsaria.tvlauncher.pingbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ScreenSaver", "AlarmReceiver -------------------------------------");
        SharedPreferences spG = context.getSharedPreferences(
                "data", Context.MODE_PRIVATE);

        String wangluo_pb_url = spG.getString("pingbao_img", "0");

        // An image setting of "null_img" cancels the launch; a missing key reads as "0" and lets
        // it go ahead.
        if (wangluo_pb_url.equals("null_img")) {

            return;
        }

        int s_time = spG.getInt("xuanze_time", 60000);

        // This exact stored time value also cancels the launch.
        if (s_time == 1050200000) {
            return;
        }
        // Taken only when ScreenShow starts, which releases it in onStart or on key, touch or search.
        AlarmAlertWakeLock.acquire(context);
        Intent i = new Intent();
        // The flag is needed because the receiver's context is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(context, ScreenShow.class);
        context.startActivity(i);
    }
}
