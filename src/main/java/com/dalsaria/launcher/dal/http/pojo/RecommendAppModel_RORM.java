package com.dalsaria.launcher.dal.http.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link RecommendAppModel} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class RecommendAppModel_RORM extends TableConfig<RecommendAppModel> {
    public RecommendAppModel_RORM() {
        super(RecommendAppModel.class);
    }
}
