/*
 * Builds the wallpaper grid for a settings view and handles its actions, doing the work on a
 * background scheduler and delivering results on the main one. showEmpty zips five fixed entries
 * (file, WeChat and USB shortcuts, current and default wallpaper) with the images found in the USB
 * and file directories, saves that list and shows it. WeChat-sent images load in a parallel
 * stream, and showLoading reruns that stream alone. hideLoading starts auto-refresh from a stored
 * config, setTags copies incoming files into the file directory and appends them, and setWallpaper
 * deletes an image according to its tag.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.http.response.ConfigIndex;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperFragmentView;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperListView;
import com.dalsaria.launcher.util.FileUtils2;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperFunctionPresenter extends BasePresenter implements WallpaperListView {

    /**
     * Supplies the file and USB image directories and the stored current-wallpaper state, and
     * persists the merged list built in showEmpty.
     */
    @Inject
    WallpaperRepository mWallpaperInteractor;

    /**
     * Read only for the system property that holds the WeChat code JSON.
     */
    @Inject
    SystemInteractor mCacheInteractor;

    /**
     * Used only by saveSelectedWallpaper, to drop a deleted bean from the local store.
     */
    @Inject
    WallpaperLocalStore mInteractor;

    /**
     * Supplies the config string read by hideLoading and the USB-inserted check; hideLoading is
     * the only place that allows it to be null.
     */
    @Inject
    SettingInteractor setInteractor;

    /**
     * Fetches, saves, unbinds and reloads WeChat transfers, and deletes WeChat images.
     */
    @Inject
    ScreensaverGateway screensaverInteractor;

    /**
     * Held weakly so a pending stream does not keep the view alive; each callback fetches the view
     * with get() at delivery time.
     */
    private WeakReference<WallpaperFragmentView> viewer;

    public WallpaperFunctionPresenter(BaseView baseView) {
        // The cast throws ClassCastException unless the view also implements
        // WallpaperFragmentView.
        viewer = new WeakReference<>((WallpaperFragmentView) baseView);
        // Fills the @Inject fields; every public method here dereferences them, so this must run
        // in the constructor before the presenter is used.
        getComponent().inject(this);
        bind(baseView);
    }

    @Override
    public void showEmpty() {
        // Shows the loading state and empties the list first, so old entries are gone before the
        // rebuilt list arrives.
        viewer.get().showLoadingState();
        viewer.get().clearList();
        /*
         *首先将这些平级且杂乱的数据源组合成一堆需要显示的数据集合
         */
        Observable.zip(
                buildFunctionWallpapers(),
                buildUsbWallpapers(),
                buildFileWallpapers(),
                new Function3<List<WallpaperBean>, List<WallpaperBean>, List<WallpaperBean>, List<WallpaperBean>>() {
                    @Override
                    public List<WallpaperBean> apply(List<WallpaperBean> wallpaperBeans, List<WallpaperBean> wallpaperBeans2,
                                                     List<WallpaperBean> wallpaperBeans3) throws Exception {
                        return new ArrayList<WallpaperBean>() {{
                            addAll(wallpaperBeans);
                            addAll(wallpaperBeans2);
                            addAll(wallpaperBeans3);
                        }};
                    }
                })
                .doOnNext((Consumer<? super List<WallpaperBean>>) WallpaperFunctionPresenter.this::saveWallpapers)
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeans) throws Exception {
                        List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeans) {
                            wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                        }
                        return wallpaperBeanVms;
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        // On failure the view is told of the error and then given null, so
                        // showWallpapers must accept a null list.
                        viewer.get().showError(false);
                        viewer.get().showWallpapers(null);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> list) {
                        viewer.get().showWallpapers(list);
                    }
                });
        //查询本地验证码---有的话使用--没有则传递空
        buildWechatWallpapers()
                .onErrorResumeNext(throwable -> {
                    return emptyWallpapersOnError(throwable);
                })
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeans) throws Exception {
                        List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeans) {
                            wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                        }
                        return wallpaperBeanVms;
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> list) {
                        // Receives only WeChat images, through a call separate from
                        // showWallpapers, so the two streams may arrive in either order.
                        viewer.get().onNewWallpapers(list);
                    }
                });
    }

    /**
     * Wraps the repository call so it fits doOnNext as a method reference.
     */
    private void saveWallpapers(List<WallpaperBean> wallpaperBeans) throws Exception {
        mWallpaperInteractor.saveWallpapers(wallpaperBeans);
    }

    /**
     * The cause is discarded; the caller sees one empty list followed by completion.
     */
    private static ObservableSource emptyWallpapersOnError(Throwable throwable) throws Exception {
        return Observable.just(new ArrayList<>());
    }


    @Override
    public void showLoading() {
        // Reruns only the WeChat part of showEmpty, so new WeChat images reach the view without
        // rebuilding or re-saving the rest of the list.
        buildWechatWallpapers()
                .onErrorResumeNext(throwable -> {
                    return emptyWechatWallpapersOnError(throwable);
                })
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeans) throws Exception {
                        List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeans) {
                            wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                        }
                        return wallpaperBeanVms;
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> list) {
                        viewer.get().onNewWallpapers(list);
                    }
                });


    }

    /**
     * Like emptyWallpapersOnError, it drops the cause and yields one empty list.
     */
    private static ObservableSource emptyWechatWallpapersOnError(Throwable throwable) throws Exception {
        return Observable.just(new ArrayList<>());
    }

    @Override
    public void hideLoading() {
        // Without the settings dependency, auto-refresh starts with the fallback interval of 10,
        // the same value used on parse and load errors.
        if (setInteractor == null) {
            if (viewer != null) {
                viewer.get().startAutoRefresh(10);
            }
            return;
        }
        setInteractor.getLastToken()
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(String value) {
                        try {
                            // Gson returns null for empty input, in which case no refresh is
                            // started at all; malformed text throws JsonSyntaxException and falls
                            // back to 10.
                            ConfigIndex lastToken = new Gson().fromJson(value, ConfigIndex.class);
                            if (viewer.get() != null && lastToken != null) {
                                // The interval is taken from wechat_get_img_interval as is, with
                                // no range check.
                                viewer.get().startAutoRefresh(lastToken.getWechat_get_img_interval());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (viewer.get() != null) {
                                viewer.get().startAutoRefresh(10);
                            }
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        if (viewer.get() != null) {
                            viewer.get().startAutoRefresh(10);
                        }
                    }
                });
    }

    @Override
    public void setTags(List<String> paths) {
        // Performs the copies inside Observable.create so the file work runs on the background
        // scheduler chosen below.
        Observable.create(new ObservableOnSubscribe<List<WallpaperBeanVm>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperBeanVm>> e) throws Exception {
                List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                // Target directory for the copies; buildFileWallpapers lists the same directory,
                // so copied images also appear on the next showEmpty.
                File file = mWallpaperInteractor.getFileDriveWallpaperDir();
                for (String path : paths) {
                    try {
                        //File 处理
                        String fileName = FileUtils2.getFileName(path, true);
                        // When no name can be derived, the current time in milliseconds becomes
                        // the file name, with no extension added.
                        if (TextUtils.isEmpty(fileName))
                            fileName = System.currentTimeMillis() + "";
                        FileUtils2.copyFile(new File(path), file, fileName);
                        // The bean points at the copy rather than the source path, so deleting the
                        // entry later through setWallpaper removes the copy, not the original.
                        File newFile = new File(file.getAbsolutePath() + "/" + fileName);
                        WallpaperBean wallpaperBean = new WallpaperBean();
                        wallpaperBean.downloadUrl = newFile.getAbsoluteFile() + "";
                        wallpaperBean.tag = "image_file";
                        wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                e.onNext(wallpaperBeanVms);
                e.onComplete();
            }
        }).filter(new Predicate<List<WallpaperBeanVm>>() {
            @Override
            public boolean test(List<WallpaperBeanVm> wallpaperBeanVms) throws Exception {
                // Drops an empty result, for example when paths is empty or every copy fails, so
                // appendWallpapers is never called with nothing to add.
                return ((wallpaperBeanVms != null) && wallpaperBeanVms.size() > 0);
            }
        }).subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.i("dev----->", "文件快传过来的图片发生了错误");
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> wallpaperBeanVms) {
                        XLog.i("dev----->", "文件快传过来的图片wallpaperBeanVms" + wallpaperBeanVms.size());
                        viewer.get().appendWallpapers(wallpaperBeanVms);
                    }
                });
    }

    @Override
    public void setWallpaper(WallpaperBean wallpaperBean, final int position) {
        // The tag decides how deletion works: image_wx goes through the gateway with an
        // asynchronous result, image_usb and image_file delete the file at downloadUrl, and any
        // other tag, such as a function entry, gets no onDeleteResult.
        if (TextUtils.equals(wallpaperBean.tag, "image_wx")) {
            screensaverInteractor.deleteWallpaper(wallpaperBean, new XFunc1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    handleResult(aBoolean);
                }

                // Reports against the position captured from setWallpaper, so the view can act on
                // that item.
                public void handleResult(Boolean aBoolean) {
                    if (aBoolean)
                        viewer.get().onDeleteResult(true, position);
                    else
                        viewer.get().onDeleteResult(false, position);
                }
            });
        } else if (TextUtils.equals(wallpaperBean.tag, "image_usb")
                || TextUtils.equals(wallpaperBean.tag, "image_file")) {
            File file = new File(wallpaperBean.downloadUrl);
            if (file.exists()) {
                if (file.delete()) {
                    viewer.get().onDeleteResult(true, position);
                } else {
                    viewer.get().onDeleteResult(false, position);
                }
            } else {
                // A file that is already gone counts as deleted, so the item is still reported as
                // removed.
                viewer.get().onDeleteResult(true, position);
            }
        }
        // Runs for every tag and whatever the deletion outcome, without waiting for the WeChat
        // callback.
        saveSelectedWallpaper(position, wallpaperBean);
    }

    /**
     * Despite its name it only removes the bean from the local store; position is not used.
     */
    public void saveSelectedWallpaper(int position, WallpaperBean wallpaperBean) {
        mInteractor.removeWallpaperAsync(wallpaperBean);
    }

    /**
     * 功能2：微信添加
     */
    private Observable<List<WallpaperBean>> buildWechatWallpapers() {
        // Read synchronously while the chain is being built, on the calling thread, not on the
        // background scheduler.
        String jsonString = mCacheInteractor.getSystemProperty("WX_VERIFICATION_CODE_INFO");
        String code = jsonField(jsonString, "code");
        // jsonField returns null for empty text, so with no stored JSON or no code, no fetch
        // happens and one empty list is emitted.
        if (TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(code))
            return Observable.just(new ArrayList<>());
        // A failed fetch becomes an empty list, so the save, unbind and local load below still
        // run.
        return screensaverInteractor.fetchWxTransmissionInfos(code)
                .onErrorResumeNext((Function<Throwable, ObservableSource<List<WxTransmissionInfo>>>) throwable -> emptyWechatCodeOnError(throwable))
                .doOnNext(new Consumer<List<WxTransmissionInfo>>() {
                    public void saveInfos(List<WxTransmissionInfo> wallpaperBeans) throws Exception {
                        screensaverInteractor.saveWxTransmissionInfos(wallpaperBeans);
                    }

                    @Override
                    public void accept(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                        saveInfos(wxTransmissionInfos);
                    }
                })
                .doOnNext(new Consumer<List<WxTransmissionInfo>>() {
                    public void saveCode(List<WxTransmissionInfo> wallpaperBeans) throws Exception {
                        // Reports the images as received; a failed fetch, turned into an empty list, received none.
                        if (!wallpaperBeans.isEmpty())
                            screensaverInteractor.unbindWx(code);
                    }

                    @Override
                    public void accept(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                        saveCode(wxTransmissionInfos);
                    }
                }).flatMap(new Function<List<WxTransmissionInfo>, ObservableSource<List<WxTransmissionInfo>>>() {
                    // Replaces the fetched batch with everything now held locally, so the result
                    // is the local store's contents, not only what this fetch returned.
                    public Observable<List<WxTransmissionInfo>> loadLocalWechat(List<WxTransmissionInfo> wallpaperBeans) throws Exception {
                        return screensaverInteractor.loadWxTransmissionInfos();
                    }

                    @Override
                    public ObservableSource<List<WxTransmissionInfo>> apply(List<WxTransmissionInfo> wxTransmissionInfos) throws Exception {
                        return loadLocalWechat(wxTransmissionInfos);
                    }
                }).map(list -> toWechatWallpapers(code, list));
    }

    private static ObservableSource<List<WxTransmissionInfo>> emptyWechatCodeOnError(Throwable throwable) throws Exception {
        return Observable.just(new ArrayList<WxTransmissionInfo>());
    }

    /**
     * Each transfer record becomes an image_wx bean whose thumbnail and download URL are both the
     * record's image, carrying its mid and the shared code; 3 records give 3 beans with one code.
     */
    private static List<WallpaperBean> toWechatWallpapers(String code, List<WxTransmissionInfo> list) throws Exception {
        List<WallpaperBean> wallpaperBeans = new ArrayList<>();
        WallpaperBean wallpaperBean;
        for (WxTransmissionInfo info : list) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.thumbLargeUrl = info.getImage();
            wallpaperBean.downloadUrl = info.getImage();
            wallpaperBean.tag = "image_wx";
            wallpaperBean.mid = info.mid;
            wallpaperBean.code = code;
            wallpaperBeans.add(wallpaperBean);
        }
        return wallpaperBeans;
    }

    /**
     * 功能3：读取本地已下载的自定义图片
     */
    private Observable<List<WallpaperBean>> buildFileWallpapers() {
        // toList emits only after emitFile completes, so showEmpty's zip waits on it; each emitted
        // path becomes an image_file bean.
        return Observable.<String>create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                FileUtils2.emitFile(mWallpaperInteractor.getFileDriveWallpaperDir(), e);
            }
        }).map(new Function<String, WallpaperBean>() {
            public WallpaperBean toFileBean(String downloadUrl) throws Exception {
                WallpaperBean wallpaperBean = new WallpaperBean();
                wallpaperBean.downloadUrl = downloadUrl;
                wallpaperBean.tag = "image_file";
                return wallpaperBean;
            }

            @Override
            public WallpaperBean apply(String s) throws Exception {
                return toFileBean(s);
            }
        }).toList().toObservable().subscribeOn(SchedulerProvider.background());
    }

    /**
     * 功能4：读取USB已下载的自定义图片们
     */
    private Observable<List<WallpaperBean>> buildUsbWallpapers() {
        // Mirrors buildFileWallpapers over the USB directory with the image_usb tag, so
        // setWallpaper deletes these as files too.
        return Observable.<String>create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                FileUtils2.emitFile(mWallpaperInteractor.getUsbWallpaperDir(), e);
            }
        }).map(new Function<String, WallpaperBean>() {
            public WallpaperBean toFileBean(String downloadUrl) throws Exception {
                WallpaperBean wallpaperBean = new WallpaperBean();
                wallpaperBean.downloadUrl = downloadUrl;
                wallpaperBean.tag = "image_usb";
                return wallpaperBean;
            }

            @Override
            public WallpaperBean apply(String s) throws Exception {
                return toFileBean(s);
            }
        }).toList().toObservable().subscribeOn(SchedulerProvider.background());
    }

    /**
     * 功能5：读取默认Item，USB/微信快传功能item / 文件夹Item
     */
    public Observable<List<WallpaperBean>> buildFunctionWallpapers() {
        /*
         * 1.首先先获取到已选择的图片，否则默认显示默认的item
         * 2.不需要考虑功能item的显示与否，直接添加进入正常item显示
         */
        Observable<WallpaperBean> currentWallpaper = mWallpaperInteractor
                .loadWallpaperState()
                .subscribeOn(SchedulerProvider.db())
                .map(o -> toCurrentWallpaper(o));

        //默认添加的图片Item
        Observable<WallpaperBean> defaultWallpaper = Observable.just(new WallpaperBean())
                .map(o -> markAsDefault(o));

        //添加一个文件夹的条目，用以选择设置本地下载图片
        Observable<WallpaperBean> fileFunction = Observable.<WallpaperBean>create(emitter -> emitFileFunction(emitter));

        //展示微信快传功能条目
        Observable<WallpaperBean> wxFunction = Observable.<WallpaperBean>create(e -> emitWechatFunction(e));

        //USB快传功能的显示
        Observable<WallpaperBean> usbFunction = Observable.<WallpaperBean>create(e -> emitUsbFunction(e));

        // Each of the five sources yields one bean, giving a single list of five. The file and USB
        // entries emit without completing; the zip still ends because the just-based default
        // source has completed once its item is used.
        return Observable.zip(currentWallpaper, defaultWallpaper, fileFunction, usbFunction, wxFunction, (currentWallpaper1, defaultWallpaper1, fileFunction1, usbFunction1, wxFunction1) -> combineFunctions(currentWallpaper1, defaultWallpaper1, fileFunction1, usbFunction1, wxFunction1));
    }

    /**
     * loadWallpaperState may emit a String, mapped to a bean with the same literal downloadUrl
     * that markAsDefault sets, or a WallpaperBean, reused and changed in place rather than copied;
     * anything else becomes a blank bean.
     */
    private static WallpaperBean toCurrentWallpaper(Object o) throws Exception {
        WallpaperBean wallpaperBean;
        if (o instanceof String) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        } else if (o instanceof WallpaperBean) {
            wallpaperBean = (WallpaperBean) o;
        } else {
            wallpaperBean = new WallpaperBean();
        }
        // Labels the entry as the current one (当前); only an empty tag is replaced with
        // function_image.
        wallpaperBean.localSubscriptText = "当前";
        if (TextUtils.isEmpty(wallpaperBean.tag)) {
            wallpaperBean.tag = "function_image";
        }
        return wallpaperBean;
    }


    /**
     * Fills the fresh bean from Observable.just with the default label (默认) and the function_image
     * tag.
     */
    private static WallpaperBean markAsDefault(WallpaperBean wallpaperBean) throws Exception {
        wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        wallpaperBean.localSubscriptText = "默认";
        wallpaperBean.tag = "function_image";
        return wallpaperBean;
    }

    /**
     * The entry opens FileFastTransmissionActivity when chosen; localId and localFoucsId are its
     * normal and focused icons. It emits without completing.
     */
    private static void emitFileFunction(ObservableEmitter emitter) throws Exception {
        WallpaperBean file_fast_Wallpaper = new WallpaperBean();
        file_fast_Wallpaper.goActivityClass = FileFastTransmissionActivity.class;
        file_fast_Wallpaper.localId = R.drawable.img_set_wallpaper_fast_nor;
        file_fast_Wallpaper.localFoucsId = R.drawable.img_set_wallpaper_fast_foc;
        file_fast_Wallpaper.tag = "function";
        emitter.onNext(file_fast_Wallpaper);

    }

    private static void emitWechatFunction(ObservableEmitter e) throws Exception {
        WallpaperBean file_fast_Wallpaper = new WallpaperBean();
        file_fast_Wallpaper.goActivityClass = WxFastTransmissionSetActivity.class;
        file_fast_Wallpaper.tag = "function";
        file_fast_Wallpaper.localFoucsId = R.drawable.img_set_wechat_foc;
        file_fast_Wallpaper.localId = R.drawable.img_set_wechat_nor;
        e.onNext(file_fast_Wallpaper);
        e.onComplete();
    }

    /**
     * An instance method because it needs setInteractor; the USB check runs at subscription time,
     * on the background thread, and picks the enabled or disabled icons.
     */
    private void emitUsbFunction(ObservableEmitter e) throws Exception {
        WallpaperBean file_fast_Wallpaper = new WallpaperBean();
        file_fast_Wallpaper.goActivityClass = UTransmissionSetActivity.class;
        file_fast_Wallpaper.tag = "function";
        if (setInteractor.isUsbDiskInserted()) {
            file_fast_Wallpaper.localId = R.drawable.img_set_usb_nor;
            file_fast_Wallpaper.localFoucsId = R.drawable.img_set_usb_foc;
        } else {
            file_fast_Wallpaper.localId = R.drawable.img_set_usb_dis_nor;
            file_fast_Wallpaper.localFoucsId = R.drawable.img_set_usb_dis_foc;
        }
        e.onNext(file_fast_Wallpaper);
    }

    /**
     * The fixed order file, WeChat, USB, current, default sets the first five positions of the
     * grid built in showEmpty.
     */
    private List combineFunctions(WallpaperBean currentWallpaper, WallpaperBean defaultWallpaper, WallpaperBean fileFunction, WallpaperBean usbFunction, WallpaperBean wxFunction) throws Exception {
        return new ArrayList<WallpaperBean>() {{
            add(fileFunction);
            add(wxFunction);
            add(usbFunction);
            add(currentWallpaper);
            add(defaultWallpaper);
        }};
    }

    @Override
    public boolean isSelected() {
        // Reports the USB-inserted state, not any selection.
        return setInteractor.isUsbDiskInserted();
    }

    /** The string field {@code key} of a JSON object text; null when the text is empty or no such object. */
    private static String jsonField(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // optString turns a non-string value into text, so {"code":1234} gives "1234"; text
            // that is not a JSON object throws and yields null.
            return new org.json.JSONObject(json).optString(key, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
