/*
 * Shows current weather, PM2.5, city and a second-day forecast in a launcher tile, and opens a
 * detail dialog when the tile is clicked. resetWeather starts a chain of calls. queryPosition uses
 * a stored city code, or gets one from an IP location request, then passes it to queryWeather.
 * queryWeather fetches a Weather object and hands it to updateWeather, which fills the child
 * views. The tile stays invisible until data arrives, and becoming visible also drives its
 * focusability. The isDestory flag, set while the view is detached, stops each step of the chain.
 */
package com.dalsaria.tvlauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.BaiduCity;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.dialog.WeatherDialog;
import com.dalsaria.tvlauncher.query.Query;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.CityCodeUtil;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.SystemUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.Call;

public class WeatherView extends RelativeLayout implements View.OnFocusChangeListener {

    private Context context;

    private TextView tvTemperature;

    private TextView tvWeather;

    private TextView tvPosition;

    private TextView tvPm25Title;
    private TextView tvPm25;

    private ImageView imgWeather;

    private TextView tvTomorrowWeather;

    private TextView tvTommorowTemperatrue;

    /**
     * Background used while the tile has focus; when null, onFocusChange falls back to the
     * theme_focused_weather drawable.
     */
    private Bitmap bitmapFocused;
    /**
     * Latest data passed to updateWeather; stays null until the first successful update and is
     * handed to the dialog on every show.
     */
    private Weather weather;

    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow; queryPosition,
     * queryWeather and updateWeather return early while it is set, which also ends the 50-second
     * retry loop.
     */
    private boolean isDestory;

    /**
     * Created on the first show and reused afterwards; updateWeather pushes new data into it
     * through reSetWeather.
     */
    private WeatherDialog weatherDialog;

