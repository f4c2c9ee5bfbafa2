package com.dalsaria.filemanager.bean;

import android.graphics.Bitmap;

/**
 * One drive of the first screen: where it is drawn (design units), its pictures, name, path and
 * "available/total" text, and whether it is focused or chosen by touch below it (remote).
 */
public class Disk {
    private String tank_info;
    private String info;
    private String path;
    private String name;
    private Bitmap bm;
    private Bitmap icon;
    private int x, y;
    private boolean focus;
    private boolean remote;

    public void setTank_info(String tank_info) {
        this.tank_info = tank_info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }
}
