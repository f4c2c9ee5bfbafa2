/*
 * Holds one recommended app ad as public fields with getters and setters: display text, cover and
 * target URLs, a deep link, the download URL and version, and the app's key, name and package
 * name. AdView reads key to test whether the app is installed, appName for its toast text, and
 * downloadInfo to launch the installed app.
 */
package ad.exit.recommend;

import android.graphics.Bitmap;

import java.io.Serializable;

import app.router.RouterInfo2;

/**
 * 广告详细信息
 */

public class AdInfo implements Serializable {

    public String title;
    public String description;
    public String coverUrl;
    public String targetUrl;
    public String category;
    public String deepLink;
    public String downloadUrl;
    public String version;
    /**
     * In AdView this key is passed to PackageUtils2.isPackageInstalled, so it is used as a package
     * identifier there.
     */
    public String key;
    public String appName;
    public String tag;
    public String extra;
    public String pkgName;

    /**
     * Kept in memory with the ad; nothing in this class loads or recycles it.
     */
    public Bitmap icon;
    /**
     * Target handed to IntentRouter.launch when AdView finds the app already installed.
     */
    public RouterInfo2 downloadInfo;

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getCoverUrl(){
        return coverUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getExtra() {
        return extra;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Identity rests on key alone; title, URLs and every other field are ignored, so two objects
     * with the same key but different content compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        AdInfo adInfo = (AdInfo) obj;
        return this.key.equals(adInfo.getKey());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public RouterInfo2 getDownloadInfo() {
        return downloadInfo;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setDownloadInfo(RouterInfo2 downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

}
