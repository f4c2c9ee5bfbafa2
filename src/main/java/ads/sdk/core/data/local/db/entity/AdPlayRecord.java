/*
 * Serializable holder for a play count tied to a package name and click URL, plus start and end
 * times. It only stores values; the primitive fields default to 0 rather than null, so an unset
 * record reads as zero plays with zero times.
 */
package ads.sdk.core.data.local.db.entity;

import java.io.Serializable;

public class AdPlayRecord implements Serializable {
    public String packageName;
    public String clickUrl;
    /**
     * Primitive int, so getCount never returns null.
     */
    public int    count;
    public long   startTime;
    public long   endTime;

    public AdPlayRecord() {
    }

    public int getCount() {
        return this.count;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
