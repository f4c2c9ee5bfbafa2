package com.dalsaria.tvlauncher.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.www.okhttp.callback.ResultCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.Call;

/** The weather tile's query (WeatherView, WeatherDialog, WeatherActivity), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private Weather weather;
    private Exception error;
    private boolean answered;

    private void queryWeather() throws InterruptedException {
        Query.queryWeather(this, "101210101", new ResultCallback<Weather>() {
            @Override
            public void onSuccess(Weather result) {
                weather = result;
                answered = true;
            }

            @Override
            public void onError(Call call, Exception e) {
                error = e;
                answered = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(answered);
    }

    @Test
    public void showsTheServersWeather() throws Exception {
        standIn.file("Calendar/weather", "{\"status\":true,\"code\":{\"realtime\":{\"weather\":{\"info\":\"小雨\","
                + "\"temperature\":\"17\",\"img\":\"7\"},\"wind\":{\"direct\":\"东风\",\"power\":\"3级\"}},"
                + "\"pm25\":{\"pm25\":42,\"quality\":\"优\"},\"area\":[[\"杭州\",\"101210101\"]]}}").up();
        queryWeather();
        assertNull(error);
        assertEquals("17", weather.realtime.weather.temperature);
        assertEquals("小雨", weather.realtime.weather.info);
        assertEquals(42, weather.pm25.pm25);
    }

    @Test
    public void serverDownIsAnError() throws Exception {
        standIn.down();
        queryWeather();
        assertNotNull(error);
        assertNull(weather);
    }
}
