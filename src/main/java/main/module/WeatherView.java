package main.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.main.dialog.CityPickerDialog;
import com.dalsaria.calendar.ui.util.cache.CacheStore;
import com.dalsaria.calendar.ui.weather.icon.WeatherIcons;
import com.dalsaria.calendar.util.BitmapUtil;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.calendar.util.StatisticsUtils;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.bean.WeatherWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Today's weather in the calendar dialog: city, temperature, weather and its icon. Loads a city's
 * weather, keeps it in CacheStore ("weatherCode", "weatherData"), and tells the listener, which
 * recolours the dialog. Clicking it opens the city picker.
 */
public class WeatherView extends XRelativeLayout implements View.OnClickListener {

    public interface WeatherListener {
        void onWeatherUpdated();

        /** bgId: today's weather id; backgroundImage: the view behind today's weather. */
        void onBackgroundChanged(int bgId, @NonNull ImageView backgroundImage);
    }

    private WeatherListener listener;
    private XImageView todayBackground;
    private XImageView icon;
    private XTextView city;
    private XTextView temperature;
    private XTextView info;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mergeView(R.layout.cal_view_weather);
        todayBackground = (XImageView) findViewById(R.id.cal_weather_today_bg);
        icon = (XImageView) findViewById(R.id.cal_weather_icon);
        city = (XTextView) findViewById(R.id.cal_weather_city);
        temperature = (XTextView) findViewById(R.id.cal_weather_temperature);
        info = (XTextView) findViewById(R.id.cal_weather_info);
        setFocusable(true);
        setOnClickListener(this);
    }

    public void setListener(WeatherListener listener) {
        this.listener = listener;
    }

    public void loadWeather(final String cityCode) {
        RetrofitHelper.getInstance(6).create(ICalendarService.class)
                .getWeather(cityCode, DateUtils.getNowDateShort())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> showWeather(cityCode, wrapper),
                        e -> Log.d("WeatherView", "weather of " + cityCode + " failed: " + e));
    }

    private void showWeather(String cityCode, WeatherWrapper wrapper) {
        Weather weather = wrapper.code;
        if (weather == null || weather.weather == null || weather.weather.isEmpty()) {
            return;
        }
        CacheStore.put(CacheStore.StoreType.DATA, "weatherCode", cityCode);
        CacheStore.put(CacheStore.StoreType.DATA, "weatherData", JsonUtils.toJson(weather));
        if (weather.area != null && !weather.area.isEmpty()) {
            city.setText(weather.area.get(weather.area.size() - 1).get(0));
        }
        temperature.setText(weather.realtime.weather.temperature + "°");
        info.setText(weather.realtime.weather.info);
        int weatherId = Integer.parseInt(weather.weather.get(0).info.day.get(0));
        if (weatherId >= 0 && weatherId < WeatherIcons.ICONS.length) {
            icon.setImageBitmap(BitmapUtil.getBitmapFromId(getContext(), WeatherIcons.ICONS[weatherId]));
        }
        if (listener != null) {
            listener.onWeatherUpdated();
            listener.onBackgroundChanged(weatherId, todayBackground);
        }
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.clickLocation(getContext());
        CityPickerDialog picker = new CityPickerDialog(getContext());
        picker.setOnCityPickerDialogListener(this::loadWeather);
        picker.show();
    }
}
