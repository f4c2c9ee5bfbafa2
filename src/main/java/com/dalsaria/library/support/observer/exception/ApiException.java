package com.dalsaria.library.support.observer.exception;

/**
 * The error a CompatObserver hands on: a failed request's code and message, or any other
 * failure wrapped with its message.
 */
public class ApiException extends Exception {

    public static final int CODE_UNKNOWN = -1;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = CODE_UNKNOWN;
    }

    public int getCode() {
        return code;
    }

    public static ApiException from(Throwable throwable) {
        return throwable instanceof ApiException ? (ApiException) throwable : new ApiException(throwable);
    }
}
