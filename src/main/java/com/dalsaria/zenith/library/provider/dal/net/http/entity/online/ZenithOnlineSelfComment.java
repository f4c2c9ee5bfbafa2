/*
 * User-defined comment presets: a title, a type code, and comment strings read from the JSON key
 * content.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户自定义留言
 */

public class ZenithOnlineSelfComment implements Serializable{
    @SerializedName("title")
    private String title;
    private Integer type;
    @SerializedName("content")
    private List<String> comments;

    public String getTitle() {
        return title;
    }

    /**
     * A missing type reads as 0.
     */
    public int getType() {
        return type == null ? 0 : type;
    }

    public List<String> getComments() {
        return comments;
    }
}
