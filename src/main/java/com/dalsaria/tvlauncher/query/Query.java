/*
 * Builds request parameters for three remote lookups and hands each to
 * OkHttpClientManager.RequestAsyn together with a parser and the caller's tag, so results reach
 * the supplied ResultCallback asynchronously. The weather and update queries use named parser
 * classes. The position query supplies an inline parser that turns the response into a city code.
 */
package com.dalsaria.tvlauncher.query;

import android.util.Log;

import com.dalsaria.tvlauncher.bean.AppInfo;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.parser.UpdateAppListParser;
import com.dalsaria.tvlauncher.parser.WeatherParser;
import com.dalsaria.tvlauncher.util.local.localUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;

public final class Query {

    public static void queryWeather(Object tag, String cityCode, ResultCallback<Weather> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);

        // The current time in whole seconds is zero-padded to ten digits and sent as the search
        // parameter; e.g. 987,654,321,000 ms becomes 987654321 and then "0987654321".
        long timeStampSec = System.currentTimeMillis() / 1000;
        String timestamp = String.format("%010d", timeStampSec);
        Log.d("Query", "queryWeather: timestamp = " + timestamp);
        params.put("search", "" + timestamp);

        OkHttpClientManager.RequestAsyn(8194,
                "http://weather.example/Calendar/weather", params, callback, new WeatherParser(), tag);
    }


    public static void queryUpdateAppList(Object tag, String packageString, ResultCallback<List<AppInfo>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // packageString is sent as it is; nothing here splits or encodes it.
        params.put("packs", packageString);
        OkHttpClientManager.RequestAsyn(8193,
                "http://update.example/apinew/acheck.php", params, callback, new UpdateAppListParser(), tag);
    }

    /** 按本机 IP 定位, 回调城市的天气代码 */
    public static void queryPosition(Object tag, ResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ak", "YOUR_BAIDU_AK");
        params.put("coor", "bd09ll");
        params.put("mcode", "YOUR_BAIDU_MCODE");
        OkHttpClientManager.RequestAsyn(8193, "http://api.map.baidu.com/location/ip", params, callback, new BaseParser<String>() {
            @Override
            public String parse(String text) throws Exception {
                // The response text is mapped to a city code; a null result is turned into an
                // exception, so this parser never returns null.
                String code = localUtil.cityCodeOf(text);
                if (code == null) {
                    throw new Exception("no city in " + text);
                }
                return code;
            }
        }, tag);
    }
}
