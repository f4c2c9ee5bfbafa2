/*
 * Contract for recommendation data: app lists by type or by tag and third-party app lists as
 * Observables, a synchronous LinkedHashMap of third-party apps, and silence-mode state both as a
 * flag and as a fetched response.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

public interface RecommendListInteractor {
    Observable<List<RecommendAppModel>> getRecommendAppsByType(String type);//根据type获取推荐列表

    Observable<List<RecommendAppModel>> getRecommendAppsByTag(String tag);//根据tag获取推荐列表

    Observable<List<ThirdpartAppBean>> getThirdpartApps();//获取第三方应用列表数据

    LinkedHashMap<String, ThirdpartAppBean> getThirdpartAppMap();

    boolean isSilenceMode();

    Observable<SilenceInfoResponse> getSilenceInfo();
}
