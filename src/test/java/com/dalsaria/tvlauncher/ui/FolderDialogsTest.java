package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.activity.GeneralScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older folder dialogs: an app's menu moves it into a folder; a folder is renamed, then
 * deleted (its apps go back to the desktop, later folders move up one).
 */
@RunWith(RobolectricTestRunner.class)
public class FolderDialogsTest {

    /** The dialog's list: the one with id list, else the list that is the whole content. */
    private static ListView list(Dialog dialog) {
        ListView list = dialog.findViewById(R.id.list);
        return list != null ? list : (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void menuMovesAnAppThenAFolderIsRenamedAndDeleted() {
        GeneralScreensTest.install("com.example.video");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences folders = home.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        folders.edit().putInt("size", 3).putString("name1", "系统应用").putString("name2", "影视").putString("name3", "音乐").commit();

        new MenuViewDialog(home, R.style.MyDialog, "com.example.video", false, false, null).show();
        shadowOf(list(ShadowDialog.getLatestDialog())).performItemClick(0);
        shadowOf(list(ShadowDialog.getLatestDialog())).performItemClick(1);
        assertEquals(2, folders.getInt("com.example.video", 0));

        new ChongMingMingWenJianJiaDialog(home, R.style.MyDialog, 2).show();
        shadowOf(list(ShadowDialog.getLatestDialog())).performItemClick(3);
        assertEquals("游戏", folders.getString("name3", ""));

        new ShanChuTiShiDialog(home, R.style.MyDialog, 1, null).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        assertEquals(2, folders.getInt("size", 0));
        assertEquals("游戏", folders.getString("name2", ""));
        assertEquals(1, folders.getInt("com.example.video", 0));
    }
}
