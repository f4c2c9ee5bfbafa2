package com.dalsaria.tvlauncher.query;

import android.util.Log;

import com.dalsaria.tvlauncher.bean.AppInfo;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.parser.UpdateAppListParser;
import com.dalsaria.tvlauncher.parser.WeatherParser;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;

public final class Query {

    public static void queryWeather(Object tag, String cityCode, ResultCallback<Weather> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);

        long timeStampSec = System.currentTimeMillis() / 1000;
        String timestamp = String.format("%010d", timeStampSec);
        Log.d("Query", "queryWeather: timestamp = " + timestamp);
        params.put("search", "" + timestamp);

        OkHttpClientManager.RequestAsyn(8194,
                "http://weather.example/Calendar/weather", params, callback, new WeatherParser(), tag);
    }


    public static void queryUpdateAppList(Object tag, String packageString, ResultCallback<List<AppInfo>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("packs", packageString);
        OkHttpClientManager.RequestAsyn(8193,
                "http://update.example/apinew/acheck.php", params, callback, new UpdateAppListParser(), tag);
    }
}
