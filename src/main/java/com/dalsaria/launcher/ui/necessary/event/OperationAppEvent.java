package com.dalsaria.launcher.ui.necessary.event;

import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Posted when a tile starts a download or starts watching downloads; type "open_manage" with
 * isOpenManage true makes the home screen watch the downloads too (MainActivity).
 */
public class OperationAppEvent {
    public final String type;
    public final boolean isOpenManage;
    public final Object data;

    public OperationAppEvent(String type, boolean isOpenManage, Object data) {
        this.type = type;
        this.isOpenManage = isOpenManage;
        this.data = data;
    }

    /**
     * data is the download entry or the watcher that the tile registered.
     */
    public static void post(Object data) {
        RxBus.get().post(new OperationAppEvent("open_manage", true, data));
    }
}
