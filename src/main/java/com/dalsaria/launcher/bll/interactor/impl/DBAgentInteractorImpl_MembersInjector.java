/*
 * Static setters for DBAgentInteractorImpl's three injected fields: the request factory, the
 * preference interactor and the cache interactor. Each annotation gives the exact field written,
 * because the method names differ from the field names. Values go straight into package-private
 * fields without checks.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.http.RequestClientFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class DBAgentInteractorImpl_MembersInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl.xRequestCreator")
  public static void injectHttpRequestCreator(DBAgentInteractorImpl instance, RequestClientFactory xRequestCreator) {
    instance.xRequestCreator = xRequestCreator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl.globalPreferenceDao")
  public static void injectGlobalPreferenceInteractor(DBAgentInteractorImpl instance, PreferenceInteractor globalPreferenceDao) {
    instance.globalPreferenceDao = globalPreferenceDao;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl.mCacheInteractor")
  public static void injectCacheInteractor(DBAgentInteractorImpl instance, SystemInteractor mCacheInteractor) {
    instance.mCacheInteractor = mCacheInteractor;
  }
}
