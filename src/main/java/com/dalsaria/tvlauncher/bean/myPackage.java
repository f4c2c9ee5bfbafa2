package com.dalsaria.tvlauncher.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app on the older home screens: icon, label, package and how often it was opened
 * (the grids sort by that count).
 */
public class myPackage {

    private Drawable icon;
    public String label;
    public String pkg;
    private Integer openNum = 0;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public Integer getOpenNum() {
        return openNum;
    }

    public void setOpenNum(int openNum) {
        this.openNum = openNum;
    }
}
