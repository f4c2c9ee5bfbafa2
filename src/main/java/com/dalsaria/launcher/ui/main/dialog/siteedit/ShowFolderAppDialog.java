package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.LauncherItemClicker;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.library.support.rxbus.RxBus;

/**
 * The apps of one folder. A click opens the app, the menu key edits it; the trailing "+" adds an
 * app to the folder.
 */
public class ShowFolderAppDialog extends SiteEditDialog {
    private final Activity activity;
    private FolderInfo folderInfo;

    public ShowFolderAppDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    @Override
    protected String getTitle() {
        return folderInfo == null ? "" : folderInfo.getFolderName();
    }

    @Override
    protected void load() {
        presenter.loadFolderApps(folderInfo);
    }

    @Override
    public void onItemClick(View v, int positionInGroup, AppInfoVm vm) {
        String packageName = vm.getModel().getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            RxBus.get().post(new AddAppToFolderEvent(folderInfo, false));
        } else {
            LauncherItemClicker.launchApp(activity, packageName);
        }
        dismiss();
    }

    @Override
    public void onItemMenu(View v, int positionInGroup, AppInfoVm vm) {
        if (TextUtils.isEmpty(vm.getModel().getPackageName())) {
            return;
        }
        new EditAppDialog.Builder().withAppInfo(vm.getModel())
                .withDismissCallback(() -> ShowDialogEvent.sendShowFolder(folderInfo, false))
                .build(activity).show();
        dismiss();
    }
}
