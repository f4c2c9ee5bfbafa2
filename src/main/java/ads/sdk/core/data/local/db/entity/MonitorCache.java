/*
 * Serializable cache entry holding a monitor string, the ad it belongs to, a retry counter and a
 * package name. equals and hashCode compare only uuid, which the constructor fills from
 * EntityCursorReader.generateUuid. As a result, two entries with equal uuids are equal even if
 * every other field differs.
 */
package ads.sdk.core.data.local.db.entity;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;

import java.io.Serializable;

public class MonitorCache implements Serializable {
    public String uuid;
    public String monitor;
    public Long   adId;
    public Integer     retryCount;
    public String  packageName;

    public MonitorCache() {
        this.uuid = EntityCursorReader.generateUuid();
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getRetryCount() {
        return this.retryCount;
    }

    public String getMonitor() {
        return this.monitor;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Requires exactly the same class, so a subclass instance is never equal. Two null uuids count
     * as equal.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && MonitorCache.class == o.getClass()) {
            MonitorCache that = (MonitorCache)o;
            return this.uuid != null?this.uuid.equals(that.uuid):that.uuid == null;
        } else {
            return false;
        }
    }

    /**
     * Matches equals: both look only at uuid, and a null uuid hashes to 0. Calling setUuid while
     * the object sits in a HashSet or HashMap leaves it stored under its old hash.
     */
    public int hashCode() {
        return this.uuid != null?this.uuid.hashCode():0;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String toString() {
        return "MonitorCache{uuid=" + this.uuid + ", monitor='" + this.monitor + '\'' + ", placementId=" + this.adId + ", retryCount=" + this.retryCount + ", packageName='" + this.packageName + '\'' + '}';
    }

    public Long getAdId() {
        return this.adId;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    /**
     * Unboxes only after the null check. For example, getRetryCountOrDefault(0) on a fresh entry
     * returns 0.
     */
    public int getRetryCountOrDefault(int defaultValue) {
        return this.retryCount != null?this.retryCount:defaultValue;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }
}
