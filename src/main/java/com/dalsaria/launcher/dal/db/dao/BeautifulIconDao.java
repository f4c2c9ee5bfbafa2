/*
 * Contract for reading every stored icon entity and saving a batch of them, with findAll marked as
 * never returning null.
 */
package com.dalsaria.launcher.dal.db.dao;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.List;

public interface BeautifulIconDao {
    /**
     * 查询所有图标
     */
    @NonNull
    List<BeautifulIconEntity> findAll();

    void saveAll(List<BeautifulIconEntity> iconList);
}
