/*
 * Dagger module giving one GlobalPreferenceCache and one SharedPreferencesHelper per component,
 * both built with no injected dependencies.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.library.utils.SharedPreferencesHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    @Provides
    @Singleton
    public GlobalPreferenceCache provideGlobalPreferenceCache() {
        return new GlobalPreferenceCache();
    }

    @Provides
    @Singleton
    public SharedPreferencesHelper provideGeneralFile() {
        // The name and the mode argument 0 are fixed, so every injection site shares one helper
        // bound to the name general_file.
        return new SharedPreferencesHelper("general_file", 0);
    }
}
