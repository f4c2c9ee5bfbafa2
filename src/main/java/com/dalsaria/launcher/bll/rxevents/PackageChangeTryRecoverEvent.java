package com.dalsaria.launcher.bll.rxevents;

public class PackageChangeTryRecoverEvent {
    public String action;
    public String packageName;
    public int type;

    public PackageChangeTryRecoverEvent(String action, String packageName, int type) {
        this.action = action;
        this.packageName = packageName;
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
