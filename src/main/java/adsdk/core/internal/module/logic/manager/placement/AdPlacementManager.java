/*
 * Chooses an ad for a position by pairing ads stored in the local database with a live check
 * against the server. When that check fails, it refreshes the database from a materials endpoint;
 * it also reports displays and clicks. requestAd reads local placements on a background runner,
 * then requestAdsOnce sends their IDs to the live endpoint. A one-second timer sends the request
 * without local data if the read is slow, and the requesting flag lets only the first of the two
 * through. Splash requests use the static cachedAds list instead, which loadSplashAds must fill
 * beforehand.
 */
package adsdk.core.internal.module.logic.manager.placement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import adsdk.core.internal.module.base.db.config.NetworkUtil;
import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.AdRecordDao;
import dao.GroupRecordDao;
import dao.HistoryRecordDao;
import dao.KeyRecordDao;
import dao.PageRecordDao;
import dao.TimeRecordDao;
import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import ads.sdk.core.data.local.db.entity.AppInfo2;
import ads.sdk.core.data.local.db.entity.FreqControl;
import ads.sdk.core.data.local.db.entity.Monitor;
import ads.sdk.core.data.local.db.entity.MonitorCache;
import ads.sdk.core.data.local.db.entity.TransmitRequest;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import app.ad.queue.DelayedAdQueue;
import app.ad.queue.PendingAdQueue;
import app.ad.queue.TriggeredAdQueue;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import ads.response.AdConfigParser;
import ads.response.AdResponse;
import ads.response.HttpBaseResponse;
import ads.response.PackageResponse;
import adsdk.core.internal.module.base.net.api.util.UrlMacroReplacer;
import synchronized_.synchronized_.synchronized_.b.a.task.ResultCallback;
import synchronized_.synchronized_.synchronized_.b.a.video.VideoCache;
import app.ad.exception.AdException;
import app.ad.model.AdItem;
import app.async.AsyncRunner;
import app.report.AdDisplayReporter;
import app.util.CollectionUtils;
import app.util.Md5Util;
import synchronized_.synchronized_.synchronized_.util.function.Mapper;
import ad.sdk.core.util.loader.image.ImageLoader;
import ad.sdk.core.util.loader.net.BytesDownloader;

public class AdPlacementManager extends AsyncRunner implements AdRequester {
    public static final String TAG = "instanceof";

    public RequestFactory requestBuilder = new RequestFactory();
    public TimeRecordDao monitorDao = DbTables.getInstance().getMonitorTable();
    public PageRecordDao adContentDao = DbTables.getInstance().getAdContentTable();
    public GroupRecordDao advertisementDao = DbTables.getInstance().getAdvertisementTable();
    public AdRecordDao adPlacementDao = DbTables.getInstance().getAdPlacementTable();
    public HistoryRecordDao freqControlDao = DbTables.getInstance().getFreqControlTable();
    public KeyRecordDao appIconDao = DbTables.getInstance().getAppIconTable();

    /**
     * Reset to false by each requestAd and set by the first requestAdsOnce that runs. Together the
     * local-read path and the timeout path therefore send at most one live request per requestAd
     * call.
     */
    public boolean requesting;

    //开机Logo广告
    public static List<AdPlacement> cachedAds;

    /**
     * Holds the one-shot fallback that fires one second after requestAd; the task clears both
     * fields once it has run.
     */
    public Timer timeoutTimer;
    public TimerTask timeoutTask;

    public AdPlacementManager() {

    }

