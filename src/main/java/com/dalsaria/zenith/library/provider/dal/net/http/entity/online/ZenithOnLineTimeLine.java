/*
 * One timeline event of the online quiz: a type code, a question id and a request start time.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import java.io.Serializable;

/**
 * 时间轴
 */
public class ZenithOnLineTimeLine implements Serializable {

    /**
     * Fallback for getQid. For example, a parsed entry without qid gives -1.
     */
    private int defaultValue = -1;
    private Integer type;
    private Integer qid;
    private Long timeRequestStart;

    public int getQid() {
        return qid == null ? defaultValue : qid;
    }

    public Integer getType() {return type;}

    public Long getTimeRequestStart() {
        return timeRequestStart;
    }

    @Override
    public String toString() {
        return "ZenithOnLineTimeLine{" +
                "defaultValue=" + defaultValue +
                ", qid=" + qid +
                ", type=" + type +
                ", timeRequestStart=" + timeRequestStart +
                '}';
    }
}
