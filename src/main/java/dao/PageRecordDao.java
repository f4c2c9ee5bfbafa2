package dao;

import ads.sdk.core.data.local.db.entity.AdContent;

/**
 * 信息数据
 */
public interface PageRecordDao extends Dao<AdContent> {

    /**
     * 删除某个时间之前的数据
     *
     * @param time 时间，携带毫秒
     */
    void deleteBefore(final long time);

}
