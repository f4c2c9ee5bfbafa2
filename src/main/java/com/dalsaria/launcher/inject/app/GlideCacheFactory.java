/*
 * Supplies ApplicationModule's image disk cache through the Factory interface. get() and
 * getImageLoader() call the module's provideImageLoader on every call, so each call creates a
 * fresh ExternalDiskCache unless a caching provider wraps this factory, as
 * DaggerApplicationComponent does.
 */
package com.dalsaria.launcher.inject.app;

import com.dalsaria.launcher.util.glide.ExternalDiskCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class GlideCacheFactory implements Factory<ExternalDiskCache> {
    private final ApplicationModule applicationModule;

    public GlideCacheFactory(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    public ExternalDiskCache getImageLoader() {
        return provideImageLoader(applicationModule);
    }

    public static GlideCacheFactory create(ApplicationModule applicationModule) {
        return new GlideCacheFactory(applicationModule);
    }

    public static ExternalDiskCache provideImageLoader(ApplicationModule applicationModule) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(applicationModule.provideImageLoader());
    }

    @Override
    public ExternalDiskCache get() {
        return getImageLoader();
    }
}
