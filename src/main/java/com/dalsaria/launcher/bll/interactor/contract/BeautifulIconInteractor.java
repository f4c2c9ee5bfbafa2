/*
 * Contract for storing a list of BeautifulIconEntity records and reading all of them back.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;

import java.util.List;

public interface BeautifulIconInteractor {


    void saveBeautifulIcons(List<BeautifulIconEntity> iconEntities);

    /**
     * 获取所有美化图标
     */
    List<BeautifulIconEntity> getBeautifulIcons();


}
