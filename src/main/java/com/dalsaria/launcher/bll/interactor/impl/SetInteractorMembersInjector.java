/*
 * Static setters write the dependencies of SetInteractorImpl into its fields. The annotation names
 * and the field names differ: xRequestCreator goes to httpClient, globalInteractor to cacheStore,
 * mCacheInteractor to settingsStore, gsonDecorator to gson and prefsHelper to preferences. Keep
 * this mapping in mind when renaming either side, since the annotation string and the assignment
 * are separate.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.library.utils.SharedPreferencesHelper;
import com.google.gson.Gson;

@DaggerGenerated
public final class SetInteractorMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl.xRequestCreator")
  public static void injectXRequestCreator(SetInteractorImpl instance,
      RequestClientFactory xRequestCreator) {
    instance.httpClient = xRequestCreator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl.globalInteractor")
  public static void injectGlobalInteractor(SetInteractorImpl instance,
      PreferenceInteractor globalInteractor) {
    instance.cacheStore = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl.mCacheInteractor")
  public static void injectCacheInteractor(SetInteractorImpl instance,
      SystemInteractor cacheInteractor) {
    instance.settingsStore = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl.gsonDecorator")
  public static void injectGsonDecorator(SetInteractorImpl instance, Gson gsonDecorator) {
    instance.gson = gsonDecorator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl.prefsHelper")
  public static void injectPrefsHelper(SetInteractorImpl instance,
      SharedPreferencesHelper prefsHelper) {
    // Whatever value is supplied is stored as it is, with no null check.
    instance.preferences = prefsHelper;
  }
}
