/*
 * Row model for a settings screen whose optional switch state is a SharedPreferences boolean
 * stored under spKey. The two constructor and toggle pairs use opposite conventions. The
 * eight-argument constructor and reverse treat an unset key as true and show switchTxts[0] when
 * on. The nine-argument constructor and reverseV2 use defaultOpen and show switchTxts[0] when off.
 * Each row should be toggled by the method that matches its constructor. A row lacking switchTxts,
 * prefs or key never touches prefs and keeps switchTxt null.
 */
package com.dalsaria.tvlauncher.bean;

import android.content.SharedPreferences;

/**
 * 设置界面条目的属性
 */
public class SettingItem {
    public String drawable;
    public String title;
    public String content;
    public String[] switchTxts;
    public String switchTxt;
    public boolean hasLeftArrow;
    public boolean isDisabled;
    public String spKey;
    public Class goActivity;//要走向的界面

    private SharedPreferences dataSp;
    /**
     * Read only by the nine-argument constructor and reverseV2; the other pair always uses true.
     */
    private boolean defaultOpen = true;

    public SettingItem() {}


    public SettingItem(String drawable, String title, String content, String[] switchTxts, boolean hasLeftArrow, boolean isDisabled, SharedPreferences dataSp, String spKey) {
        this.drawable = drawable;
        this.title = title;
        this.content = content;
        this.switchTxts = switchTxts;
        this.hasLeftArrow = hasLeftArrow;
        this.isDisabled = isDisabled;
        this.spKey = spKey;
        this.dataSp = dataSp;
        // The label is set only when all three are present. Example: a stored false shows
        // switchTxts[1].
        if(switchTxts!= null && dataSp!= null && spKey != null){
            boolean isOpened = dataSp.getBoolean(spKey, true);
            switchTxt = isOpened ? switchTxts[0] : switchTxts[1];
        }
    }

    /**
     * The second form of a switch row: an unset key reads defaultOpen, and switchTxts[0] is shown
     * when off, [1] when on. reverseV2 flips it.
     */
    public SettingItem(String drawable, String title, String content, String[] switchTxts, boolean hasLeftArrow, boolean isDisabled, SharedPreferences dataSp, String spKey, boolean defaultOpen) {
        // Passes null switchTxts so the delegated constructor skips its own lookup, which uses the
        // opposite index mapping and a default of true.
        this(drawable, title, content, null, hasLeftArrow, isDisabled, dataSp, spKey);
        this.switchTxts = switchTxts;
        this.defaultOpen = defaultOpen;
        if (switchTxts != null && dataSp != null && spKey != null) {
            switchTxt = switchTxts[dataSp.getBoolean(spKey, defaultOpen) ? 1 : 0];
        }
    }

    /** Flips a row made by the second constructor and returns the new state. */
    public boolean reverseV2() {
        boolean res = false;
        if (switchTxts != null && dataSp != null && spKey != null) {
            res = !dataSp.getBoolean(spKey, defaultOpen);
            // apply updates the in-memory prefs at once and writes to disk in the background, so a
            // following getBoolean already sees the new value.
            dataSp.edit().putBoolean(spKey, res).apply();
            switchTxt = switchTxts[res ? 1 : 0];
        }
        return res;
    }

    /**
     * Stores the negation of the stored value and returns it. Example: an unset key becomes false,
     * the label becomes switchTxts[1], and false is returned. A row that is not a switch also
     * returns false.
     */
    public boolean reverse(){
        boolean res = false;
        if(switchTxts!= null && dataSp!= null && spKey != null){
            boolean isOpened = dataSp.getBoolean(spKey, true);
            dataSp.edit().putBoolean(spKey, !isOpened).apply();
            switchTxt = !isOpened ? switchTxts[0] : switchTxts[1];
            res = !isOpened;
        }
        return res;
    }
}