    /**
     * Reads splash placements on a new thread so the caller is not blocked; the static lock is
     * held only while that thread is started. The callback gets the stored list on success and
     * null on any failure.
     */
    public static synchronized void loadSplashAds(final AdsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new AdPlacementManager().queryLocalAds(AdPosition.SPLASH, new ResultCallback<List<AdPlacement>>() {
                        @Override
                        public void onSuccess(List<AdPlacement> data) {
                            // The list is stored before the callback runs, so a later requestAd
                            // for SPLASH sees the same data the callback received.
                            setCachedAds(data);
                            if (callback != null) {
                                callback.onAdsLoaded(getCachedAds());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On error the stored list is cleared, so a later splash request sends
                            // no local IDs.
                            setCachedAds(null);
                            if (callback != null) {
                                callback.onAdsLoaded(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onAdsLoaded(null);
                    }
                }
            }
        }).start();
    }

    public static List<AdPlacement> getCachedAds() {
        return cachedAds;
    }

    public static void clearCachedAds() {
        cachedAds = null;
    }

    public static List<AdPlacement> setCachedAds(List<AdPlacement> cachedAds) {
        AdPlacementManager.cachedAds = cachedAds;
        return cachedAds;
    }

    /**
     * 获取缓存广告开机广告
     *
     * @param position 广告位
     * @param callback 回调
     */
    private void queryLocalAds(final AdPosition position, @NonNull final ResultCallback<List<AdPlacement>> callback) {
        // Runs on the AsyncRunner so that database reads and file checks stay off the calling
        // thread.
        execute(new Runnable() {
            // 返回视频素材尚未缓存到本地的广告位
            private List<AdPlacement> findUncachedVideos(List<AdPlacement> adPlacements) throws Throwable {
                // A placement is dropped only when its first content row is a video whose cache
                // file is missing or empty. Placements without content, or with non-video content,
                // are kept.
                List<AdPlacement> uncachedPlacements = new ArrayList<>();
                for (AdPlacement adPlacement : adPlacements) {
                    AdContent content = adContentDao.queryFirst(null, "adid = ?", new String[]{String.valueOf(adPlacement.getAdId())}, null);
                    if (content != null && content.getAdType().intValue() == AdMediaType.VIDEO.getValue()) {
                        File videoCache = new File(VideoCache.getVideoPath(content.getMd5()));
                        if (videoCache.exists() && videoCache.length() != 0) {
                            continue;
                        }
                        uncachedPlacements.add(adPlacement);
                    }
                }
                return uncachedPlacements;
            }

            @Override
            public void run() {
                try {
                    List<AdPlacement> adPlacements = adPlacementDao.queryByPosition(position);
                    List<AdPlacement> freePlacements = new ArrayList<>();
                    if (adPlacements != null) {
                        if (position == AdPosition.SPLASH) {
                            //若有视频素材未下载，从本地广告记录中清除
                            adPlacements.removeAll(findUncachedVideos(adPlacements));
                        }
                        Advertisement advertisement;
                        for (AdPlacement adPlacement : adPlacements) {
                            advertisement = advertisementDao.queryFirst(null, "adid = ?", new String[]{String.valueOf(adPlacement.getAdId())}, null);
                            // The null checks stop the unboxed comparison from throwing when the
                            // ad row or its adFrom value is missing.
                            if (advertisement != null && advertisement.getAdFrom() != null && advertisement.getAdFrom() == 0) {
                                freePlacements.add(adPlacement);
                            }
                        }
                    }
                    // When at least one placement's ad has adFrom 0, only those placements are
                    // delivered; otherwise all remaining placements are, or null if the query
                    // returned null. Example: for splash placements A, B and C, where A's video is
                    // not cached, B and C remain; if only C's ad has adFrom 0, the result is [C].
                    callback.deliverSuccess(freePlacements.size() > 0 ? freePlacements : adPlacements);

                    //获取过期广告关联数据进行删除
                    ArrayList<Advertisement> advertisements = (ArrayList<Advertisement>) advertisementDao.query(null, "close_date < " + System.currentTimeMillis(), null, null);
                    for (Advertisement advertisement : advertisements) {
                        monitorDao.deleteByAdId(advertisement.getAdId());
                        freqControlDao.deleteByAdId(advertisement.getAdId());
                    }

                    //清理过期广告关联
                    advertisementDao.deleteExpired();
                } catch (Throwable throwable) {
                    callback.onFailed(throwable);
                }
            }
        });
    }

    public static long lastRequestTime;

    /**
     * 请求实时广告
     *
     * @param position              广告位
     * @param validatedAdPlacements 本地有效广告
     * @param callback              回调
     */
    private void requestRealTimeAd(AdPosition position, List<AdPlacement> validatedAdPlacements, @NonNull ResultCallback<AdPlacement> callback) {
        // A call within 100 ms of the previous live request is dropped without invoking the
        // callback. lastRequestTime is static, so the limit applies across all instances.
        if (System.currentTimeMillis() - lastRequestTime <= 100) {
            return;
        }
        AdConfigParser response = new AdConfigParser();
        // The request carries the local ad IDs joined by commas (placements with ad IDs 12 and 40
        // give "12,40"). It also sends the position ID and sqlposition, which is 1 or 0 from
        // NetworkUtil.isSqlMode(). Connect and read timeouts are both 2000.
        requestBuilder.create(ApiEndpoints.getLiveRevealUrl(), response)
                .setUseCache(position.getId() != AdPosition.SPLASH.getId() && position.getId() != AdPosition.AD_EXIT.getId())
                .setAsync(true)
                .setUseCache(false)
                .setConnectTimeout(2000)
                .setReadTimeout(2000)
                .addParam("adids", CollectionUtils.join(",", validatedAdPlacements, new Mapper() {
                    @Override
                    public Object apply(Object o) {
                        return toAdId((AdPlacement) o);
                    }

                    public Long toAdId(AdPlacement adPlacement) {
                        return adPlacement.getAdId();
                    }
                }))
                .addParam("adposition", position.getId())
                .addParam("sqlposition", NetworkUtil.isSqlMode() ? 1 : 0)
                .build().setCallback(new ResponseCallback<HttpBaseResponse>() {
            @Override
            public void onSuccess(@NonNull HttpBaseResponse httpResponse) throws Throwable {
                handleResponse(((AdConfigParser) httpResponse));
            }

            public void handleResponse(@NonNull AdConfigParser configParser) throws Throwable {
                // Success needs both a success status and a non-null ad. A success without an ad,
                // or a failing code, each becomes an AdException that carries the reason.
                if (configParser.isSuccess()) {
                    AdPlacement realTimeAd = configParser.getAd();
                    if (realTimeAd != null) {
                        callback.deliverSuccess(realTimeAd);
                    } else {
                        callback.onFailed(new AdException("real time interface does not return ads!"));
                    }
                } else {
                    callback.onFailed(new AdException("real time interface return code = " + configParser.getCode()));
                }
            }

            @Override
            public void onError(final int statusCode, final String message, @Nullable Throwable throwable) throws Throwable {
                // The throwable passed on may be null, since the HTTP layer marks it @Nullable.
                callback.onFailed(throwable);
            }
        }).execute();
        // The timestamp is taken after execute is issued, not when the response arrives.
        lastRequestTime = System.currentTimeMillis();
    }

    @Override
    public void requestAd(final AdPosition position, @NonNull final ResultCallback<AdPlacement> callback) {
        requesting = false;
        // Splash skips the database read and the timer and uses whatever loadSplashAds stored,
        // which is null if it has not run or has failed.
        if (position == AdPosition.SPLASH) {
            requestAdsOnce(position, cachedAds, callback);
            return;
        }
        // Whether the local read succeeds or fails, a live request follows; after a failure it is
        // sent without local IDs.
        queryLocalAds(position, new ResultCallback<List<AdPlacement>>() {
            @Override
            public void onSuccess(List<AdPlacement> localAdPlacements) {
                requestAdsOnce(position, localAdPlacements, callback);
            }

            @Override
            public void onError(Throwable throwable) {
                requestAdsOnce(position, null, callback);
            }
        });
        // If the local read has not produced a request within 1000 ms, this task sends one without
        // local IDs. If the read already did, requestAdsOnce returns at once and the task only
        // cancels the timer.
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    requestAdsOnce(position, null, callback);
                    if (timeoutTimer != null)
                        timeoutTimer.cancel();
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    timeoutTask = null;
                    timeoutTimer = null;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timeoutTask, 1000);
    }

