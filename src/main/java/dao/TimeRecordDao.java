package dao;

import ads.sdk.core.data.local.db.entity.Monitor;

/**
 * 时间数据
 */
public interface TimeRecordDao extends Dao<Monitor> {

    /**
     * Deletes the monitor rows of the given placement id.
     */
    void deleteByPlacementId(long placementId);

    /**
     * Deletes the monitor rows of the given ad id.
     */
    void deleteByAdId(long adId);

}
