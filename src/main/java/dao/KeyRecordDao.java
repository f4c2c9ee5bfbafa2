package dao;

import ads.sdk.core.data.local.db.entity.AppInfo2;

/**
 * 注册信息
 */
public interface KeyRecordDao extends Dao<AppInfo2> {
}
