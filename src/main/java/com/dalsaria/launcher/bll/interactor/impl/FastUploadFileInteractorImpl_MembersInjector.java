/*
 * Static setters that assign FastUploadFileInteractorImpl's injected DAO and server interactor,
 * one method per field. Each annotation records the field the method writes. Values are stored as
 * given, with no null check, and because the fields are package-private these setters work only
 * from this package.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FastUploadFileInteractorImpl_MembersInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.FastUploadFileInteractorImpl.fastUploadFileInfoDao")
  public static void injectFastUploadFileInfoDao(FastUploadFileInteractorImpl instance, FastUploadFileDao fastUploadFileInfoDao) {
    instance.fastUploadFileInfoDao = fastUploadFileInfoDao;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.FastUploadFileInteractorImpl.httpInteractor")
  public static void injectHttpInteractor(FastUploadFileInteractorImpl instance, ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }
}
