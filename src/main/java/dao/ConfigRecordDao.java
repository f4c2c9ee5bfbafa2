package dao;

import ads.sdk.core.data.local.db.entity.PriceRange;

/**
 * 价格区间
 */
public interface ConfigRecordDao extends Dao<PriceRange> {
}
