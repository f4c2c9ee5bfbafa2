/*
 * Dagger module exposing a single no-argument RequestClientFactory per component, so injection
 * sites share one request client factory.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.http.RequestClientFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class HttpModule {
    @Provides
    @Singleton
    public RequestClientFactory provideHttpClient() {
        return new RequestClientFactory();
    }
}
