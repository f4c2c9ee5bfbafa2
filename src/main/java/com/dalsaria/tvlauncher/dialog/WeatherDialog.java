/*
 * Shows a weather dialog with the current temperature, conditions, city and an air-quality reading
 * coloured by range, plus a horizontal list of forecast entries. On show() it either renders a
 * Weather object cached through setWeather or works out a city code and queries the weather. The
 * city code comes from storage, then from a Baidu IP-location lookup, then from a fixed fallback
 * code. The isDestory flag is set on detach and cleared on show and attach, so late network
 * callbacks and retries stop touching views once the window is gone. The root view stays invisible
 * until weather arrives. A change-city button opens WeatherActivity, behind a code dialog when a
 * preference switch is on.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.WeatherActivity;
import com.dalsaria.tvlauncher.adapter.WeatherRecyclerAdapter;
import com.dalsaria.tvlauncher.bean.BaiduCity;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.query.Query;
import com.dalsaria.tvlauncher.ui.InputCodeDIalog;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.CityCodeUtil;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;

public class WeatherDialog extends Dialog implements View.OnClickListener {
    private TextView tvTemperature;
    private TextView tvWeather;
    private TextView tvPosition;
    private TextView tvPm25;
    private TextView tvPm25Title;
    private RecyclerView rcWeather;
    private WeatherRecyclerAdapter adapter;
    private Context context;
    /**
     * Cached result rendered by show() without a network call; set through setWeather or
     * reSetWeather.
     */
    private Weather weather;
    /**
     * True between detach and the next show or attach; every query and update step returns early
     * while it is set.
     */
    private boolean isDestory;
    /**
     * Window decor view, used to hide or reveal the whole dialog and to post retry delays; null if
     * the dialog has no window, and then both are skipped.
     */
    private View rootView;

    public WeatherDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Preferences read only by isSetCodeLock; assigned in onCreate, so the lock check needs the
     * dialog to have been created first.
     */
    private SharedPreferences spGemeral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        spGemeral = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);

        setContentView(R.layout.dialog_weather);
        if (getWindow() != null) {
            // Size is given in design units of 970 by 610, passed through Axis.scale.
            getWindow().setLayout(Axis.scale(970), Axis.scale(610));
            rootView = getWindow().getDecorView();
        }

        // initView must run before initData, because initData uses rcWeather, which initView
        // assigns.
        initView();

        initData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcWeather.setLayoutManager(linearLayoutManager);
        // Starts empty; updateWeather fills it through resetData once a result arrives.
        adapter = new WeatherRecyclerAdapter(context, new ArrayList<Weather.WeatherEntity>());
        rcWeather.setAdapter(adapter);
    }

    private void initView() {
        // Only the temperature label uses this font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica.ttf");

        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlContent.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmapFromId(context, R.drawable.weather_dialog_bg)));
        //温度
        tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        UIFactory.setRelativeLayoutMargin(tvTemperature, 70, 45, 0, 0);
        tvTemperature.setTextSize(Axis.scaleTextSize(110));
        tvTemperature.setTypeface(typeface);
        //天气
        tvWeather = (TextView) findViewById(R.id.tv_weather);
        UIFactory.setRelativeLayoutMargin(tvWeather, 15, 0, 35, 2);
        tvWeather.setPadding(0, 0, 0, Axis.scale(3));
        tvWeather.setTextSize(Axis.scaleTextSize(35));
        //定位
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvPosition.setTextSize(Axis.scaleTextSize(35));
        tvPosition.setPadding(0, 0, 0, Axis.scale(5));
        //AQI标题
        tvPm25Title = (TextView) findViewById(R.id.tv_pm_2_5_title);
        tvPm25Title.setTextSize(Axis.scaleTextSize(35));
        UIFactory.setRelativeLayoutMargin(tvPm25Title, 35, 0, 10, 2);
        tvPm25Title.setPadding(0, 0, 0, Axis.scale(3));
        //AQI数值
        tvPm25 = (TextView) findViewById(R.id.tv_pm_2_5);
        tvPm25.setTextSize(Axis.scaleTextSize(25));
        UIFactory.setRelativeLayoutMargin(tvPm25, 0, 0, 0, 10);
        tvPm25.setPadding(Axis.scale(20), Axis.scale(2), Axis.scale(20), Axis.scale(2));
        //切换城市按钮
        TextView tvChangeCity = (TextView) findViewById(R.id.tv_change_city);
        tvChangeCity.setTextSize(Axis.scaleTextSize(25));
        tvChangeCity.setTextColor(Color.WHITE);
        tvChangeCity.setGravity(Gravity.CENTER);
        tvChangeCity.setFocusable(true);
        tvChangeCity.setText("切换城市");
        tvChangeCity.setOnClickListener(this);
        tvChangeCity.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmapFromId(context, R.drawable.item_message_focused)));
        // Gives the change-city button focus as soon as the dialog opens.
        tvChangeCity.requestFocus();
        UIFactory.setRelativeLayoutMargin(tvChangeCity, 0, 0, 0, -23, 175, 99);

        UIFactory.setRelativeLayoutMargin(findViewById(R.id.rl_weather_details), 0, 182, 0, 0);
        rcWeather = (RecyclerView) findViewById(R.id.rc_weather);
        UIFactory.setRelativeLayoutMargin(rcWeather, 0, 0, 0, 0, 900, -2);
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it creates the dialog, which assigns
        // the views and rootView used below.
        super.show();
        isDestory = false;
        if (rootView != null) {
            // Kept hidden until updateWeather has data, so empty labels are not shown during the
            // query.
            rootView.setVisibility(View.INVISIBLE);
        }
        if (weather != null) {
            updateWeather(weather);
        } else {
            queryPosition();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset here as well, since a dismiss sets the flag through onDetachedFromWindow and
        // reopening attaches again.
        isDestory = false;

    }

    private void queryPosition() {
        if (isDestory) return;
        // Code saved by an earlier successful location lookup; when present, the lookup is
        // skipped.
        String weatherCode = SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null);
        if (TextUtil.isEmpty(weatherCode)) {
            OkHttpManager.get(new OkHttpManager.Param[]{new OkHttpManager.Param("ak", "YOUR_BAIDU_AK"), new OkHttpManager.Param("coor", "bd09ll"), new OkHttpManager.Param("mcode", "YOUR_BAIDU_MCODE")}, "http://api.map.baidu.com/location/ip", new OkHttpManager.OkHttpCallback() {
                @Override
                public void onError(String error) {
                    // A network failure falls back to the fixed code without storing it, so the
                    // next show tries the lookup again.
                    queryWeather("101010100");
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        BaiduCity baiduCity = gson.fromJson(response, BaiduCity.class);
                        // Any null in this getter chain, or a JSON parse failure, throws into the
                        // catch below, which uses the same fixed fallback code.
                        String cityCode = CityCodeUtil.getCityCode(baiduCity.getContent().getAddress_detail().getCity());
                        // The code is stored before querying so later shows go straight to
                        // queryWeather.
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

    private void queryWeather(final String weatherCode) {
        // Also guards the delayed retries, so a retry posted before dismiss ends the loop once it
        // runs.
        if (isDestory) return;
        Query.queryWeather(this, weatherCode, new ResultCallback<Weather>() {
            @Override
            public void onResponse(String response) {
                // The raw response is only logged; rendering happens in onSuccess.
                Log.d("PreviewWallpaperActivit", "weather_response---" + response);
            }

            @Override
            public void onSuccess(Weather result) {
                // A null result is ignored and the dialog stays invisible.
                if (result != null) {
                    updateWeather(result);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Retries every 50 seconds for as long as errors continue, the network reports
                // available and the dialog stays attached; without a network or rootView it gives
                // up after one failure.
                if (rootView != null && NetworkUtil.isNetworkAvailable()) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryWeather(weatherCode);
                        }
                    }, 50000);
                }
            }
        });

    }

    /**
     * Expects realtime.weather, a non-empty area list whose last entry has an element, and pm25 to
     * be present, since these are read without null checks; only the forecast list is checked.
     */
    private void updateWeather(Weather weather) {
        if (isDestory) return;
        if (weather != null) {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            String temperature = weather.realtime.weather.temperature;
            if (!TextUtil.isEmpty(temperature)) {
                tvTemperature.setVisibility(View.VISIBLE);
                tvTemperature.setText(context.getResources().getString(R.string.temperature, temperature));
            } else {
                tvTemperature.setVisibility(View.INVISIBLE);
            }
            String weatherInfo = weather.realtime.weather.info;
            if (!TextUtil.isEmpty(weatherInfo)) {
                tvWeather.setVisibility(View.VISIBLE);
                tvWeather.setText(weatherInfo);
            } else {
                tvWeather.setVisibility(View.INVISIBLE);
            }
            // The city name is the first element of the last area entry; one specific name is
            // replaced by another before display.
            String city = weather.area.get(weather.area.size() - 1).get(0);
            if (!TextUtil.isEmpty(city)) {
                if (city.equals("新北市")) {
                    city = "台北市";
                }
                tvPosition.setText(city);
            }
            // Colour bands by value: 50 or less gives the first colour, 75 the second, 120 the
            // third, 180 the fourth, 300 the fifth, and 301 or more the sixth.
            String pm25Value = String.valueOf(weather.pm25.pm25);
            if (!TextUtil.isEmpty(pm25Value)) {
                //按AQI区间设置颜色
                int pm25 = Integer.parseInt(pm25Value);
                if (pm25 <= 50) {
                    tvPm25.setTextColor(context.getResources().getColor(R.color.pm_2_5_1));
                } else if (pm25 <= 100) {
                    tvPm25.setTextColor(context.getResources().getColor(R.color.pm_2_5_2));
                } else if (pm25 <= 150) {
                    tvPm25.setTextColor(context.getResources().getColor(R.color.pm_2_5_3));
                } else if (pm25 <= 200) {
                    tvPm25.setTextColor(context.getResources().getColor(R.color.pm_2_5_4));
                } else if (pm25 <= 300) {
                    tvPm25.setTextColor(context.getResources().getColor(R.color.pm_2_5_5));
                } else {
                    tvPm25.setTextColor(context.getResources().getColor(R.color.pm_2_5_6));
                }
            }
            String pm25Level = weather.pm25.quality;
            // Visibility of both the title and the value follows the quality level, not the
            // number; the text combines value and level through the pm_2_5 string.
            if (!TextUtil.isEmpty(pm25Level)) {
                String pm25 = context.getResources().getString(R.string.pm_2_5, pm25Value, pm25Level);
                tvPm25.setText(pm25);
                tvPm25.setVisibility(View.VISIBLE);
                tvPm25Title.setVisibility(View.VISIBLE);
            } else {
                tvPm25Title.setVisibility(View.INVISIBLE);
                tvPm25.setVisibility(View.INVISIBLE);
            }
            // The first forecast entry's day slots 0 and 1 are overwritten with the realtime image
            // and info, so today's card matches current conditions. This changes the passed
            // Weather object, including a cached one.
            if (adapter != null && weather.weather != null && weather.weather.size() > 0) {
                Weather.WeatherEntity weatherEntity = weather.weather.get(0);
                try {
                    weatherEntity.info.day.set(0, weather.realtime.weather.img);
                    weatherEntity.info.day.set(1, weather.realtime.weather.info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.resetData(weather.weather);
            }
        } else {
            // Hides the dialog content when called with null, for example through
            // reSetWeather(null).
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setWeather(Weather weather) {
        // Only caches; it is rendered at the next show() and not before.
        this.weather = weather;
    }

    public void reSetWeather(Weather weather) {
        this.weather = weather;
        // Renders at once; if the dialog is detached, only the cache changes.
        updateWeather(weather);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on, pending callbacks and posted retries return without touching views.
        isDestory = true;
    }

    private void showCodeDialog(final View v) {
        // The button stays unclickable while the code dialog is open, and becomes clickable again
        // 2 seconds after that dialog closes, so repeated presses cannot stack dialogs.
        v.setClickable(false);
        final InputCodeDIalog inputCodeDIalog = new InputCodeDIalog(getContext());
        inputCodeDIalog.setListener(new InputCodeDIalog.OnInputCodeDIalogListener() {
            @Override
            public void onPasswordCorrectEvent() {
                // The code dialog closes before the activity starts; its dismiss listener still
                // restores clickability.
                inputCodeDIalog.dismiss();
                toWeatherActivity(v);
            }
        });
        inputCodeDIalog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 2000);
            }
        });
        inputCodeDIalog.show();
    }

    private boolean isSetCodeLock() {
        // Defaults to false, so no code is asked for unless the switch has been saved as on.
        return spGemeral.getBoolean("mimasuo_switch", false);
    }

    @Override
    public void onClick(final View v) {
        // Only the change-city button registers this listener.
        switch (v.getId()) {
            case R.id.tv_change_city:
                if (isSetCodeLock()) {
                    showCodeDialog(v);
                } else {
                    toWeatherActivity(v);
                }
                break;
        }
    }

    /**
     * Starts only when the dialog was built with an IndexActivityBackup; with any other context the
     * click does nothing. The result comes back to IndexActivityBackup under request code 251.
     */
    private void toWeatherActivity(View v) {
        Intent intent = new Intent(context, WeatherActivity.class);
        intent.putExtra("finishAfterSet", true);
        if(context instanceof IndexActivityBackup) {
            ((IndexActivityBackup) context).startActivityForResult(intent, 251);
            // The analytics event is recorded only when the activity is actually launched.
            MobclickAgent.onEvent(context, "but_city");
        }
    }
}
