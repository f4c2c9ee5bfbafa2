/*
 * One answer option in the online quiz. Gson fills optionId from the key option, optionDescription
 * from the key value, and num under its own name.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 问题选项
 */
public class ZenithOnLineOption implements Serializable {

    @SerializedName("option")
    private String optionId;
    @SerializedName("value")
    private String optionDescription;
    private Integer num;

    public String getOptionDescription() {
        return optionDescription;
    }

    public Integer getNum() {
        return num;
    }

    /**
     * optionId has no getter, so this text is where it shows. Question objects also print their
     * option lists through this method.
     */
    @Override
    public String toString() {
        return "ZenithOnLineOption{" +
                "optionId='" + optionId + '\'' +
                ", optionDescription='" + optionDescription + '\'' +
                ", num=" + num +
                '}';
    }
}
