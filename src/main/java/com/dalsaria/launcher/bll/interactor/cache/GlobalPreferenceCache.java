/*
 * Reads global preferences from an in-memory map first and from GlobalPreferenceDao on a miss;
 * writes and removals touch only the map. The constructor creates the map before asking the
 * component to inject the DAO.
 */
package com.dalsaria.launcher.bll.interactor.cache;

import android.support.v4.util.ArrayMap;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;

import javax.inject.Inject;

public class GlobalPreferenceCache extends BaseInteractor {
    @Inject
    GlobalPreferenceDao globalPreferenceDao;
    //缓存
    private ArrayMap<String, String> preferenceCache;

    public GlobalPreferenceCache() {
        preferenceCache = new ArrayMap<>();
        getDataManager().inject(this);
    }

    /**
     * 查询键值
     */
    public String getPreference(String key) {
        // A key cached with a null value counts as present and returns null with no database read;
        // on a miss the database value is returned but not cached, and a failed query leaves the
        // result null.
        String value = preferenceCache.get(key);
        //缓存中没有该键时从数据库读取
        if (!preferenceCache.containsKey(key)) {
            try {
                GlobalPreference preference = globalPreferenceDao.findByKey(key);
                if (null != preference) value = preference.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 更新指定键值的缓存
     */
    public void putPreference(String key, String value) {
        // Nothing is written to the database, so this value lasts only as long as this object.
        preferenceCache.put(key, value);
    }

    /**
     * 删除指定键值的缓存
     */
    public void removePreference(String key) {
        preferenceCache.remove(key);
    }
}
