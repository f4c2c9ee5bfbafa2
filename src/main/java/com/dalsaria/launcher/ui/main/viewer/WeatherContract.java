/*
 * Pairs the weather widget's view and presenter interfaces. FitWeatherPresenter implements
 * WeatherPresenter, casts its view to WeatherView2, and sends it styled time text, plain date
 * strings and the Weather object.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.SpannableString;

import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public class WeatherContract {

    public interface WeatherView2 extends BaseView {

        void showTime(SpannableString s);

        void showLunarTime(SpannableString s);

        /**
         * Declared to throw, which is why FitWeatherPresenter wraps its call in try/catch.
         */
        void showWeather(Weather weather) throws Exception;

        void showCalendarDate(String s);

        void showWeekday(String s);

        void showLunarDate(String s);

        void showFormattedDate(String s);

        void showShortDate(String s);
    }

    public interface WeatherPresenter extends PresenterView {

        void updateDate();

        void startHourlyRefresh();

        void requestWeather();

        void refreshDate();
    }
}
