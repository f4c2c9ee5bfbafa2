package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link WallpaperCollectionBean} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class WallpaperCollectionBean_RORM extends TableConfig<WallpaperCollectionBean> {
    public WallpaperCollectionBean_RORM() {
        super(WallpaperCollectionBean.class);
    }
}
