package com.dalsaria.launcher.bll.rxevents;

public class WidgetChangeEvent {
    private boolean hasFocus;
    private String packageName;

    public boolean isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
