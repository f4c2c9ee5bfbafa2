/*
 * Serializable record describing one ad display. It carries the ad and placement ids, display time
 * and duration, trigger and click flags, the click and result URLs, and a retry counter. The
 * constructor gives each instance a fresh uuid from EntityCursorReader.generateUuid, which setUuid
 * can replace. Fields are boxed, so anything not set stays null; only isTriggered has an OrDefault
 * accessor that maps null to a fallback.
 */
package ads.sdk.core.data.local.db.entity;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;

import java.io.Serializable;

public class TransmitRequest implements Serializable {
    public String  uuid;
    public String  appVersion;
    public String  adKey;
    public Long    placementId;
    public Long    displayTime;
    public Long    adId;
    public Integer adType;
    /**
     * Boxed, so a request whose count was never set holds null rather than 0, and callers reading
     * it through getRetryCount must handle null.
     */
    public Integer retryCount;
    public String  packageName;
    /**
     * An Integer flag rather than a boolean, so it has three states: null when unset, 0, and any
     * other value.
     */
    public Integer isTriggered;
    public Integer clickable;
    /**
     * timestamp and displayTime are separate Long fields, each set by its own setter. Nothing here
     * keeps them related.
     */
    public Long    timestamp;
    public Integer duration;
    public Integer adPosition;
    public String  clickUrl;
    public String  resultUrl;
    public Integer skipTime;
    public Integer fullscreen;

    public TransmitRequest() {
        this.uuid = EntityCursorReader.generateUuid();
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getClickable() {
        return clickable;
    }

    public Integer getAdPosition() {
        return adPosition;
    }

    public Integer getFullscreen() {
        return fullscreen;
    }

    public String getUuid() {
        return uuid;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public Long getDisplayTime() {
        return displayTime;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getIsTriggered() {
        return isTriggered;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setFullscreen(Integer fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Leaves out clickable, timestamp, clickUrl, skipTime, fullscreen and adPosition, so requests
     * that differ only in those fields print alike.
     */
    public String toString() {
        return "TransmitRequest{uuid=" + this.uuid + ", appVersion='" + this.appVersion + '\'' + ", adKey='" + this.adKey + '\'' + ", placementId=" + this.placementId + ", displayTime=" + this.displayTime + ", retryCount=" + this.retryCount + ", packageName='" + this.packageName + '\'' + ", isTriggered=" + this.isTriggered + ", resultUrl=" + this.resultUrl + ", duration=" + this.duration + ", adId=" + this.adId + ", adPosition=" + this.adType + '}';
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAdKey() {
        return adKey;
    }

    /**
     * Unboxes only after the null check, so a fresh request with isTriggered unset returns
     * defaultValue instead of throwing. For example, getIsTriggeredOrDefault(0) returns 0.
     */
    public int getIsTriggeredOrDefault(int defaultValue) {
        return isTriggered != null ? isTriggered : defaultValue;
    }

    public void setIsTriggered(Integer isTriggered) {
        this.isTriggered = isTriggered;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setDisplayTime(Long displayTime) {
        this.displayTime = displayTime;
    }

    public void setSkipTime(Integer skipTime) {
        this.skipTime = skipTime;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setClickable(Integer clickable) {
        this.clickable = clickable;
    }

    public Integer getSkipTime() {
        return skipTime;
    }

    public Long getAdId() {
        return adId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }
}
