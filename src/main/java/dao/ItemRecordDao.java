package dao;

import ads.sdk.core.data.local.db.entity.AdPlayRecord;

/**
 * 展示记录
 */
public interface ItemRecordDao extends Dao<AdPlayRecord> {
}