    public WeatherView(Context context) {
        super(context);
        initData(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * Shared by all three constructors: inflates view_weather into this layout, so the
     * findViewById calls in initView can resolve, and then attaches the click handler.
     */
    private void initData(Context context) {
        inflate(context, R.layout.view_weather, this);
        this.context = context;
        initView();
        eventListner();
    }

    private void eventListner() {

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtil.resetKeyTime();
                showWeatherDialog();
                MobclickAgent.onEvent(context,"but_weather");
            }
        });
    }

    /**
     * Builds the dialog once, choosing the IndexActivityBackup constructor when the context is
     * that activity, and refreshes its data with the current weather on every call. The context
     * must be an Activity because of the cast, and the show is skipped while that activity is
     * finishing.
     */
    public void showWeatherDialog() {
        if (weatherDialog == null) {
            IndexActivityBackup indexActivity = null;
            if (context instanceof IndexActivityBackup) {
                indexActivity = (IndexActivityBackup) context;
            }
            if (indexActivity != null) {
                weatherDialog = new WeatherDialog(((IndexActivityBackup) context));
            } else {
                weatherDialog = new WeatherDialog(context);
            }
            weatherDialog.setWeather(weather);
            weatherDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        weatherDialog.setWeather(weather);
        if (!((Activity) context).isFinishing()) {
            weatherDialog.show();
        }

    }


    /**
     * Does nothing if the dialog was never created; the instance is kept so a later show reuses
     * it.
     */
    public void dismissWeatherDialog() {
        if (weatherDialog != null) {
            weatherDialog.dismiss();
        }
    }


    private static void getSysytemFiles() {
        Log.d("file___exist", "come");
        File file = new File("/system/fonts");
        if (file.exists()) {
            Log.d("file___exist", "true");
            File[] files = file.listFiles();
            for (File file1 : files)
                Log.d("file___exist", file1.getAbsolutePath() + "dsd");
        } else {
            Log.d("file___exist", "false");
        }
    }

    /**
     * Finds each child of view_weather and applies fixed sizes to its text, padding and margins
     * through the Axis, DensityUtil and UIFactory scaling helpers. It ends by hiding the whole
     * tile, so nothing is shown until updateWeather runs.
     */
    private void initView() {


        imgWeather = (ImageView) findViewById(R.id.img_weather);
        UIFactory.setRelativeLayoutMargin(imgWeather, 0, 10, 20, 0, 137, 137);
        tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        tvTemperature.setTextSize(DensityUtil.scaleSize(40));
        UIFactory.setRelativeLayoutMargin(tvTemperature, 0, 0, 25, 0);
        tvTemperature.setPadding(Axis.scaleX(10), Axis.scaleY(10), Axis.scaleX(10), Axis.scaleY(10));

        tvWeather = (TextView) findViewById(R.id.tv_weather);
        tvWeather.setTextSize(DensityUtil.scaleSize(40));
        tvWeather.setPadding(Axis.scaleX(10), Axis.scaleY(10), Axis.scaleX(10), Axis.scaleY(10));
        // Positions the condition text relative to tv_temperature with ALIGN_BOTTOM, so the two
        // views share a bottom edge.
        UIFactory.setRelativeLayoutMargin(R.id.tv_temperature, tvWeather, 0, 0, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_BOTTOM});

        RelativeLayout rlPosition = (RelativeLayout) findViewById(R.id.rl_position);
        UIFactory.setRelativeLayoutMargin(rlPosition, 0, -15, 0, -10);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvPosition.setTextSize(DensityUtil.scaleSize(28));
        UIFactory.setRelativeLayoutMargin(tvPosition, 0, 0, 35, 0);
        tvPosition.setPadding(Axis.scaleX(10), Axis.scaleY(5), Axis.scaleX(10), Axis.scaleY(15));

        tvPm25Title = (TextView) findViewById(R.id.tv_pm_2_5_title);
        tvPm25Title.setTextSize(DensityUtil.scaleSize(28));
        tvPm25Title.setPadding(Axis.scaleX(10), Axis.scaleY(5), Axis.scaleX(10), Axis.scaleY(15));

        tvPm25 = (TextView) findViewById(R.id.tv_pm_2_5);
        tvPm25.setTextSize(DensityUtil.scaleSize(25));
        tvPm25.setPadding(Axis.scale(20), Axis.scale(2), Axis.scale(20), Axis.scale(3));

        // Same pattern as the condition text: the PM2.5 value is bottom-aligned with its title,
        // with a 12 bottom margin.
        UIFactory.setRelativeLayoutMargin(R.id.tv_pm_2_5_title, tvPm25, 0, 0, 0, 12, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_BOTTOM});

        TextView tvTommorrow = (TextView) findViewById(R.id.tv_tomorrow);
        tvTommorrow.setTextSize(Axis.scaleTextSize(28));
        tvTommorrow.setPadding(Axis.scaleX(10), Axis.scaleY(10), Axis.scaleX(10), Axis.scaleY(10));

        tvTomorrowWeather = (TextView) findViewById(R.id.tv_tomorrow_weather);
        tvTomorrowWeather.setTextSize(DensityUtil.scaleSize(28));
        tvTomorrowWeather.setPadding(Axis.scaleX(10), Axis.scaleY(10), Axis.scaleX(10), Axis.scaleY(10));
        UIFactory.setRelativeLayoutMargin(tvTomorrowWeather, 25, 0, 25, 2);


        tvTommorowTemperatrue = (TextView) findViewById(R.id.tv_tomorrow_tempare);
        tvTommorowTemperatrue.setPadding(Axis.scaleX(10), Axis.scaleY(10), Axis.scaleX(10), Axis.scaleY(10));
        tvTommorowTemperatrue.setTextSize(DensityUtil.scaleSize(28));


        setPadding(Axis.scale(38), Axis.scale(30), 0, 0);
        setVisibility(INVISIBLE);
    }


    /**
     * Ignores the parent's measure specs and forces an exact size of mWidth by 239, each value
     * passed through Axis.scale.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(Axis.scale(mWidth), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Axis.scale(239), MeasureSpec.EXACTLY));
    }

    public void setBitmapFocused(Bitmap bitmapFocused) {
        this.bitmapFocused = bitmapFocused;
    }


    /**
     * Reads the code saved under weatherCode in SpUtil's DATA store. When the code is empty, it
     * asks the IP location service for the city, maps the city name to a code through
     * CityCodeUtil, saves the code and queries with it. A request error, or any exception while
     * parsing or looking up, falls back to the fixed code 101010100.
     */
    private void queryPosition() {
        if (isDestory) {
            return;
        }


        String weatherCode = SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null);
        if (TextUtil.isEmpty(weatherCode)) {
            OkHttpManager.get(new OkHttpManager.Param[]{new OkHttpManager.Param("ak", "YOUR_BAIDU_AK"), new OkHttpManager.Param("coor", "bd09ll"), new OkHttpManager.Param("mcode", "YOUR_BAIDU_MCODE")}, "http://api.map.baidu.com/location/ip", new OkHttpManager.OkHttpCallback() {
                @Override
                public void onError(String error) {
                    queryWeather("101010100");
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        BaiduCity baiduCity = gson.fromJson(response, BaiduCity.class);
                        String cityCode = CityCodeUtil.getCityCode(baiduCity.getContent().getAddress_detail().getCity());
                        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("weatherCode", cityCode).apply();
                        queryWeather(cityCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        queryWeather("101010100");
                    }
                }
            });
        } else {
            queryWeather(weatherCode);
        }

    }

    /**
     * Passes this view and the code to Query.queryWeather, and sends any non-null result to
     * updateWeather. On error, if the network is available, it retries the same code after 1000 *
     * 50 = 50,000 ms using this view's postDelayed; when offline it does not retry.
     */
    private void queryWeather(final String weatherCode) {
        if (isDestory) {
            return;
        }
        Query.queryWeather(this, weatherCode, new ResultCallback<Weather>() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onSuccess(Weather result) {
                if (result != null) {
                    updateWeather(result);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (NetworkUtil.isNetworkAvailable()) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryWeather(weatherCode);
                        }
                    }, 1000 * 50);

                }
            }
        });
    }

    /**
     * Fills the child views from the Weather object and makes the tile visible, which also runs
     * the focus logic in setVisibility. The temperature, condition and PM2.5 views are hidden
     * rather than left blank when their strings are empty.
     */
    private void updateWeather(Weather weather) {
        if (isDestory || weather == null) {
            return;
        }
        this.weather = weather;
        setVisibility(VISIBLE);
        // Expects realtime.weather, pm25, a non-empty area list and at least two entries in the
        // weather list to be present.
        String temperature = weather.realtime.weather.temperature;
        if (!TextUtil.isEmpty(temperature)) {
            String tempara = getResources().getString(R.string.temperature, temperature);
            tvTemperature.setVisibility(VISIBLE);
            tvTemperature.setText(tempara);
        } else {
            tvTemperature.setVisibility(INVISIBLE);
        }

        String weatherInfo = weather.realtime.weather.info;
        if (!TextUtil.isEmpty(weatherInfo)) {
            tvWeather.setVisibility(VISIBLE);
            tvWeather.setText(weatherInfo);
        } else {
            tvWeather.setVisibility(INVISIBLE);
        }


        // Chooses a colour band by the upper bound of each range: up to 50, 100, 150, 200, 300,
        // then anything higher. For example, 120 fails the first two checks and gets pm_2_5_3.
        String pm25Value = String.valueOf(weather.pm25.pm25);
        if (!TextUtil.isEmpty(pm25Value)) {
            int pm25 = Integer.parseInt(pm25Value);
            if (pm25 <= 50) {
                tvPm25.setTextColor(getResources().getColor(R.color.pm_2_5_1));
            } else if (pm25 <= 100) {
                tvPm25.setTextColor(getResources().getColor(R.color.pm_2_5_2));
            } else if (pm25 <= 150) {
                tvPm25.setTextColor(getResources().getColor(R.color.pm_2_5_3));
            } else if (pm25 <= 200) {
                tvPm25.setTextColor(getResources().getColor(R.color.pm_2_5_4));
            } else if (pm25 <= 300) {
                tvPm25.setTextColor(getResources().getColor(R.color.pm_2_5_5));
            } else {
                tvPm25.setTextColor(getResources().getColor(R.color.pm_2_5_6));
            }
        }

        String pm25Level = weather.pm25.quality;


        // Only the quality text decides whether the title and value are shown; the shown string
        // combines the numeric value with the level.
        if (!TextUtil.isEmpty(pm25Level)) {
            String pm25 = getResources().getString(R.string.pm_2_5, pm25Value, pm25Level);
            tvPm25.setText(pm25);
            tvPm25.setVisibility(VISIBLE);
            tvPm25Title.setVisibility(VISIBLE);
        } else {
            tvPm25Title.setVisibility(INVISIBLE);
            tvPm25.setVisibility(INVISIBLE);
        }
        String weatherImg = weather.realtime.weather.img;
        if (!TextUtil.isEmpty(weatherImg)) {
            // Unknown icon codes fall back to the last image
            if (Integer.parseInt(weatherImg) > 31 && Integer.parseInt(weatherImg) != 33) {
                // For example, code 40 becomes tqImgs.length - 1, while 33 and codes up to 31
                // index tqImgs directly.
                weatherImg = String.valueOf(util.tqImgs.length - 1);
            }
            Bitmap weatherBitmap = BitmapUtil.getBitmapFromId(context, util.tqImgs[Integer.parseInt(weatherImg)]);
            imgWeather.setImageBitmap(weatherBitmap);
        }
        // Uses the first string of the last entry in the area list as the displayed city.
        String city = weather.area.get(weather.area.size() - 1).get(0);
        if (!TextUtil.isEmpty(city)) {
            // One specific area name is displayed as a different city name.
            if (city.equals("新北市")) {
                city = "台北市";
            }
            tvPosition.setText(city);
        }

        // Takes the second forecast entry. day index 1 fills the condition view, and night index 2
        // and day index 2 fill temperature_range in that order.
        Weather.WeatherEntity weatherTermorrow = weather.weather.get(1);
        tvTomorrowWeather.setText(weatherTermorrow.info.day.get(1));
        tvTommorowTemperatrue.setText(getResources().getString(R.string.temperature_range, weatherTermorrow.info.night.get(2), weatherTermorrow.info.day.get(2)));

        // A dialog that was already created receives the new data too, so it matches the tile.
        if (weatherDialog != null) {
            weatherDialog.reSetWeather(weather);
        }
    }

    /**
     * When isCanFocused is true, visibility controls focus. VISIBLE registers this view as its own
     * focus listener and enables focusing 1200 ms later. Any other value makes the tile
     * unfocusable at once.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (isCanFocused) {
            if (visibility == VISIBLE) {
                setOnFocusChangeListener(this);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFocusable(true);
                    }
                }, 1200);

            } else {
                setFocusable(false);
                Log.d("WeatherView", "setFocusable---false");
            }
        }
    }


    /**
     * Swaps the tile background: bitmapFocused or the theme drawable while focused, and a fully
     * transparent colour once focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            if (bitmapFocused != null) {
                Drawable drawable = new BitmapDrawable(bitmapFocused);
                v.setBackgroundDrawable(drawable);
            } else {
                v.setBackgroundResource(R.drawable.theme_focused_weather);
            }
        } else {
            v.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * When false, setVisibility leaves focusability and the focus listener untouched, so it must
     * be set before the visibility changes it should affect.
     */
    private boolean isCanFocused = true;

    public void setCanFocused(boolean isCanFocused) {
        this.isCanFocused = isCanFocused;
    }

    /**
     * Starts the location-then-weather chain; nothing else in this class calls queryPosition.
     */
    public void resetWeather() {
        queryPosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDestory = true;

    }

    /**
     * Clearing the flag on attach lets a re-attached view load again through resetWeather.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDestory = false;
    }

    /**
     * Width passed to Axis.scale in onMeasure; the height there is a fixed 239.
     */
    private int mWidth = 756;
}
