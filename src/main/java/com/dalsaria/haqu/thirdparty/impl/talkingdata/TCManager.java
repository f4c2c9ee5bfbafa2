/*
 * A singleton wrapper over the TalkingData SDK's static TCAgent. init passes the Context, the id's
 * app id and the channel, and setDebugModel switches SDK logging.
 */
package com.dalsaria.haqu.thirdparty.impl.talkingdata;

import android.content.Context;

import com.dalsaria.haqu.thirdparty.agent.talkingdata.TcID;
import com.tendcloud.tenddata.TCAgent;

public class TCManager {
    private static TCManager instance;
    static {
        instance = new TCManager();
    }

    public static TCManager getInstance(){
        return instance;
    }

    public void init(Context context, TcID id, String channelId){
        TCAgent.init(context,id.getAppId(),channelId);
    }

    public void setDebugModel(boolean showlog){
        TCAgent.LOG_ON = showlog;
        // Uncaught-exception reporting is on exactly when logging is off, and off while debug
        // logging is on.
        TCAgent.setReportUncaughtExceptions(!showlog);
    }
}
