package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link FolderInfo} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class FolderInfo_RORM extends TableConfig<FolderInfo> {
    public FolderInfo_RORM() {
        super(FolderInfo.class);
    }
}
