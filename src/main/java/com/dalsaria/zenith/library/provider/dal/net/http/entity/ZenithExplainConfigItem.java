/*
 * One title and content pair, used as an entry in the ZenithExplainConfig lists.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * 说明配置信息
 *
 */
public class ZenithExplainConfigItem implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
