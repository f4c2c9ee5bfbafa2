/*
 * Static setters for GlobalInteractorImpl's three injected fields: the memory cache, the
 * preference DAO and the shared-preferences helper. Each method writes exactly the field its
 * annotation names, directly and without checks. The fields are package-private, so these setters
 * work only from this package, and each one touches a single field, so their order does not
 * matter.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.library.utils.SharedPreferencesHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class GlobalInteractorImpl_MembersInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl.memoryCache")
  public static void injectMemoryCache(GlobalInteractorImpl instance, GlobalPreferenceCache memoryCache) {
    instance.memoryCache = memoryCache;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl.globalPreferenceDao")
  public static void injectGlobalPreferenceDao(GlobalInteractorImpl instance, GlobalPreferenceDao globalPreferenceDao) {
    instance.globalPreferenceDao = globalPreferenceDao;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl.prefsHelper")
  public static void injectPrefsHelper(GlobalInteractorImpl instance, SharedPreferencesHelper prefsHelper) {
    instance.prefsHelper = prefsHelper;
  }
}
