package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link GlobalPreference} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class GlobalPreference_RORM extends TableConfig<GlobalPreference> {
    public GlobalPreference_RORM() {
        super(GlobalPreference.class);
    }
}
