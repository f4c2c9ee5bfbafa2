/*
 * Gives read access to the in-memory preference cache and hands out the shared-preferences helper,
 * both normally supplied by injection.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.library.utils.SharedPreferencesHelper;

import javax.inject.Inject;

public class CacheInteractorImpl extends BaseInteractor implements SystemInteractor {

    @Inject
    GlobalPreferenceCache memoryCache;

    @Inject
    SharedPreferencesHelper prefsHelper;

    public CacheInteractorImpl() {
        // If injection throws, the stack trace is printed and the code builds a new, separate
        // cache and a helper over the file named general_file with mode 0. Both fields are
        // therefore set even when injection fails.
        try {
            getDataManager().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
            memoryCache = new GlobalPreferenceCache();
            prefsHelper = new SharedPreferencesHelper("general_file", 0);

        }
    }


    @Override
    public String getSystemProperty(String key) {
        return memoryCache.getPreference(key);
    }

    @Override
    public SharedPreferencesHelper getDeviceInfo() {
        return prefsHelper;
    }
}
