/*
 * Declares the data operations for beautified app icons, the switch-version lookup, the app list
 * and a name-based app search. Local reads and saves are synchronous, while fetches and loads
 * return Observables.
 */
package com.dalsaria.launcher.bll.interactor.gateway;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface BeautifulIconGateway {
    /**
     * 美化版应用
     */
    void saveBeautifulIcons(List<BeautifulIconEntity> icons);

    /**
     * This is a synchronous local read, paired with saveBeautifulIcons. fetchBeautifulIcons
     * delivers the list as an Observable instead.
     */
    List<BeautifulIconEntity> getBeautifulIcons();

    Observable<List<BeautifulIconEntity>> fetchBeautifulIcons();

    Observable<SwitchVersionResponse> fetchSwitchVersion();

    Observable<ArrayList<GeneralItem>> loadAppList();

    Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String name);
}
