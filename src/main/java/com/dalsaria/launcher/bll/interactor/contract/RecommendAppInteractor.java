/*
 * Contract for saving a RecommendAppModel and reading one back by package name.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

public interface RecommendAppInteractor {

    void saveRecommendApp(RecommendAppModel recommendAppModel);

    RecommendAppModel getRecommendApp(String packageName);
}
