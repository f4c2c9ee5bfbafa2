/*
 * Asks for confirmation before deleting a folder given by its number. On confirm it runs
 * delWenjianjia, reports 0 through setBottom, closes and reloads apps and folders through
 * IndexActivityBackup. delWenjianjia works on the "wenjianjia" preferences: the folder's apps are
 * set to 0, the folder count drops by one and later folders' names and app numbers move down. The
 * five shortcut slots in IndexShortDao are then cleared or renumbered to match.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.cachedata.IndexShortDao;
import com.dalsaria.tvlauncher.util.StorageUtil;
import com.dalsaria.tvlauncher.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ShanChuTiShiDialog extends Dialog implements View.OnClickListener {
    private Button go;
    private Button canncel;
    private Context context;
    private ShanChuTiShiDialogCallback callback;
    private int wenjianjiahao;

    public interface ShanChuTiShiDialogCallback {
        void setBottom(Context context, int KeiWeiHao);
    }

    public ShanChuTiShiDialog(Context context, int theme, int wenjianjiahao, ShanChuTiShiDialogCallback callback) {
        super(context, theme);
        this.context = context;
        this.wenjianjiahao = wenjianjiahao;
        this.callback = callback;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shanchutishi);
        go = (Button) findViewById(R.id.go);
        canncel = (Button) findViewById(R.id.canncel);
        go.setOnClickListener(this);
        canncel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.canncel:
                dismiss();
                break;

            case R.id.go:
                // The data is changed before the callback and the reloads run, so both see the
                // folder already gone.
                delWenjianjia(context, wenjianjiahao);
                if (callback != null) {
                    callback.setBottom(context, 0);
                }
                dismiss();
                IndexActivityBackup.loadAppsSys(context, false);
                IndexActivityBackup.loadWenJianJiaAll(context, true);
                break;

            default:
                break;
        }
    }


    public static void delWenjianjia(Context context, int wenjianjiahao) {

        SharedPreferences folderSp = context.getSharedPreferences("wenjianjia", context.MODE_PRIVATE);
        SharedPreferences.Editor folderSpE = context.getSharedPreferences("wenjianjia", context.MODE_PRIVATE).edit();

        // The shared folder counter is lowered but never below 1.
        if (FolderState.WenJianJiaNum > 1)
            FolderState.WenJianJiaNum--;
        int i, k, j;
        ArrayList<HashMap<String, Object>> fApps = IndexActivityBackup.loadWenJianJia(context, wenjianjiahao, false);
        for (i = 0; i < fApps.size(); i++) {
            // Only entries whose wenjianjia value equals the number, compared as a boxed Integer,
            // are reset to 0.
            if (fApps.get(i).get("wenjianjia").equals(wenjianjiahao)) {
                folderSpE.putInt(fApps.get(i).get("pkg").toString(), 0);
                folderSpE.commit();
            }
        }
        folderSpE.putInt("size", folderSp.getInt("size", 1) - 1);
        // folderSp does not see the editor's pending size change until the commit below, so this
        // bound is still the old count and the names read are those from before the deletion.
        // Example: deleting folder 2 with an old size of 5 runs i = 3 and 4, copying name4 into
        // name3 and name5 into name4.
        for (i = wenjianjiahao + 1; i < folderSp.getInt("size", 1); i++) {
            folderSpE.remove("name" + (i + 1));
            folderSpE.putString("name" + (i), folderSp.getString("name" + (i + 1), ""));
            fApps = IndexActivityBackup.loadWenJianJia(context, i, false);
            for (k = 0; k < fApps.size(); k++) {
                // Apps of folder i get their stored number lowered by one; a package with no entry
                // falls back to 1 - 1 = 0.
                folderSpE.putInt(fApps.get(k).get("pkg").toString(),
                        folderSp.getInt(fApps.get(k).get("pkg").toString(), 1) - 1);
            }

        }
        folderSpE.commit();


        // Slots 1 to 5: a slot holding the deleted number is emptied, and a numeric slot above it
        // is lowered, e.g. "4" becomes "3" when folder 2 is deleted.
        for (j = 1; j < 6; j++) {
            String kenWeiId = IndexShortDao.getInstance(context).getShortCutIndex(j, null);
            Log.d("ShanChuTiShiDialog", kenWeiId + ":" + wenjianjiahao);
            if (String.valueOf(wenjianjiahao).equals(kenWeiId)) {
                IndexShortDao.getInstance(context).saveShortCutIndex(j, "");
            }

            if (!TextUtil.isEmpty(kenWeiId) && StorageUtil.isNumeric(kenWeiId) && Integer.parseInt(kenWeiId) > wenjianjiahao) {
                IndexShortDao.getInstance(context).saveShortCutIndex(j, String.valueOf(Integer.parseInt(kenWeiId) - 1));
            }

        }
    }
}
