package dao;

import ads.sdk.core.data.local.db.entity.FreqControl;

/**
 * 频控信息
 */
public interface HistoryRecordDao extends Dao<FreqControl> {
    /**
     * Deletes the frequency rows of the given ad id.
     */
    void deleteByAdId(final Long adId);
}
