package com.dalsaria.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's app dialogs: an empty tile opens the app chooser, whose pick fills the tile;
 * down on the app list, a folder opens its dialog and the menu key on an app opens its menu, whose "分类" opens the folder list,
 * whose "新建文件夹" opens the new-folder dialog; the app list follows a change at once (an app topped, an app installed).
 * (Recommendations off: they come from the server.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class HomeDialogsTest {

    @Test
    public void aTileAndTheAppListOpenTheAppDialogs() throws Exception {
        returningUserWithoutRecommendations();
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("REQUEST_RECOMMEND_SELECT_APP_NEW", "[]");
        LauncherScreens.installApp("com.example.video");
        MainActivity home = LauncherScreens.home();

        View tile = home.findViewById(R.id.layout_first_screen_zero_shortcut_view);
        tile.findViewById(R.id.layout_general_view).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof SiteEditDialog && chooser.isShowing());
        View pick = chooser.findViewById(R.id.adapter_site_edit_page_fg1);
        assertEquals("com.example.video", ((TextView) pick.findViewById(R.id.layout_general_item_title_tv)).getText().toString());
        LauncherScreens.pressIn(chooser, pick, KeyEvent.KEYCODE_DPAD_CENTER);
        LauncherScreens.settle(2500);
        assertFalse(chooser.isShowing());
        assertEquals("com.example.video", ((TextView) tile.findViewById(R.id.layout_general_item_title_tv)).getText().toString());

        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, home.getCurrentPage());
        ViewGroup appList = home.findViewById(R.id.layout_second_screen_rv);
        appList.getChildAt(1).findViewById(R.id.fgiv_app_info).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog folder = ShadowDialog.getLatestDialog();
        assertTrue(folder instanceof ShowFolderAppDialog && folder.isShowing());
        folder.dismiss();
        appList.getChildAt(0).findViewById(R.id.fgiv_app_info).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof EditAppDialog && menu.isShowing());
        Dialog folders = LauncherScreens.pressIn(menu, menu.findViewById(R.id.bt_app_classification), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(folders instanceof EditAppFolderDialog && folders.isShowing());
        View create = ((ViewGroup) folders.findViewById(R.id.dialog_edit_app_folder_rv)).getChildAt(1).findViewById(R.id.bt_folder_edit_item);
        assertEquals("新建文件夹", ((TextView) create).getText().toString());
        Dialog newFolder = LauncherScreens.pressIn(folders, create, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(newFolder instanceof CreateAppFolderDialog && newFolder.isShowing());
    }

    @Test
    public void theAppListFollowsTheAppsAsTheyChange() throws Exception {
        returningUserWithoutRecommendations();
        LauncherScreens.installApp("com.example.alpha");
        LauncherScreens.installApp("com.example.beta");
        MainActivity home = LauncherScreens.home();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        ViewGroup appList = home.findViewById(R.id.layout_second_screen_rv);

        String second = title(appList, 1);
        appList.getChildAt(1).findViewById(R.id.fgiv_app_info).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        LauncherScreens.pressIn(menu, menu.findViewById(R.id.bt_top_display), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(second, title(appList, 0));

        LauncherScreens.installApp("com.example.gamma");
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")));
        // the list reloads on the pool: a loaded machine takes longer
        for (int step = 0; step < 100 && !"com.example.gamma".equals(title(appList, 2)); step++) {
            LauncherScreens.settle(100);
        }
        assertEquals("com.example.gamma", title(appList, 2));
    }

    /** The menu's 重命名 asks for a name; its 确定 shows the home screen again, the app under its new name. */
    @Test
    public void renamingAnAppShowsTheHomeScreenAgain() throws Exception {
        returningUserWithoutRecommendations();
        LauncherScreens.installApp("com.example.alpha");
        MainActivity home = LauncherScreens.home();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        ViewGroup appList = home.findViewById(R.id.layout_second_screen_rv);
        appList.getChildAt(0).findViewById(R.id.fgiv_app_info).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        Dialog rename = LauncherScreens.pressIn(menu, menu.findViewById(R.id.bt_rename_app), KeyEvent.KEYCODE_DPAD_CENTER);
        ((TextView) rename.findViewById(R.id.dialog_site_edit_app_edt)).setText("Alpha");
        LauncherScreens.pressIn(rename, rename.findViewById(R.id.dialog_site_edit_app_sure), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(rename.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_main_view_pager).getVisibility());
        assertEquals("Alpha", title(appList, 0));
    }

    /** The menu's 重置次数 puts the app back among the apps never started, at once. */
    @Test
    public void resettingTheStartCountReordersTheAppList() throws Exception {
        returningUserWithoutRecommendations();
        LauncherScreens.installApp("com.example.alpha");
        LauncherScreens.installApp("com.example.beta");
        AppInfoInteractor apps = ZMApplication.getInstance().getAppComponent().getAppInfoInteractor();
        AppInfo beta = new AppInfo();
        beta.setPackageName("com.example.beta");
        beta.setAppName("com.example.beta");
        beta.setLaunchTimes(5);
        apps.saveAppInfo(beta);
        for (int i = 0; i < 100 && apps.getAppInfoByPackage("com.example.beta") == null; i++) {
            Thread.sleep(50);
        }
        MainActivity home = LauncherScreens.home();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        ViewGroup appList = home.findViewById(R.id.layout_second_screen_rv);
        assertEquals("com.example.beta", title(appList, 0));

        appList.getChildAt(0).findViewById(R.id.fgiv_app_info).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        LauncherScreens.pressIn(menu, menu.findViewById(R.id.bt_reset_start_count), KeyEvent.KEYCODE_DPAD_CENTER);
        for (int step = 0; step < 30 && !"com.example.alpha".equals(title(appList, 0)); step++) {
            LauncherScreens.settle(100);
        }
        assertEquals("com.example.alpha", title(appList, 0));
    }

    /** A returning user with 应用市场 and 推荐应用 off (the recommendations come from the server). */
    private static void returningUserWithoutRecommendations() throws Exception {
        LauncherScreens.returningUser();
        SettingInteractor settings = ZMApplication.getInstance().getInteractorComponent().getSettingInteractor();
        settings.setAppStore(false);
        settings.setRecommendToThird(false);
    }

    private static String title(ViewGroup appList, int index) {
        return ((TextView) appList.getChildAt(index).findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }

    /** Down from the chooser's recommended app reaches the installed apps below it, up goes back. */
    @Test
    public void theAppChooserMovesBetweenItsSections() throws Exception {
        returningUserWithoutRecommendations();
        ZMApplication.getInstance().getInteractorComponent().getPreferenceInteractor().putString("REQUEST_RECOMMEND_SELECT_APP_NEW",
                "[{\"packname\":\"cn.wps.moffice_eng\",\"apptitle\":\"WPS\"}]");
        LauncherScreens.installApp("com.example.video");
        MainActivity home = LauncherScreens.home();
        home.findViewById(R.id.layout_first_screen_zero_shortcut_view).findViewById(R.id.layout_general_view).requestFocus();
        LauncherScreens.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("WPS", focusedTitle(chooser));

        LauncherScreens.press(chooser, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("com.example.video", focusedTitle(chooser));
        LauncherScreens.press(chooser, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("WPS", focusedTitle(chooser));
    }

    private static String focusedTitle(Dialog dialog) {
        return ((TextView) dialog.getCurrentFocus().findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }
}
