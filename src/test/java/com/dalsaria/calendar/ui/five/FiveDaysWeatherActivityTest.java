package com.dalsaria.calendar.ui.five;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.config.Servers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FiveDaysWeatherActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(Servers.PROPERTY);
        server.stop(0);
    }

    @Test
    public void showsTheForecastWithWindAndAdvice() throws Exception {
        StringBuilder days = new StringBuilder();
        for (int day = 20; day < 25; day++) {
            days.append(day == 20 ? "" : ",").append("{\"date\":\"2018-05-").append(day)
                    .append("\",\"info\":{\"day\":[\"0\",\"晴\",\"28\"],\"night\":[\"1\",\"多云\",\"18\"]}}");
        }
        byte[] body = ("{\"status\":true,\"code\":{\"weather\":[" + days + "],"
                + "\"realtime\":{\"weather\":{\"info\":\"晴\",\"temperature\":\"26\",\"img\":\"0\"},\"wind\":{\"direct\":\"东南风\",\"power\":\"3级\"}},"
                + "\"life\":{\"info\":{\"chuanyi\":[\"热\"],\"xiche\":[\"适宜\"]}},"
                + "\"pm25\":{\"pm25\":40,\"quality\":\"优\"}}}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/calendar/weather", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(Servers.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        FiveDaysWeatherActivity activity = Robolectric.setupActivity(FiveDaysWeatherActivity.class);
        TextView wind = (TextView) activity.findViewById(R.id.activity_five_days_weather_today_wind_des_xtv);
        for (int i = 0; i < 200 && wind.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("东南风", wind.getText().toString());
        assertEquals("3级", ((TextView) activity.findViewById(R.id.activity_five_days_weather_today_wind_xtv)).getText().toString());
        assertEquals("热", ((TextView) activity.findViewById(R.id.activity_five_days_weather_today_clothe_xtv)).getText().toString());
        assertEquals("适宜", ((TextView) activity.findViewById(R.id.activity_five_days_weather_today_car_xtv)).getText().toString());
        assertEquals("26°c", ((TextView) activity.findViewById(R.id.activity_five_days_weather_tmp_imd_xtv)).getText().toString());
        assertEquals("晴 18~28℃", ((TextView) activity.findViewById(R.id.activity_five_days_weather_tianqi_all_day_xtv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_five_days_weather_fifth_area_xrl).getVisibility());
        assertEquals("晴", ((TextView) activity.findViewById(R.id.activity_five_days_weather_fifth_tianqi_xtv)).getText().toString());
    }
}
