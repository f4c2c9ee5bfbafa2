package com.dalsaria.filemanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended app from the app store's list; handed to RecommandAppActivity in its intent.
 */
public class AppBean implements Parcelable {
    private int appid;
    private String appCode;
    private String appVer;
    private String dbUrl;
    private String packName;
    private String iconUrl;
    private String title;

    public AppBean() {
    }

    protected AppBean(Parcel in) {
        appid = in.readInt();
        appCode = in.readString();
        appVer = in.readString();
        dbUrl = in.readString();
        packName = in.readString();
        iconUrl = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appid);
        dest.writeString(appCode);
        dest.writeString(appVer);
        dest.writeString(dbUrl);
        dest.writeString(packName);
        dest.writeString(iconUrl);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppBean> CREATOR = new Creator<AppBean>() {
        @Override
        public AppBean createFromParcel(Parcel in) {
            return new AppBean(in);
        }

        @Override
        public AppBean[] newArray(int size) {
            return new AppBean[size];
        }
    };

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
