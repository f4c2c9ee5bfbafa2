/*
 * Holds the Application passed at construction and provides it, along with an image disk cache
 * built from it, as application-scoped bindings.
 */
package com.dalsaria.launcher.inject.app;

import android.app.Application;

import com.dalsaria.launcher.inject.scope.ApplicationScope;
import com.dalsaria.launcher.util.glide.ExternalDiskCache;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {
    private Application application;
    public ApplicationModule(Application application) {
        this.application = application;
    }

    @ApplicationScope
    @Provides
    ExternalDiskCache provideImageLoader() {
        // 1024 * 1024 * 500 evaluates to 524,288,000, well under Integer.MAX_VALUE, so the int
        // product does not overflow.
        return new ExternalDiskCache(application, "diskCacheName", 1024 * 1024 * 500);
    }


    @ApplicationScope
    @Provides
    public Application provideApplication() {
        return application;
    }
}
