package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link Screensaver} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class Screensaver_RORM extends TableConfig<Screensaver> {
    public Screensaver_RORM() {
        super(Screensaver.class);
    }
}
