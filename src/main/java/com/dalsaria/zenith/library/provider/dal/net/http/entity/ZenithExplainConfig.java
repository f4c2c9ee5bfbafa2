/*
 * Groups the explanation settings: an intro video reference and three lists of title/content items
 * for the rules, questions and about text.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 说明配置
 *
 */
public class ZenithExplainConfig implements Serializable {
    private String introVideo;
    private List<ZenithExplainConfigItem> rule;
    private List<ZenithExplainConfigItem> question;
    private List<ZenithExplainConfigItem> about;

    /**
     * Stores the given list references without copying them, so later changes to a caller's list
     * show through the getters. Any argument may be null and is returned as is.
     */
    public ZenithExplainConfig(String introVideo, List<ZenithExplainConfigItem> rule, List<ZenithExplainConfigItem> question, List<ZenithExplainConfigItem> about) {
        this.introVideo = introVideo;
        this.rule = rule;
        this.question = question;
        this.about = about;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public List<ZenithExplainConfigItem> getRule() {
        return rule;
    }

    public List<ZenithExplainConfigItem> getQuestion() {
        return question;
    }

    public List<ZenithExplainConfigItem> getAbout() {
        return about;
    }
}
