/*
 * Unchecked ad failure carrying a public code that stays -1, because neither constructor assigns
 * it.
 */
package app.ad.exception;

public class AdException extends RuntimeException {
    public int code = -1;

    public int getCode() {
        return code;
    }

    public AdException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AdException(String detailMessage) {
        super(detailMessage);
    }
}
