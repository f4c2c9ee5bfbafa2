package com.dalsaria.launcher.bll.interactor.gateway;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.xfunc.func.XFunc1;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 屏保操作接口
 */

public interface ScreensaverGateway {

    /**
     * 保存屏保（屏保库）
     *
     * @param screensavers 要保存的屏保
     * @param callback     保存完成回调
     */
    void saveScreensavers(List<Screensaver> screensavers, XFunc1<Boolean> callback);

    /**
     * 删除屏保（屏保库）
     *
     * @param screensavers 要删除的屏保
     * @param callback     删除完成回调
     */
    void deleteScreensavers(List<Screensaver> screensavers, XFunc1<Boolean> callback);

    /**
     * 应用正式屏保
     *
     * @param screensaver 屏保
     */
    void deleteWallpaper(WallpaperBean screensaver, @NonNull XFunc1<Boolean> callback);

    /**
     * 所有屏保列表
     */
    List<Screensaver> getScreensavers();

    /**
     * 存储微信传输的用户信息
     */
    void saveWxTransmissionInfos(List<WxTransmissionInfo> trans);

    /**
     * 监听传输列表变化
     */
    Observable<List<WxTransmissionInfo>> loadWxTransmissionInfos();

    /**
     * 根据userName监听该用户信息变化
     * @return  微信传输的用户信息
     */
    Observable<List<WxTransmissionInfo>> fetchWxTransmissionInfos(String userName);

    /**
     * 根据userName删除该用户信息
     */
    void unbindWx(String userName);

    /**
     * 监听微信传输的验证码
     *
     * @return 验证码
     */
    Observable<String> fetchWxCode();


    /**
     * 获取屏保保存目录
     */
    File getUsbScreensaverDir();

    /**
     * 获取壁纸保存目录
     */
    File getFileDriveScreensaverDir();

}
