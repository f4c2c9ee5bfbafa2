package com.dalsaria.zenith.library.provider.bll.interactor.comb;

/**
 * Game info together with the server time it was read at.
 */
public class ZenithGameInfoResult<T> {
    private final T data;
    private final Long nowTime;

    public ZenithGameInfoResult(T data, Long nowTime) {
        this.data = data;
        this.nowTime = nowTime;
    }

    public T getData() {
        return data;
    }

    public Long getNowTime() {
        return nowTime;
    }
}
