/*
 * Key-value preference store. It writes a value under a key, reads the record for a key and
 * deletes by key, and every method may throw to the caller.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;

public interface GlobalPreferenceDao extends BaseDao<GlobalPreference> {
    void saveKeyValue(String key, String value) throws Exception;

    GlobalPreference findByKey(String key) throws Exception;

    void deleteByKey(String key) throws Exception;
}
