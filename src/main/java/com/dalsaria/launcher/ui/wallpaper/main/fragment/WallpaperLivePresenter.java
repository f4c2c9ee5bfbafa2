/*
 * Loads the saved wallpapers for the collection screen, adds a bean for each collected live
 * wallpaper set, and removes a collected item on request. Each request runs on a background
 * scheduler and reports to the view on the main thread, and its disposable goes to addDisposable.
 * The view is held weakly and must implement CollectionFragmentView, which supplies the
 * showLoading, showError, showEmpty, showWallpapers and removeItem callbacks used here.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.live.WallpaperLiveUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperLivePresenter extends BasePresenter implements WallpaperContract.WallpaperItemView {

    @Inject
    WallpaperRepository liveInteractor;

    @Inject
    ScreensaverGateway collectionInteractor;

    @Inject
    WallpaperLocalStore wallpaperInteractor;

    @Inject
    SystemInteractor interactor;

    /**
     * Weak so the presenter does not keep a destroyed view alive.
     */
    private WeakReference<WallpaperContract.CollectionFragmentView> viewer;

    public WallpaperLivePresenter(BaseView viewer) {
        // The cast fails for a view that is not a CollectionFragmentView; injection fills the four
        // gateway fields before any request uses them.
        this.viewer = new WeakReference<>((WallpaperContract.CollectionFragmentView) viewer);
        getComponent().inject(this);
        bind(viewer);
    }

    @Override
    public void requestCollections() {
        // Loading is shown right away, before the background work starts.
        viewer.get().showLoading();
        Observable.create(new ObservableOnSubscribe<List<WallpaperBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WallpaperBean>> emitter) throws Exception {
                List<WallpaperBean> wallpaperBeans = wallpaperInteractor.getWallpapers();
                // A null wallpaper list counts as empty, so collected live sets can still be
                // listed.
                if (wallpaperBeans == null) {
                    wallpaperBeans = new ArrayList<>();
                }
                List<WallpaperCollectionBean> collections = wallpaperInteractor.getWallpaperCollections();
                WallpaperLive wallpaperLive = WallpaperLiveUtils.loadLiveDetail();
                // 把收藏的动态壁纸加入列表
                if (collections != null && wallpaperLive != null && wallpaperLive.getList() != null) {
                    // For each collection entry, the first live set whose id as a string equals
                    // the entry id is appended; entry "12" matches set 12. Entries with no match
                    // are skipped, and a missing collection list or live detail adds nothing.
                    for (WallpaperCollectionBean collectionBean : collections) {
                        for (WallpaperLive.LiveSet liveSet : wallpaperLive.getList()) {
                            if (String.valueOf(liveSet.getId()).equals(collectionBean.id)) {
                                WallpaperBean wallpaperBean = new WallpaperBean();
                                wallpaperBean.tag = "image_live";
                                wallpaperBean.id = String.valueOf(liveSet.getId());
                                wallpaperBean.liveSet = liveSet;
                                wallpaperBean.downloadUrl = liveSet.getPic();
                                wallpaperBean.thumbLargeUrl = liveSet.getThumbnail();
                                wallpaperBeans.add(wallpaperBean);
                                break;
                            }
                        }
                    }
                }
                emitter.onNext(wallpaperBeans);
                emitter.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.db())
                .map(new Function<List<WallpaperBean>, List<WallpaperBeanVm>>() {
                    // Wraps each bean in a view model in the same order: saved wallpapers first,
                    // then collected live sets.
                    @Override
                    public List<WallpaperBeanVm> apply(List<WallpaperBean> wallpaperBeans) throws Exception {
                        List<WallpaperBeanVm> wallpaperBeanVms = new ArrayList<>();
                        for (WallpaperBean wallpaperBean : wallpaperBeans) {
                            wallpaperBeanVms.add(new WallpaperBeanVm(wallpaperBean));
                        }
                        return wallpaperBeanVms;
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<List<WallpaperBeanVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // After the base handling the view switches to its error state.
                        super.onErrorCompat(e);
                        viewer.get().showError();
                    }

                    @Override
                    public void onNextCompat(List<WallpaperBeanVm> wallpaperBeanVms) {
                        // A null or empty result shows the empty state instead of an empty list.
                        if (wallpaperBeanVms != null && wallpaperBeanVms.size() != 0) {
                            viewer.get().showWallpapers(wallpaperBeanVms);
                        } else {
                            viewer.get().showEmpty();
                        }
                    }
                });
    }

    @Override
    public void cancelCollection(int position, WallpaperBean wallpaperBean) {
        // The lambda delegates to saveWallpaper, which emits true once the removal has been
        // started.
        Observable.<Boolean>create(emitter -> saveWallpaper(wallpaperBean, emitter))
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<Boolean>() {
                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        onRemoved(aBoolean);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    // The Boolean is not inspected; any emitted value removes the row at position
                    // from the view.
                    public void onRemoved(Boolean aBoolean) {
                        viewer.get().removeItem(position);
                    }
                });
    }

    private void saveWallpaper(WallpaperBean wallpaperBean, ObservableEmitter emitter) throws Exception {
        // The removal runs on its own thread; only a failure to start it goes to onError here, and
        // then no value is emitted.
        try {
            wallpaperInteractor.removeWallpaperAsync(wallpaperBean);
            emitter.onNext(true);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
