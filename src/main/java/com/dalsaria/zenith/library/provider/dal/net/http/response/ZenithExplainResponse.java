/*
 * Reply for the home page explanation screen: three lists of config items (rule, question, about)
 * plus an intro video URL read from the "introvideo" key.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfigItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 首页说明页面数据返回
 */
public class ZenithExplainResponse extends ZenithBaseHttpResponse {

    /**
     * These three lists carry no SerializedName, so their JSON keys come from the field names
     * themselves; renaming a field changes what is parsed.
     */
    private List<ZenithExplainConfigItem> rule;
    private List<ZenithExplainConfigItem> question;
    private List<ZenithExplainConfigItem> about;
    @SerializedName("introvideo")
    private String introVideo;

    public List<ZenithExplainConfigItem> getRule() {
        return rule;
    }

    public List<ZenithExplainConfigItem> getQuestion() {
        return question;
    }

    public List<ZenithExplainConfigItem> getAbout() {
        return about;
    }

    public String getIntroVideo() {
        return introVideo;
    }


}
