/*
 * Supplies RequestClientFactory for Dagger through HttpModule.provideHttpClient; despite the
 * HttpClient naming, the object handed out is a RequestClientFactory.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.http.RequestClientFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class HttpClientFactory implements Factory<RequestClientFactory> {
  private final HttpModule module;

  @Override
  public RequestClientFactory get() {
    return getHttpClient();
  }

  public HttpClientFactory(HttpModule module) {
    this.module = module;
  }

  public RequestClientFactory getHttpClient() {
    return provideHttpClient(module);
  }

  public static HttpClientFactory create(HttpModule module) {
    return new HttpClientFactory(module);
  }

  public static RequestClientFactory provideHttpClient(HttpModule module) {
    // Every call invokes the module again and so builds a new RequestClientFactory; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHttpClient());
  }
}
