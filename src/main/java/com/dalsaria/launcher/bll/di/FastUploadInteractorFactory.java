/*
 * Hands out FastUploadInteractor objects through Dagger's Factory interface: get() and
 * createFastUploadInteractor() both reach the static provideFastUploadInteractor(), which calls
 * InteractorModule and rejects null with NullPointerException. No instance is kept, so each call
 * builds a new FastUploadFileInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FastUploadInteractorFactory implements Factory<FastUploadInteractor> {
  @Override
  public FastUploadInteractor get() {
    return createFastUploadInteractor();
  }

  public FastUploadInteractor createFastUploadInteractor() {
    return provideFastUploadInteractor();
  }

  public static FastUploadInteractorFactory getInstance() {
    return FastUploadInteractorFactory.InstanceHolder.INSTANCE;
  }

  public static FastUploadInteractor provideFastUploadInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideFastUploadInteractor());
  }

  /**
   * The shared factory is built lazily on the first getInstance() call.
   */
  private static final class InstanceHolder {
    private static final FastUploadInteractorFactory INSTANCE = new FastUploadInteractorFactory();
  }
}
