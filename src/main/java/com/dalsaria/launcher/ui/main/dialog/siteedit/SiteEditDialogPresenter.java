/*
 * Builds the paged app chooser of the site-edit dialog and saves what the user picks. Each load
 * method first clears the shared page fields and refreshes appInfoMap through appInfoRefresher. It
 * then fills nine-entry pages on the io or db scheduler and hands the page list to the view on the
 * main scheduler. loadAllApps merges server-recommended apps, installed apps, folders and system
 * apps; loadFolderApps lists one folder's apps; loadThirdPartyApps lists third-party apps that are
 * in no folder. addShortcut and addAppToFolder write choices back. Because all loads share the
 * buffer and page fields, each load expects the previous one to have finished.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Entries carry a type: 0 for server-recommended apps, 1 for installed non-system apps, 2 for
 * folders and 3 for system apps; the blank trailing entry in loadFolderApps also uses 3.
 * addToGroups and addShortcut branch on these values.
 */
public class SiteEditDialogPresenter extends BasePresenter implements SiteEditContract.SiteEditPresenter {

    @Inject
    RecommendAppInteractor recommendAppModelInteractor;

    @Inject
    FolderInteractor folderInteractor;

    @Inject
    SettingInteractor setInteractor;

    @Inject
    AppInfoInteractor appInfoInteractor;

    /**
     * Used only by addShortcut, to persist the new Shortcut.
     */
    @Inject
    FolderGateway siteEditInteractor;

    /**
     * Supplies the recommended-app list by tag and the third-party app map that decides labels and
     * filtering.
     */
    @Inject
    RecommendListInteractor operationRecommendationAppInteractor;

    /**
     * Receives the per-slot Home_App flag in addShortcut.
     */
    @Inject
    PreferenceInteractor globalInteractor;

    /**
     * Read for the DELECT_RECOMMEND_APP_INFO system property in both loadAllApps and
     * loadThirdPartyApps.
     */
    @Inject
    SystemInteractor cacheInteractor;

    @Inject
    SystemInteractor mCacheInteractor;

    /**
     * Held weakly so the presenter does not keep the dialog reachable; the constructor's cast
     * requires the view to implement SiteEditView.
     */
    private WeakReference<SiteEditContract.SiteEditView> viewer;

    /**
     * The list handed to the view; every load clears and refills this same object rather than
     * making a new one.
     */
    private List<AppInfoVmGroupList> pageGroups;
    private AppInfoVmGroupList userAppGroup;
    /**
     * Page buffers such as this one collect up to nine entries, then go to their group and are
     * replaced by a fresh list.
     */
    private ArrayList<AppInfoVm> userAppVms;

    private ArrayList<AppInfoVm> recommendAppVms;
    private AppInfoVmGroupList recommendAppGroup;

    /**
     * Package name to stored AppInfo, reloaded by appInfoRefresher at the start of each load and
     * used to prefer stored app names over system labels.
     */
    private LinkedHashMap<String, AppInfo> appInfoMap;

    private ArrayList<AppInfoVm> folderVms;
    private AppInfoVmGroupList folderGroup;

    private ArrayList<AppInfoVm> systemAppVms;
    private AppInfoVmGroupList systemAppGroup;

    /**
     * Injects first, then keeps the view weakly and passes it to bind. recommendAppGroup is not
     * created here; loadAllApps creates it in its reset step before collectGroups reads it.
     */
    public SiteEditDialogPresenter(final BaseView view) {
        getComponent().inject(this);
        viewer = new WeakReference<>((SiteEditContract.SiteEditView) view);
        bind(view);

        pageGroups = new ArrayList<>();
        recommendAppVms = new ArrayList<>();

        userAppVms = new ArrayList<>();
        appInfoMap = new LinkedHashMap<>();
        pageGroups = new ArrayList<>();
        userAppVms = new ArrayList<>();
        userAppGroup = new AppInfoVmGroupList();
        systemAppGroup = new AppInfoVmGroupList();
        folderVms = new ArrayList<>();
        folderGroup = new AppInfoVmGroupList();
        systemAppVms = new ArrayList<>();

    }

