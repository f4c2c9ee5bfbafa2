/*
 * One static setter stores the given WeatherPresenter in FitWeatherView's package-visible
 * presenter field, with no checks, under the field name in its @InjectedFieldSignature.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FitWeatherViewInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitWeatherView.presenter")
  public static void injectPresenter(FitWeatherView instance,
      WeatherContract.WeatherPresenter presenter) {
    instance.presenter = presenter;
  }
}
