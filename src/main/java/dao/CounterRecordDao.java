package dao;

import ads.sdk.core.data.local.db.entity.TransmitRequest;

/**
 * 计数数据
 */
public interface CounterRecordDao extends Dao<TransmitRequest> {

    /**
     * 清空数据
     */
    void clearCounters();
}
