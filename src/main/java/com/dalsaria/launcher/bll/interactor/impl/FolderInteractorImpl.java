/*
 * Maintains launcher folders, each holding a list of package names where every entry ends in a
 * semicolon, such as "a;b;". Reads by id and the full list run synchronously and return null on
 * failure. Save, update and delete are queued on the db scheduler and nobody waits for them. The
 * two observe methods run through executeWithTimeout: each first strips the package from the first
 * folder that lists it, deleting that folder and its shortcut if it ends up empty, and then places
 * the package in a target folder.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.dal.db.dao.FolderDao;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.library.support.scheduler.SchedulerProvider;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

public class FolderInteractorImpl extends BaseInteractor implements FolderInteractor {

    @Inject
    FolderDao folderInfoDao;

    @Inject
    ShortcutInteractorImpl shortcutDaol;

    public FolderInteractorImpl() {
        getDataManager().inject(this);
    }

    @Override
    public void saveFolder(final FolderInfo folderInfo) {
        // Inserts a new folder (null id: the database assigns one) or replaces the row with its id.
        // Runs fire-and-forget on the db scheduler; errors reach the empty onError and are dropped.
        executeAction(() -> folderInfoDao.insertOrUpdate(folderInfo)).subscribeOn(SchedulerProvider.db())
                .subscribe(new io.reactivex.observers.DisposableObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @Override
    public FolderInfo getFolderByName(String folderName) throws Exception {
        // The name is passed to findByTimeStamp. Unlike the other reads, exceptions here are not
        // caught and reach the caller.
        return folderInfoDao.findByTimeStamp(folderName);
    }

    @Override
    public void updateFolder(final FolderInfo folderInfo) {
        // Rewrites the row with the folder's id (nothing happens when there is none), on the db
        // scheduler; errors are dropped.
        executeAction(() -> folderInfoDao.update(folderInfo))
                .subscribeOn(SchedulerProvider.db())
                .subscribe(new io.reactivex.observers.DisposableObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void deleteFolder(final FolderInfo folderInfo) {
        // Deletes the folder's row on the db scheduler (the observe methods below call it for a
        // folder left empty, after deleting its shortcuts).
        executeAction(() -> folderInfoDao.delete(folderInfo))
                .subscribeOn(SchedulerProvider.db())
                .subscribe(new io.reactivex.observers.DisposableObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike saveFolder and updateFolder, this method prints failures.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @Override
    public FolderInfo getFolderById(Integer folderId) {
        try {
            // Exceptions are printed and turned into a null result.
            return folderInfoDao.findByFolderId(folderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<FolderInfo> queryAll() {
        try {
            return folderInfoDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<String> observeFolderTitle(Integer folderId, String packageName) {
        return executeWithTimeout(() -> {
            // queryAll runs synchronously on the executeWithTimeout thread, while the deletes and
            // updates below are only queued on the db scheduler, so this callable returns before
            // they finish.
            List<FolderInfo> folderInfos = queryAll();
            for (FolderInfo folderInfo : folderInfos) {
                // The match is made against the semicolon-separated entries of the list.
                if (!(";" + folderInfo.getPackageNameList()).contains(";" + packageName + ";")) {
                    continue;
                }
                String[] packageNames = folderInfo.getPackageNameList().split(";");
                StringBuffer sb = new StringBuffer();
                for (String s : packageNames) {
                    // The entry equal to packageName is dropped. For example, list "a;b;" with
                    // packageName "a" leaves "b;".
                    if (!packageName.equals(s)) {
                        sb.append(s).append(";");
                    }
                }
                // An empty remainder means packageName was the folder's only entry; for example,
                // "a;" minus "a" leaves "". The folder's shortcut and row are then removed, but
                // not when that folder is the target.
                if (TextUtils.isEmpty(sb.toString())) {
                    if (!folderId.equals(folderInfo.getFolderId())) {
                        shortcutDaol.deleteShortcutById(folderInfo.getFolderId());
                        deleteFolder(folderInfo);
                    }
                } else if (!folderId.equals(folderInfo.getFolderId())) {
                    folderInfo.setPackageNameList(sb.toString());
                    updateFolder(folderInfo);
                }
                // Only the first folder that lists the package is processed.
                break;
            }

            // The target is read while the queued changes may still be pending, but those changes
            // only touch other folders, so the target's list is not affected.
            FolderInfo folderInfo = getFolderById(folderId);
            if (folderInfo == null) {
                // A missing target folder is not created. The result is still "ok", even though
                // the package may already have been removed from its old folder above.
                return "ok";
            }
            if (!(";" + folderInfo.getPackageNameList()).contains(";" + packageName + ";")) {
                // Appending packageName plus ";" keeps the trailing-semicolon format; for example,
                // "a;" becomes "a;b;".
                folderInfo.setPackageNameList(folderInfo.getPackageNameList() + packageName + ";");
                updateFolder(folderInfo);
            }

            return "ok";
        });
    }

    @Override
    public Observable<String> observeFolderName(String folderName, String packageName) {
        return executeWithTimeout(() -> {
            List<FolderInfo> folderInfos = queryAll();
            for (FolderInfo folderInfo : folderInfos) {
                //到其它的文件夹中，去除当前 packagename
                if (!(";" + folderInfo.getPackageNameList()).contains(";" + packageName + ";")) {
                    continue;
                }
                String[] packageNames = folderInfo.getPackageNameList().split(";");
                StringBuffer sb = new StringBuffer();
                for (String s : packageNames) {
                    if (!packageName.equals(s)) {
                        sb.append(s).append(";");
                    }
                }
                // Here the target is given by name, not id, so the first folder that lists the
                // package is emptied or shrunk even if its name equals folderName.
                if (TextUtils.isEmpty(sb.toString())) {
                    shortcutDaol.deleteShortcutById(folderInfo.getFolderId());
                    deleteFolder(folderInfo);
                } else {
                    folderInfo.setPackageNameList(sb.toString());
                    updateFolder(folderInfo);
                }
                break;
            }

            //创建一个新的文件夹
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.setFolderName(folderName);
            folderInfo.setPackageNameList(packageName + ";");
            // saveFolder is only queued, so "ok" is returned before this row and the queued
            // changes above are written.
            saveFolder(folderInfo);
            return "ok";
        });
    }
}
