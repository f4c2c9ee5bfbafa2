/*
 * Shows a three-tab picker whose grid lists installed apps, folders or system apps, and stores the
 * chosen entry as the shortcut for the slot number passed to the constructor. onCreate builds the
 * three lists once. The app lists come from getApps.getAllApps1, split by each entry's type, and
 * the folder list from the folder names in the "wenjianjia" preferences. The grid starts on the
 * installed list. Focusing or clicking a title button swaps the adapter's data to the matching
 * list, and onKeyDown lets the grid take focus only when DPAD_DOWN is pressed from a title.
 * onItemClick saves the pick through IndexShortDao under that slot and closes the dialog.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.KenWeiDialogAdapter;
import com.dalsaria.tvlauncher.cachedata.IndexShortDao;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.getApps;

import java.util.ArrayList;
import java.util.HashMap;

public class KenWeiDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    private Button btnTitle1;
    private Button btnTitle2;
    private Button btnTitle3;
    private GridView gridView;
    private KenWeiDialogAdapter adapter;
    /**
     * Built once in onCreate and never rebuilt; the adapter shows one of these three lists at a
     * time, so they must exist before any focus or click callback runs.
     */
    private ArrayList<HashMap<String, Object>> installAppList, folderList, systemAppList;
    private Context context;
    /**
     * Slot number the selection is saved under in IndexShortDao; it is passed through unchanged.
     */
    private int KenWeiHao;

    public KenWeiDialog(Context context, int theme, int KenWeiHao) {
        super(context, theme);
        this.context = context;
        this.KenWeiHao = KenWeiHao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ken_wei);
        this.getWindow().setLayout(Axis.scaleX(1600), Axis.scaleY(961));

        LinearLayout llTitle = (LinearLayout) this.findViewById(R.id.ll_title);
        RelativeLayout.LayoutParams llTitleParams = UIFactory.createRelativeLayoutParams(0, 0, -2, 121);
        llTitle.setLayoutParams(llTitleParams);

        // One LayoutParams instance is shared by all three title buttons, so editing it later
        // changes every button's size and margins at once.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(Axis.scaleX(300), Axis.scaleY(90));
        titleParams.setMargins(Axis.scaleX(30), 0, Axis.scaleX(30), 0);

        btnTitle1 = (Button) this.findViewById(R.id.btn_title_1);
        btnTitle1.setTextSize(DensityUtil.scaleSize(36));
        btnTitle1.setLayoutParams(titleParams);
        btnTitle1.setOnFocusChangeListener(this);
        btnTitle1.setOnClickListener(this);

        btnTitle2 = (Button) this.findViewById(R.id.btn_title_2);
        btnTitle2.setTextSize(DensityUtil.scaleSize(36));
        btnTitle2.setLayoutParams(titleParams);
        btnTitle2.setOnFocusChangeListener(this);
        btnTitle2.setOnClickListener(this);

        btnTitle3 = (Button) this.findViewById(R.id.btn_title_3);
        btnTitle3.setTextSize(DensityUtil.scaleSize(36));
        btnTitle3.setLayoutParams(titleParams);
        btnTitle3.setOnFocusChangeListener(this);
        btnTitle3.setOnClickListener(this);

        gridView = (GridView) this.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        installAppList = new ArrayList<HashMap<String, Object>>();
        folderList = new ArrayList<HashMap<String, Object>>();
        systemAppList = new ArrayList<HashMap<String, Object>>();
        // Each source entry is copied into a new map with only appName, pkg and icon, and its type
        // key is read for sorting and then dropped. Type 1 goes to the system list and type 2 to
        // the installed list. Any other value is skipped, and a type that is not numeric makes
        // parseInt throw.
        ArrayList<HashMap<String, Object>> appAndFolderList = getApps.getAllApps1(context);
        int size = appAndFolderList.size();
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("appName", appAndFolderList.get(i).get("appName").toString());
            map.put("pkg", appAndFolderList.get(i).get("pkg").toString());
            map.put("icon", appAndFolderList.get(i).get("icon"));
            if (Integer.parseInt(appAndFolderList.get(i).get("type").toString()) == 1) {
                systemAppList.add(map);
            } else if (Integer.parseInt(appAndFolderList.get(i).get("type").toString()) == 2) {
                installAppList.add(map);
            }
        }
        SharedPreferences sp = context.getSharedPreferences("wenjianjia", Activity.MODE_PRIVATE);
        // The folder count comes from the "size" key with a default of 1, so with nothing stored
        // one folder appears under the default name. Keys are 1-based, so a size of 3 reads name1,
        // name2 and name3. Folder entries get an empty pkg and no icon.
        for (int i = 1; i <= sp.getInt("size", 1); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("appName", sp.getString("name" + i, "系统应用"));
            map.put("pkg", "");
            folderList.add(map);
        }
        // The grid starts unfocusable so left and right presses stay among the title buttons;
        // onKeyDown turns this on for DPAD_DOWN.
        gridView.setFocusable(false);
        adapter = new KenWeiDialogAdapter(context, installAppList);
        gridView.setAdapter(adapter);
        // Requesting focus fires onFocusChange, which marks the first title and reloads the
        // installed list into the adapter.
        btnTitle1.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // All three titles are cleared first so only the view handled below ends up marked.
        initTitleBackground();
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.bg_dialog_title_focused);
            switch (v.getId()) {
                case R.id.btn_title_1:
                    adapter.updateData(installAppList);
                    break;
                case R.id.btn_title_2:
                    adapter.updateData(folderList);
                    break;
                case R.id.btn_title_3:
                    adapter.updateData(systemAppList);
                    break;
            }
        } else {
            // When focus moves to another title, the transparent background set above stays. When
            // no title holds focus, for example after moving down into the grid, the title that
            // lost focus gets the unselected tab drawable, so the tab whose list the grid shows
            // stays visible.
            switch (v.getId()) {
                case R.id.btn_title_1:
                    if (btnTitle2.hasFocus() || btnTitle3.hasFocus()) {
                        return;
                    }
                    break;
                case R.id.btn_title_2:
                    if (btnTitle1.hasFocus() || btnTitle3.hasFocus()) {
                        return;
                    }
                    break;
                case R.id.btn_title_3:
                    if (btnTitle1.hasFocus() || btnTitle2.hasFocus()) {
                        return;
                    }
                    break;
                // Views other than the three titles are ignored.
                default:
                    return;
            }
            v.setBackgroundResource(R.drawable.desktop_add_lab_bg_unsel);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called, so back closes the dialog only through this explicit
        // dismiss; returning false leaves the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KenWeiDialog.this.dismiss();
        }
        // This runs only while a title holds focus. DPAD_DOWN makes the grid focusable so focus
        // can move into it, and every other key makes it unfocusable again, which keeps left and
        // right inside the title row.
        if (btnTitle1.hasFocus() || btnTitle2.hasFocus() || btnTitle3.hasFocus()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                gridView.setFocusable(true);
            } else {
                gridView.setFocusable(false);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Does the same marking and list switch as gaining focus, so a click selects a tab even
        // without a focus change.
        initTitleBackground();
        v.setBackgroundResource(R.drawable.bg_dialog_title_focused);
        switch (v.getId()) {
            case R.id.btn_title_1:
                adapter.updateData(installAppList);
                break;
            case R.id.btn_title_2:
                adapter.updateData(folderList);
                break;
            case R.id.btn_title_3:
                adapter.updateData(systemAppList);
                break;
        }
    }

    /**
     * Only resets the titles to a transparent color; the focused and unselected drawables are
     * applied by the callers.
     */
    private void initTitleBackground() {
        btnTitle1.setBackgroundColor(Color.TRANSPARENT);
        btnTitle2.setBackgroundColor(Color.TRANSPARENT);
        btnTitle3.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // view type 0: folder, 1: app
        if (adapter.getItemViewType(position) == 0) {
            // For a folder the saved value is the item position as text, so the third folder is
            // stored as "2"; for an app it is the package name. View types other than 0 and 1 save
            // nothing, but the dialog still closes.
            IndexShortDao.getInstance(context).saveShortCutIndex(KenWeiHao, String.valueOf(position));
        } else if (adapter.getItemViewType(position) == 1) {
            IndexShortDao.getInstance(context).saveShortCutIndex(KenWeiHao, adapter.getItem(position).get("pkg").toString());
        }
        dismiss();
    }
}
