/*
 * Serializable frequency-cap state for one ad in one scope: daily and total limits next to the
 * counts reached so far, plus a daily timestamp. scopePackageName is derived from freqScope
 * through FreqFormatter.toScopePackageName. setFreqScope refreshes it straight away, and
 * refreshScopePackageName does the same after freqScope has been written to the public field.
 */
package ads.sdk.core.data.local.db.entity;

import ads.sdk.core.data.local.db.helper.FreqFormatter;

import java.io.Serializable;

public class FreqControl implements Serializable {
    public Long    adId;
    public String  scopePackageName;//作用域包名
    public Integer freqScope;       // 作用域
    public Integer dailyFreq;       // 每天能够展示的频次
    public Integer totalFreq;       // 总共能够展示的频次
    /**
     * Neither count is capped at its limit or reset here; both are plain values set by callers.
     */
    public Integer dailyFreqCount;  // 当天广告展示的次数
    public Integer totalFreqCount;  // 总共广告投放的次数
    public Long    dailyFreqTime;//当天展示时间

    public FreqControl() {
    }

    public Long getAdId() {
        return this.adId;
    }

    public Integer getDailyFreqCount() {
        return dailyFreqCount;
    }

    public Integer getTotalFreq() {
        return this.totalFreq;
    }

    public String getScopePackageName() {
        return this.scopePackageName;
    }

    public Integer getDailyFreq() {
        return this.dailyFreq;
    }

    public Integer getFreqScope() {
        return freqScope;
    }

    public Integer getTotalFreqCount() {
        return totalFreqCount;
    }

    public Long getDailyFreqTime() {
        return this.dailyFreqTime;
    }

    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    public void setDailyFreqTime(Long dailyFreqTime) {
        this.dailyFreqTime = dailyFreqTime;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setTotalFreq(Integer totalFreq) {
        this.totalFreq = totalFreq;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public void setDailyFreqCount(Integer dailyFreqCount) {
        this.dailyFreqCount = dailyFreqCount;
    }

    public void refreshScopePackageName() {
        this.scopePackageName = FreqFormatter.toScopePackageName(this.freqScope);
    }

    /**
     * Stores the scope first and then refreshes, so the derived name reflects the new scope. A
     * later setScopePackageName can still override the name until the next refresh.
     */
    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        this.refreshScopePackageName();
    }

    public void setTotalFreqCount(Integer totalFreqCount) {
        this.totalFreqCount = totalFreqCount;
    }

    /**
     * Prints all eight fields, with null values printed as the text null.
     */
    public String toString() {
        return "FreqControl{, adId=" + this.adId + ", scopePackageName='" + this.scopePackageName + '\'' + ", freqScope=" + this.freqScope + ", dailyFreq=" + this.dailyFreq + ", totalFreq=" + this.totalFreq + ", dailyFreqCount=" + this.dailyFreqCount + ", totalFreqCount=" + this.totalFreqCount + ", dailyFreqTime=" + this.dailyFreqTime + '}';
    }
}
