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
import com.dalsaria.config.Servers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private void answer(String path, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            requests.add(path + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answer("/calendar/time", "1526781600000"); // 2018-05-20 10:00 China time
        answer("/calendar/getiplookup", "{\"status\":true,\"code\":{\"cityp\":\"杭州\"}}");
        answer("/calendar/weather", "{\"status\":true,\"code\":{\"weather\":[{\"date\":\"2018-05-20\",\"info\":{\"day\":[\"0\",\"晴\",\"28\"],"
                + "\"night\":[\"1\",\"多云\",\"18\"]}}],\"realtime\":{\"weather\":{\"info\":\"晴\",\"temperature\":\"26\",\"img\":\"0\"}},"
                + "\"pm25\":{\"pm25\":40,\"quality\":\"优\"},\"area\":[[\"浙江\",\"10121\"],[\"杭州\",\"101210101\"]]}}");
        answer("/Calendar/topic", "{\"status\":true,\"code\":[]}");
        answer("/calendar/almanac", "{\"status\":true,\"code\":{\"yinli\":\"四月初六\",\"yi\":\"出行\",\"ji\":\"动土\"}}");
        server.start();
        System.setProperty(Servers.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(Servers.PROPERTY);
        server.stop(0);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void opensFromTheStatusBarWithNetworkDateAndLocalWeather() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CalendarDialog.showWithBackground(activity, null, dialog -> { });
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());

        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.activity_dbcalendar_calendar_list);
        // The network's year (2018); May lies in the first half, so the year before is put in front.
        await(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 24);
        CalendarAdapter adapter = (CalendarAdapter) months.getAdapter();
        assertEquals(2017, ((CalendarBean) adapter.getList().get(0)).year);
        assertEquals(2018, ((CalendarBean) adapter.getList().get(23)).year);
        assertEquals(12, ((CalendarBean) adapter.getList().get(23)).month);

        TextView temperature = (TextView) dialog.findViewById(R.id.cal_weather_temperature);
        await(() -> "26°".contentEquals(temperature.getText()));
        assertEquals("杭州", ((TextView) dialog.findViewById(R.id.cal_weather_city)).getText().toString());
        assertEquals("101210101", CacheStore.get(CacheStore.StoreType.DATA, "weatherCode", ""));

        // The weather view opens the city picker; its first city (Beijing) is chosen and its weather loaded.
        dialog.findViewById(R.id.weatherView).performClick();
        CityPickerDialog picker = (CityPickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.dialog_city_picker_click).performClick();
        assertFalse(picker.isShowing());
        await(() -> requests.stream().anyMatch(r -> r.startsWith("/calendar/weather") && r.contains("citycode=101010100")));
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi") // a TV screen
    public void rightPastTheMonthsLastColumnReachesTheWeather() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CalendarDialog.showWithBackground(Robolectric.setupActivity(Activity.class), null, dialog -> { });
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getShownDialogs().get(0);
        RecyclerView months = (RecyclerView) dialog.findViewById(R.id.activity_dbcalendar_calendar_list);
        await(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 24);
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
