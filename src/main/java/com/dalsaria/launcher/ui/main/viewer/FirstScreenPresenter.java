/*
 * Drives the launcher's first-screen tiles: it loads stored shortcuts, fills free slots with
 * server-recommended apps, turns each shortcut into a GeneralItem and hands it to a weakly held
 * view. convertShortcutsToItems is the common display path: the loaded list is kept in the
 * shortcuts field, recommendations are merged and saved into that same list, and the view is
 * updated on the main scheduler. A package-change event with state 1 records the shortcuts and
 * folder entries naming that package in two SparseArrays and deletes them; a state-2 event runs a
 * worker that waits on recoverLatch and saves them back. Handler messages 2 and 1 count about four
 * seconds and then drop the recorded data. saveShortcutState separately pulls per-package
 * open-ability data from the server into a local store.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ability.AbilityResponse;
import com.dalsaria.launcher.ability.OpenAbilityBean;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;
import com.dalsaria.launcher.bll.interactor.gateway.ShortcutGateway;
import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.help.IconCache;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.statistics.NavContentReportBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements Handler.Callback so the MainHandler built in the constructor delivers messages 1 and
 * 2 to handleMessage. Several methods are synchronized on this instance, and handleMessage clears
 * the recorded recovery arrays under the same lock.
 */
public class FirstScreenPresenter extends BasePresenter implements Handler.Callback, FirstScreenContract.FirstScreenPresenterContract {
    /**
     * These interactors and gateways are filled by getComponent().inject in the constructor,
     * before any other method can use them.
     */
    @Inject
    TabMenuInteractor shortcutIndexInteractor;
    @Inject
    FolderInteractor folderInteractor;
    @Inject
    AppInfoInteractor appInfoInteractor;
    @Inject
    RecommendListInteractor recommendInteractor;
    @Inject
    WallpaperRepository wallpaperInteractor;
    @Inject
    ShortcutGateway shortcutInteractor;
    @Inject
    BeautifulIconGateway beautifulIconInteractor;
    @Inject
    SettingInteractor settingInteractor;
    @Inject
    SystemInteractor configInteractor;
    @Inject
    PreferenceInteractor preferenceInteractor;
    //包变化后的倒计时计数，计到 4 时清空待恢复的数据
    private int retryCount = 1;
    /**
     * Delay in milliseconds between message-2 countdown ticks; see handleMessage for how
     * retryCount turns these ticks into a clear of the recorded data.
     */
    private static final int REFRESH_RETRY_INTERVAL = 1000;

    /**
     * Held weakly, so this presenter does not keep the view reachable; each use calls get() and
     * then a method on the result, which relies on the view still being reachable when callbacks
     * arrive.
     */
    private WeakReference<FirstScreenContract.FirstScreenViewContract> viewer;

    /**
     * Built with this presenter as its callback, so messages sent here reach handleMessage:
     * message 2 is a countdown tick and message 1 clears the recorded recovery data.
     */
    private MainHandler weakHandler;

    /**
     * Last list loaded through convertShortcutsToItems; null until the first load reaches its
     * setShortcuts step. mergeRecommendApps appends to this same list object, and setItemEnabled,
     * addGeneralItem, moveItemTo and hasShortcutAtIndex read it.
     */
    private List<Shortcut> shortcuts;
    //待恢复的 App 快捷 <位置, shortcut>
    private SparseArray<Shortcut> appIndexShortcuts = new SparseArray<>();
    //待恢复的文件夹信息 <folderId, FolderShortcutHolder>
    private SparseArray<FolderShortcutHolder> folderIndexShortcuts = new SparseArray<>();
    /**
     * Created by a state-1 event when none exists, counted down once the package's shortcuts are
     * deleted, awaited for at most 3 s by the state-2 worker and then set back to null. Its count
     * is one, so the first state-1 pass to finish releases the waiter.
     */
    private CountDownLatch recoverLatch;
    /**
     * Static, so the 1 s throttle in mayProceed applies across every presenter instance;
     * lastRecoverTime plays the same role for state-2 events.
     */
    private static long lastPackageChangeTime;
    private static long lastRecoverTime;

    /**
     * Injection must run before any interactor field is used. The cast to FirstScreenViewContract
     * throws ClassCastException if the given view does not implement it.
     */
    public FirstScreenPresenter(BaseView viewer) {
        this.getComponent().inject(this);
        this.viewer = new WeakReference<>((FirstScreenContract.FirstScreenViewContract) viewer);
        this.weakHandler = new MainHandler(this);
        bind(viewer);
    }

    /**
     * Reloads stored shortcuts and sends them through the full display path, so home
     * recommendations are fetched, merged and saved again on every refresh.
     */
    @Override
    public void refreshFirstScreen() {
        convertShortcutsToItems(shortcutInteractor.loadShortcuts());
    }