    @Override
    public void addShortcut(final AppInfoVm appInfo, final int type) {
        Shortcut shortcut = new Shortcut();
        // The entry's own type picks folder or app handling. For an app placed at index 3, the
        // preference key Home_App3 is set to true; folders get no flag.
        if (appInfo.getType() == 2) {//Folder
            shortcut.setFolderId(appInfo.getModel().getFolderId());
        } else {//App
            shortcut.setPackageName(appInfo.getModel().getPackageName());
            shortcut.setAppAlias(appInfo.getModel().getAppname());
            // The icon comes from the third-party map entry keyed by the model's package name. It
            // is empty when there is no map or no entry for that key.
            shortcut.setIconUrl(appInfo.getThirdpartApps() == null ? "" : appInfo.getThirdpartApps().get(appInfo.getModel().getPackageName()) == null ?
                    "" : appInfo.getThirdpartApps().get(appInfo.getModel().getPackageName()).getIconUrl());
            // Type 0 entries come from the recommendation list and are stored as RECOMMEND_APP;
            // installed user and system apps are stored as APP.
            shortcut.setType(appInfo.getType() == 0 ? "RECOMMEND_APP" : "APP");
            globalInteractor.putObject("Home_App" + type, true);
        }

        shortcut.setIndex(type);
        siteEditInteractor.saveShortcut(shortcut);
        RxBus.get().post(new AddShortcutEvent());
    }

