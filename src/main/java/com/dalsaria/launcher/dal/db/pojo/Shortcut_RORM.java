package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link Shortcut} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class Shortcut_RORM extends TableConfig<Shortcut> {
    public Shortcut_RORM() {
        super(Shortcut.class);
    }
}