    /**
     * Skipped only when the setting is explicitly false; a null setting or a null
     * settingInteractor lets the request go ahead. Exceptions while building the request or
     * applying the response are caught and printed, and the empty onError handlers drop stream
     * errors, so the caller gets no result or failure signal.
     */
    @Override
    public void saveShortcutState(final Context context, final boolean isManual) {
        XLog.e("FirstScreenPresenter", "requestShortcutListOpenAbilityData");
        if (settingInteractor != null) {
            Boolean isShow = settingInteractor.isSearchVideoOn();
            if (isShow != null && !isShow) {
                XLog.e("FirstScreenPresenter", "requestShortcutListOpenAbilityData not show");
                return;
            }
        }
        // Observable.just("") only serves to move the body below onto the net scheduler; the
        // emitted value is unused.
        Observable.just("").subscribeOn(SchedulerProvider.net()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String s) {
                try {
                    // Automatic calls are limited to one per 10 minutes (600000 ms), measured from
                    // the time saved after the last response that changed data; manual calls skip
                    // this check. Example: saved 1000000, now 1300000 gives a 300000 ms gap, so
                    // the call returns early.
                    if (!isManual) {
                        //1.判断，是否离上次获取时间间隔不足十分钟，如果是，则直接返回
                        String lastRequestStr = preferenceInteractor.getObject("LAST_REQUEST_DATA_TIME", String.class);
                        if (lastRequestStr != null) {
                            // The time is stored as a decimal string; a value that does not parse
                            // throws NumberFormatException, which the surrounding catch prints,
                            // and no request is made.
                            long lastRequestTime = Long.parseLong(lastRequestStr);
                            if (System.currentTimeMillis() - lastRequestTime < 10 * 60 * 1000) {
                                XLog.e("FirstScreenPresenter", "return too short");
                                return;
                            }
                        }
                    }

                    //2.获取桌面快捷所有包名
                    List<Shortcut> listShortCut = shortcutInteractor.getAllShortcuts();
                    if (listShortCut != null) {
                        // Joins every non-empty package name with commas, duplicates included:
                        // shortcuts a, a folder, then b give "a,b". When no shortcut has a package
                        // the string stays null and no request is sent.
                        String filterStr = null;
                        for (Shortcut shortcut : listShortCut) {
                            if (shortcut != null
                                    && !TextUtils.isEmpty(shortcut.getPackageName())) {
                                if (TextUtils.isEmpty(filterStr)) {
                                    filterStr = shortcut.getPackageName();
                                } else {
                                    filterStr = filterStr + "," + shortcut.getPackageName();
                                }
                            }
                        }
                        //3.如果包名不为空，则从服务器获取这些包名的开放能力数据
                        if (!TextUtils.isEmpty(filterStr)) {
                            // The response handler, including JSON parsing and the store writes,
                            // runs on the main scheduler because of observeOn.
                            shortcutInteractor.fetchStringByKey(filterStr)
                                    .subscribeOn(SchedulerProvider.net()).observeOn(SchedulerProvider.main())
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NonNull String jsonStr) {
                                            try {
                                                //4.遍历并更新开放能力数据
                                                Gson gson = new Gson();
                                                // A response without a list changes nothing and
                                                // leaves the saved request time as it was.
                                                AbilityResponse abilityResponse = gson.fromJson(jsonStr, AbilityResponse.class);
                                                List<AbilityResponse.ListBean> list = abilityResponse.getList();
                                                if (list != null) {
                                                    boolean isChanged = false;
                                                    for (AbilityResponse.ListBean listBean : list) {
                                                        OpenAbilityBean openAbilityBean = new OpenAbilityBean();
                                                        openAbilityBean.setType(listBean.getType());
                                                        openAbilityBean.setVersion(listBean.getVersion());
                                                        openAbilityBean.setPackageName(listBean.getPackageName());
                                                        // Content is serialized back to JSON with the same
                                                        // Gson instance so it can be compared as a string
                                                        // with the stored copy.
                                                        openAbilityBean.setContent(gson.toJson(listBean.getContent()));
                                                        OpenAbilityBean oldOpenAbilityBean = OpenAbilityUtils.queryByPackageName(context, listBean.getPackageName());
                                                        // An entry is written when nothing is stored for its
                                                        // package or when its type, content or version
                                                        // differs; an entry equal in all three is left
                                                        // alone.
                                                        if (oldOpenAbilityBean == null ||
                                                                oldOpenAbilityBean.getType() != openAbilityBean.getType() ||
                                                                !oldOpenAbilityBean.getContent().equals(openAbilityBean.getContent()) ||
                                                                oldOpenAbilityBean.getVersion() != openAbilityBean.getVersion()) {
                                                            OpenAbilityUtils.insertOrReplace(context, openAbilityBean);
                                                            isChanged = true;
                                                        } else {
                                                            Log.e("FirstScreenPresenter", listBean.getPackageName() + " is same");
                                                        }
                                                    }
                                                    // When no entry changed, the request time is not
                                                    // saved, so the next automatic call is not held back
                                                    // by this one.
                                                    if (!isChanged) {
                                                        Log.e("FirstScreenPresenter", "all is same");
                                                        return;
                                                    }
                                                    if (context != null && context.getContentResolver() != null) {
                                                        // The URI is built from this app's own package name;
                                                        // observers registered on it are told the
                                                        // open-ability data changed.
                                                        Uri uri = Uri.parse("content://" + context.getPackageName() + ".openability/open_ability");
                                                        context.getContentResolver().notifyChange(uri, null);
                                                    }
                                                    // Saved as a string of milliseconds, matching the
                                                    // Long.parseLong read at the start of the automatic
                                                    // check.
                                                    preferenceInteractor.putObject("LAST_REQUEST_DATA_TIME", String.valueOf(System.currentTimeMillis()));
                                                }
                                            } catch (Exception e) {
                                                Log.e("FirstScreenPresenter", "----------ERROR----------");
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns null when no preference interactor is present; otherwise returns whatever getObject
     * gives for this key and type.
     */
    @Nullable
    @Override
    public <T> T getCachedValue(String key, Class<T> clazz) {
        if (preferenceInteractor != null) {
            return preferenceInteractor.getObject(key, clazz);
        }
        return null;
    }

    /**
     * Looks up the stored shortcut for slot index and shows it on the view's menu group at the
     * same position. A failed lookup shows a null item at that index, and the empty Observable
     * then completes without reaching onNextCompat.
     */
    public void loadGeneralItem(final int index) {
        shortcutInteractor.loadShortcutById(index)
                .observeOn(SchedulerProvider.main())
                .onErrorResumeNext(throwable -> {
                    viewer.get().showGeneralItem(null, index);
                    return io.reactivex.Observable.empty();
                })
                .subscribe(new CompatObserver<Shortcut>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Shortcut shortcut) {
                        // The view's menu groups are cast to NewFitGeneralItemMenuGroupView and
                        // indexed like shortcut slots; a GeneralItem already on the group is
                        // reused and overwritten rather than replaced.
                        NewFitGeneralItemMenuGroupView menuGroup = (NewFitGeneralItemMenuGroupView) viewer.get().getMenuGroups().get(index);
                        GeneralItem generalItem = menuGroup.getGeneralItem();
                        if (generalItem == null) {
                            generalItem = new GeneralItem();
                        }
                        // A null folder id marks an app shortcut; otherwise the slot holds a
                        // folder and only its folder id is copied.
                        if (shortcut.getFolderId() == null) {
                            generalItem.setType("APP");
                            generalItem.setPackageName(shortcut.getPackageName());
                        } else {
                            generalItem.setType("FOLDER");
                            generalItem.setFolderId(shortcut.getFolderId());
                        }
                        viewer.get().showGeneralItem(generalItem, index);
                    }
                });
    }

    /**
     * Decides what a cleared slot becomes. With no item, or with no usable recommendation for the
     * item's package, the menu group is handed back to the view; otherwise the item is turned into
     * a recommended app and passed to hideGeneralItem.
     */
    @Override
    public void removeItemAt(final int index) {
        final NewFitGeneralItemMenuGroupView menuGroup = (NewFitGeneralItemMenuGroupView) viewer.get().getMenuGroups().get(index);
        final GeneralItem generalItem = menuGroup.getGeneralItem();
        if (generalItem == null) {
            viewer.get().addMenuGroup(menuGroup);
        } else {
            shortcutInteractor.loadRecommendApp(generalItem.getPackageName())
                    .observeOn(SchedulerProvider.main())
                    .subscribe(new CompatObserver<RecommendAppModel>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNextCompat(RecommendAppModel recommendAppModel) {
                            // A recommendation is refused when the model is null or has no icon,
                            // or when the item is already a home recommendation in a slot the user
                            // selected and its app is not installed.
                            if (recommendAppModel == null || StringUtils.isEmpty(recommendAppModel.getAppico())
                                    || ("RECOMMEND_HOME_APP".equals(generalItem.getType()) && isItemSelected(index) && !AppUtils.isAppInstalled(generalItem.getPackageName()))) {
                                viewer.get().addMenuGroup(menuGroup);
                            } else {
                                // The item now points at the recommended package, which may differ
                                // from the one it was looked up with; the ThirdpartAppBean carries
                                // the model's id, title, download URLs, MD5 value and icon.
                                generalItem.setType("RECOMMEND_HOME_APP");
                                generalItem.setPackageName(recommendAppModel.getPackname());
                                generalItem.setAppAlias(recommendAppModel.getApptitle());
                                ThirdpartAppBean appBean = new ThirdpartAppBean();
                                appBean.setAppId(recommendAppModel.getAppid());
                                appBean.setCate("2");
                                appBean.setDownloadUrl(recommendAppModel.getDownurl());
                                appBean.setName(recommendAppModel.getApptitle());
                                appBean.setMd5(recommendAppModel.getMd5v());
                                appBean.setPackageName(recommendAppModel.getPackname());
                                appBean.setReDownloadUrl1(recommendAppModel.getReurl());
                                appBean.setReDownloadUrl2(recommendAppModel.getReurl2());
                                appBean.setIconUrl(recommendAppModel.getAppico());
                                generalItem.setPushEventApp(appBean);
                                viewer.get().hideGeneralItem(generalItem, index);
                            }
                        }
                    });
        }
    }

    /**
     * Blocks the calling thread until the recommendation stream finishes; blockingSingle rethrows
     * a stream error and throws unless exactly one list is emitted.
     */
    @Override
    public List<RecommendAppModel> getRecommendApps() {
        return recommendInteractor.getRecommendAppsByTag("REQUEST_RECOMMEND_HOME_APP_NEW").blockingSingle();
    }

    /**
     * Deletes the stored shortcut for slot index asynchronously; when the lookup fails nothing is
     * deleted and no error reaches the observer. The in-memory shortcuts list is not touched here.
     */
    public void removeShortcut(int index) {
        shortcutInteractor.loadShortcutById(index)
                .observeOn(SchedulerProvider.main())
                .onErrorResumeNext(io.reactivex.Observable.<Shortcut>empty())
                .subscribe(new CompatObserver<Shortcut>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Shortcut shortcut) {
                        shortcutInteractor.deleteShortcut(shortcut);
                    }
                });
    }

    /**
     * Loads the current wallpaper on the io scheduler and calls back on the main scheduler with
     * its downloadUrl; an item that is not a WallpaperBean, or an error, gives null.
     */
    @Override
    public void loadShortcutName(final XFunc1<String> callback) {
        wallpaperInteractor.loadCurrentWallpaper()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<Object>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(Object obj) {
                        if (obj instanceof WallpaperBean) {
                            WallpaperBean bean = (WallpaperBean) obj;
                            callback.call(bean.downloadUrl);
                        } else {
                            callback.call(null);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException throwable) {
                        callback.call(null);
                    }
                });
    }

