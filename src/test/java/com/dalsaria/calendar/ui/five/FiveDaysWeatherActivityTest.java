package com.dalsaria.calendar.ui.five;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiveDaysWeatherActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void showsTheForecastWithWindAndAdvice() throws Exception {
        StringBuilder days = new StringBuilder();
        for (int day = 20; day < 25; day++) {
            days.append(day == 20 ? "" : ",").append("{\"date\":\"2018-05-").append(day)
                    .append("\",\"info\":{\"day\":[\"0\",\"晴\",\"28\"],\"night\":[\"1\",\"多云\",\"18\"]}}");
        }
        standIn.file("calendar/weather", "{\"status\":true,\"code\":{\"weather\":[" + days + "],"
                + "\"realtime\":{\"weather\":{\"info\":\"晴\",\"temperature\":\"26\",\"img\":\"0\"},\"wind\":{\"direct\":\"东南风\",\"power\":\"3级\"}},"
                + "\"life\":{\"info\":{\"chuanyi\":[\"热\"],\"xiche\":[\"适宜\"]}},"
                + "\"pm25\":{\"pm25\":40,\"quality\":\"优\"}}}").up();

        FiveDaysWeatherActivity activity = Robolectric.setupActivity(FiveDaysWeatherActivity.class);
        TextView wind = (TextView) activity.findViewById(R.id.activity_five_days_weather_today_wind_des_xtv);
        StandInRule.await(() -> wind.getText().length() > 0);
        assertEquals("东南风", wind.getText().toString());
        assertEquals("3级", ((TextView) activity.findViewById(R.id.activity_five_days_weather_today_wind_xtv)).getText().toString());
        assertEquals("热", ((TextView) activity.findViewById(R.id.activity_five_days_weather_today_clothe_xtv)).getText().toString());
        assertEquals("适宜", ((TextView) activity.findViewById(R.id.activity_five_days_weather_today_car_xtv)).getText().toString());
        assertEquals("26°c", ((TextView) activity.findViewById(R.id.activity_five_days_weather_tmp_imd_xtv)).getText().toString());
        assertEquals("晴 18~28℃", ((TextView) activity.findViewById(R.id.activity_five_days_weather_tianqi_all_day_xtv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_five_days_weather_fifth_area_xrl).getVisibility());
        assertEquals("晴", ((TextView) activity.findViewById(R.id.activity_five_days_weather_fifth_tianqi_xtv)).getText().toString());
    }

    @Test
    public void showsForecastDaysWhoseIconCodeIsAboveTheIconTable() throws Exception {
        StringBuilder days = new StringBuilder();
        for (int day = 20; day < 25; day++) { // 53 is haze
            days.append(day == 20 ? "" : ",").append("{\"date\":\"2018-05-").append(day)
                    .append("\",\"info\":{\"day\":[\"53\",\"霾\",\"20\"],\"night\":[\"53\",\"霾\",\"12\"]}}");
        }
        standIn.file("calendar/weather", "{\"status\":true,\"code\":{\"weather\":[" + days + "],"
                + "\"realtime\":{\"weather\":{\"info\":\"霾\",\"temperature\":\"16\",\"img\":\"53\"},\"wind\":{\"direct\":\"北风\",\"power\":\"2级\"}},"
                + "\"life\":{\"info\":{\"chuanyi\":[\"凉\"],\"xiche\":[\"不宜\"]}},"
                + "\"pm25\":{\"pm25\":180,\"quality\":\"差\"}}}").up();

        FiveDaysWeatherActivity activity = Robolectric.setupActivity(FiveDaysWeatherActivity.class);
        TextView fifth = (TextView) activity.findViewById(R.id.activity_five_days_weather_fifth_tianqi_xtv);
        StandInRule.await(() -> fifth.getText().length() > 0);
        assertEquals("霾", fifth.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_five_days_weather_fifth_area_xrl).getVisibility());
    }
}
