/*
 * Builds the app-list screen by turning reload requests into list loads and handing each result to
 * a weakly held view. Every reload request goes through refreshSubject: bursts are debounced, then
 * local icon URLs are cached, then the list is loaded and shown on the main thread. The subscriber
 * asks for one list at a time and asks for the next only after the view has received one. Other
 * entry points reuse this path: loadItems, onItemsEmpty and onItemsLoaded all end in requestItems.
 * cancelLoad counts apps with newer server versions and caches that count, and onItemsError
 * refreshes icon URLs from the network.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;
import com.dalsaria.launcher.help.IconCache;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.AppUtils.AppEntry;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SecondScreenPresenter extends BasePresenter implements ItemListContract.ItemListPresenter {
    @Inject
    BeautifulIconGateway secondScreenInteractor;
    /**
     * The view is held weakly, so the presenter does not keep it alive; the list and icon
     * callbacks check get() for null before touching it.
     */
    private WeakReference<ItemListContract.ItemListView> viewer;
    @Inject
    SettingInteractor setInteractor;
    /**
     * Set in onSubscribe of the list pipeline and used to ask for exactly one more list after each
     * result.
     */
    private Subscription subscription;
    @Inject
    PreferenceInteractor globalInteractor;
    @Inject
    RecommendListInteractor operationRecommendationAppInteractor;
    //只在cancelLoad方法中访问
    private StringBuilder packageNamesBuilder;
    /**
     * Maps package name to installed entry, keeping insertion order; it is rebuilt on each
     * cancelLoad and read by the update-count step to compare version codes. If two entries share
     * a package name, the later one wins.
     */
    private LinkedHashMap<String, AppEntry> installedAppMap;
    /**
     * Carries reload triggers only; the string value is never read by the pipeline, so
     * requestItems sends an empty string.
     */
    private io.reactivex.subjects.BehaviorSubject<String> refreshSubject;

    public SecondScreenPresenter(BaseView view) {
        getComponent().inject(this);
        viewer = new WeakReference<>((ItemListContract.ItemListView) view);
        bind(view);
        refreshSubject = io.reactivex.subjects.BehaviorSubject.create();
        // debounce keeps only the last trigger of a burst: three requestItems calls 100 ms apart
        // start one load, 300 ms after the third.
        refreshSubject.toFlowable(BackpressureStrategy.DROP)
                .debounce(300, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String trigger) throws Exception {
                        Log.d("SecondScreenPresenter", "accept:requestBeautifulListFromLocal thread name  " + Thread.currentThread().getName());
                        // doOnNext runs before flatMap for the same trigger, so the locally stored
                        // icon URLs are already in IconCache when the list load starts.
                        List<BeautifulIconEntity> beautifulList = secondScreenInteractor.getBeautifulIcons();
                        HashMap<String, String> beautifulDictMap = new HashMap<>();
                        for (BeautifulIconEntity beautifulIconEntity : beautifulList) {
                            String packageName = beautifulIconEntity.getPackageName();
                            String iconUrl = beautifulIconEntity.getIconUrl();
                            // Entries with an empty package name are skipped, and for a repeated
                            // package name the last URL read wins.
                            if (!TextUtils.isEmpty(packageName)) {
                                beautifulDictMap.put(packageName, iconUrl);
                            }
                        }
                        IconCache.putIconMap(beautifulDictMap);
                    }
                }).flatMap(new Function<String, Publisher<ArrayList<GeneralItem>>>() {
            @Override
            public Publisher<ArrayList<GeneralItem>> apply(String trigger) throws Exception {
                Log.d("SecondScreenPresenter", "apply: requestAppListt hread name  " + Thread.currentThread().getName());
                // Each trigger starts a fresh requestAppList call. Results are converted with
                // DROP, so items that arrive without outstanding demand are discarded.
                // A failed load is retried, then logged and ended empty so the shared pipeline
                // stays alive for later triggers.
                return secondScreenInteractor.loadAppList()
                        .retry(3)
                        .doOnError(t -> Log.e("SecondScreenPresenter", "requestAppList failed", t))
                        .onErrorResumeNext(Observable.<ArrayList<GeneralItem>>empty())
                        .toFlowable(BackpressureStrategy.DROP);
            }
        }).subscribeOn(SchedulerProvider.io())
                .retry(3)
                .observeOn(SchedulerProvider.main())
                .subscribe(new Subscriber<ArrayList<GeneralItem>>() {
                    @Override
                    public void onNext(ArrayList<GeneralItem> allList) {
                        handleAppList(allList);
                    }

                    // Reached only when an error gets past the outer retry(3), which resubscribes
                    // upstream three times before giving up; the error is logged.
                    @Override
                    public void onError(Throwable t) {
                        Log.e("SecondScreenPresenter", "app list pipeline failed", t);
                        if (subscription != null) {
                            subscription.request(1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Demand starts at one item; handleAppList raises it by one after each
                        // list, so lists are delivered one at a time.
                        subscription = s;
                        subscription.request(1);
                    }

                    // Shows the whole list, even an empty one, if the view is still alive, then
                    // requests the next list whether or not it could be shown.
                    public void handleAppList(ArrayList<GeneralItem> allList) {
                        XLog.i("SecondScreenPresenter", "requestAppList " + "获取数据" + "=" + allList.size());
                        ItemListContract.ItemListView itemListView = viewer.get();
                        if (itemListView != null) {
                            itemListView.showItems(allList);
                        }
                        if (subscription != null) {
                            subscription.request(1);
                        }
                    }
                });
    }

    /**
     * 获取应用列表
     */
    @Override
    public void requestItems() {
        XLog.i("SecondScreenPresenter", "requestAppList " + "获取数据");
        // Every call goes through the debounce, so several calls within 300 ms cause a single
        // load.
        refreshSubject.onNext("");
    }

    @Override
    public void cancelLoad() {
        // Returns early unless all three hold: the fixed package is installed, the update-count
        // setting is on, and the network is available.
        if (!AppUtils.isAppInstalled("com.dalvino")) {
            return;
        }
        if (!setInteractor.isUpdateCountOn()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(viewer.get().context())) {
            return;
        }

        //收集
        installedAppMap = new LinkedHashMap<>();
        // Emits the full third-party app list once, then completes; the builder is recreated
        // inside create, so each run starts from an empty string.
        Observable.create((ObservableOnSubscribe<List<AppEntry>>) emitter -> {
                    //收集第三方APP包名
                    packageNamesBuilder = new StringBuilder();
                    emitter.onNext(AppUtils.getAppList("THIRD_APP"));
                    emitter.onComplete();
                })
                .flatMap((Function<List<AppEntry>, ObservableSource<AppEntry>>) Observable::fromIterable)
                .filter(new Predicate<AppEntry>() {
                    @Override
                    public boolean test(AppEntry entry) throws Exception {
                        // Null entries are dropped before their package names are read.
                        return entry != null;
                    }
                })
                .doOnNext(entry -> {
                    // Builds a comma-separated string with a trailing comma, e.g. "a.b,c.d,", and
                    // records each entry in installedAppMap by package name.
                    packageNamesBuilder.append(entry.getPackageName()).append(",");
                    installedAppMap.put(entry.getPackageName(), entry);
                })
                .toList()
                .map(new Function<List<AppEntry>, String>() {
                    @Override
                    public String apply(List<AppEntry> list) throws Exception {
                        // Adds the market package when it is not already listed, ending it with
                        // ';', e.g. "a.b,com.dalvino;". contains is a substring test, so any
                        // listed name containing it also skips the append.
                        if (!packageNamesBuilder.toString().contains("com.dalvino")
                                && AppUtils.isAppInstalled("com.dalvino")) {
                            packageNamesBuilder.append("com.dalvino").append(";");
                        }
                        return packageNamesBuilder.toString();
                    }
                })
                .toObservable()
                .flatMap((Function<String, Observable<List<DalsariaAppInfo>>>) s -> {
                    //请求更新
                    return secondScreenInteractor.fetchDalsariaApps(s);
                })
                .map((Function<List<DalsariaAppInfo>, Integer>) dalsariaAppInfos -> {
                    //统计有几个可以更新的
                    int updateCount = 0;
                    // Counts server entries whose appcode is higher than the installed version
                    // code: installed "a.b" at 5 with server appcode "7" counts 1, and appcode "5"
                    // counts 0.
                    for (DalsariaAppInfo appInfo : dalsariaAppInfos) {
                        AppEntry entry = installedAppMap.get(appInfo.baoming);
                        // Server entries for packages that are not installed are skipped.
                        if (entry == null) continue;
                        // appcode arrives as a string; a non-numeric value makes parseInt throw,
                        // which ends this chain in the observer's error path.
                        if (Integer.parseInt(appInfo.appcode) > entry.getVersionCode()) {
                            updateCount++;
                        }
                    }
                    //缓存更新数量
                    globalInteractor.putString("UPDATE_COUNT", String.valueOf(updateCount));
                    // The count is stored even when it is 0, so a run that finds no updates
                    // replaces the previous value.
                    return updateCount;
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<Integer>() {
                    @Override
                    public void onNextCompat(Integer integer) {
                        // Only a positive count is announced on the bus; a zero count is stored
                        // but posts no event.
                        if (integer > 0) {
                            RxBus.get().post(new UpdateCountEvent());
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public synchronized void loadItems(boolean restart, List<GeneralItem> generalItems) {
        // Reloads in two cases only: the list has a "USB" item and restart is false, or it has
        // none and restart is true. An empty list counts as having no USB item, so it reloads only
        // on restart.
        boolean containsUsb = false;
        for (GeneralItem generalItem : generalItems) {
            if (TextUtils.equals(generalItem.getType(), "USB")) {
                containsUsb = true;
            }
        }
        if (containsUsb) {
            //有U盘应用：非restart时重新加载
            if (!restart) {
                requestItems();
            }
        } else {
            //没有U盘应用：restart时重新加载
            if (restart) {
                requestItems();
            }
        }
    }

    @Override
    public void onItemsEmpty() {
        // An empty list triggers a reload unless the recommend interactor reports silence mode.
        if (!operationRecommendationAppInteractor.isSilenceMode()) {
            requestItems();
        }
    }

    @Override
    public void onItemsError() {
        // Fetches icon URLs from the network; toIconUrlMap stores and converts them ahead of
        // observeOn(main), and handleIcons then updates IconCache on the main thread.
        secondScreenInteractor.fetchBeautifulIcons()
                .subscribeOn(SchedulerProvider.io())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // The raw Function receives the untyped emission and casts it to a List
                        // before conversion.
                        return toIconUrlMap((List) o);
                    }
                })
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<Map<String, String>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Map<String, String> beautifulIconModelList) {
                        handleIcons(beautifulIconModelList);
                    }

                    public void handleIcons(Map<String, String> map) {
                        // The loading view is hidden only when IconCache.putIconMap returns true,
                        // and only if the view is still alive.
                        if (IconCache.putIconMap(map)) {
                            ItemListContract.ItemListView itemListView = viewer.get();
                            if (itemListView != null) {
                                itemListView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });

    }

    /**
     * Saves the fetched list first, then builds a package-to-URL map that skips empty package
     * names. It also consumes the "ShortCutReFresh" flag.
     */
    private Map toIconUrlMap(List<BeautifulIconEntity> beautifulIconList) throws Exception {
        secondScreenInteractor.saveBeautifulIcons(beautifulIconList);
        Map<String, String> iconsListMap = new HashMap<>();
        for (BeautifulIconEntity beautifulIcon : beautifulIconList) {
            String pkgName = beautifulIcon.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                iconsListMap.put(pkgName, beautifulIcon.getIconUrl());
            }
        }
        // The flag works once: it is reset to false before the event with 6 is posted, so the next
        // call posts nothing until the flag is set again.
        if (globalInteractor.getObject("ShortCutReFresh", Boolean.class)) {
            globalInteractor.putObject("ShortCutReFresh", false);
            RxBus.get().post(new UpdateRecyclerViewDataEvent(6));
        }
        return iconsListMap;
    }

    @Override
    public void onItemsLoaded() {
        // Fetches the switch-version response; a success stores it and reloads the list, and an
        // error changes nothing.
        secondScreenInteractor.fetchSwitchVersion().subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(@NonNull Object o) {
                        saveSwitchVersion((SwitchVersionResponse) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // NO OP
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        //NO OP
                    }

                    // Serializes the whole response to JSON, stores it under
                    // "GLOBAL_SWITCH_VERSION", then triggers a list reload through requestItems.
                    public void saveSwitchVersion(@NonNull SwitchVersionResponse switchVersion) {
                        Gson gson = new Gson();
                        String s = gson.toJson(switchVersion);
                        globalInteractor.putObject("GLOBAL_SWITCH_VERSION", s);
                        requestItems();
                    }

                });
    }
}
