/*
 * Stand-in for Baidu's push SDK (not served): registers with no push server, so no message comes.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
