package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Observable;

/** The home screen's wallpapers, weather and recommended apps, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpInteractorImplTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final HttpInteractorImpl interactor = new HttpInteractorImpl();

    @Test
    public void showsTheServersWallpaperCategoriesAndWallpapers() throws Exception {
        standIn.file("thirdpart/wallpapercate", "{\"code\":0,\"num\":1,\"data\":[{\"id\":3,\"title\":\"风景\","
                        + "\"url\":\"http://api.launcher.example/thirdpart/wallpaper?type=3\",\"type\":\"3\"}]}")
                .file("thirdpart/wallpaper", "{\"code\":0,\"imgs\":[{\"id\":\"31\",\"downloadUrl\":\"http://127.0.0.1/31.jpg\","
                        + "\"thumbLargeUrl\":\"http://127.0.0.1/31_s.jpg\",\"category\":\"3\"}]}")
                .up();
        WallpaperTitleResponse titles = interactor.getWallpaperTitles().blockingFirst();
        WallpaperTitleBean landscape = titles.data.get(0);
        assertEquals("风景", landscape.getTitle());
        WallpaperResponse wallpapers = interactor.getWallpapers(landscape.url).blockingFirst();
        assertEquals("http://127.0.0.1/31.jpg", wallpapers.imgs.get(0).downloadUrl);
    }

    @Test
    public void showsTheServersWeather() throws Exception {
        standIn.file("calendar/weather", "{\"status\":true,\"code\":{\"realtime\":{\"weather\":{\"info\":\"小雨\","
                + "\"temperature\":\"17\",\"img\":\"7\"}}}}").up();
        JSONObject weather = new JSONObject(interactor.getWallpaperUrl("101210101").blockingFirst());
        assertEquals("17", weather.getJSONObject("code").getJSONObject("realtime").getJSONObject("weather").getString("temperature"));
    }

    @Test
    public void showsTheServersRecommendedApps() throws Exception {
        standIn.file("thirdpart/apprec", "{\"list\":[{\"packname\":\"cn.wps.moffice_eng\",\"appid\":\"12\",\"apptitle\":\"WPS\"}]}").up();
        List<RecommendAppModel> apps = interactor.getRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW").blockingFirst();
        assertEquals("WPS", apps.get(0).getApptitle());
    }

    @Test
    public void serverDownFailsEachRequest() throws Exception {
        standIn.down();
        for (Observable<?> request : new Observable<?>[]{interactor.getWallpaperTitles(),
                interactor.getWallpaperUrl("101210101"), interactor.getRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW")}) {
            try {
                request.blockingFirst();
                fail("no error with the server down");
            } catch (RuntimeException expected) {
                // the request's error reaches the subscriber
            }
        }
    }
}
