/*
 * Decodes the response into a WeatherWrapper with Gson and returns its code payload as the Weather
 * only when status is true, otherwise null, so callers must handle a null result.
 */
package com.dalsaria.tvlauncher.parser;

import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.bean.WeatherWrapper;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.Gson;

public class WeatherParser extends BaseParser<Weather> {
    @Override
    public Weather parse(String text) throws Exception {
        Gson gson = new Gson();
        WeatherWrapper wrapper = gson.fromJson(text, WeatherWrapper.class);
        return wrapper.status ? wrapper.code : null;
    }
}
