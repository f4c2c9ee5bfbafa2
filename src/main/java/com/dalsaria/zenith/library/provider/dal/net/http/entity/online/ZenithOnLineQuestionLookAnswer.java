/*
 * Answer view of an online quiz question: the question and its options, an answer string, and
 * flags for correctness and card use, along with the question's time window.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 在线问答答案
 */

public class ZenithOnLineQuestionLookAnswer implements Serializable {
    private Integer qid;
    private Long timeStart;
    private Long timeEnd;
    private String question;
    private String answer;
    private Boolean isRight;
    /**
     * Read from the JSON key isCard.
     */
    @SerializedName("isCard")
    private Boolean isCardUsed;
    @SerializedName("option")
    private List<ZenithOnLineOption> optionList;

    public Integer getQid() {
        return qid;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns a boxed Boolean that is null when the key is absent, so callers must check for null
     * before treating it as a boolean.
     */
    public Boolean getRight() {
        return isRight;
    }

    /**
     * Follows the same null rule as getRight.
     */
    public Boolean getCardUsed() {
        return isCardUsed;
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

    @Override
    public String toString() {
        return "ZenithOnLineQuestionLookAnswer{" +
                "qid=" + qid +
                ", timeStart=" + timeStart +
                ", timeEnd=" + timeEnd +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", isRight=" + isRight +
                ", isCardUsed=" + isCardUsed +
                ", optionList=" + optionList +
                '}';
    }
}
