/*
 * Shows the current weather for one area on a TV screen. onCreate picks a layout from screen
 * density and device model, sizes and places the views, then starts a lookup. queryWeather() shows
 * a cancelable progress dialog and, when the network is available, queryPosition() either uses the
 * saved weather code or asks Query for one. queryWeather(String) then fetches a Weather, and
 * updateWeather fills in the temperature, description, icon, forecast grid and city name. The
 * success and error callbacks at the end of this chain dismiss the shared progressDialog field,
 * and closing the area dialog opened by the switch button runs the whole chain again.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.WeatherAdapter;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.query.Query;
import com.dalsaria.tvlauncher.ui.TianQiXuanZeDialog;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class WeatherActivity extends Activity {
    private ImageView TianQiTuPian;
    private LinearLayout r_chengshi;
    private RelativeLayout r_wd2_6;
    private TextView dangqian;
    private TextView chengshi;
    private TextView wd1;
    private TextView tqqk;
    private Button qiehuan;
    private GridView wd2_6;
    /**
     * Static, so these hold the window size last measured by any instance; they are only passed on
     * to the area dialog.
     */
    private static int screenHeigh;
    private static int screenWidth;
    private String TAG = "WeatherActivity";
    ProgressDialog progressDialog;
    /**
     * Set in onCreate and read again later by the click handler when it builds the dialog.
     */
    int densityDpi ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        float density;
        String model;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        densityDpi = metric.densityDpi;
        Build bd = new Build();
        model=Build.MODEL;

        // uiUtil.is240 chooses between the two layout families; when it is false, the hdpi layout
        // is used and the text sizes below are enlarged.
        if(uiUtil.is240(densityDpi)){
            // Matched by substring of Build.MODEL, so any model name containing either token gets
            // this variant of the 240 layout.
            if(model.contains("LenovoTV")||model.contains("17TV")){
                setContentView(R.layout.activity_tian_qi_xuan_ze_lenovo);
            }else {
                setContentView(R.layout.activity_tian_qi_xuan_ze);
            }
        }else {
            setContentView(R.layout.activity_tian_qi_xuan_ze_hdpi);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Measured after setContentView; these values feed only the area dialog, not the layout
        // params below.
        screenWidth = dm.widthPixels;
        screenHeigh= dm.heightPixels;
        r_chengshi=(LinearLayout) findViewById(R.id.r_chengshi);
        dangqian=(TextView) findViewById(R.id.dangqian);
        chengshi=(TextView) findViewById(R.id.chengshi);
        qiehuan=(Button)findViewById(R.id.qiehuan);
        // Text sizes are overridden only for the non-240 layout; the 240 layouts keep their XML
        // sizes.
        if(!uiUtil.is240(densityDpi)){
            dangqian.setTextSize(18);
            chengshi.setTextSize(27);
            qiehuan.setTextSize(22);
        }


        r_wd2_6=(RelativeLayout)findViewById(R.id.r_wd2_6);
        TianQiTuPian=(ImageView)findViewById(R.id.TianQiTuPian);
        tqqk=(TextView) findViewById(R.id.tqqk);
        wd1=(TextView) findViewById(R.id.wd1);

        wd2_6=(GridView) findViewById(R.id.wd2_6);
        // The cast throws unless the grid's parent in the chosen layout is a RelativeLayout; only
        // the width is changed, scaled by Axis from a 720-unit design width.
        RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) wd2_6.getLayoutParams();
        gridViewParams.width = Axis.scaleX(720);
        wd2_6.setLayoutParams(gridViewParams);

        // The forecast grid takes no D-pad focus, so focus is not moved into the forecast cells.
        wd2_6.setFocusable(false);


        RelativeLayout.LayoutParams ll = UIFactory.createRelativeLayoutParams(350,450,-1,80,false);
        r_chengshi.setLayoutParams(ll);
        RelativeLayout.LayoutParams ll2 = UIFactory.createRelativeLayoutParams(310,550,380,120,false);
        qiehuan.setLayoutParams(ll2);
        // The two branches differ only in the fourth placement value, 1000 when util.isHaiMian()
        // is true and 600 otherwise.
        if(util.isHaiMian()){
            RelativeLayout.LayoutParams ll3 = UIFactory.createRelativeLayoutParams(900,250,1000,1000,false);
            r_wd2_6.setLayoutParams(ll3);
        }else {
            RelativeLayout.LayoutParams ll3 = UIFactory.createRelativeLayoutParams(900,250,1000,600,false);
            r_wd2_6.setLayoutParams(ll3);
        }


        // Swaps the button background between the selected and normal drawables as D-pad focus
        // enters and leaves it.
        qiehuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    qiehuan.setBackgroundResource(R.drawable.weather_address_list_but_bg_sel);
                }else {
                    qiehuan.setBackgroundResource(R.drawable.weather_address_list_but_bg_nor);
                }

            }
        });

        qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and is given the stored screen size and
                // density.
                TianQiXuanZeDialog tianQiXuanZeDialog = new TianQiXuanZeDialog(WeatherActivity.this,R.style.MainDialog,screenWidth,screenHeigh,densityDpi);
                tianQiXuanZeDialog.show();
                // Dismissal by any path refreshes the weather through the full chain, which
                // re-reads the saved weather code.
                tianQiXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        queryWeather();
                    }
                });

            }
        });

        queryWeather();
    }

    private void queryWeather() {
        // Each call replaces progressDialog with a new dialog; it is cancelable so the user can
        // close it if no callback arrives.
        progressDialog = ProgressDialog.show(this, null, "正在处理中，请稍后...");
        progressDialog.setCancelable(true);
        // When offline, no request is made: the dialog is closed at once and a toast is shown
        // instead.
        if(NetworkUtil.isNetworkAvailable()){
            queryPosition();
        }else{
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    private void queryPosition() {
        // A saved non-empty weatherCode skips the position lookup; a null or empty one triggers
        // Query.queryPosition, and its success result is then used as the code.
        String weatherCode = SpUtil.getString(SpUtil.SpName.DATA, "weatherCode", null);
        if (TextUtil.isEmpty(weatherCode)) {
            Query.queryPosition(this, new ResultCallback<String>() {
                @Override
                public void onResponse(String response) {

                }

                @Override
                public void onSuccess(String result) {
                    queryWeather(result);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // On a position error the dialog is closed and the views keep whatever they
                    // showed before.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            queryWeather(weatherCode);

        }
    }
    private void queryWeather(String weatherCode) {
        Query.queryWeather(this, weatherCode, new ResultCallback<Weather>() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onSuccess(Weather result) {
                // A null result leaves the views unchanged but still closes the dialog.
                if(result != null){
                    updateWeather(result);
                }
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under TAG, paired between onResume and onPause.
        MobclickAgent.onPageStart(TAG);  //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    private void updateWeather(Weather weather){
        // The nested realtime fields are read without null checks; an empty temperature is shown
        // as "--" through the string resource's format.
        String temperature = weather.realtime.weather.temperature;
        if(TextUtil.isEmpty(temperature)){
            temperature = "--";
        }
        wd1.setText(getResources().getString(R.string.temperature,temperature));
        String weatherInfo = weather.realtime.weather.info;
        if(TextUtil.isEmpty(weatherInfo)){
            weatherInfo = "--";
        }
        tqqk.setText(weatherInfo);
        String weatherImg = weather.realtime.weather.img;
        if(!TextUtil.isEmpty(weatherImg)){
            // Icon codes above 31, except 33, map to the last entry of util.tqImgs; for example
            // "35" becomes tqImgs.length-1, while "0" to "31" and "33" index the array directly.
            // parseInt throws on a non-numeric code.
            if(Integer.parseInt(weatherImg) > 31 && Integer.parseInt(weatherImg) != 33) {
                weatherImg = String.valueOf(util.tqImgs.length-1);
            }
            TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(weatherImg)]);
        }
        WeatherAdapter weatherAdapter=new WeatherAdapter(this,weather.weather);
       wd2_6.setAdapter(weatherAdapter);

        // The city is the first name in the last entry of weather.area, so an empty area list
        // throws here.
        String city = weather.area.get(weather.area.size()-1).get(0);
        if(!TextUtil.isEmpty(city)){
            // One specific city name is shown as another before display.
            if(city.equals("新北市"))
                city="台北市";
            chengshi.setText(city);
            chengshi.setVisibility(View.VISIBLE);
        }else{
            // An empty city name hides the label rather than showing an empty one.
            chengshi.setVisibility(View.GONE);
        }
    }
}
