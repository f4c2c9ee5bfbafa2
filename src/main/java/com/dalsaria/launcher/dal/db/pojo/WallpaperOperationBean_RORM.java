package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link WallpaperOperationBean} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class WallpaperOperationBean_RORM extends TableConfig<WallpaperOperationBean> {
    public WallpaperOperationBean_RORM() {
        super(WallpaperOperationBean.class);
    }
}
