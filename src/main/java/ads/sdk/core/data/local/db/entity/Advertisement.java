/*
 * Serializable description of one ad: its type, media contents, display timing (seconds, skipTime,
 * open and close dates), click behaviour, placement position and related app entries. Numeric
 * flags are boxed so that an absent value stays null. The OrDefault accessors turn null into a
 * fallback chosen by the caller, while the plain getters return null unchanged.
 * getAdPositionOrDefault is the one accessor whose fallback is fixed: the id of AdPosition.SPLASH.
 */
package ads.sdk.core.data.local.db.entity;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.exit.recommend.AdInfo;

import java.io.Serializable;
import java.util.List;

public class Advertisement implements Serializable {
    public Long              adId;
    public Integer           adType;        // 广告类型
    public String            settlement;
    /**
     * Media assets of this ad. Nothing here initialises the list, so it stays null until
     * setContents is called.
     */
    public List<AdContent>   contents;
    public Integer           seconds;
    /**
     * Start of the ad's run, read together with closeDate. This class never checks the two against
     * each other.
     */
    public Long              openDate;      // 广告开始时间
    public Long              closeDate;     // 广告结束时间
    public Integer           clickable;     // 是否可点击
    public Integer           weight;
    public String            clickParams;
    public Integer           showAd;
    public Integer           adFrom;
    public Integer           skipTime;
    public String            url;
    public Integer           adPosition;
    public Integer           fullscreen;
    /**
     * appEntity holds a single AdInfo and appData a list of them. They are set independently, and
     * nothing here keeps them consistent.
     */
    public AdInfo appEntity;
    public List<AdInfo>      appData;

    public Advertisement() {
    }

    public Long getAdId() {
        return adId;
    }

    public Integer getAdType() {
        return adType;
    }

    public Integer getClickable() {
        return this.clickable;
    }

    public Integer getSkipTime() {
        return this.skipTime;
    }

    public Integer getFullscreen() {
        return fullscreen;
    }

    public String getSettlement() {
        return settlement;
    }

    public List<AdContent> getContents() {
        return contents;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public String getClickParams() {
        return clickParams;
    }

    /**
     * Falls back to the id of AdPosition.SPLASH when adPosition is null, so an ad with no position
     * is treated as a splash ad. A stored 0 is returned unchanged.
     */
    public Integer getAdPositionOrDefault() {
        return this.adPosition == null?AdPosition.SPLASH.getId():adPosition;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    public Integer getShowAd() {
        return showAd;
    }

    public String getUrl() {
        return this.url;
    }

    public List<AdInfo> getAppData() {
        return this.appData;
    }

    public AdInfo getAppEntity() {
        return this.appEntity;
    }

    public void setAppData(List<AdInfo> appData) {
        this.appData = appData;
    }

    public void setContents(List<AdContent> contents) {
        this.contents = contents;
    }

    public void setClickParams(String clickParams) {
        this.clickParams = clickParams;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public void setShowAd(Integer showAd) {
        this.showAd = showAd;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public void setClickable(Integer clickable) {
        this.clickable = clickable;
    }

    public void setOpenDate(Long openDate) {
        this.openDate = openDate;
    }

    public void setAdFrom(Integer adFrom) {
        this.adFrom = adFrom;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setSkipTime(Integer skipTime) {
        this.skipTime = skipTime;
    }

    public void setFullscreen(Integer fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Unboxes only after the null check, so a null adType returns defaultValue instead of
     * throwing. For example, getAdTypeOrDefault(1) returns 1 when adType is null.
     */
    public int getAdTypeOrDefault(int defaultValue) {
        return this.adType != null?this.adType:defaultValue;
    }

    public int getSecondsOrDefault(int defaultValue) {
        return this.seconds != null?this.seconds:defaultValue;
    }

    public int getShowAdOrDefault(int defaultValue) {
        return this.showAd != null?this.showAd:defaultValue;
    }

    public int getSkipTimeOrDefault(int defaultValue) {
        return this.skipTime != null?this.skipTime:defaultValue;
    }

    /**
     * Prints all eighteen fields, including nested contents and app entries through their own
     * toString, and labels fullscreen as isFullscreen.
     */
    public String toString() {
        return "Advertisement{adId=" + this.adId + ", adType=" + this.adType + ", settlement='" + this.settlement + '\'' + ", contents=" + this.contents + ", seconds=" + this.seconds + ", openDate=" + this.openDate + ", closeDate=" + this.closeDate + ", clickable=" + this.clickable + ", weight=" + this.weight + ", clickParams='" + this.clickParams + '\'' + ", showAd=" + this.showAd + ", adFrom=" + this.adFrom + ", skipTime=" + this.skipTime + ", url='" + this.url + '\'' + ", adPosition=" + this.adPosition + ", isFullscreen=" + this.fullscreen + ", appEntity=" + this.appEntity + ", appData=" + this.appData + '}';
    }

    /**
     * Any clickable value above 0 counts as true. For example, 1 gives true, 0 or -1 gives false,
     * and null gives defaultValue.
     */
    public boolean isClickableOrDefault(boolean defaultValue) {
        return this.clickable != null?this.clickable > 0:defaultValue;
    }

    public Integer getAdFrom() {
        return this.adFrom;
    }

    public void setAppEntity(AdInfo appEntity) {
        this.appEntity = appEntity;
    }
}
