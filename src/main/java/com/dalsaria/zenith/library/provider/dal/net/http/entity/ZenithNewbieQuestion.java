/*
 * One newbie question parsed by Gson: a title, the right answer under the JSON key right, and its
 * choices under the key option as ZenithNewbieQuestionOption items.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新手问题
 */

public class ZenithNewbieQuestion implements Serializable{
    @SerializedName("title")
    private String title;
    @SerializedName("right")
    private String rightAnswer;
    @SerializedName("option")
    private List<ZenithNewbieQuestionOption> newbieQuestionOptions;

    public String getTitle() {
        return title;
    }

    /**
     * The right answer is a plain string, and nothing in this class ties it to any entry in the
     * option list.
     */
    public String getRightAnswer() {
        return rightAnswer;
    }

    public List<ZenithNewbieQuestionOption> getNewbieQuestionOptions() {
        return newbieQuestionOptions;
    }
}
