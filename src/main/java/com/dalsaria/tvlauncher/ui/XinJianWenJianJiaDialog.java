/*
 * Shows a list of four fixed entries and, when one is picked, stores a new numbered entry for the
 * package pkg in the "wenjianjia" shared preferences. It then reloads launcher data through
 * IndexActivityBackup, notifies the callback and closes. onCreate picks one of two layouts by
 * screen density and device model, fills the list and wires the click handler. The shared counter
 * cu.WenJianJiaNum serves as both the stored size and the index in the new key names. The context
 * must be an Activity, because onCreate casts it to read display metrics.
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

import com.dalsaria.tvlauncher.adapter.WenJianJiaAdapter;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

public class XinJianWenJianJiaDialog extends Dialog implements View.OnKeyListener {
	String pkg;
	private Context context;
	ArrayList<HashMap<String, Object>> WenJianJiaS;
	private XinJianWenJianJiaDialogCallback callback;
	private ListView list;

	public XinJianWenJianJiaDialog(Context context, int theme, String pkg,
								   XinJianWenJianJiaDialogCallback callback) {
		super(context, theme);
		this.context = context;
		this.pkg = pkg;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast throws ClassCastException if the dialog was built with a non-Activity context.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		float density = metric.density;
		int densityDpi = metric.densityDpi;

		Build bd = new Build();
		String model = bd.MODEL;

		// Low-density screens use the standard layout, except on Xiaomi boxes and TVs
		if (densityDpi <= 240 && !model.contains("MiBOX")
				&& !model.contains("MiTV")) {
			setContentView(R.layout.dialog_wenjianjia);
		} else {
			// Reached when densityDpi is above 240 (e.g. 320), or when the model contains "MiBOX"
			// or "MiTV" at any density.
			setContentView(R.layout.dialog_wenjianjia_hdpi);
		}

		// Each entry is a map with an "icon" drawable id and a "text" label; the label is what
		// gets saved when the entry is chosen.
		WenJianJiaS = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> WenJianJiaMap = new HashMap<String, Object>();
		WenJianJiaMap.put("icon", R.drawable.icon_zhibo);
		WenJianJiaMap.put("text", "直播");
		WenJianJiaS.add(WenJianJiaMap);

		HashMap<String, Object> WenJianJiaMap1 = new HashMap<String, Object>();
		WenJianJiaMap1.put("icon", R.drawable.icon_jiaoyu);
		WenJianJiaMap1.put("text", "点播");
		WenJianJiaS.add(WenJianJiaMap1);

		HashMap<String, Object> WenJianJiaMap2 = new HashMap<String, Object>();
		WenJianJiaMap2.put("icon", R.drawable.icon_youxi);
		WenJianJiaMap2.put("text", "游戏");
		WenJianJiaS.add(WenJianJiaMap2);

		HashMap<String, Object> WenJianJiaMap3 = new HashMap<String, Object>();
		WenJianJiaMap3.put("icon", R.drawable.icon_shiyonggongju);
		WenJianJiaMap3.put("text", "工具");
		WenJianJiaS.add(WenJianJiaMap3);

		list = (ListView) findViewById(R.id.list);
		WenJianJiaAdapter wenJianJiaAdapter = new WenJianJiaAdapter(context,
				WenJianJiaS);
		list.setAdapter(wenJianJiaAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The counter is bumped before writing. For example, if it was 2 it becomes 3, and
				// the editor stores size=3, name3=the chosen label, and pkg=2.
				cu.WenJianJiaNum++;

				SharedPreferences sharedPreferences_wenjianjia = context
						.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = context
						.getSharedPreferences("wenjianjia",
								Context.MODE_PRIVATE).edit();

				editor.putInt("size", cu.WenJianJiaNum);
				editor.putString("name" + cu.WenJianJiaNum, WenJianJiaS
						.get(position).get("text")
						.toString());
				// The package maps to the zero-based index, one less than the number used in its
				// "name" key.
				editor.putInt(pkg, cu.WenJianJiaNum - 1);
				// commit writes synchronously, so the new values are saved before the reload calls
				// below run.
				editor.commit();

				IndexActivityBackup.loadApps(context);
				IndexActivityBackup.loadAppsSys(context);
				IndexActivityBackup.loadWenJianJiaAll(context, true);

				// The callback may be null; when present it is always told position 0.
				if (callback != null) {
					callback.setBottom(context, 0);
				}

				// Dismissal comes last, after the preferences are saved and the reloads have run.
				XinJianWenJianJiaDialog.this.dismiss();
			}
		});
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed, so default handling continues.
		return false;
	}

	/**
	 * Implemented by the creator to refresh its view after an entry has been saved.
	 */
	public interface XinJianWenJianJiaDialogCallback {
		public void setBottom(Context mContext, int position);
	}
}
