/*
 * Maps error kinds to integer codes and sends each convenience method into reportError(int,
 * String) with a fixed code. Free-text messages go as VALIDATEERROR, descriptions as OPENHTMLERROR
 * and video failures as MEDIAPLAYERERROR.
 */
package app.ad.error;

import ads.sdk.core.data.local.db.entity.AdContent;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;

public class AdErrorReporter {

    public RequestFactory requester = new RequestFactory();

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

    public void reportError(String message) {
        reportError(ErrorCode.VALIDATEERROR.getCode(), message);
    }

    public void reportAd(String description) {
        reportError(ErrorCode.OPENHTMLERROR.getCode(), description);
    }

    public void onVideoError(AdContent content) {
        // The ad id is turned into text with String.valueOf, so content must be non-null.
        reportError(ErrorCode.MEDIAPLAYERERROR.getCode(), String.valueOf(content.getAdId()));
    }

    public void reset() {
    }
}
