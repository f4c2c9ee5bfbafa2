/*
 * Wraps the recommended-app DAO with a lookup by package name that never returns null, and with a
 * plain save.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import javax.inject.Inject;

public class RecommendAppModelInteractorImpl extends BaseInteractor implements RecommendAppInteractor {

    @Inject
    RecommendAppDao recommendAppModelDao;

    public RecommendAppModelInteractorImpl() {
        this.getDataManager().inject(this);
    }

    @Override
    public RecommendAppModel getRecommendApp(String packName) {
        try {
            // A missing row and any exception from the DAO both give an empty RecommendAppModel,
            // so a caller cannot tell not-found from failure.
            RecommendAppModel appModel = recommendAppModelDao.findByPackName(packName);
            return appModel == null ? new RecommendAppModel() : appModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new RecommendAppModel();
    }

    @Override
    public void saveRecommendApp(RecommendAppModel appModel) {
        // Unlike the lookup, save lets DAO exceptions reach the caller.
        recommendAppModelDao.save(appModel);
    }
}
