/*
 * Tab menu interactor that holds only an injected ServerInteractor and declares no methods of its
 * own.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;

import javax.inject.Inject;

public class TabMenuInteractorImpl extends BaseInteractor implements TabMenuInteractor {

    @Inject
    ServerInteractor httpInteractor;

    /**
     * Fills httpInteractor through the data manager's injection at construction time.
     */
    public TabMenuInteractorImpl() {
        getDataManager().inject(this);
    }

}
