/*
 * Common envelope for the app's HTTP JSON replies: a nullable result code, a message read from the
 * "msg" key and a server time. Subclasses add their payload fields to it. Callers test
 * isBizSucceed and, on failure, can turn the reply into an RxCompatException with
 * toCompatException.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.support.bridge.compat.subscriber.RxCompatException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZenithBaseHttpResponse implements Serializable {
    protected Integer code;
    @SerializedName("msg")
    protected String message;
    protected Long nowTime;

    public Integer getCode() {
        return code;
    }

    /**
     * Unboxes code, falling back to the caller's value when the server sent no code.
     */
    public int getCode(int defaultCode) {
        return code != null ? code : defaultCode;
    }

    public Long getNowTime() {
        return nowTime;
    }

    /**
     * 转换成兼容异常
     *
     * @return 异常
     */
    public RxCompatException toCompatException() {
        // A missing code becomes 10061875 here, so the exception gets a non-null code even when
        // the reply had none.
        return new RxCompatException(getCode(10061875), message);
    }

    /**
     * 接口请求业务成功标识 : code = 0
     *
     * @return 是否成功
     */
    public boolean isBizSucceed(boolean defaultSucceed) {
        // Only code 0 counts as success; e.g. code 5 gives false, while an absent code returns the
        // caller's default.
        return code != null ? code == 0 : defaultSucceed;
    }

    @Override
    public String toString() {
        return "ZenithBaseHttpResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", nowTime=" + nowTime +
                '}';
    }
}
