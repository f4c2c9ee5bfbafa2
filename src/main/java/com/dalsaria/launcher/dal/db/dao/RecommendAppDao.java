/*
 * Store for recommended-app models. It looks them up by the packname column and saves them with a
 * single call.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

public interface RecommendAppDao extends BaseDao<RecommendAppModel> {
    RecommendAppModel findByPackName(String name) throws Exception;
    void save(RecommendAppModel model);
}