    /**
     * Synchronized so that checking and setting requesting cannot interleave between the runner
     * thread and the timer thread.
     */
    private synchronized void requestAdsOnce(final AdPosition position, List<AdPlacement> localAdPlacements, final ResultCallback<AdPlacement> callback) {
        if (requesting) {
            return;
        }
        requesting = true;
        requestRealTimeAd(position, localAdPlacements, new ResultCallback<AdPlacement>() {
            @Override
            public void onSuccess(@Nullable AdPlacement validatedAvailableAdPlacement) {
                String message = "---Request validate available ad placements SUCCEED---> validatedAvailableAdPlacement: " + validatedAvailableAdPlacement;
                callback.deliverSuccess(validatedAvailableAdPlacement);
            }

            @Override
            public void onError(Throwable throwable) {
                String message = "---Request validate available ad placements FAILED, ignore validated and call requestAdvertisementAndStorage. --->" + " throwable: " + throwable;
                // A failed live check triggers a materials download for the position, so later
                // local reads have stored placements to offer.
                reportPosition(position.getId());
                callback.onFailed(throwable);
            }
        });
    }

    /**
     * 获取广告素材
     */
    public void reportPosition(Integer adPosition) {
        // sqlposition is 1 when NetworkUtil.isSqlMode() is true and 0 otherwise, matching the live
        // request.
        int reportMode = NetworkUtil.isSqlMode() ? 1 : 0;
        // The exit position never downloads materials.
        if (adPosition == AdPosition.AD_EXIT.getId()) {
            return;
        }

        AdResponse adResponse = new AdResponse();
        requestBuilder.create(ApiEndpoints.getMaterialsUrl(), adResponse)
                .setUseCache(true)
                .setAsync(true)
                .addParam("adposition", adPosition)
                .addParam("sqlposition", reportMode)
                .build()
                .setCallback(new ResponseCallback<HttpBaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull HttpBaseResponse httpResponse) throws Throwable {
                        handleAdResponse(((AdResponse) httpResponse));
                    }

                    public void handleAdResponse(@NonNull AdResponse response) throws Throwable {
                        //广告位
                        final List<AdPlacement> placements = response.getPlacements();
                        //广告
                        final List<Advertisement> ads = response.getAds();
                        //应用图标
                        String appIconUrl = response.getAppIcon();
                        String appIconMd5 = response.getAppIconMd5();
                        // The icon URL is stored through setUuid and its MD5 through
                        // setMonitorUrl; verifyAndCacheResource below reads them back in (md5,
                        // url) order.
                        final AppInfo2 appInfo = new AppInfo2();
                        appInfo.setUuid(appIconUrl);;
                        appInfo.setMonitorUrl(appIconMd5);
                        appInfo.setPackageName(DalsariaAdManager.getInstance().getPackageName());

                        // Nothing is stored unless the response contains both placements and ads.
                        if (CollectionUtils.isEmpty(placements) || CollectionUtils.isEmpty(ads)) {
                            // 广告为空，不需要做任何处理
                            return;
                        }
                        // Database writes and downloads run on the AsyncRunner. Any Throwable
                        // stops the remaining work and is swallowed, and rows already written stay
                        // in place.
                        execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    adPlacementDao.insertMissing(placements);
                                    advertisementDao.insertMissing(ads);
                                    appIconDao.replace(appInfo);
                                    verifyAndCacheResource(appInfo.getMonitorUrl(), appInfo.getUuid());

                                    FreqControl freqControl;
                                    List<Monitor> monitors;
                                    for (AdPlacement placement : placements) {
                                        freqControl = placement.getFreqControl();
                                        monitors = placement.getMonitors();
                                        freqControlDao.replace(freqControl);
                                        // A placement's monitors are deleted before the new list
                                        // is inserted, so monitors no longer in the response are
                                        // removed.
                                        monitorDao.deleteByPlacementId(placement.getPlacementId());
                                        monitorDao.insertMissing(monitors);
                                    }
                                    AdContent content;
                                    for (Advertisement advertisement : ads) {
                                        // Content rows are cleared through deleteBefore before
                                        // insertion. A null content list ends processing of that
                                        // ad after the insert.
                                        adContentDao.deleteBefore(advertisement.getAdId());
                                        adContentDao.insertMissing(advertisement.getContents());
                                        if (advertisement.getContents() == null) {
                                            continue;
                                        }

                                        Iterator<AdContent> iterator = advertisement.getContents().iterator();
                                        while (iterator.hasNext()) {
                                            content = iterator.next();
                                            String adMediaUrl = content.getAdMediaUrl();   //视频广告为媒体资源地址
                                            // The media type comes from the advertisement, not the
                                            // content. Image and GIF ads cache each content's
                                            // media file, checked against its MD5; other types
                                            // cache the converted image instead.
                                            if (AdMediaType.isImageOrGif(advertisement.getAdType())) {
                                                verifyAndCacheResource(content.getMd5(), adMediaUrl);   //图片或Gif进行缓存
                                            } else {
                                                verifyAndCacheResource(content.getConvertMd5(), content.getConvertUrl()); //视频广告缓存图片
                                                //是开机视频广告
                                                if (advertisement.getAdPositionOrDefault() == AdPosition.SPLASH.getId()) {
                                                    //下载视频
                                                    File videoCache = new File(VideoCache.getVideoPath(content.getMd5()));
                                                    // Splash videos are downloaded only when no
                                                    // non-empty file exists, which is the same test
                                                    // queryLocalAds uses to keep a splash placement.
                                                    if (!videoCache.exists() || videoCache.length() == 0) {
                                                        VideoCache.startDownload(true, content);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable throwable) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int statusCode, String message, @Nullable Throwable throwable) throws Throwable {
                        //do nothing
                    }
                })
                .execute();
    }

    private void verifyAndCacheResource(String md5, String url) {
        // Resources already held by ImageLoader are not downloaded again; the download runs
        // synchronously on the caller's thread.
        if (ImageLoader.getInstance().getCachedFile(url) == null) {
            BytesDownloader downloader = new BytesDownloader();
            byte[] resourceResult = downloader.fetch(url, null);
            // Bytes are written to the disk cache only when they are non-empty and their MD5
            // equals the expected value; anything else is dropped without retry.
            if (resourceResult != null && resourceResult.length > 0 && md5.equals(Md5Util.getInstance().md5OfBytes(resourceResult))) {
                //将数据缓存
                ImageLoader.getInstance().getDiskCache().put(url, resourceResult);
            }
        }
    }

    @Override
    public void reportAdStatus(AdItem adItem, boolean isClick) {
        try {
            // Any Throwable thrown while building or queuing the report is swallowed, so the later
            // steps for that event are skipped.
            AdPlacement adPlacement = adItem.getAd();
            Advertisement advertisement = adPlacement.requireAdvertisement();
            // App-type ads are never reported.
            if (advertisement != null && advertisement.getAdType() == AdMediaType.APP.getValue()){
                return;
            }
            Long placementId = adPlacement.getPlacementId();
            String appPackage = DalsariaAdManager.getInstance().getPackageName();
            // One TransmitRequest describes the event. Display time is now, duration comes from
            // the target's elapsed seconds, and isTriggered is 1 for clicks and 0 for displays.
            final TransmitRequest transmitRequest = new TransmitRequest();
            transmitRequest.setDisplayTime(System.currentTimeMillis());
            transmitRequest.setDuration(adItem.getTarget().getElapsedSeconds());
            transmitRequest.setPackageName(appPackage);
            transmitRequest.setAdKey(adPlacement.getAdKey());
            transmitRequest.setClickUrl(adPlacement.getSourceUrl());
            transmitRequest.setIsTriggered(isClick ? 1 : 0);
            transmitRequest.setAdId(adPlacement.getAdId());

            if (advertisement != null) {
                transmitRequest.setAdType(advertisement.getAdPositionOrDefault());
                transmitRequest.setResultUrl(advertisement.getUrl());
                transmitRequest.setTimestamp(advertisement.getCloseDate());
                transmitRequest.setSkipTime(advertisement.getAdFrom());

                // The placement's total frequency, daily frequency and frequency scope are copied
                // into these fields unchanged. They are set only when the advertisement row
                // exists.
                transmitRequest.setAdPosition(adPlacement.getFreqControl().getTotalFreq());
                transmitRequest.setClickable(adPlacement.getFreqControl().getDailyFreq());
                transmitRequest.setFullscreen(adPlacement.getFreqControl().getFreqScope());
            }

            // Displays are sent at once and are queued in DelayedAdQueue only if sending fails;
            // clicks go straight to TriggeredAdQueue.
            if (!isClick) {
                AdDisplayReporter adDisplayReporter = new AdDisplayReporter();
                adDisplayReporter.setListener(new AdDisplayReporter.ReportCallback() {
                    @Override
                    public void onReportSuccess() {

                    }

                    @Override
                    public void onReportFailed() {
                        DelayedAdQueue.getInstance().add(transmitRequest);
                    }
                });
                List<TransmitRequest> reportRequests = new ArrayList<>();
                reportRequests.add(transmitRequest);
                adDisplayReporter.reportDisplay(reportRequests);
            } else {
                TriggeredAdQueue.getInstance().add(transmitRequest);
            }

            List<Monitor> monitors = adPlacement.getMonitors();
            if (monitors != null) {
                int monitorSize = monitors.size();
                // Each monitor yields one queued MonitorCache whose URL is the click or view URL
                // with its macros filled. The cache's UUID serves as the request ID and the
                // monitor's view count as the MAC mode, so a count of 1 selects the upper-cased,
                // colon-free MAC hash.
                for (int i = 0; monitorSize > i; i++) {
                    Monitor monitor = monitors.get(i);
                    MonitorCache monitorCache = new MonitorCache();
                    monitorCache.setAdId(placementId);
                    monitorCache.setPackageName(appPackage);
                    if (isClick) {
                        monitorCache.setMonitor(UrlMacroReplacer.replaceMacros(monitor.getClickUrl(), monitorCache.getUuid(), monitor.getViewCount()));
                    } else {
                        monitorCache.setMonitor(UrlMacroReplacer.replaceMacros(monitor.getViewUrl(), monitorCache.getUuid(), monitor.getViewCount()));
                    }
                    PendingAdQueue.getInstance().add(monitorCache);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 请求地址
     *
     * @param distributeId       分发ID
     * @param appDistribute      分发参数
     * @param appVersionCode     版本号
     * @param appVersionName     版本名称
     * @param appChannel         渠道号
     * @param appPackage         包名
     * @param packageUrlCallback 回调
     */
    public void requestDistribution(String distributeId, String appDistribute,
                                           String appVersionCode, String appVersionName,
                                           String appChannel, String appPackage, ResponseCallback<PackageResponse> packageUrlCallback) {
        // Each call sends a freshly generated UUID together with the caller's distribution,
        // version, channel and package values; the response goes to the supplied callback.
        requestBuilder.create(ApiEndpoints.getReportResultUrl(), new PackageResponse())
                .setUseCache(true)
                .setAsync(true)
                .addParam("distributeid", distributeId)
                .addParam("appdistribute", appDistribute)
                .addParam("appvcode", appVersionCode)
                .addParam("appvname", appVersionName)
                .addParam("appchannel", appChannel)
                .addParam("uuid", EntityCursorReader.generateUuid())
                .addParam("apppackage", appPackage)
                .setCallback(packageUrlCallback)
                .build()
                .execute();
    }

    /**
     * Receives the splash placements, or null when loading failed.
     */
    public interface AdsCallback {
        void onAdsLoaded(List<AdPlacement> ads);
    }

}
