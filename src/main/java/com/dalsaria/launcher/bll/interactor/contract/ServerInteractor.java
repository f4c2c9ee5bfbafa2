/*
 * Contract for the network side: endpoint URLs, wallpapers and their titles, app versions and
 * lists, user tokens, tips, remote data, global config, beautified icons and version switching.
 * Every method returns an Observable except reportEvent, which returns nothing, so its caller gets
 * neither a result nor an error back.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 功能:网络请求
 */
public interface ServerInteractor {
    Observable<String> getUpdateUrl();

    Observable<String> getIconUrl();//获取图标接口

    Observable<String> getWeatherUrl();//获取天气接口

    Observable<String> getNoticeUrl();//获取通告接口

    void reportEvent(String url);//上报事件

    Observable<WallpaperResponse> getWallpapers(String version);//拉取壁纸列表

    Observable<WallpaperLive> getWallpaperLive(String wallpaper);//拉取壁纸详情

    Observable<String> getWallpaperUrl(String version);

    Observable<String> getAppVersion(String path);

    Observable<List<RecommendAppModel>> getRecommendApps(String page);

    Observable<List<DalsariaAppInfo>> getDalsariaApps(String pageName);//按页面名获取应用列表

    Observable<String> getUserToken(String result);

    Observable<WallpaperTitleResponse> getWallpaperTitles();

    Observable<String> getTipsText();

    /**
     * path and tag together select the remote resource; the answer arrives as a String.
     */
    Observable<String> queryRemoteData(String path, String tag);//用于查询远端资源

    Observable<GlobalConfig> getGlobalConfig();

    Observable<BeautifulIconsBean> getBeautifulIconsBean();

    /**
     * Only the switch-version result comes back as a typed SwitchVersionResponse.
     */
    Observable<SwitchVersionResponse> getSwitchVersion();
}