    /**
     * Synchronized, so state-1 and state-2 events are accepted one at a time up to the point where
     * their work is handed to Rx or to the executor. Each state has its own 1 s throttle, and a
     * throttled event is dropped.
     */
    @Override
    public synchronized void onPackageChangeTryRecover(int state, final PackageChangeTryRecoverEvent event) {
        XLog.e("FirstScreenPresenter", "synchronousProcessing----" + state);
        XLog.e("FirstScreenPresenter", "PackageChangeTryRecoverEvent----" + event.getPackageName());
        if (state == 1) {
            if (mayProceed(lastPackageChangeTime, new XFunc1() {
                @Override
                public void call(Object value) {
                    setLastPackageChangeTime((Long) value);
                }
            })) {
                // Only one latch exists at a time; further state-1 events before recovery reuse
                // it, and the first countdown opens it.
                if (recoverLatch == null) {
                    recoverLatch = new CountDownLatch(1);
                }
                // The callback runs after the package's shortcuts are deleted and before the view
                // is updated with the new list.
                processPackageChange(event.getPackageName(), event, () -> countDownRecoverLatch());
            }
        } else if (state == 2) {
            if (mayProceed(lastRecoverTime, new XFunc1() {
                @Override
                public void call(Object o) {
                    setLastRecoverTime((Long) o);
                }

                void setLastRecoverTime(Long time) {
                    lastRecoverTime = time.longValue();
                }
            })) {
                // The worker may block up to 3 s on the latch, so it gets its own single-thread
                // executor; shutdown lets the submitted task finish and then releases the thread.
                ExecutorService recoverExecutor = Executors.newSingleThreadExecutor();
                recoverExecutor.submit(() ->
                        recoverAfterPackageChange(event));
                recoverExecutor.shutdown();
            }
        }
    }

    /**
     * Returns true when at least 1000 ms have passed since lastTime, meaning the caller may go
     * ahead. It records now as the new last time even when it returns
     * false, so a burst of events less than 1 s apart keeps being refused until a 1 s gap occurs.
     * Example: last 5000, now 5600 gives false and last becomes 5600; now 6700 then gives true.
     */
    private static boolean mayProceed(long lastTime, XFunc1<Long> updater) {
        long now = System.currentTimeMillis();
        boolean mayProceed = now - lastTime >= 1000L;
        updater.call(now);
        return mayProceed;
    }

    private static void setLastPackageChangeTime(Long value) {
        lastPackageChangeTime = value.longValue();
    }

