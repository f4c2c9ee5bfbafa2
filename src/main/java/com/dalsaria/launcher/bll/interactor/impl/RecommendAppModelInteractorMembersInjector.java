/*
 * A static setter assigns the DAO that backs both the lookup and the save of
 * RecommendAppModelInteractorImpl, with no null check.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;

@DaggerGenerated
public final class RecommendAppModelInteractorMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.RecommendAppModelInteractorImpl.recommendAppModelDao")
  public static void injectRecommendAppModelDao(
      RecommendAppModelInteractorImpl instance, RecommendAppDao recommendAppModelDao) {
    instance.recommendAppModelDao = recommendAppModelDao;
  }
}
