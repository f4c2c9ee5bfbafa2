package dao;

import ads.sdk.core.data.local.db.entity.Monitor;

/**
 * 时间数据
 */
public interface TimeRecordDao extends Dao<Monitor> {

    /**
     * 设置开始时间
     *
     * @param startTime 时间
     */
    void setStartTime(long startTime);

    /**
     * 更新结束时间
     *
     * @param endTime 时间
     */
    void setEndTime(long endTime);

}
