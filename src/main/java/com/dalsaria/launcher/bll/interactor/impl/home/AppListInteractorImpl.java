/*
 * Builds the launcher's home app grid and passes server and local calls through for icons and
 * version switching. loadAppList runs one RxJava chain whose steps each change the same ArrayList
 * and share four fields: appInfoMap (usage records by package), recommendedPackageNames (packages
 * kept out of the plain app section), thirdPartyItems (plain apps waiting to be sorted) and index
 * (the insertion point just past the recommended items and user folders). The steps must keep
 * their order. Recommended items first set index, then folders extend it and fill the exclusion
 * list, and only then are plain apps collected, filtered and spliced in at index. The icon methods
 * map server data or pass through to the injected interactors.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.R;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.yggdrasill.base.util.ResUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 应用列表
 *
 */

public class AppListInteractorImpl extends BaseInteractor implements BeautifulIconGateway {

    @Inject
    SystemInteractor dataCacheInteractor;
    @Inject
    SettingInteractor systemSettingsInteractor;
    @Inject
    ServerInteractor httpInteractor;
    @Inject
    AppInfoInteractor appUsageInteractor;
    @Inject
    FolderInteractor folderInteractor;
    @Inject
    BeautifulIconInteractor beautifulIconInteractor;
    @Inject
    RecommendListInteractor topAppInteractor;
    @Inject
    RequestClientFactory httpClient;
    @Inject
    PreferenceInteractor preferenceInteractor;

    /**
     * Usage records keyed by package name and replaced on every loadAppList run; they supply
     * aliases, launch counts and the topped flag.
     */
    private LinkedHashMap<String, AppInfo> appInfoMap;

    /**
     * Package names that must not appear as plain apps: accepted recommended apps plus every
     * package listed in any folder, including the system-app folder.
     */
    private List<String> recommendedPackageNames;
    private List<GeneralItem> thirdPartyItems; // 第三方应用集合
    /**
     * Position in the result list where user folders and then sorted apps are inserted; it counts
     * the accepted recommended items, then grows by one per user folder.
     */
    private int index;

    public AppListInteractorImpl() {
        getInteractorComponent().inject(this);
        recommendedPackageNames = new ArrayList<>();
        thirdPartyItems = new ArrayList<>();
        appInfoMap = new LinkedHashMap<>();
    }


