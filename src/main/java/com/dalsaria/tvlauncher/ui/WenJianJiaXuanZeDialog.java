/*
 * Shows a centred list of the folders kept in the "wenjianjia" preferences, for moving the app pkg
 * between folders. onCreate builds the rows and a parallel list of folder numbers in the same
 * order, so a clicked position maps straight to a folder number. A click stores that number under
 * pkg, tells the optional callback, then closes the dialog. The key and message handlers consume
 * nothing.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WenJianJiaAdapter;
import com.dalsaria.tvlauncher.cachedata.IndexShortDao;
import com.dalsaria.tvlauncher.dialog.AddNewDialog;
import com.dalsaria.tvlauncher.util.StorageUtil;
import com.dalsaria.tvlauncher.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WenJianJiaXuanZeDialog extends Dialog implements Handler.Callback,View.OnKeyListener{
	private Context context;
	private String pkg;
	private boolean isApp=true;
	private WenJianJiaXuanZeDialogCallback callback;
	/** Folder number of each list row: 0 is the desktop, the others are folders. */
	private final ArrayList<Integer> folderIds = new ArrayList<Integer>();

	/**
	 * Called after the new folder is saved; this dialog always passes 0 as the second argument.
	 */
	public interface WenJianJiaXuanZeDialogCallback {
		void setBottom(Context context, int KeiWeiHao);
	}

	public WenJianJiaXuanZeDialog(Context context, int theme, String pkg) {
		this(context, theme, pkg, true, null);
	}

	public WenJianJiaXuanZeDialog(Context context, int theme, String pkg, WenJianJiaXuanZeDialogCallback callback) {
		this(context, theme, pkg, true, callback);
	}

	public WenJianJiaXuanZeDialog(Context context, int theme, String pkg, boolean isApp) {
		this(context, theme, pkg, isApp, null);
	}

	/**
	 * Moves the app pkg into the folder picked from the list. isApp false means the app sits in a
	 * folder now, and the list then starts with the desktop, which takes it out again.
	 */
	public WenJianJiaXuanZeDialog(Context context, int theme, String pkg, boolean isApp, WenJianJiaXuanZeDialogCallback callback) {
		super(context, theme);
		this.context = context;
		this.pkg = pkg;
		this.isApp = isApp;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "size" defaults to 1, so with nothing stored the loop adds no rows and the list holds at
		// most the desktop row.
		SharedPreferences sp = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		if (!isApp) {
			rows.add(row("桌面"));
			folderIds.add(0);
		}
		// Folder 0 holds the system apps; folder i is named "name" + (i + 1).
		for (int i = 1; i < sp.getInt("size", 1); i++) {
			// The folder pkg is in now (0 when unset) is skipped, so the app cannot be moved to
			// where it already is.
			if (sp.getInt(pkg, 0) != i) {
				rows.add(row(sp.getString("name" + (i + 1), "")));
				folderIds.add(i);
			}
		}
		ListView list = new ListView(context);
		list.setAdapter(new WenJianJiaAdapter(context, rows));
		list.setOnKeyListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: size 4 and pkg in folder 2 with isApp false gives rows desktop, name2,
				// name4 and folderIds [0, 1, 3], so clicking position 2 stores 3. commit writes
				// synchronously, before the callback runs.
				context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE).edit()
						.putInt(pkg, folderIds.get(position)).commit();
				if (callback != null) {
					callback.setBottom(context, 0);
				}
				dismiss();
			}
		});
		setContentView(list);
		Window window = getWindow();
		if (window != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams lp = window.getAttributes();
			// One third of the screen width, e.g. 640 pixels on a 1920-pixel-wide display.
			lp.width = dm.widthPixels / 3;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}
	}

	/**
	 * WenJianJiaAdapter is given maps with the keys "icon" and "text"; every row, the desktop row
	 * included, gets the same folder icon.
	 */
	private HashMap<String, Object> row(String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.folder1);
		map.put("text", name);
		return map;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false marks the message as not handled.
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key unconsumed, so the ListView still handles keys itself,
		// such as moving focus and selecting a row.
		return false;
	}
}
