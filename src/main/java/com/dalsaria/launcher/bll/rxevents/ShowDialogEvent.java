package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Asks the home screen for a dialog: type 1 the folder dialog, type 2 the site editor at index.
 */
public class ShowDialogEvent {
    public int type;
    public FolderInfo folderInfo;
    public boolean showAnim;
    public int index;

    public static void sendShowFolder(FolderInfo folderInfo, boolean showAnim) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.type = 1;
        event.folderInfo = folderInfo;
        event.showAnim = showAnim;
        RxBus.get().post(event);
    }

    public static void sendShowSiteEditDialog(int index) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.type = 2;
        event.index = index;
        RxBus.get().post(event);
    }
}
