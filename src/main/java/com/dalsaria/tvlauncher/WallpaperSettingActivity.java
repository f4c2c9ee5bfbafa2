/*
 * Shows a two-pane wallpaper picker for a TV launcher: a category list on the left and a grid of
 * wallpapers on the right. Moving or clicking in the list posts a delayed TYPE_SELECTED message to
 * the handler. The handler then fills the grid with fixed local entries (list position 0) or with
 * a remote page for the chosen category. Both the category list and the wallpaper pages come from
 * asynchronous HTTP requests. Their callbacks share `progressDialog`, `wallpaperList` and
 * `isFirstOne` with the key, focus and click handlers. A USB observer refreshes the local grid's
 * USB tile when its state changes.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.tvlauncher.activity.WallpaperScreensaverSettingActivity;
import com.dalsaria.tvlauncher.activity.UsbWallpaperActivity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.adapter.WallpaperGridAdapter;
import com.dalsaria.tvlauncher.adapter.WallpaperSettingListAdapter;
import com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.bean.Wallpaper;
import com.dalsaria.tvlauncher.bean.WallpaperType;
import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.parser.WallpaperParser;
import com.dalsaria.tvlauncher.parser.WallpaperTypeParser;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.SpUtil.SpName;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.www.cache.CacheMannager;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperSettingActivity extends Activity implements OnItemSelectedListener, OnItemClickListener, Observer, OnFocusChangeListener, OnKeyListener {

	private ListView listView;
	private GridView gridView;

	private WallpaperSettingListAdapter listAdapter;
	private WallpaperGridAdapter gridAdapter;

	/**
	 * List row that had the selection when focus moved right into the grid; restored when
	 * DPAD_LEFT returns focus to the list.
	 */
	private int listPosition;
	/**
	 * Last remote page received; the grid click handler reads download URLs from it and passes the
	 * whole list to the preview screen.
	 */
	private List<Wallpaper> wallpaperList;
	private ProgressDialog progressDialog;

	/**
	 * Flipped on each offline DPAD_DOWN in `onKey`, so the network warning toast appears on every
	 * second press.
	 */
	private boolean toggle;

	/**
	 * Message code for the debounced list selection; its arg1 carries the list position.
	 */
	private static final int TYPE_SELECTED = 0xff;
	
	private SharedPreferences dataSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in `onDestroy`, so USB updates reach `update` only while the
		// activity exists.
		UsbObservable.getInstance().addObserver(this);
		setContentView(R.layout.activity_wallpaper_setting);
		dataSp = getSharedPreferences("data", MODE_PRIVATE);
		initView();
		queryWallpaperType();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lv_wallpaper_setting);
		LayoutParams listParams = new LayoutParams(Axis.scaleX(196), LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(listParams);
		listAdapter = new WallpaperSettingListAdapter(this, handler);
		listView.setAdapter(listAdapter);
		listView.setOnItemSelectedListener(this);
		// Starts with row 0 selected and checked so the adapter highlights the local entry before
		// any data arrives.
		listView.setSelection(0);
		listView.setItemChecked(0, true);
		listAdapter.setSelectItem(0);
		listView.setOnItemClickListener(new OnItemClickListener() {

			// Same 400 ms debounce as `onItemSelected`: any pending TYPE_SELECTED is dropped and
			// only the latest position is handled.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (handler != null) {
					handler.removeMessages(TYPE_SELECTED);
					Message msg = Message.obtain();
					msg.what = TYPE_SELECTED;
					msg.arg1 = position;
					handler.sendMessageDelayed(msg, 400);
				}
			}
		});

		gridView = (GridView) findViewById(R.id.gv_wallpaper_setting);
		gridAdapter = new WallpaperGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridParams.setMargins(Axis.scaleX(67), Axis.scaleY(42), Axis.scaleX(67), Axis.scaleY(42));
		gridView.setLayoutParams(gridParams);
		gridView.setOnFocusChangeListener(this);
		// Grid starts unfocusable so DPAD input stays in the list; `onKeyDown` enables it on
		// DPAD_RIGHT and disables it again on DPAD_LEFT.
		gridView.setFocusable(false);
		gridView.setSelector(R.color.transparent);

		// Shown while the category request from `onCreate` runs; the request callbacks dismiss it.
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
	}
	
	/**
	 * Runs on the main thread and handles the debounced selection. The dialog is shown again
	 * first, and each load path dismisses it when done.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			switch (msg.what) {
			case TYPE_SELECTED:
				// list item 0 is the local entry; the remaining items map to remote types starting at 0
				if (msg.arg1 == 0) {
					gridAdapter.updateData(addLocal());
					progressDialog.dismiss();
				}else{
					// Example: list position 3 requests remote type 2, and later grid clicks take
					// the remote branch in `onItemClick`.
					isFirstOne = false;
					queryWallpaper(msg.arg1 - 1);
				}
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * Builds the five fixed tiles for list position 0. `onItemClick` relies on this order: index 0
	 * uses the saved `wallpaper_url1` when set, otherwise a built-in drawable; index 3 is the USB
	 * tile, which `update` rewrites.
	 */
	private List<Wallpaper> addLocal() {
		List<Wallpaper> wallpaperList = new ArrayList<Wallpaper>();

		Wallpaper wallpaper = new Wallpaper();
		String wallpaperUrl = SpUtil.getString(SpName.DATA, "wallpaper_url1", null);
		// Evicts the cached image for the saved path so a newly chosen wallpaper is loaded again
		// rather than served from cache.
		CacheMannager.getInstance().removeCache("file://" + wallpaperUrl);
		if (TextUtil.isEmpty(wallpaperUrl)) {
			wallpaper.thumbLargeUrl = "drawable://2130837523";
		} else {
			wallpaper.thumbLargeUrl = wallpaperUrl;
		}
		wallpaper.subscript = "drawable://2130837556";
		wallpaperList.add(wallpaper);
		
		CacheMannager.getInstance().removeCache("drawable://2130837593");
		CacheMannager.getInstance().removeCache("drawable://2130837654");
		CacheMannager.getInstance().removeCache("drawable://2130837652");
		CacheMannager.getInstance().removeCache("drawable://2130837651");

		wallpaper = new Wallpaper();
		wallpaper.thumbLargeUrl = "drawable://2130837523";
		wallpaper.subscript = "drawable://2130837557";
		wallpaperList.add(wallpaper);
		
		wallpaper = new Wallpaper();
		wallpaper.thumbLargeUrl = "drawable://2130837593";
		wallpaperList.add(wallpaper);

		wallpaper = new Wallpaper();
		// The USB tile picks one of two drawables depending on whether a `upan_path` is stored;
		// `update` repeats the same choice when USB state changes.
		String upan_path = dataSp.getString("upan_path",null);
		if (TextUtil.isEmpty(upan_path)) {
			wallpaper.thumbLargeUrl = "drawable://2130837651";
		} else {
			wallpaper.thumbLargeUrl = "drawable://2130837652";
		}
		wallpaperList.add(wallpaper);
		
		wallpaper = new Wallpaper();
		wallpaper.thumbLargeUrl = "drawable://2130837654";
		wallpaperList.add(wallpaper);
		
		return wallpaperList;
	}

	/**
	 * Always requests page 1 of the given type; `type` is the list position minus one.
	 */
	private void queryWallpaper(int type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(1));
		params.put("type", String.valueOf(type));
		OkHttpClientManager.RequestAsyn(8193, "http://api.tvlauncher.example/api/meinvtu/picbaidu.php", params, new ResultCallback<List<Wallpaper>>() {

			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onSuccess(List<Wallpaper> result) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Stored before the grid update so a later grid click can index into the same list
				// the grid shows.
				wallpaperList = result;
				gridAdapter.updateData(wallpaperList);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Moves the grid back to its first item for each new category.
				gridView.setSelection(0);
				
			}

			@Override
			public void onError(Call call, Exception e) {
				// On failure the grid is emptied, and `wallpaperList` keeps the previous page.
				gridAdapter.updateData(new ArrayList<Wallpaper>());
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}, new WallpaperParser(), this);
	}

	private void
	queryWallpaperType() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		OkHttpClientManager.RequestAsyn(8193, "http://api.tvlauncher.example/api/meinvtu/baidu.php", params, new ResultCallback<List<WallpaperType>>() {

			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onSuccess(List<WallpaperType> result) {
				listAdapter.updateData(result);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onError(Call call, Exception e) {
				// Offline fallback: rebuilds the categories from the `wallpaper_type` JSON saved
				// in preferences, putting a fixed local entry first to keep positions aligned with
				// the handler.
				String rawJson = SpUtil.getString(SpName.DATA, "wallpaper_type", null);
				if (!TextUtil.isEmpty(rawJson)) {
					List<WallpaperType> wallpaperTypeList = new ArrayList<WallpaperType>();
					WallpaperType wallpaperType = new WallpaperType();
					wallpaperType.title = "壁纸";
					wallpaperTypeList.add(wallpaperType);
					try {
						JSONObject jsonObject = new JSONObject(rawJson);
						// Reads numbered keys "0", "1", … up to length − 3. For a saved object
						// with 5 keys this reads "0", "1" and "2", each holding a nested JSON
						// string with title, img and url.
						for (int i = 0; i < jsonObject.length() - 2; i++) {
							JSONObject jsonObject2 = new JSONObject(jsonObject.optString(String.valueOf(i)));
							wallpaperType = new WallpaperType();
							wallpaperType.title = jsonObject2.optString("title");
							wallpaperType.img = jsonObject2.optString("img");
							wallpaperType.url = jsonObject2.optString("url");
							wallpaperTypeList.add(wallpaperType);
						}
						listAdapter.updateData(wallpaperTypeList);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					Toast.makeText(WallpaperSettingActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}

				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}, new WallpaperTypeParser(), this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the time of every key press under `now_1`, whatever the key.
		SpUtil.putLong(SpName.DATA, "now_1", System.currentTimeMillis());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog!=null) {
				progressDialog.dismiss();
			}
            // Back leads to one of two settings screens depending on `Config.OpenPingbao`. Both
            // get the same TAG extra and no transition animation, and this screen is finished.
            if(Config.OpenPingbao){
                Intent it = new Intent(WallpaperSettingActivity.this, WallpaperScreensaverSettingActivity.class);
                it.putExtra("TAG","WallpaperSettingActivity");
                startActivity(it);
                overridePendingTransition(0,0);
                finish();
            }else{
                Intent it = new Intent(WallpaperSettingActivity.this, SettingActivity.class);
                it.putExtra("TAG","WallpaperSettingActivity");
                startActivity(it);
                overridePendingTransition(0,0);
                finish();
            }
		}
		// The list row is remembered before focus leaves, so DPAD_LEFT can restore it.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && listView.hasFocus()) {
			listPosition = listView.getSelectedItemPosition();
			gridView.setFocusable(true);
		}
		// Returns to the list only from grid positions divisible by 3 (0, 3, 6…). Presses from
		// other positions stay inside the grid.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && gridView.getSelectedItemPosition() % 3 == 0) {
			listView.requestFocus();
			listView.setSelection(listPosition);
			gridView.setFocusable(false);
		}
		// Returning false lets the platform's default key handling still run after these side
		// effects.
		return false;
	}
	
	/**
	 * True while the grid holds the local tiles from `addLocal`; chooses the click branch and the
	 * focus selector drawable.
	 */
	boolean isFirstOne = true;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Debounced: fast scrolling from row 1 to row 3 within 400 ms loads only row 3.
		if (handler != null) {
			handler.removeMessages(TYPE_SELECTED);
			Message msg = Message.obtain();
			msg.what = TYPE_SELECTED;
			msg.arg1 = position;
			handler.sendMessageDelayed(msg, 400);
		}
		if (position == 0) {
			isFirstOne = true;
		} else {
			isFirstOne = false;
		}
		// The grid selector is visible only while the grid has focus, with a different drawable
		// for local and remote content.
		int selector = R.color.transparent;
		if(gridView.hasFocus()){
			if(isFirstOne){
				selector = R.drawable.bizhi_right_fouce_nobanner;
			}else{
				selector = R.drawable.bizhi_right_fouce;
			}
		}
		gridView.setSelector(selector);
	} 

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Grid clicks: with local tiles, each of positions 0–4 opens its own screen. With a remote
	 * page, the preview screen gets the clicked item's download URL, the whole list and the
	 * position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isFirstOne) {
	    	if (position == 0){
				Intent it = new Intent(WallpaperSettingActivity.this, PreviewWallpaperActivity.class);
				it.putExtra("wallpaper_type", 0xff);
				startActivity(it);
	    	}else if (position == 1) {
				Intent it = new Intent(WallpaperSettingActivity.this, PreviewWallpaperActivity.class);
				it.putExtra("wallpaper_type", 0xfe);
				startActivity(it);
	    	}else if (position == 2) {
	    		MobclickAgent.onEvent(WallpaperSettingActivity.this, "BiZhi_Kuaichuan");
	    		Intent it = new Intent(WallpaperSettingActivity.this, FastPassWallpaperActivity.class);
				startActivity(it);
	    	}else if (position == 3) {
	    		// A stored `upan_path` opens the USB wallpaper browser; without one, a toast with
	    		// instructions is shown.
	    		String upan_path = getSharedPreferences("data", MODE_PRIVATE).getString("upan_path", null);
				if (upan_path!=null) {
					Toast.makeText(getApplicationContext(), "正在打开U盘，请稍候...", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(WallpaperSettingActivity.this, UsbWallpaperActivity.class));
				} else {
					Toast.makeText(getApplicationContext(), "提示：将壁纸存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
				}
	    	}else if(position == 4){
	    		Intent it = new Intent(WallpaperSettingActivity.this, AutoWallpaperActivity.class);
				startActivity(it);
	    	}
		} else {
			Intent it = new Intent(WallpaperSettingActivity.this, PreviewWallpaperActivity.class);
			
			String url = null;
			// Guards against the grid and `wallpaperList` being out of step; the url stays null
			// when position is out of range.
			if (wallpaperList!=null && wallpaperList.size()>position) {
				url = wallpaperList.get(position).downloadUrl;
			}
			it.putExtra("wallpaper_type", 0xfb);
			it.putExtra("wallpaper_url", url);
			it.putExtra("wallpaper_list", (Serializable) wallpaperList);
			it.putExtra("position_url",position);
			startActivity(it);
		}
	}

	/**
	 * Only acts when the grid has a fourth item, which in the local list is the USB tile.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof UsbObservable && gridAdapter != null && gridAdapter.getCount() > 3) {
			Wallpaper wallpaper = (Wallpaper) gridAdapter.getItem(3);
			if (wallpaper != null && wallpaper.thumbLargeUrl != null && wallpaper.thumbLargeUrl.contains("drawable://")) {
				String upan_path = dataSp.getString("upan_path", null);
				if (TextUtil.isEmpty(upan_path)) {
					wallpaper.thumbLargeUrl = "drawable://2130837651";
				} else {
					wallpaper.thumbLargeUrl = "drawable://2130837652";
				}
			}
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		UsbObservable.getInstance().deleteObserver(this);
		if (handler != null) {
			handler.removeMessages(TYPE_SELECTED);
			// Clearing the handler makes the `handler != null` checks in the selection listeners
			// skip posting after destruction.
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * When the grid gains or loses focus, swaps the list's selector drawable and shows or hides
	 * the grid selector, using the same local/remote choice as `onItemSelected`.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.gv_wallpaper_setting:
			int resLDrawable = R.drawable.img_fouce;
			if(hasFocus){
				resLDrawable = R.drawable.img_exit;
			}
			listView.setSelector(resLDrawable);
			int selector = R.color.transparent;
			if(hasFocus){
				if(isFirstOne){
					selector = R.drawable.bizhi_right_fouce_nobanner;
				}else{
					selector = R.drawable.bizhi_right_fouce;
				}
			}
			gridView.setSelector(selector);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !NetworkUtil.isNetworkAvailable()) {
			if (listView.getSelectedItemPosition() != 0) {
				return false;
			}
			// Consumes every offline DPAD_DOWN on row 0, but toasts on alternate presses only.
			toggle = !toggle;
			if(toggle){
				Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return false;
	}

}
