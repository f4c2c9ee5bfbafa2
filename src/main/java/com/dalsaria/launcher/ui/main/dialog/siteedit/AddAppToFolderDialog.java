package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.view.View;

import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.xfunc.func.XFunc0;

/**
 * The apps that are in no folder yet; a click puts the app into the folder, then the callback
 * runs (the home screen shows the folder again).
 */
public class AddAppToFolderDialog extends SiteEditDialog {
    private FolderInfo folderInfo;
    private boolean sourceDesktop;
    private XFunc0 callback;

    public AddAppToFolderDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private FolderInfo folderInfo;
        private boolean sourceDesktop;
        private XFunc0 callback;

        public Builder setFolderInfo(FolderInfo folderInfo) {
            this.folderInfo = folderInfo;
            return this;
        }

        /**
         * True when the folder was opened from the desktop, whose app list then reloads.
         */
        public Builder setSourceDesktop(boolean sourceDesktop) {
            this.sourceDesktop = sourceDesktop;
            return this;
        }

        public Builder setCallback(XFunc0 callback) {
            this.callback = callback;
            return this;
        }

        public AddAppToFolderDialog build(Activity activity) {
            AddAppToFolderDialog dialog = new AddAppToFolderDialog(activity);
            dialog.folderInfo = folderInfo;
            dialog.sourceDesktop = sourceDesktop;
            dialog.callback = callback;
            return dialog;
        }
    }

    @Override
    protected String getTitle() {
        return "添加应用到" + (folderInfo == null ? "" : folderInfo.getFolderName());
    }

    @Override
    protected void load() {
        presenter.loadThirdPartyApps(folderInfo);
    }

    @Override
    public void onItemClick(View v, int positionInGroup, AppInfoVm vm) {
        presenter.addAppToFolder(folderInfo.getFolderId(), vm.getModel().getPackageName());
        if (sourceDesktop) {
            UpdateRecyclerViewDataEvent.EditFolderEvent();
        }
        dismiss();
        if (callback != null) {
            callback.call();
        }
    }
}
