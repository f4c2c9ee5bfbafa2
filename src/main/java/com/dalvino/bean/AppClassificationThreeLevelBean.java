package com.dalvino.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app store's category menu, handed to the store in an Intent
 * ("MarketMenuList" route values are a JSON list of these).
 */
public class AppClassificationThreeLevelBean implements Parcelable {
    private String id;
    private String title;
    private String icon;

    protected AppClassificationThreeLevelBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppClassificationThreeLevelBean> CREATOR = new Creator<AppClassificationThreeLevelBean>() {
        @Override
        public AppClassificationThreeLevelBean createFromParcel(Parcel in) {
            return new AppClassificationThreeLevelBean(in);
        }

        @Override
        public AppClassificationThreeLevelBean[] newArray(int size) {
            return new AppClassificationThreeLevelBean[size];
        }
    };
}
