package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

public interface RecommendAppDao extends com.wangjie.rapidorm.b.c.a_2<RecommendAppModel> {
    RecommendAppModel findByPackName(String name) throws Exception;
    /**
     * Unlike findByPackName, save declares no exception.
     */
    void save(RecommendAppModel model);
}
