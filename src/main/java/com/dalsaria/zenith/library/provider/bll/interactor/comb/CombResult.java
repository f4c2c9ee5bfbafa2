package com.dalsaria.zenith.library.provider.bll.interactor.comb;

/**
 * The outcome of a combined request: whether it succeeded and its message.
 */
public class CombResult {
    private final boolean succeed;
    private final String message;

    public CombResult(boolean succeed, String message) {
        this.succeed = succeed;
        this.message = message;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMessage() {
        return message;
    }
}
