package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;

public class AppListItemClickEvent {
    private GeneralItem generalItem;

    public AppListItemClickEvent(GeneralItem generalItem) {
        this.generalItem = generalItem;
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }
}
