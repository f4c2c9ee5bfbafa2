/*
 * Serializable desktop grid item: its package, name, icon URL, integer type, an int wenjianjia, an
 * optional theme AppEntity and a menu-clickable flag.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;

/**
 * 桌面app的item对象封装的类
 */
public class ZhuomianItem implements Serializable {
    public myPackage itemPackage;
    public String itemName;
    public String iconUrl;
    public int itemType;
    public int wenjianjia;
    public Theme.AppEntity appEntity;
    public boolean menuClickable;
}
