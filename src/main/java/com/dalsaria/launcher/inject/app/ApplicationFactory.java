/*
 * Supplies the Application held by ApplicationModule through the Factory interface, so the
 * component can wrap it in a caching provider; get(), getApplication() and the static
 * provideApplication all end in one call to the module's provideApplication.
 */
package com.dalsaria.launcher.inject.app;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ApplicationFactory implements Factory<Application> {
    private final ApplicationModule applicationModule;

    public ApplicationFactory(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
    }

    public Application getApplication() {
        return provideApplication(applicationModule);
    }

    public static ApplicationFactory create(ApplicationModule applicationModule) {
        return new ApplicationFactory(applicationModule);
    }

    public static Application provideApplication(ApplicationModule applicationModule) {
        // Throws NullPointerException if the module holds a null Application, rather than passing
        // null on to dependents.
        return Preconditions.checkNotNullFromProvides(applicationModule.provideApplication());
    }

    @Override
    public Application get() {
        return getApplication();
    }
}
