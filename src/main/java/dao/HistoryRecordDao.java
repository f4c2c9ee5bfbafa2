package dao;

import ads.sdk.core.data.local.db.entity.FreqControl;

/**
 * 频控信息
 */
public interface HistoryRecordDao extends Dao<FreqControl> {
    /**
     * 删除早于指定版本的数据
     */
    void deleteOlderThan(final Long version);
}
