/*
 * Implements the icon store over BaseDaoImpl, printing every database exception instead of
 * throwing, so callers never see a failure.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.ArrayList;
import java.util.List;

public class BeautifulIconDaoImpl extends BaseDaoImpl<BeautifulIconEntity> implements BeautifulIconDao {
    public BeautifulIconDaoImpl() {
        super(BeautifulIconEntity.class);
    }

    @Override
    public List<BeautifulIconEntity> findAll() {
        try {
            return queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed read gives an empty list instead of null, which keeps the @NonNull promise of
        // the interface.
        return new ArrayList<>();
    }

    @Override
    public void saveAll(List<BeautifulIconEntity> iconList) {
        try {
            // Each entity is inserted or updated; a failure is only logged, and the caller gets no
            // signal of it.
            insertOrUpdateAll(iconList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
