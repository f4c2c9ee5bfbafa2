package dao;

import ads.sdk.core.data.local.db.entity.Advertisement;

/**
 * 组信息
 */
public interface GroupRecordDao extends Dao<Advertisement> {

    /**
     * 清空所有组数据
     */
    void clearGroups();
}
