/*
 * Shows a dialog that lists five fixed preset labels with icons and saves the one the user picks
 * as the name of folder WenJianJiaHao. onCreate picks a layout from screen density and device
 * model, builds the list data, binds it through WenJianJiaAdapter and installs a click handler. A
 * click stores the label in the "wenjianjia" preferences, asks IndexActivityBackup to reload
 * system apps and all folders, then closes the dialog.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WenJianJiaAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ChongMingMingWenJianJiaDialog extends Dialog implements
        View.OnKeyListener {

	private ListView list;
	private Context context;
	/**
	 * Zero-based folder index; the stored preference key adds one, so 0 becomes "name1".
	 */
	int WenJianJiaHao;
	/**
	 * Each entry holds a drawable id under "icon" and a label under "text"; list order fixes which
	 * label a clicked position saves.
	 */
	ArrayList<HashMap<String, Object>> WenJianJiaS;

	/**
	 * The context must be an Activity, because onCreate casts it to get the window manager and
	 * would throw ClassCastException otherwise.
	 */
	public ChongMingMingWenJianJiaDialog(Context context, int theme, int WenJianJiaHao) {
		super(context, theme);
		this.context = context;
		this.WenJianJiaHao = WenJianJiaHao;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 以下代码，根据分辨率切换布局界面
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		float density = metric.density;
		int densityDpi = metric.densityDpi;
		Build mBuild = new Build();
		String model = mBuild.MODEL;
		// Standard layout only when density is 240 dpi or less and the model contains neither
		// "MiBOX" nor "MiTV"; e.g. 320 dpi, or 240 dpi on a "MiBOX" model, both use the hdpi
		// layout.
		if (densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("MiTV")) {
			setContentView(R.layout.dialog_wenjianjia);

		} else {
			setContentView(R.layout.dialog_wenjianjia_hdpi);
		}

		WenJianJiaS = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> WenJianJiaMap = new HashMap<String, Object>();
		WenJianJiaMap.put("icon", R.drawable.icon_zhibo);
		WenJianJiaMap.put("text", "影视");
		WenJianJiaS.add(WenJianJiaMap);
		HashMap<String, Object> WenJianJiaMap1 = new HashMap<String, Object>();
		WenJianJiaMap1.put("icon", R.drawable.icon_dianbo);
		WenJianJiaMap1.put("text", "教育");
		WenJianJiaS.add(WenJianJiaMap1);
		HashMap<String, Object> WenJianJiaMap2 = new HashMap<String, Object>();
		WenJianJiaMap2.put("icon", R.drawable.icon_dianbo);
		WenJianJiaMap2.put("text", "音乐");
		WenJianJiaS.add(WenJianJiaMap2);
		HashMap<String, Object> WenJianJiaMap3 = new HashMap<String, Object>();
		WenJianJiaMap3.put("icon", R.drawable.icon_youxi);
		WenJianJiaMap3.put("text", "游戏");
		WenJianJiaS.add(WenJianJiaMap3);
		HashMap<String, Object> WenJianJiaMap4 = new HashMap<String, Object>();
		WenJianJiaMap4.put("icon", R.drawable.icon_shiyonggongju);
		WenJianJiaMap4.put("text", "实用工具");
		WenJianJiaS.add(WenJianJiaMap4);

		// Must run after setContentView; both layouts need a view with id list.
		list = (ListView) findViewById(R.id.list);

		WenJianJiaAdapter wenJianJiaAdapter = new WenJianJiaAdapter(context,
		        WenJianJiaS);
		list.setAdapter(wenJianJiaAdapter);

		// 监听窗口
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Increments the static FolderState counter on every pick, before the name is
				// written.
				FolderState.WenJianJiaNum++;
				// 以下部分，实现记录
				SharedPreferences.Editor spEdit = context
						.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE)
						.edit();
				// Overwrites any earlier name for this folder; e.g. index 2 and position 3 store
				// the fourth label under "name3".
				spEdit.putString("name" + (WenJianJiaHao+1),
						WenJianJiaS.get(position).get("text").toString());
				// commit writes synchronously, so the new name is saved before the reload calls
				// below read it.
				spEdit.commit();
				IndexActivityBackup.loadAppsSys(context,false);
				IndexActivityBackup.loadWenJianJiaAll(context,true);

				dismiss();
			}
		});
		
	}

	/**
	 * Returns false, leaving every key event to default handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}


}
