package dao;

import ads.sdk.core.data.local.db.entity.MonitorCache;

/**
 * 告警
 */
public interface FlagRecordDao extends Dao<MonitorCache> {
}
