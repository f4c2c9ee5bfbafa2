/*
 * Static setter that stores a BeautifulIconDao in the package-private mBeautifulIconDao field
 * named by its annotation. The value is assigned as given, with no null check.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class BeautifulIconLocalInteractorImpl_MembersInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.BeautifulIconLocalInteractorImpl.mBeautifulIconDao")
  public static void injectMBeautifulIconDao(BeautifulIconLocalInteractorImpl instance, BeautifulIconDao mBeautifulIconDao) {
    instance.mBeautifulIconDao = mBeautifulIconDao;
  }
}
