/*
 * A dialog for picking the app stored for slot KenWeiHao. On creation it loads every app from
 * getApps.getAllApps1: type 1 goes to the system list and type 2 to the installed list. It also
 * builds a folder list from the "wenjianjia" preferences. Focusing or clicking a title button
 * swaps the data in the single adapter. Clicking a grid item saves that item's pkg under "through"
 * plus the slot number and closes the dialog.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.KenWeiDialogAdapter;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.getApps;

import java.util.ArrayList;
import java.util.HashMap;

public class KenWeiDialogSetting extends Dialog implements OnClickListener,OnFocusChangeListener,OnItemClickListener{
	private Context context;
	/**
	 * 当前的位
	 */
	private int KenWeiHao;
	/**
	 * 程序列表
	 */
	private ArrayList<HashMap<String, Object>> installAppList;
	/**
	 * 文件夹列表
	 */
	private ArrayList<HashMap<String, Object>> folderList;
	/**
	 * 系统程序列表
	 */
	private ArrayList<HashMap<String, Object>> systemAppList;
	/**
	 * One adapter is shared by all tabs; updateData replaces its list instead of building a new
	 * adapter.
	 */
	private KenWeiDialogAdapter adapter;
	private Button btnTitle1;
	private Button btnTitle3;
	private GridView gridView;
	
	public KenWeiDialogSetting(Context context, int theme,
			int KenWeiHao) {
		super(context, theme);
		this.context = context;
		this.KenWeiHao = KenWeiHao;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_ken_wei1);
		
		getWindow().setLayout(Axis.scaleX(1600), Axis.scaleY(961));
		
		LinearLayout llTitle = (LinearLayout) findViewById(R.id.ll_title);
		RelativeLayout.LayoutParams  llTitleParams = UIFactory.createRelativeLayoutParams(0, 0, LayoutParams.WRAP_CONTENT, 121);
		llTitle.setLayoutParams(llTitleParams);
		
		// Both title buttons share this one params object: 300x90 design units with 30-unit side
		// margins.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(Axis.scaleX(300), Axis.scaleY(90));
		titleParams.setMargins(Axis.scaleX(30), 0, Axis.scaleX(30), 0);
		
		btnTitle1 = (Button) findViewById(R.id.btn_title_1);
		btnTitle1.setTextSize(DensityUtil.scaleSize(36));
		btnTitle1.setLayoutParams(titleParams);
		btnTitle1.setOnFocusChangeListener(this);
		btnTitle1.setOnClickListener(this);
		btnTitle3 = (Button) findViewById(R.id.btn_title_3);
		btnTitle3.setTextSize(DensityUtil.scaleSize(36));
		btnTitle3.setLayoutParams(titleParams);
		btnTitle3.setOnFocusChangeListener(this);
		btnTitle3.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		
		installAppList = new ArrayList<HashMap<String,Object>>();
		folderList = new ArrayList<HashMap<String,Object>>();
		systemAppList = new ArrayList<HashMap<String,Object>>();
		
		ArrayList<HashMap<String, Object>> appAndFolderList = getApps
				.getAllApps1(context);
		
		for (int i = 0; i < appAndFolderList.size(); i++) {
			// Each entry keeps only appName, pkg as a string and icon. Entries whose type is
			// neither 1 nor 2 are dropped.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("appName", appAndFolderList.get(i).get("appName")
					.toString());
			map.put("pkg", appAndFolderList.get(i).get("pkg")
					.toString());
			map.put("icon", appAndFolderList.get(i).get("icon"));
			if (Integer.parseInt(appAndFolderList.get(i).get("type")
					.toString()) == 1)
				systemAppList.add(map);
			else if (Integer.parseInt(appAndFolderList.get(i).get("type")
					.toString()) == 2)
				installAppList.add(map);
			
		}

		SharedPreferences sp = context.getSharedPreferences("wenjianjia",
				context.MODE_PRIVATE);
		// Folder indices start at 1, and "size" defaults to 1, so the list has at least one entry.
		// Each folder has an empty pkg, and its name falls back to the given default.
		for (int i = 1; i <= sp.getInt("size", 1); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("appName", sp.getString("name" + i, "系统应用"));
			map.put("pkg", "");
			folderList.add(map);
		}
		// The grid stays unfocusable until DOWN is pressed on a title button; see onKeyDown.
		gridView.setFocusable(false);
		adapter = new KenWeiDialogAdapter(context, installAppList);
		gridView.setAdapter(adapter);
		
		// Focusing the first button runs onFocusChange, which highlights it and loads the
		// installed list.
		btnTitle1.requestFocus();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both backgrounds are cleared first, so only the newly focused button is highlighted. On
		// focus loss, a button gets the unselected background only when the other title button
		// does not hold focus.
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
			switch (v.getId()) {
			case R.id.btn_title_1:
				if (!btnTitle3.hasFocus()) {
					btnTitle1.setBackgroundResource(R.drawable.desktop_add_lab_bg_unsel);
				}
				break;
			case R.id.btn_title_3:
				if (!btnTitle1.hasFocus()) {
					btnTitle3.setBackgroundResource(R.drawable.desktop_add_lab_bg_unsel);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK dismisses without calling super. While a title button has focus, DOWN makes the
		// grid focusable and any other key makes it unfocusable again. It always returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		if (btnTitle1.hasFocus() || btnTitle3.hasFocus()) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				gridView.setFocusable(true);
			}else{
				gridView.setFocusable(false);
			}
		}
		return false;
	};

	@Override
	public void onClick(View v) {
		// Applies the same highlight and data swap as gaining focus, for a click on a button that
		// already has focus.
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
	
	private void initTitleBackground() {
		btnTitle1.setBackgroundColor(Color.TRANSPARENT);
		btnTitle3.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The key combines the prefix with the slot number; for example, slot 3 writes "through3".
		// The item is read from the adapter, so it comes from whichever tab is shown.
		SpUtil.putString(SpUtil.SpName.Through, "through" + KenWeiHao, adapter.getItem(position).get("pkg").toString());
		dismiss();
	}

}
