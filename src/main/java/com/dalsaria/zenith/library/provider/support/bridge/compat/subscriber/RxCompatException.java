/*
 * Runtime exception that carries an integer code alongside its message; the constructors without a
 * message fill in one fixed default code and message, with or without a cause.
 */
package com.dalsaria.zenith.library.provider.support.bridge.compat.subscriber;

public class RxCompatException extends RuntimeException {

    private int code;

    public RxCompatException() {
        this(10061875, "好像有点不对劲>_<!!");
    }

    public RxCompatException(Throwable throwable) {
        this(10061875, "好像有点不对劲>_<!!", throwable);
    }

    public RxCompatException(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.code = code;
    }

    public RxCompatException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

}
