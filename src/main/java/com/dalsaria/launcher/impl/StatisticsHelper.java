/*
 * Sets up and feeds two analytics libraries, Umeng and TalkingData, using app keys from ConfigUtil
 * and the build channel from ChannelUtil. preInitUmeng and init are the setup steps, and onEvent
 * sends named events to Umeng only, logging each one. The two report methods upload figures
 * through the app's config gateway on the IO scheduler. They log the reply or the error on the
 * main thread.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.tvlauncher.AppConfig;
import com.dalsaria.xlog.XLog;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.disposables.Disposable;

/**
 * <p>desc   : Umeng统计, TalkingData统计引导类</p>
 */

public final class StatisticsHelper {

    private static final String TAG = StatisticsHelper.class.getSimpleName();

    /**
     * The private constructor means only the static methods are used.
     */
    private StatisticsHelper() {

    }

    private static void initUmeng(Context context, String channel) {
        // Umeng is given the same channel string that init passes to TalkingData.
        UMConfigure.init(context,
                ConfigUtil.getValue("UMENG_APPKEY"), channel, 1,
                ConfigUtil.getValue("Umeng_Message_Secret"));
        MobclickAgent.openActivityDurationTrack(true);
        UMConfigure.setLogEnabled(AppConfig.DEBUG);
    }

    private static void initTalkingData(Context context, String channel) {
        TalkingDataSDK.init(context, ConfigUtil.getValue("TD_APP_ID"), channel, null);
        // Verbose logging is turned off only when AppConfig.DEBUG is false, while uncaught
        // exceptions are reported in every build.
        if (!AppConfig.DEBUG) {
            TalkingDataSDK.setVerboseLogDisable();
        }
        TalkingDataSDK.setReportUncaughtExceptions(true);
    }

    /**
     * The channel is read once and passed to both libraries, so they report the same value.
     */
    public static void init(Context context) {
        String channel = ChannelUtil.getChannel();
        initUmeng(context, channel);
        initTalkingData(context, channel);
    }

    /**
     * Only the app key and channel are passed here, without the message secret used by the full
     * init.
     */
    public static void preInitUmeng(Context context) {
        String channel = ChannelUtil.getChannel();
        UMConfigure.preInit(context, ConfigUtil.getValue("UMENG_APPKEY"), channel);
    }

    public static void checkEventName(String eventName) {
        if (StringUtils.isEmpty(eventName)) return;
    }

    public static void onEvent(Context context, String eventName) {
        recordEvent(context, eventName, true);
    }

    /**
     * A null context or an empty event name drops the event without logging. Otherwise the name is
     * logged at error level and sent to Umeng, and check decides whether checkEventName also runs
     * on it.
     */
    public static void recordEvent(Context context, String eventName, boolean check) {
        if (context != null && !StringUtils.isEmpty(eventName)) {
            XLog.e(TAG, "onEvent:" + eventName);
            MobclickAgent.onEvent(context, eventName);
            if (check) {
                checkEventName(eventName);
            }
        }
    }

    /**
     * 上传系统参数
     */
    public static void reportSystemParamStats() {
        // The upload runs on the IO scheduler and its result is handled on the main thread. The
        // subscription is not kept, so it can't be cancelled here, and failures arrive as
        // ApiException and are only logged.
        ZMApplication.instance.getAppComponent().getConfigGateway().uploadStatistics().subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).subscribe(new CompatObserver<String>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
            }

            @Override
            public void onErrorCompat(ApiException e) {
                XLog.e("dev----------》", "系统参数" + " 统计" + " 错误");
            }


            @Override
            public void onNextCompat(String s) {
                XLog.i("dev----------》", "系统参数" + " 统计" + s);
            }
        });
    }

    /**
     * 多次下载图片结果上传
     */
    public static void reportImageDownloadStats(String times) {
        // times is passed unchanged to uploadErrorLog, with the same threading and logging as
        // reportSystemParamStats.
        ZMApplication.instance.getAppComponent().getConfigGateway().uploadErrorLog(times).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).subscribe(new CompatObserver<String>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
            }

            @Override
            public void onErrorCompat(ApiException e) {
                XLog.e("dev----------》", "多次下载图片" + " 统计" + " 错误");
            }


            @Override
            public void onNextCompat(String s) {
                XLog.i("dev----------》", "多次下载图片" + " 统计" + s);
            }
        });
    }

}
