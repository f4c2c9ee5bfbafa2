/*
 * Serializable record for one ad slot: its source package, the package a frequency rule applies
 * to, the linked Advertisement, its Monitor list, its FreqControl and app info. scopePackageName
 * is derived from freqScope through FreqFormatter.toScopePackageName whenever setFreqScope or
 * refreshScopePackageName runs. setScopePackageName writes the name directly and can leave it out
 * of step with freqScope. requireAdvertisement gives callers a fail-fast path when the nested
 * advertisement is absent.
 */
package ads.sdk.core.data.local.db.entity;

import ads.sdk.core.data.local.db.helper.FreqFormatter;
import app.ad.exception.AdException;

import java.io.Serializable;
import java.util.List;

public class AdPlacement implements Serializable {
    public Long              placementId;   // 广告位id
    public String            fromPackageName;         // 来源包名
    /**
     * Derived value: setFreqScope and refreshScopePackageName recompute it from freqScope, so a
     * value written through setScopePackageName is overwritten by the next of those calls.
     */
    public String            scopePackageName;        // 作用域包名
    public Long              adId;                    // 关联广告id
    public Integer           displayCount;
    public Long              timeStamp;
    /**
     * Setting this through setFreqScope also refreshes scopePackageName. Assigning the public
     * field directly does not, so call refreshScopePackageName afterwards.
     */
    public Integer           freqScope;               // 作用域
    public Long              pTime;
    public String            sourceUrl;
    public AppInfo2          appInfo;
    public List<Monitor>     monitors;
    public Advertisement     advertisement;
    public FreqControl       freqControl;
    public String            adKey;

    public AdPlacement() {
    }

    public Integer getFreqScope() {
        return this.freqScope;
    }

    public Integer getDisplayCount() {
        return this.displayCount;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public Long getPTime() {
        return pTime;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /**
     * Throws AdException instead of returning null, so code that cannot work without an ad fails
     * at this call with a clear message rather than later on a null dereference.
     */
    public Advertisement requireAdvertisement() {
        if (advertisement == null) {
            throw new AdException("advertisement is null");
        }
        return advertisement;
    }

    public FreqControl getFreqControl() {
        return freqControl;
    }

    public String getScopePackageName() {
        return scopePackageName;
    }

    public String getAdKey() {
        return adKey;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public AppInfo2 getAppInfo() {
        return appInfo;
    }

    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public void setPTime(Long pTime) {
        this.pTime = pTime;
    }

    public void setDisplayCount(Integer displayCount) {
        this.displayCount = displayCount;
    }

    /**
     * Order matters: freqScope is stored first and then passed to FreqFormatter, so the derived
     * name matches the value just set.
     */
    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        this.scopePackageName = FreqFormatter.toScopePackageName(freqScope);
    }

    public Long getAdId() {
        return this.adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    /**
     * Omits displayCount, sourceUrl and appInfo. The nested Advertisement, Monitor list and
     * FreqControl are printed through their own toString, with null printed as the text null.
     */
    public String toString() {
        return "AdPlacement{, placementId=" + this.placementId + ", fromPackageName='" + this.fromPackageName + '\'' + ", adId=" + this.adId + ", freqScope=" + this.freqScope + ", scopePackageName='" + this.scopePackageName + '\'' + ", timeStamp=" + this.timeStamp + ", pTime=" + this.pTime + ", monitors=" + this.monitors + ", advertisement=" + this.advertisement + ", freqControl=" + this.freqControl + ", adkey=" + this.adKey + '}';
    }

    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public void setMonitors(List<Monitor> monitors) {
        this.monitors = monitors;
    }

    public void setFreqControl(FreqControl freqControl) {
        this.freqControl = freqControl;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAppInfo(AppInfo2 appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Use this after writing the public freqScope field directly, to bring scopePackageName back
     * in line with it.
     */
    public void refreshScopePackageName() {
        this.scopePackageName = FreqFormatter.toScopePackageName(this.freqScope);
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
