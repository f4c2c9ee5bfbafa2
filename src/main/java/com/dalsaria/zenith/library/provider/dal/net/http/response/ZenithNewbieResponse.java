/*
 * Newbie guide reply: a question list from "items", a display count from "num" and a text from
 * "text".
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithNewbieQuestion;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 新手攻略返回
 */
public class ZenithNewbieResponse extends ZenithBaseHttpResponse {


    @SerializedName("num")
    private Integer showQuestionNum;

    @SerializedName("items")
    private List<ZenithNewbieQuestion> newbieQuestions;

    @SerializedName("text")
    private String text;

    public List<ZenithNewbieQuestion> getNewbieQuestions() {
        return newbieQuestions;
    }

    /**
     * An absent "num" yields 0 instead of a null unboxing error; e.g. {"num":3} gives 3, and no
     * num gives 0.
     */
    public int getShowQuestionNum() {
        return showQuestionNum == null ? 0 : showQuestionNum;
    }

    public String getText() {
        return text;
    }
}
