/*
 * Contract for reading a system property by key and getting device info as a
 * SharedPreferencesHelper.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.library.utils.SharedPreferencesHelper;

public interface SystemInteractor {
    String  getSystemProperty(String key);
    SharedPreferencesHelper getDeviceInfo();
}
