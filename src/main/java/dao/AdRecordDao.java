package dao;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.util.List;

import ads.sdk.core.data.local.db.entity.AdPlacement;

/**
 * 广告数据
 */
public interface AdRecordDao extends Dao<AdPlacement> {

    /**
     * 根据ID批量删除广告数据
     *
     * @param adIds 广告 ID
     */
    int deleteByIds(@Nullable Long[] adIds) throws Throwable;

    /**
     * 获取广告数据列表
     *
     * @param page 广告展示位置区
     * @return 广告列表
     */
    @Nullable
    List<AdPlacement> queryByPosition(AdPosition page) throws Throwable;

}
