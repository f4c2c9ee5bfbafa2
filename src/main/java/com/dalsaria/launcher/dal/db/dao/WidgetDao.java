package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;

/**
 * The pictures received through WeChat (the screensaver's "WeChat" source).
 */
public interface WidgetDao extends BaseDao<WxTransmissionInfo> {
}
