/*
 * Provides static field-injection helpers for ScreensaverInteractorImpl, one per @Inject field,
 * each assigning the given dependency directly to the instance. Sharing the package gives them
 * access to the package-private fields. Nothing is checked, so values are stored exactly as passed
 * in.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.WidgetDao;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverInteractorInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.ScreensaverInteractorImpl.screensaverBeanDao")
  public static void injectScreensaverBeanDao(ScreensaverInteractorImpl instance,
      ScreensaverDao screensaverBeanDao) {
    instance.screensaverBeanDao = screensaverBeanDao;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.ScreensaverInteractorImpl.httpInteractor")
  public static void injectHttpInteractor(ScreensaverInteractorImpl instance,
      ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }

  /**
   * Sets the DAO used for transmitted pictures, which ScreensaverInteractorImpl uses for inserts,
   * queries and deletion by mid.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.ScreensaverInteractorImpl.wxTransmissionPictureInfoDao")
  public static void injectWxTransmissionPictureInfoDao(ScreensaverInteractorImpl instance,
      WidgetDao wxTransmissionPictureInfoDao) {
    instance.wxTransmissionPictureInfoDao = wxTransmissionPictureInfoDao;
  }

  /**
   * Sets the Gson instance that fetchWxTransmissionInfos uses to turn each element of the server's
   * data array into a WxTransmissionInfo.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.ScreensaverInteractorImpl.gsonDecorator")
  public static void injectGsonDecorator(ScreensaverInteractorImpl instance,
      Gson gsonDecorator) {
    instance.gsonDecorator = gsonDecorator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.ScreensaverInteractorImpl.fileAccessor")
  public static void injectFileAccessor(ScreensaverInteractorImpl instance,
      PathProvider fileAccessor) {
    instance.fileAccessor = fileAccessor;
  }
}
