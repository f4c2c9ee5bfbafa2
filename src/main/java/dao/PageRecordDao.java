package dao;

import ads.sdk.core.data.local.db.entity.AdContent;

/**
 * 信息数据
 */
public interface PageRecordDao extends Dao<AdContent> {

    /**
     * 删除已过期的内容，再删除 adid 等于参数的记录
     *
     * @param adId 广告 ID
     */
    void deleteBefore(final long adId);

}
