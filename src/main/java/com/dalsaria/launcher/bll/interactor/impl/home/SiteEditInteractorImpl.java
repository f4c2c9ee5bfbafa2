/*
 * Carries out shortcut and folder storage operations for site editing by delegating to an injected
 * FolderInteractor and ShortcutInteractorImpl. Reads and shortcut writes run on the caller's
 * thread and turn any exception into a printed stack trace and, for reads, a null result. Folder
 * writes and deleting a shortcut by id are wrapped with executeAction, subscribed on the database
 * scheduler and not awaited, so the caller gets no result or error back. The constructor must
 * finish injection before any method touches the two fields.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.xfunc.func.XAction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class SiteEditInteractorImpl extends BaseInteractor implements FolderGateway {

    /**
     * Folder persistence target used by every folder method, set by injection in the constructor.
     */
    @Inject
    FolderInteractor folderInfoDao;

    @Inject
    ShortcutInteractorImpl shortcutDao;

    /**
     * Injection runs here, so both fields are filled only if the data manager's graph supplies
     * them; any method called before this returns would see null fields.
     */
    public SiteEditInteractorImpl() {
        getDataManager().inject(this);
    }

    @Override
    public void renameShortcut(String oldPackageName, String newPackageName) {
        // Runs synchronously and lets exceptions from the shortcut store reach the caller, unlike
        // the try/catch methods below.
        shortcutDao.updatePackageName(oldPackageName, newPackageName);
    }

    @Override
    public void saveShortcut(Shortcut shortcut) {
        // Delete then insert replaces any stored copy of the shortcut; if the delete throws, the
        // insert is skipped, and the exception is only printed, so the caller cannot tell the save
        // failed.
        try {
            shortcutDao.deleteShortcut(shortcut);
            shortcutDao.insertShortcut(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteShortcutAsync(final Integer shortcutId) {
        // Fire-and-forget: the Disposable handed to onSubscribeCompat is ignored, so the delete
        // cannot be cancelled once started.
        executeAction(new XAction() {
            @Override
            public void call() throws Throwable {
                shortcutDao.deleteShortcutById(shortcutId);
            }
        }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Void>() {
            @Override
            public void onNextCompat(Void result) {
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }

            @Override
            public void onErrorCompat(ApiException e) {
                // Errors are passed straight to CompatObserver's own handling; nothing reaches the
                // caller.
                super.onErrorCompat(e);
            }
        });
    }

    @Override
    public void saveFolderAsync(final FolderInfo folderInfo) {
        // Same pattern as deleteShortcutAsync, but this observer overrides completion instead of
        // errors, so failures fall to CompatObserver's default error handling.
        executeAction(new XAction() {
            @Override
            public void call() throws Throwable {
                folderInfoDao.saveFolder(folderInfo);
            }
        }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Void>() {
            @Override
            public void onNextCompat(Void result) {
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }

            @Override
            public void onCompleteCompat() {
                super.onCompleteCompat();
            }
        });
    }

    /**
     * Success callbacks on this observer are empty. Errors go to CompatObserver's default
     * handling.
     */
    @Override
    public void deleteFolderAsync(final FolderInfo folderInfo) {
        executeAction(new XAction() {
            @Override
            public void call() throws Throwable {
                folderInfoDao.deleteFolder(folderInfo);
            }
        }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Void>() {
            @Override
            public void onNextCompat(Void result) {

            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }

            @Override
            public void onErrorCompat(ApiException e) {
                super.onErrorCompat(e);
            }
        });
    }

    @Override
    public FolderInfo getFolderInfoById(Integer id) {
        // A null return covers both a failed lookup and whatever the folder store returns for an
        // unknown id, so callers must null-check.
        try {
            return folderInfoDao.getFolderById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<String> findFolderTitles(String title, String packageName) {
        // No subscribeOn is applied here, unlike the async writes, so threading is left to the
        // returned Observable and its subscriber.
        return folderInfoDao.observeFolderName(title, packageName);
    }

    @Override
    public List<FolderInfo> getAllFolders() {
        try {
            // On failure this returns null rather than an empty list.
            return folderInfoDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<String> updateFolderName(Integer id, String name) {
        // Returned unchanged, like findFolderTitles, with no scheduler set here.
        return folderInfoDao.observeFolderTitle(id, name);
    }

}
