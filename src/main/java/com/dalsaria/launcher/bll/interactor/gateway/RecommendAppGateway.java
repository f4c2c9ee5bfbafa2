/*
 * Declares a single operation that loads the recommended apps as an Observable list.
 */
package com.dalsaria.launcher.bll.interactor.gateway;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;

import io.reactivex.Observable;

import java.util.List;

public interface RecommendAppGateway {

    Observable<List<RecommendAppBean>> getRecommendApps();

}
