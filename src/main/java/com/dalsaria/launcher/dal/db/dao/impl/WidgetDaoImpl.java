package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.WidgetDao;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;

public class WidgetDaoImpl extends BaseDaoImpl<WxTransmissionInfo> implements WidgetDao {
    public WidgetDaoImpl() {
        super(WxTransmissionInfo.class);
    }
}
