/*
 * Supplies the launcher's wallpaper data: category titles and image lists from the server, the
 * live-wallpaper entry and detail, and the wallpaper currently chosen. Each network stream turns
 * an error into a response with code -1. Responses with code 0 are cached, titles and images
 * through DAOs and the live entry and detail as JSON files in the app's "live" folder, and
 * failures are answered from those files. The current wallpaper is kept in two preference values,
 * "current_wallpaper" and "current_wallpaper_live". Each setter writes one value and blanks the
 * other, and the emitting methods push either a WallpaperBean or a String message that means "fall
 * back".
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.dal.storage.DirectoryType;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xfunc.func.XFunction;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class WallpaperSettingInteractorImpl extends BaseInteractor implements WallpaperRepository {
    @Inject
    WallpaperDao wallpaperBeanDao;
    @Inject
    WallpaperTitleDao wallpaperTitleBeanDao;
    @Inject
    WallpaperOperationDao wallpaperOperationBeanDao;
    @Inject
    PathProvider fileAccessor;
    @Inject
    SettingInteractor setInteractor;
    @Inject
    ServerInteractor httpInteractor;
    /**
     * Serialises and parses every cached JSON file and every wallpaper preference value in this
     * class.
     */
    @Inject
    Gson gsonDecorator;
    @Inject
    RequestClientFactory requestCreator;
    /**
     * Used only to read preference values through getSystemProperty; writes go through
     * getDataManager().globalPreferenceDao() instead.
     */
    @Inject
    SystemInteractor cacheInteractor;

    public WallpaperSettingInteractorImpl() {
        // The @Inject fields are assigned by this call, so every method below depends on it having
        // finished.
        getDataManager().inject(this);
    }

    private int count = 0;


    /**
     * 读取服务器 背景设置标题数据
     */
    @Override
    public Observable<WallpaperTitleResponse> loadWallpaperTitles() {
        // Because errors become a code -1 response, subscribers get onNext rather than onError for
        // network failures. cacheTitleResponse runs before the map, so a failure leaves
        // live_root.txt untouched and the map can restore the entry saved by the last success.
        return httpInteractor.getWallpaperTitles()//
                .onErrorResumeNext(new Function<Throwable, ObservableSource<WallpaperTitleResponse>>() {
                    @Override
                    public ObservableSource<WallpaperTitleResponse> apply(@NonNull Throwable throwable) throws Exception {
                        WallpaperTitleResponse wallpaperTitleResponse = new WallpaperTitleResponse();
                        wallpaperTitleResponse.code = -1;
                        return Observable.just(wallpaperTitleResponse);
                    }
                })
                .doOnNext(new Consumer<WallpaperTitleResponse>() {
                    @Override
                    public void accept(@NonNull WallpaperTitleResponse response) throws Exception {
                        cacheTitleResponse(response);
                    }
                })
                .map(new Function<WallpaperTitleResponse, WallpaperTitleResponse>() {
                    @Override
                    public WallpaperTitleResponse apply(@NonNull WallpaperTitleResponse wallpaperTitleResponse) throws Exception {
                        if (wallpaperTitleResponse.code != 0) {
                            // Only the live entry is restored here; the title list is not, and
                            // callers read it from the DB through getLocalTitles.
                            wallpaperTitleResponse.live = readLiveRoot();
                        }
                        return wallpaperTitleResponse;
                    }
                });
    }

    /**
     * Does nothing unless code is 0. On success it saves the titles only when the list is
     * non-empty. When the server sends no live entry, it deletes live_root.txt, so a later failure
     * cannot restore an entry the last success no longer listed. Exceptions are printed and
     * swallowed so the stream is not broken by caching.
     */
    private void cacheTitleResponse(WallpaperTitleResponse response) {
        if (response.code != 0) {
            return;
        }
        try {
            if (response.data != null && response.data.size() > 0) {//分类栏
                wallpaperTitleBeanDao.saveTitles(response.data);
            }
            if (response.live != null) {//动态壁纸
                // The type is forced before serialising, so readLiveRoot hands back an entry whose
                // type is "live".
                response.live.type = "live";
                saveLiveRoot(response.live);
            } else {
                File liveParent = new File(Utils.getApp().getFilesDir(), "live");
                if (!liveParent.exists()) {
                    liveParent.mkdirs();
                }
                File liveRoot = new File(liveParent, "live_root.txt");
                // delete returns false when the file was already absent; that result is only
                // logged.
                boolean result = liveRoot.delete();
                Log.e("WallpaperSetting", "result:" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：缓存动态壁纸的入口列表
     */
    public synchronized void saveLiveRoot(WallpaperTitleBean response) {
        try {
            File liveParent = new File(Utils.getApp().getFilesDir(), "live");
            if (!liveParent.exists()) {
                liveParent.mkdirs();
            }
            File liveRoot = new File(liveParent, "live_root.txt");
            FileOutputStream fileOutputStream = new FileOutputStream(liveRoot);
            fileOutputStream.write(gsonDecorator.toJson(response).getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：读取动态壁纸的入口信息
     */
    public synchronized WallpaperTitleBean readLiveRoot() {
        try {
            File liveParent = new File(Utils.getApp().getFilesDir(), "live");
            if (!liveParent.exists()) {
                liveParent.mkdirs();
            }
            File liveRoot = new File(liveParent, "live_root.txt");
            if (!liveRoot.exists()) {
                return null;
            }
            FileInputStream fileInputStream = new FileInputStream(liveRoot);
            byte[] bytes = new byte[(int) liveRoot.length()];
            int length = fileInputStream.read(bytes);
            Log.e("WallpaperSetting", "length:" + liveRoot.length() + "_readLength:" + length);
            fileInputStream.close();
            return gsonDecorator.fromJson(new String(bytes), WallpaperTitleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述：缓存动态壁纸的详细
     */
    public synchronized void saveLiveDetail(WallpaperLive response) {
        try {
            // Failure responses, including the code -1 fallback from loadLiveWallpaper, are
            // skipped, so the last good detail is kept on disk.
            if (response.getCode() != 0) {
                return;
            }

            File liveParent = new File(Utils.getApp().getFilesDir(), "live");
            if (!liveParent.exists()) {
                liveParent.mkdirs();
            }
            File liveRoot = new File(liveParent, "live_detail.txt");
            FileOutputStream fileOutputStream = new FileOutputStream(liveRoot);
            fileOutputStream.write(gsonDecorator.toJson(response).getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：读取动态壁纸的详细
     */
    public synchronized WallpaperLive readLiveDetail() {
        try {
            File liveParent = new File(Utils.getApp().getFilesDir(), "live");
            if (!liveParent.exists()) {
                liveParent.mkdirs();
            }
            File liveRoot = new File(liveParent, "live_detail.txt");
            if (!liveRoot.exists()) {
                return null;
            }
            FileInputStream fileInputStream = new FileInputStream(liveRoot);
            byte[] bytes = new byte[(int) liveRoot.length()];
            int length = fileInputStream.read(bytes);
            Log.e("WallpaperSetting", "length:" + liveRoot.length() + "_readLength:" + length);
            fileInputStream.close();
            return gsonDecorator.fromJson(new String(bytes), WallpaperLive.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从db中查询 背景设置标题数据
     */
    @Override
    @CheckResult(suggest = "1. 查询 数据 可能为空 2.数据 没有添加 默认的标题数据3.涉及到数据查询 ，最好不要在主线程执行")
    @Nullable
    public List<WallpaperTitleBean> getLocalTitles() {
        // Returns null if the DAO throws; otherwise it returns whatever findAll gives, which may
        // be empty.
        List<WallpaperTitleBean> data = null;
        try {
            data = wallpaperTitleBeanDao.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 读取 网络数据 具体的 墙纸标题 下的 数据
     */
    @Override
    public Observable<WallpaperResponse> loadWallpapers(String requestUrl) {
        // With two subscribeOn calls, the one nearest the source, SchedulerProvider.db(), decides
        // where the request is subscribed. Errors become a code -1 response, and cacheWallpapers
        // stores the images only from a code 0 response with a non-empty list.
        Observable<WallpaperResponse> wallpapers = httpInteractor.getWallpapers(requestUrl);
        return wallpapers//
                .subscribeOn(SchedulerProvider.db())//
                .onErrorResumeNext(new Function<Throwable, ObservableSource<WallpaperResponse>>() {
                    @Override
                    public ObservableSource<WallpaperResponse> apply(@NonNull Throwable throwable) throws Exception {
                        WallpaperResponse WallpaperResponse = new WallpaperResponse();
                        WallpaperResponse.code = -1;
                        return Observable.just(WallpaperResponse);
                    }
                })

                .doOnNext(new Consumer<WallpaperResponse>() {
                    @Override
                    public void accept(@NonNull WallpaperResponse response) throws Exception {
                        cacheWallpapers(response);
                    }
                })//
                .subscribeOn(SchedulerProvider.net());//
    }

    /**
     * 读取 网络数据 动态壁纸的详细
     */
    @Override
    public Observable<WallpaperLive> loadLiveWallpaper(String requestUrl) {
        // The order matters. saveLiveDetail runs before the map, so a success is written and then
        // returned unchanged. A failure is not written, and the map swaps in the saved copy. For
        // example, the first call succeeds and writes live_detail.txt; a later failing call yields
        // code -1, the save is skipped, and the caller receives the earlier detail. If no file
        // exists, the code -1 object passes through.
        return httpInteractor.getWallpaperLive(requestUrl)//
                .subscribeOn(SchedulerProvider.db())//
                .onErrorResumeNext(new Function<Throwable, ObservableSource<WallpaperLive>>() {
                    @Override
                    public ObservableSource<WallpaperLive> apply(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        WallpaperLive wallpaperResponse = new WallpaperLive();
                        wallpaperResponse.setCode(-1);
                        return Observable.just(wallpaperResponse);
                    }
                })//
                .doOnNext(new Consumer<WallpaperLive>() {
                    @Override
                    public void accept(WallpaperLive response) throws Exception {
                        saveLiveDetail(response);
                    }
                })
                .map(new Function<WallpaperLive, WallpaperLive>() {
                    @Override
                    public WallpaperLive apply(@NonNull WallpaperLive wallpaperResponse) throws Exception {
                        // On failure the result is replaced by the detail saved from the last
                        // successful request, when one exists.
                        if (wallpaperResponse.getCode() != 0) {
                            WallpaperLive cached = readLiveDetail();
                            if (cached != null) {
                                wallpaperResponse = cached;
                            }
                        }
                        return wallpaperResponse;
                    }
                })//
                .subscribeOn(SchedulerProvider.net());//
    }

    /**
     * Both guards keep a failed or empty response from reaching the DAO, so earlier cached images
     * are not touched by it.
     */
    private void cacheWallpapers(WallpaperResponse response) {
        if (response.code != 0) {
            return;
        }
        if (response.imgs == null || response.imgs.size() == 0) {
            return;
        }
        saveWallpapers(response.imgs);
    }

    /**
     * 缓存图片数据
     */
    @Override
    public void saveWallpapers(List<WallpaperBean> data) {
        // DAO errors are printed and swallowed; the caller is not told when a save fails.
        try {
            wallpaperBeanDao.saveWithIds(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新 背景设置标题数据
     */
    @Override
    public void updateWallpaperTitle(final WallpaperTitleBean wallpaperTitleBean) {
        // The string only triggers the chain. The update runs on SchedulerProvider.db() after this
        // method has already returned, and no result or Disposable is handed back to the caller.
        Observable.just("Update the wallpaper title data")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        wallpaperTitleBeanDao.update(wallpaperTitleBean);
                    }
                })
                .subscribeOn(SchedulerProvider.db())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String value) {
                    }
                });
    }


    /**
     * 默认的 墙纸标题
     */
    @Override
    public List<WallpaperTitleBean> getDefaultTitles() {
        // Builds a new list on every call with two built-in entries whose ids, -1 and -2, are set
        // here rather than taken from the server.
        List<WallpaperTitleBean> data = new ArrayList<>();
        WallpaperTitleBean bean0 = new WallpaperTitleBean();
        bean0.title = "壁纸";
        bean0.id = -1;
        data.add(bean0);
        WallpaperTitleBean bean1 = new WallpaperTitleBean();
        bean1.title = "收藏";
        bean1.id = -2;
        data.add(bean1);
        return data;
    }


    private Observable<Object> createCachedWallpaperSource() {
        // Observable.create defers the DB query until subscription.
        return Observable.create(emitter -> emitCachedWallpaper(emitter));
    }


    private void emitCachedWallpaper(ObservableEmitter emitter) throws Exception {
        // Picks a uniformly random cached entry; with 3 entries, nextInt(3) gives index 0, 1 or 2.
        // An empty result emits a String, which resolveSource turns into loadCurrentWallpaper.
        List<WallpaperBean> caches = wallpaperBeanDao.findOperated();
        if (caches == null || caches.size() == 0) {
            emitter.onNext("No caching wallpaper");
        } else {
            emitter.onNext(caches.get(new Random().nextInt(caches.size())));
        }
        emitter.onComplete();
    }

    /**
     * 描述：从db缓存或网络获取数据
     */
    private Observable<Object> createNetworkWallpaperSource() {
        return Observable.create(emitter -> fetchNetworkWallpaper(emitter));
    }

    /**
     * Tries the DB first: it finds the selected (or all) categories and then a random stored image
     * from them. Only when none is stored does it request a random category's URL. Every branch
     * ends with onNext followed by onComplete. In the network branch this happens later, inside
     * the inner observer's callbacks.
     */
    private void fetchNetworkWallpaper(ObservableEmitter emitter) throws Exception {
        List<WallpaperTitleBean> mCurrentSelected = wallpaperTitleBeanDao.findSelectedOrAll();
        if (mCurrentSelected == null || mCurrentSelected.size() == 0) {
            emitter.onNext("wallpaper title no data");
            emitter.onComplete();
            return;
        }
        WallpaperBean wallpaperBean = wallpaperBeanDao.findRandomByCategory(mCurrentSelected);
        if (wallpaperBean == null) {
            // db 中没有 缓存
            Random random = new Random();
            // With 4 categories, nextInt(4) picks an index from 0 to 3, and that title's url is
            // requested. loadWallpapers already maps network errors to a code -1 response.
            this.loadWallpapers(mCurrentSelected.get(random.nextInt(mCurrentSelected.size())).url)
                    .map(new Function<WallpaperResponse, WallpaperBean>() {

                        @Override
                        public WallpaperBean apply(@NonNull WallpaperResponse wallpaperResponse) throws Exception {
                            List<WallpaperBean> imgs = wallpaperResponse.imgs;
                            if (wallpaperResponse.imgs != null && wallpaperResponse.imgs.size() != 0) {
                                return imgs.get(random.nextInt(imgs.size()));
                            }
                            return null;
                        }
                    })
                    .subscribe(new CompatObserver<Object>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {

                        }

                        @Override
                        public void onNextCompat(Object o) {
                            // The observer is typed Object, so the mapped item is cast back to
                            // WallpaperBean here.
                            emitResult((WallpaperBean) o);
                        }


                        @Override
                        public void onErrorCompat(ApiException e) {
                            // The failure is reported as a String, so the chain falls back to the
                            // current wallpaper instead of erroring.
                            emitter.onNext("Access to network data failure");
                            emitter.onComplete();
                        }

                        private void emitResult(WallpaperBean result) {
                            emitter.onNext((result == null) ? "no data" : result);
                            emitter.onComplete();
                        }
                    });
        } else {
            // db 中 有 缓存
            emitter.onNext(wallpaperBean);
            emitter.onComplete();
        }
    }

    @Override
    @CheckResult(suggest = "返回为null 是默认")
    public Observable<Object> loadWallpaperBySwitch() {
        // Runs in four steps. First it decides a switch state. Second, selectSource turns that
        // state into a source. Third, the switch time is stamped for every item, whether a
        // WallpaperBean or a String. Fourth, resolveSource replaces any String with
        // loadCurrentWallpaper. Because state 1 also yields "no data", even keeping the current
        // wallpaper refreshes the stamp.
        return Observable.<Integer>create(emitter -> {
            emitSwitchState(emitter);
        }).flatMap(integer -> selectSource(integer)).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                GlobalPreferenceDao globalPreferenceDao = getDataManager().globalPreferenceDao();
                try {
                    // Stored as whole seconds since the epoch, the unit emitSwitchState subtracts
                    // from.
                    globalPreferenceDao.saveKeyValue("sp_iv_switch_time", String.valueOf(System.currentTimeMillis() / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).flatMap(value -> resolveSource(value));
    }


    /**
     * 发送状态：1 使用当前壁纸，2 从网络读取，3 从缓存读取
     */
    private void emitSwitchState(ObservableEmitter emitter) throws Exception {
        // States: 1 keeps the current wallpaper, 2 uses the network, 3 uses the local cache. 2 and
        // 3 are emitted only while isAutoReplaceWallpaperOn returns true.
        int resultType = -1;
        boolean autoReplaceOn = setInteractor.isAutoReplaceWallpaperOn();
        long systemTime = (System.currentTimeMillis() / 1000);
        if (autoReplaceOn) {
            // An empty stored time is treated as 0, so the first check always passes the interval.
            // A non-numeric value makes Long.valueOf throw, and Observable.create delivers that as
            // onError.
            String lastOperateTime = cacheInteractor.getSystemProperty("sp_iv_switch_time");
            if (TextUtils.isEmpty(lastOperateTime)) {
                lastOperateTime = "0";
            }
            boolean isHasNetwork = NetworkUtils.isConnected(LauncherApp.getInstance().getApplication());
            long intervalSeconds = LauncherApp.getInstance().getConfig().isBuildConfigDebug() ? 10 : 60;
            // The interval is 10 s in a debug build and 60 s otherwise. With a last time of 1000
            // and now 1065, 65 ≥ 60 gives state 2 when connected and state 3 when offline. With
            // now at 1030, 30 < 60 gives state 1.
            if ((systemTime - Long.valueOf(lastOperateTime)) >= intervalSeconds) {//已超过切换间隔，可以再读取数据
                if (isHasNetwork) {//网络正常
                    resultType = 2;
                } else {
                    resultType = 3;
                }
            } else {
                resultType = 1;
            }
        } else {
            //非V语音设备 ，调用已加载完毕的数据
            resultType = 1;
        }
        emitter.onNext(resultType);
        emitter.onComplete();
    }

    /**
     * 描述：选择要读取的数据源
     */
    private ObservableSource selectSource(Integer stateType) throws Exception {
        // States 1 and 4 and any other value all reach a "no data" String, which later makes
        // resolveSource load the current wallpaper.
        if (stateType == 2) {
            return createNetworkWallpaperSource();
        } else if (stateType == 3) {
            return createCachedWallpaperSource();
        } else if (stateType == 4) {
            return Observable.just("no data");
        }
        return Observable.just("no data");
    }

    /**
     * 描述：解析数据源
     */
    private ObservableSource resolveSource(Object value) throws Exception {
        // Any String is a message meaning no wallpaper was found, so it is replaced by the stored
        // one; any other object is passed on as is.
        return value instanceof String ? loadCurrentWallpaper() : Observable.just(value);
    }

    @Override
    public Observable<Object> loadCurrentWallpaper() {
        return Observable.create(emitter -> emitCurrentWallpaper(emitter));
    }

    /**
     * A live setting takes priority over the plain one. If "current_wallpaper_live" holds a
     * LiveSet JSON, one item is picked by time of day and wrapped in a bean tagged "image_live".
     * That bean points at the local copy in live/pic, named by the item's md5, when the copy
     * exists, and at the remote URL otherwise. Errors in this live branch are swallowed and the
     * plain value is used.
     */
    private void emitCurrentWallpaper(ObservableEmitter emitter) throws Exception {
        String currentWallpaper = cacheInteractor.getSystemProperty("current_wallpaper");

        String liveSet = cacheInteractor.getSystemProperty("current_wallpaper_live");
        try {
            if (!TextUtils.isEmpty(liveSet)) {
                WallpaperLive.LiveSet.LiveItem liveItem = pickLiveItem(gsonDecorator.fromJson(liveSet, WallpaperLive.LiveSet.class));
                if (liveItem != null) {
                    WallpaperBean wallpaperBean = new WallpaperBean();
                    wallpaperBean.tag = "image_live";
                    File liveRoot = new File(Utils.getApp().getFilesDir(), "live");
                    File pic = new File(liveRoot, "pic");
                    if (!pic.exists()) {
                        pic.mkdirs();
                    }
                    File file = new File(pic, liveItem.getMd5());
                    if (file.exists()) {
                        wallpaperBean.downloadUrl = file.getAbsolutePath();
                    } else {
                        wallpaperBean.downloadUrl = liveItem.getDownloadUrl();
                    }
                    currentWallpaper = gsonDecorator.toJson(wallpaperBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(currentWallpaper)) {
            emitter.onNext("Display the default wallpaper");
        } else {
            Object liveBean = gsonDecorator.fromJson(currentWallpaper, WallpaperBean.class);
            // A stored downloadUrl equal to this literal marks the built-in wallpaper, so it is
            // reported with the same message as no wallpaper at all.
            if (liveBean != null && TextUtils.equals(((WallpaperBean) liveBean).downloadUrl, "R.drawable.bg_launcher_default")) {
                emitter.onNext("Display the default wallpaper");
            } else {
                emitter.onNext(liveBean == null ? "Display the default wallpaper" : liveBean);
            }
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Object> loadWallpaperState() {
        return Observable.create(emitter -> emitWallpaperState(emitter));
    }

    /**
     * Unlike emitCurrentWallpaper, this builds the live bean from the whole LiveSet (id, set, pic,
     * thumbnail) rather than one item chosen by time of day. Parse errors are not caught here, so
     * Observable.create delivers them as onError.
     */
    private void emitWallpaperState(ObservableEmitter emitter) throws Exception {
        String currentWallpaper = cacheInteractor.getSystemProperty("current_wallpaper");
        String liveSet = cacheInteractor.getSystemProperty("current_wallpaper_live");
        if (!TextUtils.isEmpty(liveSet)) {
            WallpaperLive.LiveSet set = gsonDecorator.fromJson(liveSet, WallpaperLive.LiveSet.class);
            WallpaperBean wallpaperBean = new WallpaperBean();
            wallpaperBean.tag = "image_live";
            wallpaperBean.id = String.valueOf(set.getId());
            wallpaperBean.liveSet = set;
            wallpaperBean.downloadUrl = set.getPic();
            wallpaperBean.thumbLargeUrl = set.getThumbnail();
            currentWallpaper = gsonDecorator.toJson(wallpaperBean);
        }
        if (TextUtils.isEmpty(currentWallpaper)) {
            emitter.onNext("Display the default wallpaper");
        } else {
            Object liveBean = gsonDecorator.fromJson(currentWallpaper, WallpaperBean.class);
            if (liveBean != null && TextUtils.equals(((WallpaperBean) liveBean).downloadUrl, "R.drawable.bg_launcher_default")) {
                emitter.onNext("Display the default wallpaper");
            } else {
                emitter.onNext(liveBean == null ? "Display the default wallpaper" : liveBean);
            }
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Boolean> setCurrentWallpaper(final WallpaperBean wallpaper) {
        // Steps run in order. The operation record is saved first, so if it throws, neither
        // preference changes. Blanking "current_wallpaper_live" afterwards makes
        // emitCurrentWallpaper and emitWallpaperState skip their live branch.
        return executeWithTimeout(new XFunction<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                // 保存本地 用于 收藏
                wallpaperOperationBeanDao.saveOperation(wallpaper);
                // 覆盖 当前的 壁纸
                getDataManager().globalPreferenceDao().saveKeyValue("current_wallpaper", gsonDecorator.toJson(wallpaper));
                getDataManager().globalPreferenceDao().saveKeyValue("current_wallpaper_live", "");
                return true;
            }
        }).subscribeOn(SchedulerProvider.work());
    }

    @Override
    public Observable<Boolean> setCurrentLiveWallpaper(final WallpaperBean liveWallpaper) {
        // Only the liveSet is stored, and no operation record is saved. Blanking
        // "current_wallpaper" leaves the live value as the one the emit methods use.
        return executeWithTimeout(new XFunction<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                // 覆盖 当前的 壁纸
                getDataManager().globalPreferenceDao().saveKeyValue("current_wallpaper_live", gsonDecorator.toJson(liveWallpaper.liveSet));
                getDataManager().globalPreferenceDao().saveKeyValue("current_wallpaper", "");
                return true;
            }
        }).subscribeOn(SchedulerProvider.work());
    }

    @Override
    public boolean isLiveWallpaperSet() {
        // Returns true whenever the live preference is non-empty, which setCurrentWallpaper clears
        // and setCurrentLiveWallpaper sets.
        return !TextUtils.isEmpty(cacheInteractor.getSystemProperty("current_wallpaper_live"));
    }

    @Override
    public File getUsbWallpaperDir() {
        return fileAccessor.getDirectory(DirectoryType.PICTURE_USB_DRIVE_WALLPAPER, false);
    }

    @Override
    public File getFileDriveWallpaperDir() {
        return fileAccessor.getDirectory(DirectoryType.PICTURE_FILE_DRIVE_WALLPAPER, false);
    }

    /**
     * Computes seconds since local midnight. zero shares the millisecond part of date, so the
     * difference is whole seconds; for example, 08:30:15 gives 8*3600 + 30*60 + 15 = 30615.
     */
    private int getSecondsOfDay() {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        System.out.println(date.getTime());
        Date zero = new Date(currentTimeMillis);
        zero.setHours(0);//小时
        zero.setMinutes(0);//分钟
        zero.setSeconds(0);//秒
        long second = (date.getTime() - zero.getTime()) / 1000;
        return (int) second;
    }

    /**
     * Returns the first item whose start and end bounds, both inclusive, contain the current
     * second of the day. With items [0, 43199] and [43200, 86399], 30615 picks the first item and
     * 50000 picks the second. If no item matches, the first item is returned; a null or empty set
     * gives null.
     */
    private WallpaperLive.LiveSet.LiveItem pickLiveItem(WallpaperLive.LiveSet liveSet) {

        if (liveSet == null || liveSet.getItems() == null || liveSet.getItems().size() == 0) {
            return null;
        }
        int second = getSecondsOfDay();
        XLog.d("WallpaperSetting", "second:" + second);

        for (WallpaperLive.LiveSet.LiveItem liveItem : liveSet.getItems()) {
            if (second >= liveItem.getStart_time() && second <= liveItem.getEnd_time()) {
                XLog.d("WallpaperSetting", "getStart_time:" + liveItem.getStart_time() + "___getEnd_time:" + liveItem.getEnd_time());
                return liveItem;
            }
        }
        return liveSet.getItems().get(0);
    }
}