    /**
     * Reads the field once into a local, so the null check and countDown act on the same latch
     * even if the recovery worker sets the field to null in between.
     */
    private void countDownRecoverLatch() {
        CountDownLatch latch = recoverLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Waits up to 3 s for the state-1 pass to finish deleting, then clears the latch and restores
     * what was recorded for the package. With no latch it goes ahead at once, and a timeout is
     * treated the same as a countdown.
     */
    private void recoverAfterPackageChange(PackageChangeTryRecoverEvent event) {
        try {
            if (recoverLatch != null) {
                recoverLatch.await(3L, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        recoverLatch = null;
        restoreShortcutKeys(event.getPackageName(), new XFunc0() {
            @Override
            public void call() {
                // Type 3 is set on the same event object before it is posted again on RxBus,
                // whether restoration finished, failed or found nothing recorded.
                event.setType(3);
                RxBus.getInstance().post(event);
            }
        });
    }

    /**
     * Clears slot position: deletes its stored shortcut, marks the slot user-selected when
     * enabled, drops it from the in-memory list and redraws from that list. The Home_App flag is
     * set here and not cleared, so a call with enabled false leaves an earlier true in place.
     */
    @Override
    public void setItemEnabled(int position, boolean enabled) {
        removeShortcut(position);
        if (enabled) {
            // A true Home_App<position> flag makes mergeRecommendApps skip this slot, so the
            // redraw below does not place a recommendation into it.
            preferenceInteractor.putObject("Home_App" + position, true);
        }
        if (shortcuts != null) {
            int removePosition = -1;
            for (int i = 0; shortcuts.size() > i; i++) {
                if (shortcuts.get(i).getIndex() == position) {
                    removePosition = i;
                    break;
                }
            }
            // Only the first shortcut whose index matches is removed from the list.
            if (removePosition != shortcuts.size() && removePosition >= 0) {
                shortcuts.remove(removePosition);
            }
            // The redraw uses the edited in-memory list, not a reload from storage, so it does not
            // depend on the asynchronous delete above having finished.
            convertShortcutsToItems(Observable.just(shortcuts));
        }
        removeShortcut(position);
    }

    /**
     * Returns the live field, not a copy; it is null before the first load.
     */
    @Override
    public List<Shortcut> getShortcuts() {
        return shortcuts;
    }

    /**
     * Any exception from the store becomes null, so callers see null as well as possibly empty
     * lists.
     */
    @Override
    public List<Shortcut> getSecondScreenShortcuts() {
        try {
            return shortcutInteractor.getAllShortcuts();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Handles a click on slot position: a folder shortcut there opens the folder dialog, anything
     * else reloads the slot through loadGeneralItem. If an item was passed a click report is
     * uploaded, and slots 0 to 4 each log their own event name; other positions log none.
     */
    @Override
    public void addGeneralItem(GeneralItem item, final int position) {
        boolean isFindShortcut = false;
        if (shortcuts != null) {
            for (Shortcut shortcut : shortcuts) {
                // Only folder shortcuts are matched here; an app shortcut at the same position
                // falls through to loadGeneralItem.
                if (shortcut.getIndex() == position && shortcut.getFolderId() != null) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setPackageNameList(shortcut.getPackageNameList());
                    folderInfo.setFolderId(shortcut.getFolderId());
                    folderInfo.setFolderName(shortcut.getAppAlias());
                    // The folder info is rebuilt from the shortcut row: its package list, its
                    // folder id, and its alias as the folder name.
                    ShowDialogEvent.sendShowFolder(folderInfo, true);
                    isFindShortcut = true;
                    break;
                }
            }
            if (!isFindShortcut) {
                loadGeneralItem(position);
            }
        } else {
            loadGeneralItem(position);
        }
        if (item != null) {
            // Example: a folder item at position 2 reports position 3, a null package, app flag 0
            // and the name 文件夹; an app item reports its own package, app flag 1, its alias and
            // whether it is installed.
            boolean isFolder = "FOLDER".equals(item.getType());
            String packageName = isFolder ? null : item.getPackageName();
            boolean isInstalled = AppUtils.isAppInstalled(packageName);
            boolean isApp = !isFolder;
            String appName = isFolder ? "文件夹" : item.getAppAlias();
            NavContentReportBean bean = new NavContentReportBean("click", position + 1,
                    packageName, isApp ? 1 : 0, isInstalled ? 1 : 0, appName);
            DataReportUploader.getInstance().reportHomeNavContent(bean);
        }
        switch (position) {
            case 0:
                onEvent(viewer.get().context(), "KenWei1");
                break;
            case 1:
                onEvent(viewer.get().context(), "KenWei2");
                break;
            case 2:
                onEvent(viewer.get().context(), "KenWei3");
                break;
            case 3:
                onEvent(viewer.get().context(), "KenWei4");
                break;
            case 4:
                onEvent(viewer.get().context(), "KenWei5");
                break;
        }
    }

    /**
     * Opens slot itemIndex: if the in-memory list has a shortcut there the view shows it through
     * showItemAt, otherwise the slot is loaded through loadGeneralItem. When the app is
     * password-locked, that same choice runs only after the password dialog reports success.
     */
    @Override
    public void moveItemTo(final int itemIndex) {
        boolean isFindShortcut = false;
        if (shortcuts != null) {
            for (int i = 0; shortcuts.size() > i; i++) {
                if (shortcuts.get(i).getIndex() == itemIndex) {
                    isFindShortcut = true;
                    break;
                }
            }
        }
        if (ZMApplication.isPasswordLocked()) {
            PasswordDialog passwordDialog = new PasswordDialog(viewer.get().context(), false);
            // The found flag is copied into a final local so the dialog callback can read it.
            final boolean finalFindShortcut = isFindShortcut;
            passwordDialog.setOnSuccess(new XFunc0() {
                @Override
                public void call() {
                    if (!finalFindShortcut) {
                        loadGeneralItem(itemIndex);
                    } else {
                        viewer.get().showItemAt(itemIndex);
                    }
                }
            });
            passwordDialog.show();
        } else {
            if (!isFindShortcut) {
                loadGeneralItem(itemIndex);
            } else {
                viewer.get().showItemAt(itemIndex);
            }
        }
    }

    /**
     * Unlike saveShortcutState, this returns true when no setting interactor is present; a null
     * from the setting itself is passed through unchanged.
     */
    @Override
    public Boolean isSearchVideoOn() {
        if (settingInteractor != null) {
            return settingInteractor.isSearchVideoOn();
        }
        return true;
    }

    /**
     * Reads the Home_App<position> flag, e.g. Home_App2 for slot 2; a missing or false value means
     * not selected.
     */
    @Override
    public boolean isItemSelected(int position) {
        Boolean isSelected = preferenceInteractor.getObject("Home_App" + position, Boolean.class);
        if (isSelected == null || !isSelected) {
            return false;
        }
        return true;
    }

    /**
     * Re-saves the shortcuts and folders recorded for packageName and then calls callback. With
     * nothing recorded the callback runs at once on the calling thread; otherwise it runs on the
     * main scheduler after success or error. A pending message 1 is removed first, and a new one
     * is sent 1 s after a successful pass to clear the recorded data.
     */
    private void restoreShortcutKeys(String packageName, XFunc0 callback) {
        XLog.i("FirstScreenPresenter", "requestTryRestoringShortcutKeys");
        weakHandler.removeMessages(1);
        // A one-element array lets the lambdas below report that something was saved back.
        final boolean[] isAdd = {false};
        if (appIndexShortcuts.size() <= 0 && folderIndexShortcuts.size() <= 0) {
            callback.call();
            return;
        }
        // Current shortcuts are keyed by slot index so both restore steps can test whether a slot
        // is free; app shortcuts are restored before folders.
        shortcutInteractor.loadShortcuts().map(shortcuts -> toSparseArray(shortcuts))
                .doOnNext(shortcutSparseArray -> restoreAppShortcut(packageName, isAdd, shortcutSparseArray))
                .doOnNext(aShortcuts -> restoreFolderShortcut(packageName, isAdd, aShortcuts))
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<SparseArray<Shortcut>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(SparseArray<Shortcut> shortcutsByIndex) {
                        XLog.i("FirstScreenPresenter", "添加App 事件结束了");
                        // AddShortcutEvent is posted only when a shortcut was saved back or a
                        // recorded folder shortcut was found already in place.
                        if (isAdd[0]) {
                            AddShortcutEvent event = new AddShortcutEvent();
                            RxBus.getInstance().post(event);
                        }
                        weakHandler.sendEmptyMessageDelayed(1, 1000);
                        callback.call();
                    }

                    @Override
                    public void onErrorCompat(ApiException throwable) {
                        super.onErrorCompat(throwable);
                        callback.call();
                    }
                });
    }

    /**
     * Keys each shortcut by its slot index; when two share an index, the later one in the list
     * wins.
     */
    private SparseArray<Shortcut> toSparseArray(List<Shortcut> shortcuts) throws Exception {
        SparseArray<Shortcut> array = new SparseArray<>();
        for (int i = 0; i < shortcuts.size(); i++) {
            array.put(shortcuts.get(i).getIndex(), shortcuts.get(i));
        }
        return array;
    }

    /**
     * Saves back each recorded app shortcut whose package matches and whose own slot index is now
     * empty; a slot already taken keeps its current shortcut. Recorded entries stay in
     * appIndexShortcuts until message 1 clears them.
     */
    private synchronized void restoreAppShortcut(String packageName, boolean[] isAdd, SparseArray<Shortcut> array) throws Exception {
        if (appIndexShortcuts.size() > 0) {
            XLog.i("FirstScreenPresenter", "requestTryRestoringShortcutKeys---appIndex");
            for (int i = 0; i < appIndexShortcuts.size(); i++) {
                Shortcut shortcut = appIndexShortcuts.valueAt(i);
                if (shortcut == null) {
                    XLog.i("FirstScreenPresenter", "requestTryRestoringShortcutKeys---获取指定位置  " + i + "  的  App 快捷 为空");
                } else if (TextUtils.equals(shortcut.getPackageName(), packageName)
                        && array.get(shortcut.getIndex()) == null) {
                    XLog.i("FirstScreenPresenter", "requestTryRestoringShortcutKeys---app 快捷 需要恢复 位置是" + i);
                    // The same Shortcut object that was recorded is saved again, with its old
                    // index.
                    shortcutInteractor.saveShortcut(shortcut);
                    isAdd[0] = true;
                } else {
                    XLog.i("FirstScreenPresenter", "requestTryRestoringShortcutKeys---当前包名" + shortcut.getPackageName() + "和" + packageName + "判断无效");
                }
            }
        }
    }

    /**
     * For each recorded folder whose saved package list names packageName, makes sure a folder
     * exists and re-creates its folder shortcuts in slots that are now free. A folder that still
     * exists is passed to renameFolder with the package; a deleted one is re-created holding only
     * this package.
     */
    private synchronized void restoreFolderShortcut(String packageName, boolean[] isAdd, SparseArray<Shortcut> array) throws Exception {
        if (folderIndexShortcuts.size() > 0) {
            XLog.i("FirstScreenPresenter", "requestTryRestoringShortcutKeys---folderIndex");
            // Current folders keyed by id, used only to tell whether the recorded folder still
            // exists.
            List<FolderInfo> folderList = shortcutInteractor.getFolders();
            SparseArray<FolderInfo> folderArray = new SparseArray<>();
            if (folderList != null) {
                for (int i = 0; i < folderList.size(); i++) {
                    folderArray.put(folderList.get(i).getFolderId(), folderList.get(i));
                }
            }
            for (int j = 0; j < folderIndexShortcuts.size(); j++) {
                List<Shortcut> shortcutsInFolder = folderIndexShortcuts.valueAt(j).shortcutsInFolder;
                FolderInfo folderInfo = folderIndexShortcuts.valueAt(j).folderInfo;
                XLog.i("FirstScreenPresenter", "需要恢复的文件夹信息" + folderIndexShortcuts.valueAt(j).toString());
                // Same leading-semicolon test as in updateIndexesForPackage, applied to the copy
                // taken before the package was removed from the list.
                if ((";" + folderInfo.getPackageNameList()).contains(";" + packageName + ";")) {
                    boolean folderExist = false;
                    if (folderArray.size() != 0) {
                        if (folderArray.indexOfKey(folderInfo.getFolderId()) >= 0) {
                            folderExist = true;
                            XLog.i("FirstScreenPresenter", "文件夹存在");
                            renameFolder(folderInfo.getFolderId(), packageName);
                        }
                    }
                    if (!folderExist) {
                        XLog.i("FirstScreenPresenter", "文件夹不存在");
                        FolderInfo folderInfoItem = new FolderInfo();
                        folderInfoItem.setFolderName(folderInfo.getFolderName());
                        // The new folder holds only this package in the semicolon-terminated
                        // format: for package p the list is "p;".
                        folderInfoItem.setPackageNameList(packageName + ";");
                        // nanoTime gives a distinct value for each call in this process. The value
                        // is used only to find the row just saved and read its
                        // generated folder id.
                        folderInfoItem.setTimeStamp(String.valueOf(System.nanoTime()));
                        // The saved row is found again by its timestamp to learn the generated id,
                        // which is written into the recorded folder info so the folder shortcuts
                        // created below point at the new folder.
                        shortcutInteractor.saveFolder(folderInfoItem);
                        FolderInfo tmpFolderInfo = shortcutInteractor.findFolder(folderInfoItem.getTimeStamp());
                        folderInfo.setFolderId(tmpFolderInfo.getFolderId());
                    }
                    // shortcutsInFolder is null when no folder shortcut existed at record time,
                    // and then no folder shortcut is re-created.
                    if (shortcutsInFolder != null && shortcutsInFolder.size() > 0) {
                        for (int i = 0; i < shortcutsInFolder.size(); i++) {
                            // A free slot gets a new shortcut with only folder id and index set. A
                            // slot already holding a shortcut for this folder still counts as
                            // added, so AddShortcutEvent is posted.
                            Shortcut shortcutTag = array.get(shortcutsInFolder.get(i).getIndex());
                            if (shortcutTag == null) {
                                XLog.i("FirstScreenPresenter", "文件夹需要恢复 快捷" + shortcutsInFolder.get(i).getIndex());
                                Shortcut shortcut = new Shortcut();
                                shortcut.setFolderId(folderInfo.getFolderId());
                                shortcut.setIndex(shortcutsInFolder.get(i).getIndex());
                                shortcutInteractor.saveShortcut(shortcut);
                                // The full reload only feeds the two log lines below.
                                List<Shortcut> allShortcuts = shortcutInteractor.getAllShortcuts();
                                XLog.i("FirstScreenPresenter", "文件夹需要恢复 快捷 之后的数量" + allShortcuts.size());
                                XLog.i("FirstScreenPresenter", "文件夹需要恢复 快捷 之后的数量" + allShortcuts.toString());
                                isAdd[0] = true;
                            } else {
                                if (shortcutTag.getFolderId() != null && shortcutTag.getFolderId().equals(folderInfo.getFolderId())) {
                                    isAdd[0] = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the state-1 pass for packageName: record and detach, reload, delete the package's
     * shortcuts, release the latch, then redraw through convertShortcutsToItems. The lock covers
     * only building the chain; the steps run later on the io scheduler.
     */
    private synchronized void processPackageChange(String packageName, PackageChangeTryRecoverEvent event, XFunc0 callback) {
        XLog.i("FirstScreenPresenter", "requestProcessingData");
        // The list passed on after updateIndexesForPackage is a fresh load from storage, not the
        // list it scanned.
        convertShortcutsToItems(shortcutInteractor.loadShortcuts()
                .doOnNext(shortcuts -> updateIndexesForPackage(packageName, event, shortcuts))
                .subscribeOn(SchedulerProvider.io())
                .flatMap(aShortcuts -> loadShortcutsAfterChange(aShortcuts))
                .map(aShortcuts -> removePackageShortcuts(packageName, aShortcuts))
                .doOnNext(aShortcuts -> callback.call()));
    }

    /**
     * Records what must come back if packageName returns, then detaches the package from folders.
     * Folder shortcuts are gathered first so the matching folder's own shortcuts can be copied
     * into its holder. Ends by starting the message-2 countdown and posting the event again as
     * type 3.
     */
    private synchronized void updateIndexesForPackage(String packageName, PackageChangeTryRecoverEvent event, List<Shortcut> shortcuts) throws Exception {
        List<Shortcut> indexShortcuts = new ArrayList<>();
        for (int i = 0; i < shortcuts.size(); i++) {
            Shortcut shortcut = shortcuts.get(i);
            XLog.i("FirstScreenPresenter", "shortcuts----->" + shortcut.toString());
            if (!TextUtils.isEmpty(shortcut.getPackageName()) && TextUtils.equals(shortcut.getPackageName(), packageName)) {
                // Keyed by position in the loaded list, not by getIndex; restoreAppShortcut reads
                // the shortcut's own index when it checks the slot.
                appIndexShortcuts.put(i, shortcut);
            } else if (TextUtils.isEmpty(shortcut.getPackageName()) && shortcut.getFolderId() != null) {
                indexShortcuts.add(shortcut);
            }
        }
        // Only the first folder whose list names the package is recorded and edited, because of
        // the break below.
        List<FolderInfo> allFolderInfo = folderInteractor.queryAll();
        for (FolderInfo folderInfo : allFolderInfo) {
            // Example: list "a;b;" becomes ";a;b;" and package b is found as ";b;". The leading
            // semicolon lets the first entry match and keeps "xb" from matching b.
            if ((";" + folderInfo.getPackageNameList()).contains(";" + packageName + ";")) {
                FolderShortcutHolder holder = new FolderShortcutHolder();
                // The copy() result is what gets recorded; the package-list edit below is made on
                // the original folderInfo.
                holder.folderInfo = folderInfo.copy();
                if (indexShortcuts.size() != 0) {
                    holder.shortcutsInFolder = new ArrayList<>();
                    for (int i = 0; i < shortcuts.size(); i++) {
                        Shortcut shortcut = shortcuts.get(i);
                        if (TextUtils.isEmpty(shortcut.getPackageName()) && shortcut.getFolderId() != null && shortcut.getFolderId().equals(folderInfo.getFolderId())) {
                            holder.shortcutsInFolder.add(shortcut);
                        }
                    }
                }
                // Keyed by folder id, so a later record for the same folder replaces this one.
                folderIndexShortcuts.put(folderInfo.getFolderId(), holder);
                String newPackageNameList = folderInfo.getPackageNameList().replace(packageName + ";", "");
                XLog.e("dev---》", "newPackageNameList------" + newPackageNameList);
                // A folder left with no packages is deleted; otherwise its shorter list is saved.
                // Example: "a;b;" without b gives "a;".
                if (StringUtils.isEmpty(newPackageNameList)) {
                    folderInteractor.deleteFolder(folderInfo);
                } else {
                    folderInfo.setPackageNameList(newPackageNameList);
                    folderInteractor.updateFolder(folderInfo);
                }
                break;
            }
        }
        XLog.e("dev---》", "-----appIndex");
        for (int i = 0; i < appIndexShortcuts.size(); i++) {
            XLog.e("dev---》", appIndexShortcuts.valueAt(i).toString());
        }
        XLog.e("dev---》", "-----folderIndex");
        for (int i = 0; i < folderIndexShortcuts.size(); i++) {
            XLog.e("dev---》", folderIndexShortcuts.valueAt(i).toString());
        }
        // Starts the message-2 countdown described in handleMessage.
        weakHandler.sendEmptyMessageDelayed(2, REFRESH_RETRY_INTERVAL);
        // The same event object is posted again on RxBus as type 3 from inside the stream, before
        // the package's shortcuts are deleted.
        event.setType(3);
        RxBus.getInstance().post(event);
    }

    /**
     * Ignores its argument and loads the shortcut list from storage again.
     */
    private io.reactivex.ObservableSource<List<Shortcut>> loadShortcutsAfterChange(List<Shortcut> shortcuts) throws Exception {
        return shortcutInteractor.loadShortcuts();
    }

    /**
     * Works on a copy, so the list emitted by storage is not modified; every shortcut whose
     * package equals packageName is deleted from storage and dropped from the copy.
     */
    private List<Shortcut> removePackageShortcuts(String packageName, List<Shortcut> shortcuts) throws Exception {
        List<Shortcut> finalShortCuts = new ArrayList<Shortcut>(shortcuts);

        Iterator<Shortcut> iterator = finalShortCuts.iterator();
        while (iterator.hasNext()) {
            Shortcut shortcut = iterator.next();
            if (StringUtils.isEquals(shortcut.getPackageName(), packageName)) {
                shortcutInteractor.deleteShortcut(shortcut);
                iterator.remove();
            }
        }

        return finalShortCuts;
    }

    /**
     * Asks the shortcut gateway to update folder folderId using firstName, and for each emitted
     * result calls UpdateRecyclerViewDataEvent.EditFolderEvent.
     */
    private void renameFolder(Integer folderId, String firstName) {
        shortcutInteractor.fetchFolderInfo(folderId, firstName)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(String s) {
                        UpdateRecyclerViewDataEvent.EditFolderEvent();
                    }
                });
    }

    /**
     * setShortcuts must run before the merge. loadRecommendApps and mergeRecommendApps ignore the
     * list passed to them and work on the shortcuts field, appending recommended slots to it.
     * Results are observed on the main scheduler, and per-item view updates are still posted to
     * the main scheduler one by one.
     */
    private void convertShortcutsToItems(io.reactivex.Observable<List<Shortcut>> shortcutObservable) {
        // This is the only path that sets the shortcuts field; every caller in this class goes
        // through it to redraw the tiles.
        Log.e("dev---》", "shortcutToGeneralItemByObservable");
        shortcutObservable.subscribeOn(SchedulerProvider.io())
                .doOnNext(shortcuts -> setShortcuts(shortcuts))
                .flatMap(aShortcuts -> loadRecommendApps(aShortcuts))
                .map(aShortcuts -> mergeRecommendApps(aShortcuts))
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<Shortcut>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(ApiException throwable) {
                        // The error's message is shown as a toast, and no tile is updated for this
                        // pass.
                        viewer.get().showToast(throwable.getMessage());
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onNextCompat(List<Shortcut> shortcuts) {
                        // The third-party map and the hidden-recommendation string are read once
                        // for the whole pass; that string is tested with contains(), not split
                        // into entries.
                        final LinkedHashMap<String, ThirdpartAppBean> thirdAppMap = recommendInteractor.getThirdpartAppMap();
                        final String deleteAppListStr = configInteractor.getSystemProperty("DELECT_RECOMMEND_APP_INFO");
                        final int size = shortcuts.size();
                        final boolean isThirdpartAppEnabled = settingInteractor.isRecommendToThird();
                        for (int i = 0; i < size; i++) {
                            final Shortcut shortcut = shortcuts.get(i);
                            final String packageName = shortcut.getPackageName();
                            final GeneralItem item = new GeneralItem();
                            boolean useThirdpartApp = false;
                            // A third-party entry replaces the shortcut's data only when the
                            // setting allows it, the map has the package, and the package is not
                            // found inside DELECT_RECOMMEND_APP_INFO. Example: with the value
                            // "a,b", package b keeps its own alias and gets a fresh bean.
                            if (isThirdpartAppEnabled && thirdAppMap.containsKey(packageName)) {
                                if (TextUtils.isEmpty(deleteAppListStr) || !deleteAppListStr.contains(packageName)) {
                                    item.setPushEventApp(thirdAppMap.get(packageName));
                                    useThirdpartApp = true;
                                }
                            }
                            // A non-empty package makes an app tile; otherwise the shortcut is
                            // treated as a folder and only its folder id is passed on.
                            if (!StringUtils.isEmpty(shortcut.getPackageName())) {
                                if (useThirdpartApp) {
                                    item.setAppAlias(thirdAppMap.get(packageName).getName());
                                } else {
                                    item.setAppAlias(shortcut.getAppAlias());
                                }
                                // Types other than the two recommendation types are shown as APP.
                                item.setType("RECOMMEND_HOME_APP".equals(shortcut.getType()) || "RECOMMEND_APP".equals(shortcut.getType()) ? shortcut.getType() : "APP");
                                item.setPackageName(shortcut.getPackageName());
                                if (item.getPushEventApp() == null) {
                                    item.setPushEventApp(new ThirdpartAppBean());
                                }
                                // The shortcut's icon URL is written onto the push bean; when that
                                // bean came from the third-party map, the map's object is the one
                                // changed.
                                item.pushEventApp.setIconUrl(shortcut.getIconUrl());
                            } else {
                                item.setFolderId(shortcut.getFolderId());
                                item.setType("FOLDER");
                            }
                            // Each item goes to hideGeneralItem in its own task on the main
                            // scheduler, at the shortcut's slot index.
                            addDisposable(io.reactivex.Observable.just("")
                                    .observeOn(SchedulerProvider.main())
                                    .subscribe(value -> updateItemView(item, shortcut, value)));
                        }
                        // The slot indexes of all shortcuts are collected and passed to
                        // showSelectedItems as one list on the main scheduler.
                        addDisposable(io.reactivex.Observable.fromIterable(shortcuts)
                                .map(Shortcut::getIndex)
                                .toList()
                                .toObservable()
                                .observeOn(SchedulerProvider.main())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        showIndexes((List<Integer>) o);
                                    }

                                    void showIndexes(List<Integer> list) throws Exception {
                                        viewer.get().showSelectedItems(list);
                                    }
                                }));
                        // clearMenuGroups runs directly in this callback, while the per-item and
                        // index updates above go through the main scheduler.
                        viewer.get().clearMenuGroups();
                    }

                    private void updateItemView(GeneralItem item, Shortcut shortcut, String value) throws Exception {
                        viewer.get().hideGeneralItem(item, shortcut.getIndex());
                    }
                });
    }

    /**
     * Stores the list by reference; later merges and edits act on this same object.
     */
    private void setShortcuts(List<Shortcut> shortcuts) throws Exception {
        this.shortcuts = shortcuts;
    }

    /**
     * Ignores the shortcut list and fetches home recommendations by tag.
     */
    private io.reactivex.ObservableSource<List<RecommendAppModel>> loadRecommendApps(List<Shortcut> shortcuts) throws Exception {
        // Without the server's answer the saved tiles still show, with no recommendation added.
        return recommendInteractor.getRecommendAppsByTag("REQUEST_RECOMMEND_HOME_APP_NEW")
                .onErrorReturnItem(new java.util.ArrayList<RecommendAppModel>());
    }

    /**
     * Places each home recommendation into its slot and then fills missing icon URLs, writing each
     * change to storage. The slot is sort minus 1: sort "3" targets slot 2. Returns the shortcuts
     * field itself, possibly longer than before; a non-numeric sort throws and ends the stream
     * with an error.
     */
    private List<Shortcut> mergeRecommendApps(List<RecommendAppModel> apps) throws Exception {
        for (RecommendAppModel app : apps) {
            AppInfo tempAppInfo = appInfoInteractor.getAppInfoByPackage(app.getPackname());
            // A non-empty locally known app name replaces the server title before the
            // recommendation is saved.
            app.setApptitle(tempAppInfo != null && !StringUtils.isEmpty(tempAppInfo.getAppname()) ? tempAppInfo.getAppname() : app.getApptitle());
            shortcutInteractor.saveRecommendApp(app);
            // A recommendation takes its slot only when the user has not selected it and no
            // shortcut holds it; hasShortcutAtIndex also sees shortcuts added earlier in this
            // loop, so two recommendations with the same sort fill the slot once.
            if (!isItemSelected(Integer.parseInt(app.getSort()) - 1) && !hasShortcutAtIndex(Integer.parseInt(app.getSort()) - 1)) {
                Shortcut shortcut = new Shortcut();
                shortcut.setAppAlias(app.getApptitle());
                shortcut.setType("RECOMMEND_HOME_APP");
                shortcut.setIndex(Integer.parseInt(app.getSort()) - 1);
                shortcut.setPackageName(app.getPackname());
                shortcut.setIconUrl(app.getAppico());
                shortcutInteractor.saveShortcut(shortcut);
                shortcuts.add(shortcut);
            }
        }
        // Lookup order for a shortcut without an icon: home recommendations, then the select-list
        // recommendations, then the icon map. The first non-empty URL is saved and later sources
        // are not tried.
        for (Shortcut shortcut : shortcuts) {
            if (TextUtils.isEmpty(shortcut.getIconUrl())) {
                //1.在首页推荐列表中获取
                String iconUrl = "";
                for (RecommendAppModel app : apps) {
                    if (StringUtils.isEquals(shortcut.getPackageName(), app.getPackname())) {
                        iconUrl = app.getAppico();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    shortcut.setIconUrl(iconUrl);
                    shortcutInteractor.saveShortcut(shortcut);
                } else {
                    //2.在推荐选择列表中获取
                    // Without the server's answer this source gives nothing and the next one is tried.
                    List<RecommendAppModel> recommendApps = recommendInteractor.getRecommendAppsByTag("REQUEST_RECOMMEND_SELECT_APP_NEW")
                            .onErrorReturnItem(new java.util.ArrayList<RecommendAppModel>()).blockingSingle();
                    // The select list is fetched with a blocking call once for each shortcut that
                    // reaches this step, and every app visited before a match is also renamed and
                    // saved.
                    for (RecommendAppModel app : recommendApps) {
                        AppInfo tempAppInfo = appInfoInteractor.getAppInfoByPackage(app.getPackname());
                        app.setApptitle(tempAppInfo != null && !StringUtils.isEmpty(tempAppInfo.getAppname()) ? tempAppInfo.getAppname() : app.getApptitle());
                        shortcutInteractor.saveRecommendApp(app);
                        if (StringUtils.isEquals(shortcut.getPackageName(), app.getPackname())) {
                            iconUrl = app.getAppico();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        shortcut.setIconUrl(iconUrl);
                        shortcutInteractor.saveShortcut(shortcut);
                    } else {
                        //3.在iconMap中获取
                        Map<String, String> map = IconCache.getIconMap();
                        // An empty or null shared icon map is rebuilt from stored beautiful icons,
                        // skipping entries without a package, and cached only if the result is not
                        // empty.
                        if (map == null || map.isEmpty()) {
                            map = new HashMap<>();
                            List<BeautifulIconEntity> beautifulIconEntities = beautifulIconInteractor.getBeautifulIcons();
                            for (BeautifulIconEntity entity : beautifulIconEntities) {
                                String packageName = entity.getPackageName();
                                String entityIconUrl = entity.getIconUrl();
                                if (!TextUtils.isEmpty(packageName)) {
                                    map.put(packageName, entityIconUrl);
                                }
                            }
                            if (!map.isEmpty()) {
                                IconCache.putIconMap(map);
                            }
                        }
                        // A package missing from the map leaves the shortcut without an icon and
                        // unsaved.
                        String iconUrlOfPack = map.get(shortcut.getPackageName());
                        if (!TextUtils.isEmpty(iconUrlOfPack)) {
                            shortcut.setIconUrl(iconUrlOfPack);
                            shortcutInteractor.saveShortcut(shortcut);
                        }
                    }
                }
            }
        }
        return shortcuts;
    }

    /**
     * Linear scan of the shortcuts field by slot index; the field must be non-null when this is
     * called.
     */
    private boolean hasShortcutAtIndex(int index) {
        for (Shortcut shortcut : shortcuts) {
            if (shortcut.getIndex() == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Message 1 clears the recorded recovery data and cancels pending countdown ticks; message 2
     * is one countdown tick. Every branch returns false, so the Handler's own handleMessage is
     * still called after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            weakHandler.removeMessages(2);
            // Cleared under the presenter's lock, the same one held by the synchronized methods
            // that fill and read these arrays.
            synchronized (this) {
                appIndexShortcuts.clear();
                folderIndexShortcuts.clear();
            }
            retryCount = 1;
            XLog.i("dev---》", "weakHandler+数据清空");
            return false;
        } else if (msg.what == 2) {
            XLog.i("dev---》", "weakHandler倒计时" + retryCount);
            // Example: ticks that find retryCount 1, 2 and 3 each add one and reschedule; the tick
            // that finds 4 resets it to 1 and sends message 1, about 4 s after the first tick was
            // scheduled.
            if (retryCount == 4) {
                retryCount = 1;
                weakHandler.sendEmptyMessage(1);
            } else {
                retryCount++;
                weakHandler.sendEmptyMessageDelayed(2, REFRESH_RETRY_INTERVAL);
            }
            return false;
        }
        return false;
    }

    /**
     * Snapshot of one folder that listed a changed package, used to rebuild the folder and its
     * slot shortcuts during recovery.
     */
    static class FolderShortcutHolder {

        /**
         * Copy of the folder taken before the package was removed; its id is replaced with the new
         * folder's id if the folder has to be re-created.
         */
        public FolderInfo folderInfo;
        /**
         * Folder shortcuts that pointed at this folder; null when no folder shortcut of any folder
         * existed at record time.
         */
        public List<Shortcut> shortcutsInFolder;

        @Override
        public String toString() {
            return "FolderShort" +
                    "{folderInfo=" + folderInfo +
                    ", shortcut=" + shortcutsInFolder +
                    '}';
        }
    }

}
