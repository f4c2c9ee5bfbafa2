package com.dalsaria.haqu.thirdparty.agent.talkingdata;

import com.dalsaria.haqu.thirdparty.agent.BaseID;

/**
 * TalkingData app id.
 */
public class TcID extends BaseID {
    public TcID(String appId) {
        super(appId);
    }

    public String getAppId() {
        return getBaseId();
    }
}
