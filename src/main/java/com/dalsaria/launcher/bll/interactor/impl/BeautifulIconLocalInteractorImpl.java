/*
 * Keeps beautiful-icon records in the local database by passing reads and writes straight to the
 * injected BeautifulIconDao. Neither method catches DAO failures, so errors reach the caller on
 * the calling thread.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconInteractor;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.List;

import javax.inject.Inject;

public class BeautifulIconLocalInteractorImpl extends BaseInteractor implements BeautifulIconInteractor {

    @Inject
    BeautifulIconDao mBeautifulIconDao;

    public BeautifulIconLocalInteractorImpl() {
        // Injection must run here, because both methods dereference mBeautifulIconDao without a
        // null check.
        getDataManager().inject(this);
    }

    @Override
    public List<BeautifulIconEntity> getBeautifulIcons() {
        return mBeautifulIconDao.findAll();
    }

    @Override
    public void saveBeautifulIcons(List<BeautifulIconEntity> beautifulIcons) {
        mBeautifulIconDao.saveAll(beautifulIcons);
    }
}
