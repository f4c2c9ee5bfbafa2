package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link AppInfo} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class AppInfo_RORM extends TableConfig<AppInfo> {
    public AppInfo_RORM() {
        super(AppInfo.class);
    }
}
