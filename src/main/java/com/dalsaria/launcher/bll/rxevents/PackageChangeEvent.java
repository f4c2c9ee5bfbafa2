package com.dalsaria.launcher.bll.rxevents;

public class PackageChangeEvent {
    private String action;
    private String packageName;
    private String dataString;

    public PackageChangeEvent(String action, String packageName, String dataString) {
        this.action = action;
        this.packageName = packageName;
        this.dataString = dataString;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDataString() {
        return dataString;
    }
}
