/*
 * Static setters that fill CacheInteractorImpl's two injected fields, one method per field, with
 * each annotation naming the field it writes. They assign the given object directly to a
 * package-private field, so they work only from this package, and they do no checks.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.library.utils.SharedPreferencesHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class CacheInteractorImpl_MembersInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.CacheInteractorImpl.memoryCache")
  public static void injectMemoryCache(CacheInteractorImpl instance, GlobalPreferenceCache memoryCache) {
    instance.memoryCache = memoryCache;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.CacheInteractorImpl.prefsHelper")
  public static void injectPrefsHelper(CacheInteractorImpl instance, SharedPreferencesHelper prefsHelper) {
    instance.prefsHelper = prefsHelper;
  }
}
