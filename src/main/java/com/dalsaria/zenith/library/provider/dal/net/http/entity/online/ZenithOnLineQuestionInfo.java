/*
 * One online quiz question: an id, the question text, start and end times, and its choices read
 * from the JSON key option as ZenithOnLineOption items.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 在线问答问题
 *
 */
public class ZenithOnLineQuestionInfo implements Serializable {

    /**
     * This is a plain int, so it reads 0 when nothing supplies it. It appears only in toString.
     */
    private int defaultValue;
    private Integer qid;
    private String question;
    private Long timeStart;
    private Long timeEnd;
    @SerializedName("option")
    private List<ZenithOnLineOption> optionList;

    public Integer getQid() {
        return qid;
    }

    public String getQuestion() {
        return question;
    }

    public List<ZenithOnLineOption> getOptionList() {
        return optionList;
    }

    public Long getTimeStart() {
        return timeStart;
    }

    public Long getTimeEnd() {
        return timeEnd;
    }

    /**
     * The log label id shows qid, and each option prints through ZenithOnLineOption.toString.
     */
    @Override
    public String toString() {
        return "ZenithOnLineQuestionInfo{" +
                "defaultValue=" + defaultValue +
                ", id=" + qid +
                ", question='" + question + '\'' +
                ", timeStart=" + timeStart +
                ", timeEnd=" + timeEnd +
                ", optionList=" + optionList +
                '}';
    }
}
