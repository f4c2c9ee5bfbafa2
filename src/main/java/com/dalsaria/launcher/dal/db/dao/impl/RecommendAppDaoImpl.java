/*
 * Implements recommended-app storage. A lookup filters the packname column and returns the first
 * match, while save performs an upsert and only logs failures.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.wangjie.rapidorm.core.builder.Where;

public class RecommendAppDaoImpl extends BaseDaoImpl<RecommendAppModel> implements RecommendAppDao {
    public RecommendAppDaoImpl() {
        super(RecommendAppModel.class);
    }

    @Override
    public RecommendAppModel findByPackName(String name) throws Exception {
        return queryBuilder().setWhere(Where.eq("packname", name)).queryFirst();
    }

    @Override
    public void save(RecommendAppModel model) {
        try {
            // Unlike findByPackName, this method swallows exceptions, so callers cannot detect a
            // failed write.
            insertOrUpdate(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
