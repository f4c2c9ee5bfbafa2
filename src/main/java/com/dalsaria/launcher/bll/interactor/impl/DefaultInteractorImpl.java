/*
 * Interactor with no members of its own; its constructor only runs injection, so it offers just
 * what BaseInteractor provides.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.DefaultInteractor;

public class DefaultInteractorImpl extends BaseInteractor implements DefaultInteractor {

    public DefaultInteractorImpl() {
        getDataManager().inject(this);
    }
}
