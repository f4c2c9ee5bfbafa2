package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of a newbie question.
 */
public class ZenithNewbieQuestionOption implements Serializable {
    @SerializedName("option")
    private String optionId;
    @SerializedName("value")
    private String optionDescription;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionDescription() {
        return optionDescription;
    }
}
