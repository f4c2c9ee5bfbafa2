/*
 * View-model around an AppInfo bean that adds a package name, a selection type int, a package-name
 * list string and an insertion-ordered map of ThirdpartAppBean entries keyed by string. Every
 * extra field is only stored and returned through plain accessors, and toString reports only
 * packageNameList and type.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseViewModel;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import java.util.LinkedHashMap;

public class AppInfoVm extends BaseViewModel<AppInfo> {
    String packName;
    @ISelectionType
    int type;
    String packageNameList;
    /**
     * LinkedHashMap keeps the order in which entries were put, so iterating the apps yields them
     * in insertion order.
     */
    LinkedHashMap<String, ThirdpartAppBean> thirdpartApps;

    public AppInfoVm(@NonNull AppInfo innerBean) {
        super(innerBean);
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    public LinkedHashMap<String, ThirdpartAppBean> getThirdpartApps() {
        return thirdpartApps;
    }

    public void setThirdpartApps(LinkedHashMap<String, ThirdpartAppBean> thirdpartApps) {
        this.thirdpartApps = thirdpartApps;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    @Override
    public String toString() {
        return "AppInfoVm{" +
                ", packageNameList='" + packageNameList + '\'' +
                ", type=" + type +
                '}';
    }

    public @interface ISelectionType {
    }
}
