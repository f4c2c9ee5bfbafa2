/*
 * A fluent wrapper around the shared TCManager. with stores the Context, init passes it with the
 * id and channel to the analytics SDK, and setDebugModel toggles logging.
 */
package com.dalsaria.haqu.thirdparty.agent.talkingdata;

import android.content.Context;

import com.dalsaria.haqu.thirdparty.impl.talkingdata.TCManager;

public class TcAgent {
    private TCManager tcManager;
    private Context context;
    private TcAgent(Context context){
        this.context = context;
    }

    public static TcAgent with(Context context){
        return new TcAgent(context);
    }

    /**
     * 初始化
     * @param id
     * @param channelId  渠道号
     */
    public TcAgent init(TcID id, String channelId){
        // tcManager is assigned only here, so every later call on this agent depends on init
        // having run first.
        tcManager = TCManager.getInstance();
        tcManager.init(context,id,channelId);
        return this;
    }

    /**
     * 设置是否是调试模式
     * @param showlog
     */
    public TcAgent setDebugModel(boolean showlog){
        // This call needs init to have run earlier on the same agent, since tcManager is null
        // until then.
        tcManager.setDebugModel(showlog);
        return this;
    }
}
