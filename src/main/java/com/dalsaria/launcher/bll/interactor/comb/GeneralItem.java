/*
 * Serializable holder for one item of the list that loadAppList emits, carrying its type, naming
 * and launch data plus two attached server objects. It has no logic beyond getters, setters and
 * toString, so callers fill and read it field by field.
 */
package com.dalsaria.launcher.bll.interactor.comb;

import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;

import java.io.Serializable;

public class GeneralItem implements Serializable {


    /**
     * A marker annotation with no members, placed on the type field and on setType's parameter. It
     * carries no values of its own.
     */
    public @interface IGeneralItemType {
    }
    private @IGeneralItemType
    String type;

    private String appAlias;

    private String packageName;

    private int launchTimes;

    /**
     * Boxed, so the value stays null until setFolderId is called, and toString then prints "null".
     */
    private Integer folderId;

    /**
     * This field is public as well as exposed through a getter and a setter, so code can assign it
     * directly without calling the setter.
     */
    public ThirdpartAppBean pushEventApp;
    public ThirdpartAppBean getPushEventApp() {
        return pushEventApp;
    }
    public void setPushEventApp(ThirdpartAppBean pushEventApp) {
        this.pushEventApp = pushEventApp;
    }

    private SwitchVersionResponse switchVersionResponse;
    public SwitchVersionResponse getSwitchVersionResponse() {
        return switchVersionResponse;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(@IGeneralItemType String type) {
        this.type = type;
    }

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public int getLaunchTimes() {
        return launchTimes;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    /**
     * Prints every field except switchVersionResponse. A null String field still appears inside
     * quotes, for example type='null'.
     */
    @Override
    public String toString() {
        return "GeneralItem{" +
                "type='" + type + '\'' +
                ", folderId=" + folderId +
                ", packageName='" + packageName + '\'' +
                ", appAlias='" + appAlias + '\'' +
                ", launchTimes=" + launchTimes +
                ", pushEventApp=" + pushEventApp +
                '}';
    }
}
