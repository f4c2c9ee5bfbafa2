/*
 * Assigns the DAO to a GlobalPreferenceCache's package-private globalPreferenceDao field; sharing
 * that package is what lets this class set the field directly.
 */
package com.dalsaria.launcher.bll.interactor.cache;

import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class GlobalPreferenceCacheInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.cache.MemoryCache.globalPreferenceDao")
  public static void injectGlobalPreferenceDao(GlobalPreferenceCache instance,
      GlobalPreferenceDao globalPreferenceDao) {
    instance.globalPreferenceDao = globalPreferenceDao;
  }
}