    /**
     * Steps in order: reset page state, fetch recommendations, mark installed apps and sort,
     * refresh appInfoMap, build entries, page apps by type, page folders, collect the groups. The
     * context only supplies this launcher's own package name, which is left out of the list.
     */
    @Override
    public void loadAllApps(final Context context) {
        // The single item only starts the chain; because subscribeOn covers the whole chain, the
        // reset below also runs on the io scheduler.
        Observable.just("").doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Groups are recreated and buffers cleared so that repeated calls do not append to
                // the previous pages.
                recommendAppGroup = new AppInfoVmGroupList();

                recommendAppVms.clear();
                userAppGroup = new AppInfoVmGroupList();

                systemAppVms.clear();
                folderGroup = new AppInfoVmGroupList();

                folderVms.clear();
                systemAppGroup = new AppInfoVmGroupList();

                userAppVms.clear();
                pageGroups.clear();

            }
        }).flatMap(new Function<Object, ObservableSource<List<RecommendAppModel>>>() {
            @Override
            public ObservableSource<List<RecommendAppModel>> apply(Object o) throws Exception {
                return loadRecommendApps((String) o);
            }

            private ObservableSource<List<RecommendAppModel>> loadRecommendApps(String s) throws Exception {
                // Without the server's answer the chooser still lists the installed apps.
                return operationRecommendationAppInteractor.getRecommendAppsByTag("REQUEST_RECOMMEND_SELECT_APP_NEW")
                        .onErrorReturnItem(new ArrayList<RecommendAppModel>());

            }
        }).map(new Function<List<RecommendAppModel>, List<RecommendAppModel>>() {
            @Override
            public List<RecommendAppModel> apply(List<RecommendAppModel> recommendAppModels) throws Exception {
                return sortRecommendApps(recommendAppModels);
            }


            // The installed flag (1 or 0) is set before sorting: apps not yet installed come first,
            // the server's order kept within each group (the sort is stable).
            private List<RecommendAppModel> sortRecommendApps(List<RecommendAppModel> list) throws Exception {
                for (RecommendAppModel model : list) {
                    model.setIsInstalled(com.dalsaria.library.utils.AppUtils.isAppInstalled(model.getPackname()) ? 1 : 0);
                }
                Collections.sort(list, (a, b) -> Integer.compare(a.getIsInstalled(), b.getIsInstalled()));
                return list;
            }
        }).doOnNext(appInfoRefresher).map(new Function<List<RecommendAppModel>, List<AppInfoVm>>() {
            @Override
            public List<AppInfoVm> apply(List<RecommendAppModel> recommendAppModels) throws Exception {
                return toAppInfoVms(recommendAppModels);
            }

            // Builds recommended entries first, in their sorted order, then one entry per
            // installed app. Recommended entries get type 0, so addToGroups routes them into their
            // own group.
            private List<AppInfoVm> toAppInfoVms(List<RecommendAppModel> recommendAppModels) {


                LinkedHashMap<String, ThirdpartAppBean> thirdpartAppBeans = operationRecommendationAppInteractor.getThirdpartAppMap();
                String deleteRecommendAppsCache = cacheInteractor.getSystemProperty("DELECT_RECOMMEND_APP_INFO");

                List<AppInfoVm> list = new ArrayList<>();
                LinkedHashMap<String, ThirdpartAppBean> thirdpartAppBeanHashMap = new LinkedHashMap<>();

                for (RecommendAppModel recommendAppModel : recommendAppModels) {
                    // Each recommendation is stored as it is processed, whether installed or not.
                    recommendAppModelInteractor.saveRecommendApp(recommendAppModel);
                    AppInfo appInfo = null;

                    // Only installed recommendations are looked up, so that their stored name can
                    // replace the server title.
                    if (recommendAppModel.getIsInstalled() == 1) {
                        appInfo = appInfoInteractor.getAppInfoByPackage(recommendAppModel.getPackname());
                    }

                    AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                    appInfoVm.setPackName(recommendAppModel.getPackname());
                    appInfoVm.getModel().setPackageName(recommendAppModel.getPackname());
                    appInfoVm.setType(0);
                    appInfoVm.getModel().setAppName(appInfo != null && !TextUtils.isEmpty(appInfo.getAppname()) ? appInfo.getAppname() : recommendAppModel.getApptitle());

                    ThirdpartAppBean thirdpartAppBean = new ThirdpartAppBean();
                    thirdpartAppBean.setCate("2");
                    thirdpartAppBean.setDownloadUrl(recommendAppModel.getDownurl());
                    thirdpartAppBean.setName(appInfo != null && !TextUtils.isEmpty(appInfo.getAppname()) ? appInfo.getAppname() : recommendAppModel.getApptitle());
                    thirdpartAppBean.setMd5(recommendAppModel.getMd5v());
                    thirdpartAppBean.setPackageName(recommendAppModel.getPackname());
                    thirdpartAppBean.setReDownloadUrl1(recommendAppModel.getReurl());
                    thirdpartAppBean.setReDownloadUrl2(recommendAppModel.getReurl2());
                    thirdpartAppBean.setIconUrl(recommendAppModel.getAppico());
                    // One map is shared by every recommended entry and keeps growing. Once the
                    // loop ends, each entry can look up any recommended package; addShortcut reads
                    // its icon URL from there.
                    thirdpartAppBeanHashMap.put(recommendAppModel.getPackname(), thirdpartAppBean);
                    appInfoVm.setThirdpartApps(thirdpartAppBeanHashMap);
                    list.add(appInfoVm);
                }
                List<AppUtils.AppEntry> appEntries = AppUtils.getInstalledApps();

                String mPackageName = context.getPackageName();
                for (int i = 0, size = appEntries.size(); i < size; i++) {
                    AppUtils.AppEntry appEntry = appEntries.get(i);
                    AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                    if (!TextUtils.equals(appEntry.getPackageName(), mPackageName)) {//排除自家APP
                        AppInfo appInfo = appInfoMap.get(appEntry.getPackageName());

                        String label = "";
                        // True only when the setting allows it, the package is in the third-party
                        // map, and the package name does not occur in the
                        // DELECT_RECOMMEND_APP_INFO property; that last test is a substring search
                        // in the property string. Such apps take their label from the third-party
                        // bean and carry the whole map for addShortcut.
                        boolean isThirdpartApp = setInteractor.isRecommendToThird() && thirdpartAppBeans.containsKey(appEntry.getPackageName()) && !(!TextUtils.isEmpty(deleteRecommendAppsCache) && deleteRecommendAppsCache.contains(appEntry.getPackageName()));
                        if (isThirdpartApp) {
                            label = thirdpartAppBeans.get(appEntry.getPackageName()).getName();
                            appInfoVm.setThirdpartApps(thirdpartAppBeans);
                        } else {
                            // Otherwise the stored name is used when present, falling back to the
                            // label of the installed-app entry.
                            if (appInfo == null || TextUtils.isEmpty(appInfo.getAppname())) {
                                label = appEntry.getName();
                            } else {
                                label = appInfo.getAppname();
                            }
                        }
                        appInfoVm.setPackName(label);
                        appInfoVm.getModel().setPackageName(appEntry.getPackageName());
                        // isSystem decides whether the entry is paged under system apps (3) or
                        // user apps (1).
                        appInfoVm.setType(appEntry.isSystem() ? 3 : 1);
                        appInfoVm.getModel().setAppName(label);
                        list.add(appInfoVm);
                    }
                }

                return list;
            }

        }).doOnNext(new Consumer<List<AppInfoVm>>() {
            @Override
            public void accept(List<AppInfoVm> appInfoVms) throws Exception {
                addToGroups(appInfoVms);
            }


            // Splits the apps by type into pages of 9
            private void addToGroups(List<AppInfoVm> appInfoVms) throws Exception {

                // Each type fills its own buffer; a full buffer goes to its group and is replaced,
                // and leftovers are flushed after the loop. For example, 20 user apps give pages
                // of 9, 9 and 2, and a type with no apps adds no page.
                for (int i = 0, size = appInfoVms.size(); i < size; i++) {
                    AppInfoVm appInfoVm = appInfoVms.get(i);
                    if (appInfoVm.getType() == 3) {
                        systemAppVms.add(appInfoVm);
                        if (systemAppVms.size() == 9) {
                            systemAppGroup.addGroup(systemAppVms);
                            // Replaced rather than cleared, so later adds never touch a list
                            // already given to the group.
                            systemAppVms = new ArrayList<>();
                        }
                    } else if (appInfoVm.getType() == 0) {
                        recommendAppVms.add(appInfoVm);
                        if (recommendAppVms.size() == 9) {
                            recommendAppGroup.addGroup(recommendAppVms);
                            recommendAppVms = new ArrayList<>();
                        }
                    } else {
                        userAppVms.add(appInfoVm);
                        if (userAppVms.size() == 9) {
                            userAppGroup.addGroup(userAppVms);
                            userAppVms = new ArrayList<>();
                        }
                    }
                }
                if (systemAppVms.size() > 0) {
                    systemAppGroup.addGroup(systemAppVms);
                }
                if (userAppVms.size() > 0) {
                    userAppGroup.addGroup(userAppVms);
                }
                if (recommendAppVms.size() > 0) {
                    recommendAppGroup.addGroup(recommendAppVms);
                }

            }
        }).doOnNext(new Consumer<List<AppInfoVm>>() {
            @Override
            public void accept(List<AppInfoVm> appInfoVms) throws Exception {
                addFolderVms(appInfoVms);
            }


            // Every stored folder becomes a type 2 entry holding its id and package list, paged by
            // nine like the apps.
            private void addFolderVms(List<AppInfoVm> appInfoVms) throws Exception {
                List<FolderInfo> folderInfos = folderInteractor.queryAll();

                for (int i = 0; folderInfos.size() > i; ++i) {

                    FolderInfo folderInfo = folderInfos.get(i);

                    AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                    appInfoVm.setType(2);
                    appInfoVm.setPackageNameList(folderInfo.getPackageNameList());
                    appInfoVm.getModel().setFolderId(folderInfo.getFolderId());
                    folderVms.add(appInfoVm);
                    if (folderVms.size() == 9) {
                        folderGroup.addGroup(folderVms);
                        folderVms = new ArrayList<>();
                    }
                }
                if (folderVms.size() > 0) {
                    folderGroup.addGroup(folderVms);
                }
            }
        }).map(new Function<List<AppInfoVm>, List<AppInfoVmGroupList>>() {
            @Override
            public List<AppInfoVmGroupList> apply(List<AppInfoVm> appInfoVms) throws Exception {
                return collectGroups(appInfoVms);
            }

            // Fixes the page order: recommended, user, folder, system. The first two are added
            // only when they have pages, while the folder and system groups are always added, even
            // when empty. With no recommendations and two folders, the view gets the user, folder
            // and system groups.
            private List<AppInfoVmGroupList> collectGroups(List<AppInfoVm> appInfoVms) {
                if (recommendAppGroup.getGroups() != null && !recommendAppGroup.getGroups().isEmpty()) {
                    pageGroups.add(recommendAppGroup);
                }

                if (userAppGroup.getGroups() != null && !userAppGroup.getGroups().isEmpty()) {
                    pageGroups.add(userAppGroup);
                }
                pageGroups.add(folderGroup);
                pageGroups.add(systemAppGroup);
                return pageGroups;
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main()).
                subscribe(new CompatObserver<List<AppInfoVmGroupList>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroupList> pageGroups) {
                        // Runs on the main scheduler; the list received is the presenter's own
                        // pageGroups, not a copy.
                        viewer.get().showGroups(pageGroups);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        // A failure in any step after the recommendation fetch ends the chain
                        // without showGroups being called.
                        super.onErrorCompat(e);
                    }
                });
    }

    /**
     * Shows one folder's apps as a single user-app group. A null folder returns before any state
     * is touched. The folder is re-read by id, so the package list used is the stored one, not the
     * one on the passed object.
     */
    @Override
    public void loadFolderApps(final FolderInfo folderInfo) {
        if (folderInfo == null)
            return;

        Observable.just(folderInfo).doOnNext(new Consumer<FolderInfo>() {
            @Override
            public void accept(FolderInfo folderModel) throws Exception {
                resetGroups(folderModel);
            }


            // Only user-app state is reset, because userAppGroup is the only group this load adds
            // to pageGroups.
            private void resetGroups(FolderInfo folderModel) throws Exception {
                pageGroups.clear();
                userAppVms.clear();
                userAppGroup = new AppInfoVmGroupList();
            }
        }).doOnNext(appInfoRefresher).map(new Function<FolderInfo, List<AppInfoVmGroupList>>() {
            @Override
            public List<AppInfoVmGroupList> apply(FolderInfo folderModel) throws Exception {
                return buildFolderGroups(folderModel);
            }

            private List<AppInfoVmGroupList> buildFolderGroups(FolderInfo folderInfo) {
                String packageNameList = folderInteractor.getFolderById(folderInfo.getFolderId()).getPackageNameList();
                // String.split drops trailing empty strings, so a list ending in ';' gives no
                // blank last entry.
                String[] packages = packageNameList.split(";");
                for (String packageName : packages) {
                    AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                    AppInfo appInfo = appInfoMap.get(packageName);
                    String label = "";
                    if (appInfo == null || TextUtils.isEmpty(appInfo.getAppname())) {
                        label = AppUtils.getAppName(packageName);
                    } else {
                        label = appInfo.getAppname();
                    }
                    appInfoVm.getModel().setAppName(label);
                    appInfoVm.getModel().setPackageName(packageName);
                    // Packages with no stored record get a launch count of 0.
                    appInfoVm.getModel().setLaunchTimes(appInfo == null ? 0 : appInfo.getLaunchTimes());
                    // Entries whose label is null or blank are dropped after being built, so the
                    // folder view can list fewer apps than the stored list holds.
                    if (label == null || TextUtils.isEmpty(label.trim())) {
                        continue;
                    }
                    // The type is chosen per package: 3 for a system app, 1 otherwise.
                    if (AppUtils.isSystemApp(packageName)) {
                        appInfoVm.setType(3);
                    } else {
                        appInfoVm.setType(1);
                    }
                    userAppVms.add(appInfoVm);
                    if (userAppVms.size() == 9) {
                        userAppGroup.addGroup(userAppVms);
                        userAppVms = new ArrayList<>();
                    }
                }
                // Extra empty entry after the folder's apps
                AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                appInfoVm.setType(3);
                userAppVms.add(appInfoVm);
                // The buffer always holds at least the blank entry here, so this page is always
                // added. A folder of nine shown apps yields a full page plus a page holding only
                // the blank entry.
                if (userAppVms.size() > 0) {
                    userAppGroup.addGroup(userAppVms);
                }

                pageGroups.add(userAppGroup);
                return pageGroups;
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<AppInfoVmGroupList>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroupList> pageGroups) {
                        viewer.get().showGroups(pageGroups);
                    }
                });
    }

    /**
     * Lists installed third-party apps that are in no folder, as one group of nine-entry pages
     * built on the db scheduler. folderInfo must not be null, since Observable.just rejects null.
     */
    @Override
    public void loadThirdPartyApps(final FolderInfo folderInfo) {
        Observable.just(folderInfo).doOnNext(new Consumer<FolderInfo>() {
            @Override
            public void accept(FolderInfo folderModel) throws Exception {
                resetGroups(folderModel);
            }


            // The user group is not reset, because this build fills a local group instead.
            private void resetGroups(FolderInfo folderModel) throws Exception {
                pageGroups.clear();
                userAppVms.clear();
            }
        }).doOnNext(appInfoRefresher).map(new Function<FolderInfo, List<AppInfoVmGroupList>>() {
            @Override
            public List<AppInfoVmGroupList> apply(FolderInfo folderModel) throws Exception {
                return buildThirdPartyGroups(folderModel);
            }

            private List<AppInfoVmGroupList> buildThirdPartyGroups(FolderInfo folderInfo) throws Exception {
                LinkedHashMap<String, ThirdpartAppBean> thirdpartAppBeans = operationRecommendationAppInteractor.getThirdpartAppMap();
                String deleteRecommendAppsCache = cacheInteractor.getSystemProperty("DELECT_RECOMMEND_APP_INFO");

                AppInfoVmGroupList groupLists = new AppInfoVmGroupList();

                List<AppUtils.AppEntry> appEntries = AppUtils.getAppsByType("THIRD_APP");
                // With no list, the cleared pageGroups still goes to the view, which then shows no
                // pages.
                if (appEntries == null) {
                    return pageGroups;
                }

                int appSize = appEntries.size();


                List<FolderInfo> folderInfos = folderInteractor.queryAll();
                int folderSize = folderInfos.size();
                // Apps whose package name occurs in any folder's list are left out. The match is
                // made against the semicolon-separated entries of the list.
                for (int i = 0; appSize > i; ++i) {
                    // Skip apps that already belong to a folder
                    boolean notInFolder = true;
                    for (int j = 0; folderSize > j; ++j) {
                        FolderInfo folder = folderInfos.get(j);
                        // Folders with an empty list are skipped. Each check splits the folder's
                        // list again, so the work grows with apps times folders.
                        if (!StringUtils.isEmpty(folder.getPackageNameList()) && Arrays.asList(folder.getPackageNameList().split(";")).contains(appEntries.get(i).getPackageName())) {
                            notInFolder = false;
                            break;
                        }
                    }
                    if (notInFolder) {
                        String packageName = appEntries.get(i).getPackageName();
                        // This is the exact negation of isThirdpartApp in loadAllApps: the apps
                        // that loadAllApps relabels from the third-party map are the ones hidden
                        // here. When the setting is off, every app not in a folder is shown.
                        boolean showApp = !setInteractor.isRecommendToThird() || !(thirdpartAppBeans.containsKey(packageName) && !(!TextUtils.isEmpty(deleteRecommendAppsCache) && deleteRecommendAppsCache.contains(packageName)));
                        if (showApp) {
                            AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                            appInfoVm.getModel().setPackageName(packageName);
                            AppInfo appInfo = appInfoMap.get(packageName);

                            // Uses the stored name first, otherwise the system name for the
                            // package.
                            appInfoVm.getModel().setAppName(appInfo != null && !TextUtils.isEmpty(appInfo.getAppname())
                                    ? appInfo.getAppname() : AppUtils.getAppName(packageName));
                            appInfoVm.setType(1);
                            userAppVms.add(appInfoVm);
                            if (userAppVms.size() == 9) {
                                groupLists.addGroup(userAppVms);
                                userAppVms = new ArrayList<>();
                            }
                        }
                    }
                }


                if (userAppVms.size() > 0) {
                    groupLists.addGroup(userAppVms);
                }

                // Exactly one group is added, even when it has no pages.
                pageGroups.add(groupLists);
                return pageGroups;
            }
        }).subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<AppInfoVmGroupList>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroupList> pageGroups) {
                        viewer.get().showGroups(pageGroups);
                    }
                });
    }

    // Reloads the cached app info map
    private Consumer<Object> appInfoRefresher = new Consumer<Object>() {
        // Each load runs this after its reset step and before building entries, on that load's
        // background scheduler, so name lookups use the current stored records. One instance is
        // shared by all three chains.
        @Override
        public void accept(Object o) throws Exception {
            appInfoMap.clear();
            appInfoMap = appInfoInteractor.getAppInfoMap();
        }
    };

    /**
     * Appends the package and a ';' separator to the stored list and saves the folder, so 'a;b;'
     * becomes 'a;b;c;' when adding c. An unknown folder id does nothing, and a package already in
     * the list is appended again.
     */
    @Override
    public void addAppToFolder(Integer folderId, String packageName) {
        FolderInfo folderInfo = folderInteractor.getFolderById(folderId);
        if (folderInfo != null) {
            String packageNames = folderInfo.getPackageNameList();
            packageNames = packageNames + packageName + ";";
            folderInfo.setPackageNameList(packageNames);
            folderInteractor.updateFolder(folderInfo);
        }
    }



}
