package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;

public class AppListItemMenuEvent {
    private GeneralItem generalItem;

    public AppListItemMenuEvent(GeneralItem generalItem) {
        this.generalItem = generalItem;
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }
}
