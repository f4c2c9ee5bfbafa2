package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link WallpaperBean} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class WallpaperBean_RORM extends TableConfig<WallpaperBean> {
    public WallpaperBean_RORM() {
        super(WallpaperBean.class);
    }
}
