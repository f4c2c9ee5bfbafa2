package app.ad.error;

import adsdk.internal.core.logic.base.net.request.Requester;

public class AdErrorReporter {

    public Requester requester = new Requester();

    /**
     * Each constant carries a fixed numeric code, and getCode returns it for APIs that take an
     * int.
     */
    public enum ErrorCode {
        MEDIAPLAYERERROR(1),
        OPENHTMLERROR(2),
        REALTIMEAD(3),
        VALIDATEERROR(4);

        public int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public void reportError(int code, String adId) {

    }
}
