package com.dalsaria.calendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.ui.main.dialog.CityPickerDialog;
import com.dalsaria.calendar.ui.util.cache.CacheStore;
import com.dalsaria.standin.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        standIn.file("calendar/time", "1526781600000") // 2018-05-20 10:00 China time
                .file("calendar/getiplookup", "{\"status\":true,\"code\":{\"cityp\":\"杭州\"}}")
                .file("calendar/weather", "{\"status\":true,\"code\":{\"weather\":[{\"date\":\"2018-05-20\",\"info\":{\"day\":[\"0\",\"晴\",\"28\"],"
                        + "\"night\":[\"1\",\"多云\",\"18\"]}}],\"realtime\":{\"weather\":{\"info\":\"晴\",\"temperature\":\"26\",\"img\":\"0\"}},"
                        + "\"pm25\":{\"pm25\":40,\"quality\":\"优\"},\"area\":[[\"浙江\",\"10121\"],[\"杭州\",\"101210101\"]]}}")
                .file("Calendar/topic", "{\"status\":true,\"code\":[]}")
                .file("calendar/almanac", "{\"status\":true,\"code\":{\"yinli\":\"四月初六\",\"yi\":\"出行\",\"ji\":\"动土\"}}")
                .up();
    }

    @Test
    public void opensFromTheStatusBarWithNetworkDateAndLocalWeather() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CalendarDialog.showWithBackground(activity, null, dialog -> { });
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());

        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.activity_dbcalendar_calendar_list);
        // The network's year (2018); May lies in the first half, so the year before is put in front.
        StandInRule.await(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 24);
        CalendarAdapter adapter = (CalendarAdapter) months.getAdapter();
        assertEquals(2017, ((CalendarBean) adapter.getList().get(0)).year);
        assertEquals(2018, ((CalendarBean) adapter.getList().get(23)).year);
        assertEquals(12, ((CalendarBean) adapter.getList().get(23)).month);

        TextView temperature = (TextView) dialog.findViewById(R.id.cal_weather_temperature);
        StandInRule.await(() -> "26°".contentEquals(temperature.getText()));
        assertEquals("杭州", ((TextView) dialog.findViewById(R.id.cal_weather_city)).getText().toString());
        assertEquals("101210101", CacheStore.get(CacheStore.StoreType.DATA, "weatherCode", ""));

        // The weather view opens the city picker; its first city (Beijing) is chosen and its weather loaded.
        dialog.findViewById(R.id.weatherView).performClick();
        CityPickerDialog picker = (CityPickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.dialog_city_picker_click).performClick();
        assertFalse(picker.isShowing());
        StandInRule.await(() -> standIn.request("citycode=101010100") != null);
    }

    @Test
    public void aTimeWithAFractionStillBuildsTheMonths() throws Exception {
        standIn.file("calendar/time", "1526781600.5"); // seconds with a fraction: no plain timestamp
        CalendarDialog.showWithBackground(Robolectric.setupActivity(Activity.class), null, dialog -> { });
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getShownDialogs().get(0);
        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.activity_dbcalendar_calendar_list);
        // The months are built from the device's clock instead.
        StandInRule.await(() -> months.getAdapter() != null && months.getAdapter().getItemCount() >= 12);
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi") // a TV screen
    public void rightPastTheMonthsLastColumnReachesTheWeather() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CalendarDialog.showWithBackground(Robolectric.setupActivity(Activity.class), null, dialog -> { });
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getShownDialogs().get(0);
        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.activity_dbcalendar_calendar_list);
        StandInRule.await(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 24);
        // today's cell takes the focus, and the weather view becomes focusable, a moment after the months are in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View weather = dialog.findViewById(R.id.weatherView);
        View focused = dialog.getCurrentFocus();
        for (int step = 0; step < 8 && focused != null && focused != weather; step++) {
            focused = focused.focusSearch(View.FOCUS_RIGHT);
        }
        assertSame(weather, focused);
    }
}
