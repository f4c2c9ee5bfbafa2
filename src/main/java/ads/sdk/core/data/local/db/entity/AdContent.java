/*
 * Serializable record for one ad media asset: its URL, checksum, length, type, transcoded variant
 * and HLS playlist URL, tied to an ad by adId. Each new instance gets a fresh uuid from
 * EntityCursorReader.generateUuid, which setUuid can replace.
 */
package ads.sdk.core.data.local.db.entity;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;

import java.io.Serializable;

public class AdContent implements Serializable {
    /**
     * The constructor fills this with a generated id, so unlike the other reference fields it is
     * not null on a fresh object.
     */
    public String  uuid;
    public Long    adId;
    public String  adMediaUrl;        // 图片或者视频的url路径
    public String  md5;               // md5
    /**
     * Boxed so that a missing length stays null; getFileLength maps that null to -1.
     */
    public Integer fileLength;
    public Integer adType;            // 素材类型
    public String  extra;

    public String  convertUrl;          // 转码地址
    public String  convertMd5;          // 转码地址的md5
    public String  m3u8Url;
    public Long    closeTime;


    public AdContent() {
        this.uuid = EntityCursorReader.generateUuid();
    }

    public String getAdMediaUrl() {
        return adMediaUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getAdType() {
        return adType;
    }

    public Long getAdId() {
        return adId;
    }

    public String getConvertMd5() {
        return this.convertMd5;
    }

    public String getConvertUrl() {
        return convertUrl;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getM3u8Url() {
        return this.m3u8Url;
    }

    public long getCloseTime() {
        return this.closeTime;
    }

    /**
     * Returns -1 instead of null when no length is set, so callers can compare against an int. A
     * stored length of 0 is returned as 0, which keeps it apart from the unset case.
     */
    public Integer getFileLength() {
        return this.fileLength == null?Integer.valueOf(-1):this.fileLength;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAdMediaUrl(String adMediaUrl) {
        this.adMediaUrl = adMediaUrl;
    }

    public void setConvertUrl(String convertUrl) {
        this.convertUrl = convertUrl;
    }

    public void setConvertMd5(String convertMd5) {
        this.convertMd5 = convertMd5;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Prints every field except extra, so two objects that differ only in extra print the same
     * text.
     */
    public String toString() {
        return "AdContent{uuid=" + this.uuid + ", adId=" + this.adId + ", adMediaUrl='" + this.adMediaUrl + '\'' + ", md5='" + this.md5 + '\'' + ", fileLength='" + this.fileLength + '\'' + ", adType=" + this.adType + ", converurl=" + this.convertUrl + ", convermd5=" + this.convertMd5 + ", m3u8url=" + this.m3u8Url + ", closetime=" + this.closeTime + '}';
    }
}
