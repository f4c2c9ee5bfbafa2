package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Asks the home screen to reload: the first screen its tiles for types 1 to 6 (6: shortcuts flagged for refresh), the app list for every type.
 */
public class UpdateRecyclerViewDataEvent {
    public int type;

    public UpdateRecyclerViewDataEvent(int type) {
        this.type = type;
    }

    public static void AddFolderEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(1));
    }

    public static void DeleteFolderEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(2));
    }

    public static void EditFolderEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(3));
    }

    public static void ResetAppEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(4));
    }

    public static void ToppingEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(5));
    }

    public static void RecommendToThirdEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(7));
    }

    public static void SendNecessarySetEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(8));
    }

    public static void SendSetEvent() {
        RxBus.get().post(new UpdateRecyclerViewDataEvent(9));
    }
}
