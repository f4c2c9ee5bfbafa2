/*
 * Dagger member injector that assigns the given AppInfoDao straight to AppInfoInteractorImpl's
 * package-private appInfoDao field, so that field must not become private.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.AppInfoDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AppInfoInteractorInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl.appInfoDao")
  public static void injectAppInfoDao(AppInfoInteractorImpl instance, AppInfoDao appInfoDao) {
    instance.appInfoDao = appInfoDao;
  }
}
