package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link BeautifulIconEntity} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class BeautifulIconEntity_RORM extends TableConfig<BeautifulIconEntity> {
    public BeautifulIconEntity_RORM() {
        super(BeautifulIconEntity.class);
    }
}
