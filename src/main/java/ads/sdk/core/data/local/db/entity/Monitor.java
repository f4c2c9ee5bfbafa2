/*
 * Serializable tracking entry holding the view and click URLs for one ad in one placement, plus a
 * view count. The constructor gives each instance a fresh uuid from
 * EntityCursorReader.generateUuid, which setUuid can replace.
 */
package ads.sdk.core.data.local.db.entity;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;

import java.io.Serializable;

public class Monitor implements Serializable {
    public String uuid;
    public Long placementId;
    public String viewUrl;
    public Long adId;
    public String clickUrl;
    /**
     * Primitive int, so an unset count is 0 and getViewCount never returns null.
     */
    public int    viewCount;

    public Monitor() {
        this.uuid = EntityCursorReader.generateUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves out viewCount, so two entries that differ only in their count print alike.
     */
    public String toString() {
        return "Monitor{uuid=" + this.uuid + ", placementId=" + this.placementId + ", viewUrl='" + this.viewUrl + '\'' + ", adId='" + this.adId + '\'' + ", clickUrl='" + this.clickUrl + '\'' + '}';
    }

    public Long getAdId() {
        return adId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
