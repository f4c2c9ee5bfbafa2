/*
 * Loads and maintains desktop shortcuts and their folders through the injected shortcut DAO,
 * folder interactor and recommend-app interactor. loadShortcuts reads all shortcuts on the
 * database scheduler with a timeout, then shortcutProcessor fills in each folder shortcut's
 * package list and name before the list reaches the caller. The remaining methods are thin
 * synchronous or Observable wrappers, several of which print and swallow storage exceptions
 * instead of passing them on.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ShortcutGateway;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.library.support.scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 桌面逻辑实现
 *
 */

public class FirstScreenInteractorImpl extends BaseInteractor implements ShortcutGateway {

    @Inject
    ServerInteractor httpInteractor;
    @Inject
    ShortcutInteractorImpl shortcutDao;
    @Inject
    RecommendAppInteractor recommendAppModelInteractor;
    @Inject
    FolderInteractor folderInteractor;

    public FirstScreenInteractorImpl() {
        getInteractorComponent().inject(this);
    }

    @Override
    public Observable<String> fetchStringByKey(String type) {
        return httpInteractor.getAppVersion(type);
    }

    @Override
    public Observable<List<Shortcut>> loadShortcuts() {
        // Folder lookups in shortcutProcessor run inside the same subscription, so they also
        // happen on the database scheduler.
        return executeWithTimeout(()->queryAllShortcuts())
                .map(shortcutProcessor)
                .subscribeOn(SchedulerProvider.db());
    }

    // 为文件夹图标补全包名列表和名称，找不到对应文件夹的图标交给 saveShortcut 处理
    private Function<List<Shortcut>, List<Shortcut>> shortcutProcessor = new Function<List<Shortcut>, List<Shortcut>>() {
        // A shortcut without a package name counts as a folder shortcut. One with a null folder id
        // or a missing folder is handed to saveShortcut and left out of the result, while app
        // shortcuts pass through unchanged and in their original order.
        @Override
        public List<Shortcut> apply(List<Shortcut> shortcuts) throws Exception {
            List<Shortcut> result = new ArrayList<>();
            for (Shortcut shortcut : shortcuts) {
                if (TextUtils.isEmpty(shortcut.getPackageName())) {
                    if (shortcut.getFolderId() == null) {
                        saveShortcut(shortcut);
                        continue;
                    }
                    FolderInfo folderInfo = folderInteractor.getFolderById(shortcut.getFolderId());
                    if (folderInfo != null) {
                        shortcut.setPackageNameList(folderInfo.getPackageNameList());
                        shortcut.setAppAlias(folderInfo.getFolderName());
                        result.add(shortcut);
                    } else {
                        saveShortcut(shortcut);
                    }
                } else {
                    result.add(shortcut);
                }
            }
            return result;
        }
    };

    /**
     * 获取图标列表
     *
     * @return 列表
     * @throws Throwable 异常
     */
    private List<Shortcut> queryAllShortcuts() throws Throwable {
        return shortcutDao.queryAll();
    }

    /**
     * Synchronous counterpart of loadShortcuts without folder enrichment; it runs on the caller's
     * thread and lets DAO exceptions propagate.
     */
    @Override
    public List<Shortcut> getAllShortcuts() throws Exception {
        return shortcutDao.queryAll();
    }

    @Override
    public Observable<Shortcut> loadShortcutById(int id) {
        // Emits the single shortcut from queryShortcutById on the database scheduler, bounded by
        // executeWithTimeout.
        return executeWithTimeout(()->queryShortcutById(id))
                .subscribeOn(SchedulerProvider.db());
    }

    /**
     * 根据ID查询图标
     *
     * @param id id
     * @return 图标
     * @throws Throwable 异常
     */
    private Shortcut queryShortcutById(int id) throws Throwable {
        return shortcutDao.getShortcutById(id);
    }


    @Override
    public void saveShortcut(Shortcut shortcut) {
        // Insert failures are only printed, so a failed insert inside shortcutProcessor does not
        // break the shortcut load.
        try {
            shortcutDao.insertShortcut(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteShortcut(Shortcut shortcut) {
        try {
            shortcutDao.deleteShortcut(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<FolderInfo> getFolders() {
        try {
            // Returns null, not an empty list, when the query throws, so callers must check for
            // null.
            return folderInteractor.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveFolder(FolderInfo folderInfo) {
        folderInteractor.saveFolder(folderInfo);
    }

    @Override
    public FolderInfo findFolder(String title) throws Exception {
        FolderInfo folderInfo = null;
        folderInfo = folderInteractor.getFolderByName(title);
        return folderInfo;
    }


    @Override
    public Observable<String> fetchFolderInfo(Integer type, String modelName) {
        return folderInteractor.observeFolderTitle(type, modelName);
    }

    @Override
    public Observable<RecommendAppModel> loadRecommendApp(String recommendId) {
        // The lookup runs at once when loadRecommendApp is called, not on subscription; RxJava's
        // just rejects null, so a missing record throws NullPointerException here.
        RecommendAppModel entity = recommendAppModelInteractor.getRecommendApp(recommendId);
        return Observable.just(entity);
    }

    @Override
    public void saveRecommendApp(RecommendAppModel recommendApp) {
        recommendAppModelInteractor.saveRecommendApp(recommendApp);
    }


}
