package dao;

import ads.sdk.core.data.local.db.entity.Advertisement;

/**
 * 组信息
 */
public interface GroupRecordDao extends Dao<Advertisement> {

    /**
     * Deletes the advertisements whose close_date has passed.
     */
    void deleteExpired();
}
