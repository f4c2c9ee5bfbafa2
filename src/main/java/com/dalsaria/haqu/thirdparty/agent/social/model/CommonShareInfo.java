package com.dalsaria.haqu.thirdparty.agent.social.model;

import java.io.Serializable;

/**
 * What a share carries: title, link, picture and the sharing app's name.
 */
public class CommonShareInfo implements Serializable {
    private String shareTitle;
    private String shareUrl;
    private String sharePic;
    private String shareAppName;

    public CommonShareInfo(String shareTitle, String shareUrl, String sharePic, String shareAppName) {
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.sharePic = sharePic;
        this.shareAppName = shareAppName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareAppName() {
        return shareAppName;
    }
}
