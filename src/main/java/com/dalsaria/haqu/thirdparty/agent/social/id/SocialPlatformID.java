/*
 * Pairs a platform app id, stored as the base id, with its app key. SocialManager passes both to
 * the SDK's platform configuration for the chosen type.
 */
package com.dalsaria.haqu.thirdparty.agent.social.id;

import com.dalsaria.haqu.thirdparty.agent.BaseID;

/**
 * 第三方ID
 */

public class SocialPlatformID extends BaseID {

    private String appKey;

    public SocialPlatformID(String appId, String appKey){
        super(appId);
        this.appKey = appKey;
    }

    public String getAppId() {
        return getBaseId();
    }

    public String getAppKey() {
        return appKey;
    }
}
