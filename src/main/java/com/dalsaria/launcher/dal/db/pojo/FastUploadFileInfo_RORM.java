package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link FastUploadFileInfo} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class FastUploadFileInfo_RORM extends TableConfig<FastUploadFileInfo> {
    public FastUploadFileInfo_RORM() {
        super(FastUploadFileInfo.class);
    }
}
