package com.dalsaria.launcher.bll.rxevents;

public class UpdataChangeDataEvent {
    public Integer addNum;

    public UpdataChangeDataEvent(Integer addNum) {
        this.addNum = addNum;
    }
}
