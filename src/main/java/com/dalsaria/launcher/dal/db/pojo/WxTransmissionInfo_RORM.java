package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * RapidORM's mapping of {@link WxTransmissionInfo} (its annotation processor is not run; the mapping is read
 * from the annotations).
 */
public class WxTransmissionInfo_RORM extends TableConfig<WxTransmissionInfo> {
    public WxTransmissionInfo_RORM() {
        super(WxTransmissionInfo.class);
    }
}
