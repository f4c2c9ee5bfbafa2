/*
 * Builds the option lists the folder dialog shows and performs folder changes through
 * FolderGateway. Loader methods assemble FolderInfo lists, mixing real folders from the gateway
 * with name-only entries, and pass them synchronously to the viewer's showFolders. Folder moves
 * and category updates run as gateway observables on worker schedulers and report back on the main
 * scheduler through onFolderUpdated. Delete, rename and removal use the gateway's async save and
 * delete calls and give no callback. The viewer is held only through a WeakReference.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class EditAppFolderDialogPresenter extends BasePresenter
        implements EditAppFolderContract.Presenter {


    /**
     * A weak reference, so the dialog is not kept reachable by the presenter; every method
     * dereferences it with get().
     */
    private WeakReference<EditAppFolderContract.Viewer> viewer;

    /**
     * Set by getComponent().inject in the constructor, before any method can use it.
     */
    @Inject
    FolderGateway siteEditInteractor;

    @Inject
    public EditAppFolderDialogPresenter(BaseView viewer) {
        // Injection comes first so the gateway is ready; the viewer argument must implement
        // EditAppFolderContract.Viewer or the cast throws ClassCastException.
        getComponent().inject(this);
        this.viewer = new WeakReference<>((EditAppFolderContract.Viewer) viewer);
        bind(viewer);
    }

    @Override
    public void loadFoldersWithNew() {
        // The gateway's list is extended in place, so it must be mutable; when it is null nothing
        // is shown at all, unlike in loadDesktopFolders.
        List<FolderInfo> folderInfos = siteEditInteractor.getAllFolders();
        if (folderInfos != null) {
            FolderInfo newFolderInfo = new FolderInfo();
            newFolderInfo.setFolderName(ZMApplication.instance.getString(R.string.new_folder));
            // The new-folder entry has no id, which is how the dialog tells it apart from real
            // folders.
            folderInfos.add(newFolderInfo);
            viewer.get().showFolders(folderInfos);
        }
    }

    @Override
    public void loadDesktopFolders() {
        List<FolderInfo> folderInfos = siteEditInteractor.getAllFolders();
        // A null result becomes an empty list, so the two extra entries are still shown.
        if (folderInfos == null) {
            folderInfos = new ArrayList<>();
        }
        // Order is real folders, then move-to-desktop, then new-folder; for example, two stored
        // folders give four rows.
        FolderInfo moveToDesktopEntry = new FolderInfo();
        moveToDesktopEntry.setFolderName(ZMApplication.instance.getString(R.string.move_to_desktop));
        folderInfos.add(moveToDesktopEntry);

        FolderInfo newFolderEntry = new FolderInfo();
        newFolderEntry.setFolderName(ZMApplication.instance.getString(R.string.new_folder));
        folderInfos.add(newFolderEntry);


        viewer.get().showFolders(folderInfos);
    }

    @Override
    public void loadDefaultCategories() {
        // Four fixed category entries, named by literals rather than string resources and carrying
        // no id.
        List<FolderInfo> folderInfos = new ArrayList<>();
        FolderInfo videoBroadCast = new FolderInfo();
        videoBroadCast.setFolderName("直播");
        folderInfos.add(videoBroadCast);


        FolderInfo broadcast = new FolderInfo();
        broadcast.setFolderName("点播");
        folderInfos.add(broadcast);


        FolderInfo gameAndApps = new FolderInfo();
        gameAndApps.setFolderName("游戏");
        folderInfos.add(gameAndApps);

        FolderInfo appTools = new FolderInfo();
        appTools.setFolderName("工具");
        folderInfos.add(appTools);

        viewer.get().showFolders(folderInfos);
    }

    @Override
    public void updateAppEntry(String appPackage, String mainCategoryName) {
        // findFolderTitles runs on the db scheduler; each emitted value makes the viewer refresh
        // with a null folder id on the main scheduler.
        siteEditInteractor
                .findFolderTitles(appPackage, mainCategoryName)
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(String s) {
                        viewer.get().onFolderUpdated(null);
                    }
                });

    }

    @Override
    public void addAppToFolder(Integer id, String packageName) {
        // updateFolderName receives the folder id and package name and runs on the io scheduler;
        // each emission calls onFolderUpdated with that same id on the main scheduler.
        siteEditInteractor.updateFolderName(id, packageName)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String s) {
                        viewer.get().onFolderUpdated(id);
                    }
                });

    }

    @Override
    public void loadAddAppOption() {
        // One entry whose name is a literal, not the add_app resource.
        List<FolderInfo> folderInfos = new ArrayList<>();
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.setFolderName("添加应用");
        folderInfos.add(folderInfo);
        viewer.get().showFolders(folderInfos);
    }

    @Override
    public void loadFolderOptions() {
        // The names come from the same resources that the dialog's type 2 branch compares the
        // clicked row against.
        List<FolderInfo> folderInfos = new ArrayList<>();
        FolderInfo addApp = new FolderInfo();
        addApp.setFolderName(ZMApplication.instance.getString(R.string.add_app));
        folderInfos.add(addApp);

        FolderInfo deleteFolder = new FolderInfo();
        deleteFolder.setFolderName(ZMApplication.instance.getString(R.string.delete_folder));
        folderInfos.add(deleteFolder);

        FolderInfo renameFolder = new FolderInfo();
        renameFolder.setFolderName(ZMApplication.instance.getString(R.string.rename));
        folderInfos.add(renameFolder);


        viewer.get().showFolders(folderInfos);
    }

    @Override
    public void deleteFolder(FolderInfo folderInfo) {

        // The stored folder is looked up by id first, and an unknown id does nothing; otherwise
        // both the folder and its shortcut are deleted.
        FolderInfo dbFolderInfo = siteEditInteractor.getFolderInfoById(folderInfo.getFolderId());
        if (dbFolderInfo != null) {
            siteEditInteractor.deleteFolderAsync(dbFolderInfo);
            siteEditInteractor.deleteShortcutAsync(dbFolderInfo.getFolderId());
        }
    }

    @Override
    public void renameFolder(FolderInfo folderInfo) {

        // Only the name is copied onto the stored record, so its other fields keep their saved
        // values.
        FolderInfo dbFolderInfo = siteEditInteractor.getFolderInfoById(folderInfo.getFolderId());
        if (dbFolderInfo != null) {
            dbFolderInfo.setFolderName(folderInfo.getFolderName());
            siteEditInteractor.saveFolderAsync(dbFolderInfo);
        }

    }

    @Override
    public void removeAppFromFolder(AppInfo appInfo) {
        // Apps with no folder id, or whose folder is no longer stored, are left unchanged.
        if (null == appInfo.getFolderId()) {
            return;
        }
        FolderInfo folderDetail = siteEditInteractor.getFolderInfoById(appInfo.getFolderId());
        if (folderDetail == null) {
            return;
        }
        // contains is a substring test; the exact match on the package name happens in the split
        // loop.
        if (folderDetail.getPackageNameList().contains(appInfo.getPackageName())) {
            // package names are stored as a ';'-separated list
            String[] packageNames = folderDetail.getPackageNameList().split(";");
            StringBuffer tempPackageNames = new StringBuffer();
            // Rebuilds the list without the app and without empty segments. Example: "a;b;c;"
            // minus b gives "a;c;", while "b;" minus b gives "", which deletes the folder and its
            // shortcut.
            for (int i = 0; packageNames.length > i; i++) {
                if (!TextUtils.isEmpty(packageNames[i]) && !packageNames[i].equals(appInfo.getPackageName())) {
                    tempPackageNames.append(packageNames[i]).append(";");
                }
            }
            if (TextUtils.isEmpty(tempPackageNames.toString())) {
                siteEditInteractor.deleteFolderAsync(folderDetail);
                siteEditInteractor.deleteShortcutAsync(folderDetail.getFolderId());
            } else {
                folderDetail.setPackageNameList(tempPackageNames.toString());
                siteEditInteractor.saveFolderAsync(folderDetail);
            }

        }

    }

}
