/*
 * Builds a FileFastTransmissionContract.Presenter on demand: get hands off to createPresenter,
 * which reads the current view from viewerProvider and passes it, with the module, to the static
 * providePresenter. Nothing is cached, so each get asks the provider again and returns a new
 * FileFastTransmissionPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class FileTransmissionPresenterFactory implements Factory<FileFastTransmissionContract.Presenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public FileTransmissionPresenterFactory(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  /**
   * Static counterpart to the constructor; each call makes a separate factory that keeps both
   * arguments as given.
   */
  public static FileTransmissionPresenterFactory create(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    return new FileTransmissionPresenterFactory(module, viewerProvider);
  }

  @Override
  public FileFastTransmissionContract.Presenter get() {
    return createPresenter();
  }

  public FileFastTransmissionContract.Presenter createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static FileFastTransmissionContract.Presenter providePresenter(PresenterModule module,
      BaseView viewer) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, but this
    // module method builds its result with new.
    return Preconditions.checkNotNullFromProvides(module.provideFileTransmissionPresenter(viewer));
  }
}
