/*
 * Stores preferences as GlobalPreference rows. A write builds a fresh entity and passes it to
 * insertOrUpdate, while reads and deletes filter on the key column. None of the methods catch
 * exceptions.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.wangjie.rapidorm.core.builder.Where;

public class GlobalPreferenceDaoImpl extends BaseDaoImpl<GlobalPreference> implements GlobalPreferenceDao {
    public GlobalPreferenceDaoImpl() {
        super(GlobalPreference.class);
    }

    @Override
    public void saveKeyValue(String key, String value) throws Exception {
        // The entity is built new rather than read first, so only key and value are set on what
        // gets written.
        GlobalPreference globalPreference = new GlobalPreference();
        globalPreference.setKey(key);
        globalPreference.setValue(value);
        insertOrUpdate(globalPreference);
    }

    @Override
    public GlobalPreference findByKey(String key) throws Exception {
        // Returns the first row with this key.
        return queryBuilder().setWhere(Where.eq("key", key)).queryFirst();
    }

    @Override
    public void deleteByKey(String key) throws Exception {
        // Deletes every row whose key column matches, not just one.
        deleteBuilder().setWhere(Where.eq("key", key)).delete();
    }
}
