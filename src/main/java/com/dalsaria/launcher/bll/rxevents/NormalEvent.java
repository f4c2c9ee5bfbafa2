package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.http.pojo.Ability;

public class NormalEvent {
    private int type;
    private String packageName;
    private Ability.Item item;
    private int position;

    public NormalEvent(int type, String packageName, Ability.Item item, int position) {
        this.type = type;
        this.packageName = packageName;
        this.item = item;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public Ability.Item getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