    @Override
    public Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String packageName) {
        return httpInteractor.getDalsariaApps(packageName);
    }

    /**
     * 获取app列表
     *
     * @return 列表
     */
    @Override
    public Observable<ArrayList<GeneralItem>> loadAppList() {
        // Worked order with two recommended apps, one user folder, and desktop, system folder and
        // USB all present: R1, R2, user folder, topped apps, other apps, system desktop,
        // system-app folder, USB. The three fixed items are appended at the end, while later steps
        // insert at index ahead of them.
        return Observable.just(new ArrayList<GeneralItem>())
                .doOnNext(new Consumer<ArrayList<GeneralItem>>() {
                    @Override
                    public void accept(ArrayList<GeneralItem> appModels) throws Exception {
                        // Resetting here keeps a new run from carrying over the exclusion list or
                        // insertion point of the previous one.
                        recommendedPackageNames.clear();
                        index = 0;
                    }
                }).doOnNext(new Consumer<ArrayList<GeneralItem>>() {
                    @Override
                    public void accept(ArrayList<GeneralItem> appModels) throws Exception {
                        // Empties the previous map before the reference is replaced with fresh
                        // usage data.
                        appInfoMap.clear();
                        appInfoMap = appUsageInteractor.getAppInfoMap();
                    }
                }).switchMap(list -> buildRecommendStream(list))
                .doOnNext(list -> addSystemDesktop(list))
                .doOnNext(list -> addSystemAppFolder(list))
                .doOnNext(list -> addUsbItem(list))
                .doOnNext(list -> addUserFolders(list))
                .doOnNext(list -> addThirdPartyApps(list))
                .doOnNext(list -> sortAndAddApps(list));
    }
    
    /**
     * When either recommendation switch is on, the incoming empty list is dropped and
     * addRecommendedApps builds a new one from the server's third-party list; otherwise the empty
     * list passes on unchanged and index stays 0.
     */
    private ObservableSource<ArrayList<GeneralItem>> buildRecommendStream(ArrayList list) throws Exception {
        Log.i("requestAppList", "添加推荐app~~~"+list.size());
        ArrayList apps = new ArrayList<>();
        boolean showAppStore = systemSettingsInteractor.isAppStoreOn();
        boolean showRecommendApp = systemSettingsInteractor.isRecommendToThird();
        if (showAppStore || showRecommendApp) {
            // Without the server's answer the list still shows the installed apps and folders.
            return topAppInteractor.getThirdpartApps()
                    .onErrorReturnItem(new ArrayList<ThirdpartAppBean>())
                    .switchMap(topApps -> addRecommendedApps(showAppStore, apps, showRecommendApp, topApps));
        }
        return Observable.just(list);
    }
    
    /**
     * Category "1" entries become APP_STORE items and category "2" entries become RECOMMEND_APP
     * items, each only if its switch is on; other categories are ignored. Only RECOMMEND_APP
     * packages join the exclusion list. Every accepted item advances index, so index ends equal to
     * the number of items in apps.
     */
    private ObservableSource<ArrayList<GeneralItem>> addRecommendedApps(boolean showAppStore, ArrayList apps, boolean showRecommendApp, List topApps) throws Exception {
        // Reads the system property listing removed recommendations. The check below is a
        // substring test on this value, so a package is dropped whenever its name appears anywhere
        // in it.
        String deleteStr = dataCacheInteractor.getSystemProperty("DELECT_RECOMMEND_APP_INFO");
        for (ThirdpartAppBean item : (List<ThirdpartAppBean>) topApps) {
            if (TextUtils.equals(item.getCate(), "1")) {
                if (showAppStore) {
                    GeneralItem generalItem = new GeneralItem();
                    generalItem.setType("APP_STORE");
                    generalItem.setPushEventApp(item);
                    apps.add(generalItem);
                    index++;
                }
            } else if (TextUtils.equals(item.getCate(), "2")) {
                if (showRecommendApp) {
                    GeneralItem generalItem = new GeneralItem();
                    generalItem.setType("RECOMMEND_APP");
                    generalItem.setPackageName(item.getPackageName());
                    generalItem.setPushEventApp(item);
                    // An empty or absent property keeps every recommended app.
                    if (TextUtils.isEmpty(deleteStr)) {
                        apps.add(generalItem);
                        recommendedPackageNames.add(item.getPackageName());
                        index++;
                    } else {
                        if (!deleteStr.contains(item.getPackageName())) {
                            apps.add(generalItem);
                            recommendedPackageNames.add(item.getPackageName());
                            index++;
                        }
                    }
                }
            }
        }
        return Observable.just(apps);
    }
    
    /**
     * Appends rather than inserting at index, so the desktop entry ends up behind everything
     * spliced in later.
     */
    private void addSystemDesktop(ArrayList list) throws Exception {
        Log.i("requestAppList", "添加系统桌面~~~"+list.size());
        if (systemSettingsInteractor.isSystemDesktopOn()) {
            GeneralItem model = new GeneralItem();
            model.setType("SYSTEM_DESKTOP");
            list.add(model);
        }
    }

    
    /**
     * Folder id 1 is reserved for the system-app folder. It is created and saved on the first run
     * when missing, and a FOLDER item for it is appended at the end of the list on every run.
     */
    private void addSystemAppFolder(ArrayList list) throws Exception {
        Log.i("requestAppList", "添加系统应用文件夹~~~"+list.size());
        FolderInfo folderInfo = folderInteractor.getFolderById(1);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folderInfo.setFolderName(ResUtil.getString(Utils.getContext(), R.string.system_application));
            List<AppUtils.AppEntry> systemApps = AppUtils.getAppsByType("SYSTEM_APP");
            StringBuilder packageNameString = new StringBuilder();
            for (AppUtils.AppEntry entity : systemApps)
                packageNameString.append(entity.getPackageName()).append(";");
            folderInfo.setPackageNameList(packageNameString.toString());
            folderInteractor.saveFolder(folderInfo);
        }
        GeneralItem model = new GeneralItem();
        model.setType("FOLDER");
        model.setFolderId(1);
        list.add(model);
    }
    
    /**
     * Appended at the end only while a USB disk is reported as inserted.
     */
    private void addUsbItem(ArrayList list) throws Exception {
        Log.i("requestAppList", "USB设备~~~"+list.size());
        if (systemSettingsInteractor.isUsbDiskInserted()) {
            Log.i("requestAppList", "USB设备~~~存在");
            GeneralItem model = new GeneralItem();
            model.setType("USB");
            list.add(model);
        }
    }
    
    /**
     * Inserts each user folder at index and advances index, so folders keep the order queryAll
     * returns and sit right after the recommended items. Folder 1 is skipped here because
     * addSystemAppFolder already added it.
     */
    private void addUserFolders(ArrayList list) throws Exception {
        Log.i("requestAppList", "添加文件夹~~~"+list.size());
        List<FolderInfo> allFolders = folderInteractor.queryAll();
        for (FolderInfo folderInfo : allFolders) {
            if (folderInfo.getFolderId() != 1) {
                GeneralItem model = new GeneralItem();
                model.setType("FOLDER");
                model.setFolderId(folderInfo.getFolderId());
                list.add(index, model);
                index++;
            }
            // Runs for folder 1 too, so apps placed in any folder, system apps included, never
            // show up again as plain apps.
            recommendedPackageNames.addAll(Arrays.asList(folderInfo.getPackageNameList().split(";")));
        }
    }
    
    /**
     * Builds thirdPartyItems from installed apps of type THIRD_APP, skipping packages in the
     * exclusion list; it must run after addUserFolders, or folder contents would be listed twice.
     */
    private void addThirdPartyApps(ArrayList list) throws Exception {
        Log.i("requestAppList", "添加普通应用~~~"+list.size());
        thirdPartyItems.clear();
        List<AppUtils.AppEntry> allApps = AppUtils.getAppsByType("THIRD_APP");
        for (AppUtils.AppEntry allApp : allApps) {
            if (!recommendedPackageNames.contains(allApp.getPackageName())) {
                AppInfo usageInfo = appInfoMap.get(allApp.getPackageName());
                GeneralItem model = new GeneralItem();
                model.setPackageName(allApp.getPackageName());
                model.setType("APP");
                // Prefers a non-empty name stored in the usage record, otherwise the installed
                // app's label.
                model.setAppAlias(usageInfo != null && !TextUtils.isEmpty(usageInfo.getAppname()) ? usageInfo.getAppname() : allApp.getName());
                thirdPartyItems.add(model);
            }
        }
    }
    
    /**
     * Splits plain apps into topped and untopped, sorts each group by launch count, then inserts
     * topped apps at index and the rest directly after them; thirdPartyItems itself is reordered
     * in place.
     */
    private void sortAndAddApps(ArrayList list) throws Exception {
        Log.i("requestAppList", "普通应用置顶、打开次数排序~~~"+list.size());
        List<GeneralItem> toppedList = new ArrayList<>();
        Iterator<GeneralItem> iterator = thirdPartyItems.iterator();
        while (iterator.hasNext()) {
            GeneralItem generalItem = iterator.next();
            AppInfo appInfoItem = appInfoMap.get(generalItem.getPackageName());
            // Apps without a usage record keep GeneralItem's default launch count and are never
            // topped.
            if (appInfoItem != null) {
                generalItem.setLaunchTimes(appInfoItem.getLaunchTimes());
                // 置顶的应用加入到一个新的列表toppedList中，然后从原列表中移除
                if (appInfoItem.getTopping() != null && appInfoItem.getTopping()) {
                    toppedList.add(0, generalItem); // 置顶的应用放在列表的开始位置
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking thirdPartyItems.
                    iterator.remove();
                }
            }
        }
        // 对剩余的未置顶应用进行按启动次数降序排序
        Collections.sort(thirdPartyItems, (item1, item2) -> compareByLaunchTimes(item1, item2));
        // 对已置顶的应用也按启动次数降序排序
        Collections.sort(toppedList, (item1, item2) -> compareToppedByLaunchTimes(item1, item2));
        // 先添加置顶的应用，然后是普通应用
        list.addAll(index, toppedList);
        // Offsetting by toppedList.size() places the untopped apps after the topped ones; e.g.
        // index 3 with two topped apps puts them at 3 and 4 and the others from 5 on.
        list.addAll(index + toppedList.size(), thirdPartyItems);
    }

    // 辅助方法：按照启动次数比较两个项目
    private static int compareByLaunchTimes(GeneralItem item1, GeneralItem item2) {
        // Arguments are swapped to sort in descending order: counts 3 and 7 give compare(7, 3) =
        // 1, so the item with 7 comes first. Collections.sort is stable, so equal counts keep
        // their current order.
        return Integer.compare(item2.getLaunchTimes(), item1.getLaunchTimes());
    }

    // 针对已置顶项目的比较方法
    private static int compareToppedByLaunchTimes(GeneralItem item1, GeneralItem item2) {
        // Same descending rule; because topped items were gathered by inserting at the front, ties
        // among them end up in reverse of their installed-app order.
        return Integer.compare(item2.getLaunchTimes(), item1.getLaunchTimes());
    }

    @Override
    public Observable<SwitchVersionResponse> fetchSwitchVersion() {
        return httpInteractor.getSwitchVersion();
    }

    @Override
    public Observable<List<BeautifulIconEntity>> fetchBeautifulIcons() {
        // Converts the server icon bean into entities, copying longicon to iconUrl and packname to
        // packageName; a null list yields an empty result instead of an error.
        return httpInteractor.getBeautifulIconsBean().map(new Function<BeautifulIconsBean, List<BeautifulIconEntity>>() {
            @Override
            public List<BeautifulIconEntity> apply(@NonNull BeautifulIconsBean bean) throws Exception {
                List<BeautifulIconsBean.BeautifulIcon> beautifulIconList = bean.getList();
                List<BeautifulIconEntity> entityList = new ArrayList<>();
                if (beautifulIconList != null) {
                    for (BeautifulIconsBean.BeautifulIcon beautifulIcon : beautifulIconList) {
                        BeautifulIconEntity entity = new BeautifulIconEntity();
                        entity.setIconUrl(beautifulIcon.getLongicon());
                        entity.setPackageName(beautifulIcon.getPackname());
                        entityList.add(entity);
                    }
                }
                return entityList;
            }
        });
    }

    @Override
    public List<BeautifulIconEntity> getBeautifulIcons() {
        // Reads the stored icons from the local icon interactor, whereas fetchBeautifulIcons goes
        // to the server; storing fetched icons is up to the caller via saveBeautifulIcons.
        return beautifulIconInteractor.getBeautifulIcons();
    }

    @Override
    public void saveBeautifulIcons(List<BeautifulIconEntity> entityList) {
        beautifulIconInteractor.saveBeautifulIcons(entityList);
    }
}
