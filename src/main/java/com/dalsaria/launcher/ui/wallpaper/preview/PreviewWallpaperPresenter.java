/*
 * Drives the wallpaper preview screen: it applies a chosen wallpaper and adds, removes or looks up
 * its saved ("collected") state, reporting each result to a view that it holds only weakly. Live
 * wallpapers (tag "image_live") go straight to the repository on the db scheduler. Other
 * wallpapers are first loaded as a bitmap by Glide on the main thread, then set on the io
 * scheduler, and the result is handled back on the main thread. A successful apply stores the
 * switch time in seconds under "sp_iv_switch_time" and posts a WallpaperChangerEvent on RxBus; a
 * collection change posts a CollectionOperationEvent. The subscription for a non-live apply is
 * kept in disposable, so showToast2 can cancel it.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.bll.rxevents.CollectionOperationEvent;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.optional.Maybe;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;
import com.dalsaria.xfunc.func.XFunc1;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PreviewWallpaperPresenter extends BasePresenter implements WallpaperPreviewContract.Presenter {

    /**
     * Weak, so the presenter does not keep the view alive; get() returns null once the view has
     * been collected.
     */
    private WeakReference<WallpaperPreviewContract.View2> viewer;
    /**
     * Store of saved wallpapers: count, add, remove and the is-saved lookup.
     */
    @Inject
    WallpaperLocalStore interactor;
    /**
     * Sets the current static or live wallpaper and reports success as a Boolean.
     */
    @Inject
    WallpaperRepository settingInteractor;
    /**
     * Preference store that receives the wallpaper switch time.
     */
    @Inject
    PreferenceInteractor globalInteractor;

    /**
     * Subscription of the latest non-live apply, used only by disposeSubscription.
     */
    Disposable disposable;

    public PreviewWallpaperPresenter(BaseView baseView) {
        super();
        // Injection runs first, so the @Inject fields are filled before any method uses them;
        // baseView must implement View2 or the cast on the next line throws ClassCastException.
        getComponent().inject(this);
        viewer = new WeakReference<>((WallpaperPreviewContract.View2) baseView);
        bind(baseView);
    }

    @Override
    public void applyWallpaper(final WallpaperBean bean) {

        // Live wallpapers skip the bitmap load and the loading dialog entirely; the return at the
        // end of this branch keeps the static path from also running.
        if ("image_live".equals(bean.tag)) {
            settingInteractor.setCurrentLiveWallpaper(bean)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribeOn(SchedulerProvider.db())
                    .subscribe(new CompatObserver<Boolean>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                        }

                        @Override
                        public void onNextCompat(Boolean isSuccess) {
                            // A false result ends quietly: no time is stored, no event is posted
                            // and the view is not told.
                            if (!isSuccess) {
                                return;
                            }
                            // Milliseconds are divided down to whole seconds, e.g. 1700000000123
                            // ms is stored as "1700000000".
                            globalInteractor.putString(
                                    "sp_iv_switch_time",
                                    String.valueOf(System.currentTimeMillis() / 1000));
                            RxBus.getInstance().post(new WallpaperChangerEvent(bean));
                            WallpaperPreviewContract.View2 view = viewer.get();
                            if (view != null) {
                                view.onWallpaperChanged();
                            }
                        }

                        @Override
                        public void onErrorCompat(ApiException e) {
                            // A failure only dismisses the loading dialog; the wallpaper state is
                            // left as it was.
                            viewer.get().cancelLoadingDialog();
                        }
                    });
            return;
        }
        // Reads the view out of the weak reference when this line runs and shows the setting
        // dialog through ifPresent.
        Maybe.of(viewer)
                .apply(PreviewWallpaperPresenter::wrapViewer
                        , PreviewWallpaperPresenter::showLoadingOnViewer);

        Object soucre;
        // This downloadUrl value marks the built-in default wallpaper, which is loaded from a
        // bundled drawable instead of over the network.
        if (TextUtils.equals(bean.downloadUrl, "R.drawable.bg_launcher_default")) {// 本地资源
            soucre = R.drawable.bg_launcher_default_new;
        } else {
            // A positive localId is preferred as the Glide source; if it is zero or negative, the
            // download URL is used.
            soucre = bean.localId > 0 ? bean.localId : bean.downloadUrl;
        }

        // Emits one bitmap when Glide finishes or an error when it fails; that bitmap's arrival is
        // what starts the apply in flatMap.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                    // Glide is started from the main thread, which is why this source is
                    // subscribed on mainThread below.
                    Glide.with(viewer.get().context())
                            .load(soucre)
                            .asBitmap()
                            .format(DeviceUtil.getTotalMemoryGb(viewer.get().context()) >= 1.5
                                    ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // A null exception is replaced so that onError always receives
                                    // a throwable.
                                    emitter.onError(e != null ? e : new Exception("壁纸设置中下载失败"));
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    showBitmap(resource, glideAnimation);
                                }

                                private void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Only the arrival of the bitmap matters downstream; its
                                    // pixels are not passed on to setCurrentWallpaper.
                                    emitter.onNext(resource);
                                }
                            });
            }
        }).subscribeOn(SchedulerProvider.mainThread())
                .observeOn(SchedulerProvider.io()).flatMap(new Function<Object, ObservableSource<WallpaperBean>>() {
            @Override
            public ObservableSource<WallpaperBean> apply(Object o) throws Exception {
                // Each loaded bitmap triggers one apply. A failure becomes false and is turned
                // into an error, so it reaches onErrorCompat.
                return settingInteractor.setCurrentWallpaper(bean)
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                            @Override
                            public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                                return Observable.just(false);
                            }
                        }).filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    throw new Exception("Wallpaper apply failed");
                                }
                                // Only true reaches this line, because false has already thrown,
                                // so the filter never silently drops a value.
                                return aBoolean;
                            }
                        }).doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The switch time is written only after a successful apply, still
                                // on the io thread.
                                globalInteractor.putString(
                                        "sp_iv_switch_time",
                                        String.valueOf(System.currentTimeMillis() / 1000));
                            }
                        }).map(new Function<Boolean, WallpaperBean>() {
                            @Override
                            public WallpaperBean apply(Boolean aBoolean) {
                                // Gives the subscriber the wallpaper that was applied rather than
                                // the Boolean.
                                return bean;
                            }
                        });
            }
        }).observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<WallpaperBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Kept so that disposeSubscription can cancel this apply; it is also
                        // registered with the base presenter.
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(WallpaperBean wallpaperBean) {
                        onApplied(wallpaperBean);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // Load failures and apply failures both end here and only dismiss the
                        // dialog.
                        viewer.get().cancelLoadingDialog();
                    }

                    // Hides the dialog first, then broadcasts the change, then tells this view.
                    private void onApplied(WallpaperBean wallpaperBean) {
                        Maybe.of(PreviewWallpaperPresenter.this.viewer)
                                .apply(PreviewWallpaperPresenter::wrapViewer
                                        , PreviewWallpaperPresenter::hideLoadingOnViewer);
                        RxBus.getInstance().post(new WallpaperChangerEvent(wallpaperBean));
                        viewer.get().onWallpaperChanged();
                    }
                });
    }


    /**
     * Takes the view from the weak reference at the moment of the call and wraps it, so the
     * following ifPresent step decides whether the action runs.
     */
    private static Maybe wrapViewer(WeakReference<WallpaperPreviewContract.View2> baseView) {
        return Maybe.of(baseView.get());
    }

    /**
     * Dismisses the loading dialog if a view is present.
     */
    private static void hideLoadingOnViewer(Maybe optional) {
        // The cast is needed because Maybe is used raw here.
        optional.ifPresent((XFunc1<WallpaperPreviewContract.View2>) BaseView::cancelLoadingDialog);
    }

    private static void showLoadingOnViewer(Maybe optional) {
        // Shows the setting-in-progress dialog if a view is present.
        optional.ifPresent((XFunc1<WallpaperPreviewContract.View2>) PreviewWallpaperPresenter::showSettingDialog);
    }

    private static void showSettingDialog(WallpaperPreviewContract.View2 view) {
        view.showLoadingDialog("设置壁纸中...");
    }


    @Override
    public void toggleCollection(final int index, final WallpaperBean bean) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // onToggled is empty, so the visible result comes from the add or remove stream
                // that this step starts.
                toggleCollectionInBackground(bean, index, emitter);
            }
        }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Boolean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                onToggled(aBoolean);
            }

            private void onToggled(Boolean collected) {
            }
        });
    }

    private void toggleCollectionInBackground(WallpaperBean bean, int index, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            // The lookup decides the direction: an unsaved wallpaper is added with event
            // "click_like", and a saved one is removed with event "click_dislike".
            if (!interactor.isWallpaperSaved(bean)) {// 添加
                onEvent(viewer.get().context(), "click_like");
                addCollection(index, bean);
            } else {// 取消
                onEvent(viewer.get().context(), "click_dislike");
                removeCollection(index, bean);
            }

            // True means only that the add or remove stream was started, not that it finished.
            emitter.onNext(true);
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Reads the saved count and applies the limit check on the db scheduler (map runs there
     * because it comes before observeOn), then reports on the main thread.
     */
    public void addCollection(final int index, final WallpaperBean bean) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                loadCollectionCount(emitter);
            }
        }).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                return addIfUnderLimit(bean, integer);
            }
        }).subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        onAddResult(aBoolean);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        // Shows a retry message when the count read or the insert fails.
                        viewer.get().showToast("收藏失败，请重试");
                    }

                    public void onAddResult(Boolean result) {
                        // False means the limit refused the add; true means the bean was stored,
                        // so the view and other listeners are told.
                        if (!result) {
                            viewer.get().showToast("收藏数量已达上限");
                        } else {
                            viewer.get().onCollectAdded(index, bean);
                            RxBus.getInstance().post(new CollectionOperationEvent());
                        }
                    }
                });
    }

    private void loadCollectionCount(ObservableEmitter<Integer> emitter) throws Exception {
        try {
            // Emits one count and then completes, or forwards a failure of the read.
            emitter.onNext(interactor.getWallpaperCount());
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private Boolean addIfUnderLimit(WallpaperBean bean, Integer integer) throws Exception {
        // The limit is 100: a count of 99 adds the bean and reaches 100, while a count of 100
        // refuses it.
        if (integer < 100) {
            interactor.addWallpaper(bean);
            return true;
        }

        return false;
    }

    /**
     * Removes the bean on the db scheduler and then marks the item at index as not collected.
     */
    public void removeCollection(final int index, final WallpaperBean bean) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                removeCollectionInBackground(bean, emitter);
            }
        }).subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        onRemoveResult(aBoolean);
                    }

                    public void onRemoveResult(Boolean aBoolean) {
                        // The emitted value is ignored; any emission leads to the uncollected
                        // state and a CollectionOperationEvent.
                        viewer.get().setCollected(index, false);
                        RxBus.getInstance().post(new CollectionOperationEvent());
                    }
                });
    }

    private void removeCollectionInBackground(WallpaperBean bean, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            interactor.removeWallpaperAsync(bean);
            // True is emitted as soon as removeWallpaperAsync returns.
            emitter.onNext(true);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    public void queryCollection(final int index, final WallpaperBean bean) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                queryCollectionInBackground(bean, emitter);
            }
        }).subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        onQueryResult(aBoolean);
                    }

                    public void onQueryResult(Boolean aBoolean) {
                        viewer.get().setCollected(index, aBoolean);
                    }
                });
    }

    private void queryCollectionInBackground(WallpaperBean bean, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            // Emits the saved state once and then completes; a failure is printed and forwarded as
            // an error.
            emitter.onNext(interactor.isWallpaperSaved(bean));
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();

            emitter.onError(e);
        }
    }

    /**
     * 结束订阅
     */
    public void disposeSubscription() {
        // disposable is null until a non-live apply has subscribed; disposing an already finished
        // subscription has no effect in RxJava.
        if (null != disposable) {
            disposable.dispose();
        }
    }

    @Override
    public void showToast2(String msg) {
        // Shows the message through the base presenter, then cancels any pending non-live apply.
        super.showToast2(msg);
        disposeSubscription();
    }

}
