/*
 * Holds the view weakly and gives it to Dagger as BaseView; once the view is garbage-collected,
 * provideViewer returns null.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.mvparchitecture.viewer.BaseView;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

@Module
public class ViewerModule {

    private WeakReference<BaseView> viewer;

    public ViewerModule(BaseView viewer) {
        // The reference does not keep the view reachable on its own.
        this.viewer = new WeakReference<>(viewer);
    }

    @Provides
    public BaseView provideViewer() {
        return viewer == null ? null : viewer.get();
    }
}
