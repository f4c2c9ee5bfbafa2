package dao;

import ads.sdk.core.data.local.db.entity.TransmitRequest;

/**
 * 计数数据
 */
public interface CounterRecordDao extends Dao<TransmitRequest> {

    /**
     * Deletes the requests whose close_date has passed.
     */
    void deleteExpired();
}
