package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.library.support.observer.exception.ApiException;

import java.io.Serializable;

/**
 * The envelope of the launcher server's answers: code 0 means the request succeeded.
 */
public class BaseHttpResponse implements Serializable {
    protected Integer code;
    protected String msg;

    /**
     * @param defaultSucceed the answer when the body carries no code
     */
    public boolean isBizSucceed(boolean defaultSucceed) {
        return code != null ? code == 0 : defaultSucceed;
    }

    public ApiException toCompatException() {
        return new ApiException(code != null ? code : -1, msg);
    }
}
