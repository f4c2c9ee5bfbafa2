/*
 * Presents the screensaver picture picker. It gathers function entries, USB pictures, pictures
 * copied into a local screensaver directory and pictures received through the wx binding, marks
 * those already saved as Screensaver records, and passes them to the view. Each load builds an
 * RxJava chain that reads on the io scheduler, delivers on the main scheduler, and hands its
 * subscription to addDisposable. The constructor injects the four interactor fields, which every
 * load relies on. Other methods save or remove a picture's Screensaver record, delete pictures,
 * copy chosen files in, and report the page count and the USB state to the view.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.http.response.ConfigIndex;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.util.FileUtils2;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ScreensaverMyPresenter extends BasePresenter implements ScreensaverMyContract.Presenter {

    /**
     * Held weakly so the presenter does not keep the view reachable; get() returns null once the
     * view has been collected.
     */
    private WeakReference<ScreensaverMyContract.View2> viewer;

    /**
     * Reports whether a USB disk is inserted and supplies the last token text that
     * loadMoreWallpapers parses.
     */
    @Inject
    SettingInteractor setInteractor;
    @Inject
    WallpaperRepository mWallpaperInteractor;

    /**
     * Source of saved Screensaver records, of the USB and file screensaver directories, and of the
     * wx transmission calls.
     */
    @Inject
    ScreensaverGateway screensaverInteractor;
    /**
     * Used here only to read the system property that holds the wx verification code info.
     */
    @Inject
    SystemInteractor mCacheInteractor;

    /**
     * Injection runs first so the interactor fields are set before any load method uses them. The
     * view must implement ScreensaverMyContract.View2, or the cast throws.
     */
    public ScreensaverMyPresenter(BaseView viwer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((ScreensaverMyContract.View2) viwer);
        bind(viwer);
    }

    /**
     * Runs two independent loads. Function entries plus USB and file pictures go to
     * showMoreWallpapers behind the loading dialog, and wx pictures go to showWallpapers. The lock
     * is held only while the chains are built and subscribed; their work goes on after the method
     * returns.
     */
    @Override
    public synchronized void loadWallpapers() {
        viewer.get().showLoadingDialog("");
        // zip waits for one list from each source, and each source emits a single list, so the
        // view gets one combined list. An error in any source ends the chain in onErrorCompat,
        // which closes the dialog.
        Observable.zip(allWallpapers(), usbWallpapers(), fileWallpapers(), new Function3<List<WallpaperBean>, List<WallpaperBean>, List<WallpaperBean>, List<WallpaperBean>>() {
            @Override
            public List<WallpaperBean> apply(final List<WallpaperBean> wallpaperBeen,
                                             final List<WallpaperBean> wallpaperBeen2,
                                             final List<WallpaperBean> wallpaperBeen3) {
                // Order is kept: the three function entries first, then USB pictures, then file
                // pictures.
                return new ArrayList<WallpaperBean>() {
                    {
                        addAll(wallpaperBeen);
                        addAll(wallpaperBeen2);
                        addAll(wallpaperBeen3);
                    }
                };
            }
        })
                .subscribeOn(SchedulerProvider.io())
                //与已选择的壁纸对比，高亮之
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeen) {
                        // Keys are the saved image strings, so a picture is marked only when its
                        // downloadUrl equals one of them exactly; function entries carry no
                        // downloadUrl.
                        Map<String, Screensaver> selectWallpapers = new LinkedHashMap<>();
                        for (Screensaver screensaver : screensaverInteractor.getScreensavers()) {
                            selectWallpapers.put(screensaver.getImages(), screensaver);
                        }

                        List<WallpaperBeanVm> vms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeen) {
                            WallpaperBeanVm vm = new WallpaperBeanVm(wallpaperBean);
                            vm.setSelect(selectWallpapers.containsKey(wallpaperBean.downloadUrl));
                            vms.add(vm);
                        }
                        return vms;
                    }
                })
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        viewer.get().cancelLoadingDialog();
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> wallpapers) {
                        // The dialog is closed before the list is shown, just as it is closed on
                        // error.
                        viewer.get().cancelLoadingDialog();
                        viewer.get().showMoreWallpapers(wallpapers);
                    }
                });

        // Any failure in building or fetching the wx list becomes an empty list, so showWallpapers
        // is still called; onErrorCompat below only sees errors from the later steps.
        wxWallpapers().subscribeOn(SchedulerProvider.io())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<WallpaperBean>>>() {
                    @Override
                    public ObservableSource<? extends List<WallpaperBean>> apply(Throwable throwable) throws Exception {
                        return Observable.just(new ArrayList<WallpaperBean>());
                    }
                })
                //与已选择的壁纸对比，高亮之
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeen) {
                        Map<String, Screensaver> selectWallpapers = new LinkedHashMap<>();
                        for (Screensaver screensaver : screensaverInteractor.getScreensavers()) {
                            //去掉?后边的参数
                            if (!TextUtils.isEmpty(screensaver.getImages()) && screensaver.getImages().indexOf("?") > 0) {
                                selectWallpapers.put(screensaver.getImages().substring(0, screensaver.getImages().indexOf("?")), screensaver);
                            } else {
                                selectWallpapers.put(screensaver.getImages(), screensaver);
                            }
                        }

                        List<WallpaperBeanVm> vms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeen) {
                            WallpaperBeanVm vm = new WallpaperBeanVm(wallpaperBean);
                            //截取?前边的图片链接，与已选择的壁纸对比
                            boolean isSelect;

                            // Empty URLs and URLs with no "?" after index 0 are looked up whole.
                            if (TextUtils.isEmpty(wallpaperBean.downloadUrl) || wallpaperBean.downloadUrl.indexOf("?") <= 0) {
                                isSelect = selectWallpapers.containsKey(wallpaperBean.downloadUrl);
                            } else {
                                isSelect = selectWallpapers.containsKey(wallpaperBean.downloadUrl.substring(0, wallpaperBean.downloadUrl.indexOf("?")));
                            }
                            vm.setSelect(isSelect);
                            vms.add(vm);
                        }
                        return vms;
                    }
                })
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> wallpapers) {
                        viewer.get().showWallpapers(wallpapers);
                    }
                });
    }

    /**
     * Reloads only the wx pictures and sends them to showWallpapers without marking saved ones;
     * setSelect is never called here. Any failure in the wx chain becomes an empty list.
     */
    @Override
    public void refreshWallpapers() {
        wxWallpapers().onErrorResumeNext(ScreensaverMyPresenter::emptyListOnError)
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeen) {
                        List<WallpaperBeanVm> vms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeen) {
                            WallpaperBeanVm vm = new WallpaperBeanVm(wallpaperBean);
                            vms.add(vm);
                        }
                        return vms;
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> wallpapers) {
                        viewer.get().showWallpapers(wallpapers);
                    }
                });

    }

    /**
     * Error handler that swaps any failure for an empty picture list, so the chain still emits
     * once and completes.
     */
    private static ObservableSource<? extends List<WallpaperBean>> emptyListOnError(Throwable throwable) throws
            Exception {
        return Observable.just(new ArrayList<WallpaperBean>());
    }

    /**
     * Asks the view to show a count. The count is the wx image interval from the last token's
     * JSON. It is 10 when the setting interactor is missing, the text does not parse, or the
     * request fails.
     */
    @Override
    public void loadMoreWallpapers() {
        if (setInteractor == null) {
            if (viewer != null) {
                viewer.get().showPageCount(10);
            }
            return;
        }

        setInteractor.getLastToken()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String url) {
                        try {
                            // The token text is read as a ConfigIndex JSON object. When Gson
                            // returns null, nothing is shown and the default of 10 is not used
                            // either.
                            ConfigIndex configIndex = new Gson().fromJson(url, ConfigIndex.class);
                            if (viewer != null && configIndex != null)
                                viewer.get().showPageCount(configIndex.getWechat_get_img_interval());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (viewer != null)
                                viewer.get().showPageCount(10);
                        }

                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        if (viewer != null)
                            viewer.get().showPageCount(10);
                    }
                });
    }

    //    图片，用户自己选择的
    private Observable<List<WallpaperBean>> fileWallpapers() {
        // Emits one list of every path that FileUtils2.emitFile gives for the file-drive
        // screensaver directory, each wrapped as an "image_file" picture. toList emits only after
        // the emitter completes, so the zip in loadWallpapers waits for the whole listing.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                FileUtils2.emitFile(screensaverInteractor.getFileDriveScreensaverDir(), emitter);
            }
        }).map(new Function<String, WallpaperBean>() {
            @Override
            public WallpaperBean apply(String s) throws Exception {
                WallpaperBean wallpaper = new WallpaperBean();
                wallpaper.downloadUrl = s;
                wallpaper.tag = "image_file";
                return wallpaper;
            }
        }).toList().toObservable().subscribeOn(SchedulerProvider.io());
    }

    //    微信图片
    private Observable<List<WallpaperBean>> wxWallpapers() {
        // Read when the method is called, on the caller's thread, not at subscription. An empty
        // property or a missing "code" field gives an empty list without any request.
        String codeInfo = mCacheInteractor.getSystemProperty("WX_VERIFICATION_CODE_INFO");
        String code = jsonField(codeInfo, "code");
        if (TextUtils.isEmpty(codeInfo) || TextUtils.isEmpty(code)) {
            return Observable.just(new ArrayList<WallpaperBean>());
        }
        // Fetched infos are saved and unbindWx is called when any arrived. The list shown is then
        // taken from loadWxTransmissionInfos, not from the fetch result. A failed fetch still
        // saves the empty list and still reaches that load.
        return screensaverInteractor.fetchWxTransmissionInfos(code)
                .onErrorResumeNext(ScreensaverMyPresenter::emptyListOnWxError)
                .doOnNext(new Consumer<List<WxTransmissionInfo>>() {
                    @Override
                    public void accept(List<WxTransmissionInfo> transmissions) throws Exception {
                        screensaverInteractor.saveWxTransmissionInfos(transmissions);
                    }
                })
                .doOnNext(new Consumer<List<WxTransmissionInfo>>() {
                    @Override
                    public void accept(List<WxTransmissionInfo> transmissions) throws Exception {
                        // Reports the images as received; a failed request, turned into an empty list, received none.
                        if (!transmissions.isEmpty()) {
                            screensaverInteractor.unbindWx(code);
                        }
                    }
                })
                .flatMap(new Function<List<WxTransmissionInfo>, ObservableSource<List<WxTransmissionInfo>>>() {
                    @Override
                    public ObservableSource<List<WxTransmissionInfo>> apply(List<WxTransmissionInfo> transmissions) throws
                            Exception {
                        return screensaverInteractor.loadWxTransmissionInfos();
                    }
                })
                .map(transmissions -> toWxWallpapers(code, transmissions));
    }

    private static ObservableSource<List<WxTransmissionInfo>> emptyListOnWxError(Throwable error) throws Exception {
        return Observable.just(new ArrayList<WxTransmissionInfo>());
    }

    /**
     * Maps each info to an "image_wx" picture whose thumbnail and download URLs are both the
     * info's image. Each picture carries the info's mid and the code used for the fetch.
     */
    private static List<WallpaperBean> toWxWallpapers(String code, List<WxTransmissionInfo> wxList) throws Exception {
        List<WallpaperBean> wallpaperBeans = new ArrayList<>();
        for (WxTransmissionInfo wxTransmissionInfo : wxList) {
            WallpaperBean wallpaperBean = new WallpaperBean();
            wallpaperBean.thumbLargeUrl = wxTransmissionInfo.getImage();
            wallpaperBean.downloadUrl = wxTransmissionInfo.getImage();
            wallpaperBean.tag = "image_wx";
            wallpaperBean.mid = wxTransmissionInfo.mid;
            wallpaperBean.code = code;
            wallpaperBeans.add(wallpaperBean);
        }
        return wallpaperBeans;
    }

    //    功能入口：文件、微信、U盘
    public Observable<List<WallpaperBean>> allWallpapers() {
        // The three Observable.create sources each emit one function entry and complete, so zip
        // emits a single list in the fixed order file, wx, USB.
        return Observable.zip(
                Observable.create(ScreensaverMyPresenter::fileFunctionItem),
                Observable.create(ScreensaverMyPresenter::wechatFunctionItem),
                Observable.create(this::usbFunctionItem),
                (fileItem, wechatItem, usbItem) -> combineWallpapers(fileItem, wechatItem, usbItem)
        );
    }

    //    图片，来自于u盘
    public Observable<List<WallpaperBean>> usbWallpapers() {
        // Same shape as fileWallpapers, but reads the USB screensaver directory and tags each
        // picture "image_usb".
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                FileUtils2.emitFile(screensaverInteractor.getUsbScreensaverDir(), emitter);
            }
        }).map(new Function<String, WallpaperBean>() {
            @Override
            public WallpaperBean apply(String s) throws Exception {
                WallpaperBean wallpaper = new WallpaperBean();
                wallpaper.downloadUrl = s;
                wallpaper.tag = "image_usb";
                return wallpaper;
            }
        }).toList().toObservable().subscribeOn(SchedulerProvider.io());
    }

    //  删除图片，已选中的同时从屏保中移除
    @Override
    public void selectWallpaperVm(WallpaperBeanVm vm, final int position) {
        // The tag picks how the picture is deleted. "image_wx" goes through the gateway, which
        // reports its result to a callback. "image_usb" and "image_file" delete the local file.
        // Any other tag, such as "function", deletes nothing and leaves the Screensaver records
        // alone.
        final WallpaperBean wallpaper = vm.getModel();

        boolean saveScreen = true;
        if (TextUtils.equals(wallpaper.tag, "image_wx")) {
            screensaverInteractor.deleteWallpaper(wallpaper, new XFunc1<Boolean>() {
                @Override
                public void call(Boolean deleted) {
                    if (deleted) {
                        viewer.get().setItemSelected(true, position);
                    } else {
                        viewer.get().setItemSelected(false, position);
                    }
                }
            });
        } else if (TextUtils.equals(wallpaper.tag, "image_usb") || TextUtils.equals(wallpaper.tag, "image_file")) {
            // The file is deleted on the calling thread. A path that is missing or is not a plain
            // file counts as already deleted and is reported as success.
            File file = new File(wallpaper.downloadUrl);
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    viewer.get().setItemSelected(true, position);
                } else {
                    viewer.get().setItemSelected(false, position);
                }
            } else {
                viewer.get().setItemSelected(true, position);
            }
        } else {
            saveScreen = false;
        }
        // The Screensaver record is removed by downloadUrl whether or not the picture deletion
        // succeeded. For wx pictures this can run before the gateway's callback, and the result of
        // the removal is ignored.
        if (saveScreen && vm.isSelect()) {
            final Screensaver screensaver = new Screensaver();
            screensaver.setImages(wallpaper.downloadUrl);
            screensaverInteractor.deleteScreensavers(new ArrayList<Screensaver>() {
                {
                    add(screensaver);
                }
            }, new XFunc1<Boolean>() {
                @Override
                public void call(Boolean deleted) {
                }
            });
        }
    }

    /**
     * Copies each chosen path into the file-drive screensaver directory on the io scheduler. Only
     * the new copies are shown, each as an "image_file" picture pointing at the copy.
     */
    @Override
    public void removeWallpapers(final List<String> selectedValues) {
        Observable.create(new ObservableOnSubscribe<List<WallpaperBeanVm>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperBeanVm>> emitter) {
                List<WallpaperBeanVm> wallpapers = new ArrayList<>();
                //获取自定义图片需要保存的路径
                File fileDir = screensaverInteractor.getFileDriveScreensaverDir();
                for (String path : selectedValues) {
                    // A path that fails to copy is logged and skipped, so the list holds only the
                    // files that were copied.
                    try {
                        //文件名称
                        String saveName = FileUtils2.getFileName(path, true);
                        // When no name can be taken from the path, the current time in
                        // milliseconds, as digits, becomes the file name.
                        if (TextUtils.isEmpty(saveName)) {
                            saveName = System.currentTimeMillis() + "";
                        }
                        FileUtils2.copyFile(new File(path), fileDir, saveName);
                        // The picture's path is built from the same directory and name that were
                        // passed to copyFile.
                        File file = new File(fileDir.getAbsolutePath() + "/" + saveName);
                        WallpaperBean siteClass = new WallpaperBean();
                        siteClass.downloadUrl = file.getAbsoluteFile().toString();
                        siteClass.tag = "image_file";
                        wallpapers.add(new WallpaperBeanVm(siteClass));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Emitted even when empty, so showWallpapers is called once per call.
                emitter.onNext(wallpapers);
                emitter.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> wallpapers) {
                        viewer.get().showWallpapers(wallpapers);
                    }
                });
    }


    /**
     * Saves a Screensaver for the picture, using thumbLargeUrl when downloadUrl is empty, and
     * passes the gateway's result to setItemSelected for that position.
     */
    @Override
    public void selectWallpaper(final WallpaperBean wallpaper, final int position) {

        final Screensaver screensaver = new Screensaver();
        screensaver.setImages(TextUtils.isEmpty(wallpaper.downloadUrl) ? wallpaper.thumbLargeUrl : wallpaper.downloadUrl);
        screensaverInteractor.saveScreensavers(new ArrayList<Screensaver>() {
            {
                add(screensaver);
            }
        }, new XFunc1<Boolean>() {
            @Override
            public void call(Boolean saved) {
                viewer.get().setItemSelected(saved, position);
            }
        });

    }

    /**
     * Removes the Screensaver record for the picture, choosing the URL the same way as
     * selectWallpaper, and reports the deletion result through setItemChecked.
     */
    @Override
    public void applyWallpaper(final WallpaperBean wallpaper, final int position) {

        final Screensaver screensaver = new Screensaver();
        screensaver.setImages(TextUtils.isEmpty(wallpaper.downloadUrl) ? wallpaper.thumbLargeUrl : wallpaper.downloadUrl);
        screensaverInteractor.deleteScreensavers(new ArrayList<Screensaver>() {
            {
                add(screensaver);
            }
        }, new XFunc1<Boolean>() {
            @Override
            public void call(Boolean deleted) {
                viewer.get().setItemChecked(deleted, position);
            }
        });


    }


    /**
     * Function entries carry a target activity class, the "function" tag, and a normal and a
     * focused drawable instead of a picture URL.
     */
    private static void fileFunctionItem(ObservableEmitter<WallpaperBean> emitter) throws Exception {
        WallpaperBean fileWallpaper = new WallpaperBean();
        fileWallpaper.goActivityClass = FileFastTransmissionActivity.class;
        fileWallpaper.tag = "function";

        fileWallpaper.localId = R.drawable.img_set_screensaver_fast_nor;
        fileWallpaper.localFoucsId = R.drawable.img_set_screensaver_fast_foc;

        emitter.onNext(fileWallpaper);
        emitter.onComplete();
    }

    /**
     * An instance method, unlike the other two entries, because it reads setInteractor. The USB
     * state is read at subscription and picks the enabled or the disabled icons.
     */
    private void usbFunctionItem(ObservableEmitter<WallpaperBean> emitter) throws Exception {
        WallpaperBean usbWallpaper = new WallpaperBean();
        usbWallpaper.goActivityClass = UTransmissionSetActivity.class;
        usbWallpaper.tag = "function";

        if (setInteractor.isUsbDiskInserted()) {
            usbWallpaper.localId = R.drawable.img_set_usb_nor;
            usbWallpaper.localFoucsId = R.drawable.img_set_usb_foc;
        } else {
            usbWallpaper.localId = R.drawable.img_set_usb_dis_nor;
            usbWallpaper.localFoucsId = R.drawable.img_set_usb_dis_foc;
        }

        emitter.onNext(usbWallpaper);
        emitter.onComplete();
    }

    private static void wechatFunctionItem(ObservableEmitter<WallpaperBean> emitter) throws Exception {
        WallpaperBean weixinWallpaper = new WallpaperBean();
        weixinWallpaper.goActivityClass = WxFastTransmissionSetActivity.class;

        weixinWallpaper.tag = "function";
        weixinWallpaper.localFoucsId = R.drawable.img_set_wechat_foc;
        weixinWallpaper.localId = R.drawable.img_set_wechat_nor;

        emitter.onNext(weixinWallpaper);
        emitter.onComplete();
    }

    /**
     * The argument order must match the zip in allWallpapers for the entries to appear as file,
     * wx, USB.
     */
    private List<WallpaperBean> combineWallpapers(final WallpaperBean fileItem, final WallpaperBean wxItem, final WallpaperBean usbItem) throws Exception {
        return new ArrayList<WallpaperBean>() {
            {
                add(fileItem);
                add(wxItem);
                add(usbItem);
            }
        };
    }

    /**
     * Selection mode follows the USB disk state and nothing else.
     */
    @Override
    public boolean isSelectionMode() {
        return setInteractor.isUsbDiskInserted();
    }

    /** The string field {@code key} of a JSON object text; null when the text is empty or no such object. */
    private static String jsonField(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A number value comes back as its text, so a code stored as 1234 gives "1234".
            return new org.json.JSONObject(json).optString(key, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
