/*
 * Assigns the Gson instance and the upload interactor straight into a
 * FileFastTransmissionPresenter's package-visible fields, one static setter per field, each
 * annotation naming the field it writes. Neither setter checks its argument, so whatever value is
 * passed is stored as is.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FileFastTransmissionMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.file.FileFastTransmissionPresenter.gson")
  public static void injectGson(FileFastTransmissionPresenter instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.file.FileFastTransmissionPresenter.fastUploadFileInteractor")
  public static void injectFastUploadFileInteractor(FileFastTransmissionPresenter instance,
      FastUploadInteractor fastUploadFileInteractor) {
    instance.fastUploadFileInteractor = fastUploadFileInteractor;
  }
}
