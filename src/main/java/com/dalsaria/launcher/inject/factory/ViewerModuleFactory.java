/*
 * Exposes ViewerModule.provideViewer as a Factory<BaseView>; each get reads the weak reference
 * again, and checkNotNullFromProvides turns a collected view into a NullPointerException instead
 * of a null result.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ViewerModuleFactory implements Factory<BaseView> {
  private ViewerModule module;

  public ViewerModuleFactory(ViewerModule module) {
    this.module = module;
  }

  @Override
  public BaseView get() {
    return createViewer();
  }

  public BaseView createViewer() {
    return provideViewer(module);
  }

  public static BaseView provideViewer(ViewerModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideViewer());
  }
}
