package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link WallpaperTitleBean} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class WallpaperTitleBean_RORM extends TableConfig<WallpaperTitleBean> {
    public WallpaperTitleBean_RORM() {
        super(WallpaperTitleBean.class);
    }
}
