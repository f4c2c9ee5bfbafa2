/*
 * Runs the wallpaper settings screen of a TV launcher, with wallpaper categories in a list on the
 * left and wallpaper tiles in a grid on the right. onCreate registers a USB media receiver, builds
 * the views and fetches the category list. Selecting or clicking a list row posts a delayed
 * message 255, and handleMessage then fills the grid with local tiles from addLocal for row 0 or
 * with a network query for any other row. isFirstOne records which kind of content the grid holds,
 * and onItemClick, onFocusChange and handleMessage all branch on it. onDestroy sets handler to
 * null, and the async callbacks test handler so they skip UI work after that.
 */
package com.dalsaria.tvlauncher.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WallpaperGridAdapter;
import com.dalsaria.tvlauncher.adapter.WallpaperSettingListAdapter;
import com.dalsaria.tvlauncher.bean.Wallpaper;
import com.dalsaria.tvlauncher.bean.WallpaperType;
import com.dalsaria.tvlauncher.parser.WallpaperParser;
import com.dalsaria.tvlauncher.parser.WallpaperTypeParser;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Handler.Callback and listener for list selection, grid clicks, grid
 * focus and keys, so all screen logic lives in these methods.
 */
public class WallpaperSettingActivity extends BaseActivity implements Handler.Callback, View.OnFocusChangeListener, View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * True while the grid shows the local tiles from addLocal (list row 0) and false once a
     * network category is chosen; onItemSelected and handleMessage set it.
     */
    private boolean isFirstOne = true;
    /**
     * Flipped on each blocked DPAD_DOWN in onKey, so the network toast appears on every second
     * press rather than on each one.
     */
    private boolean toggle;// 用于检查网络连接是否提示
    /**
     * UI组件
     */
    private GridView gridView;// 右边的gridview
    /**
     * Its item lists come from listAdapter; row 0 stands for the local tiles and later rows for
     * network categories.
     */
    private ListView listView;// 左边的listview
    private ProgressDialog progressDialog;// 加载对话框

    /**
     * adapter
     */
    private WallpaperGridAdapter gridAdapter;// 右边的adapter
    private WallpaperSettingListAdapter listAdapter;// 左边的adapter

    /**
     * 数据
     */
    private String curMovieWallper;// 默认当前动图
    /**
     * The last network result, kept so that a grid click can pass the whole list and the clicked
     * item's downloadUrl to the preview screen.
     */
    private List<Wallpaper> wallpaperList;// 存储数据源

    /**
     * 消息发送器
     */
    private Handler handler = new Handler(this);
    /**
     * 监听usb
     */
    private UpanReceiver upanReceiver;

    /**
     * Set in onDestroy after the final dismissDialog call; dismissDialog skips the dialog once
     * this is true.
     */
    private boolean isDestory;

    /**
     * The list row saved when focus moves right into the grid, restored when focus moves back
     * left.
     */
    private int listPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 监听usb
         */
        upanReceiver = new UpanReceiver();
        IntentFilter intentUsbFilter = new IntentFilter();
        // Priority 1000 asks for this receiver to be placed high among the matching receivers.
        int imp = 1000;
        intentUsbFilter.setPriority(imp);
        // Media broadcasts carry file: URIs, so without this data scheme the filter would not
        // match any of the actions below.
        intentUsbFilter.addDataScheme("file");
        intentUsbFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
        intentUsbFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentUsbFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentUsbFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Registered before the views exist; UpanReceiver returns early while gridAdapter is null,
        // and onDestroy unregisters it.
        registerReceiver(upanReceiver, intentUsbFilter);

        setContentView(R.layout.activity_wallpaper_setting);
        View llContent = findViewById(R.id.ll_content);
        setBackGround(llContent);
        // initView must run first because it creates the adapters and the progress dialog that
        // queryWallpaperType's callbacks use.
        initView();
        queryWallpaperType();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        listView = (ListView) this.findViewById(R.id.lv_wallpaper_setting);
        // The list width is a fixed 196 design units, scaled to the screen by Axis.scaleX; the
        // grid takes the remaining width.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(Axis.scaleX(196), ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(listParams);
        listAdapter = new WallpaperSettingListAdapter(this, handler);
        listView.setAdapter(listAdapter);
        listView.setOnItemSelectedListener(this);
        // Row 0 starts selected and checked, so the local tiles row is highlighted on entry.
        listView.setSelection(0);
        listView.setItemChecked(0, true);
        // Same logic as sendSelectMessage: any pending 255 message is dropped before a new one is
        // posted 400 ms later, so quick clicks load only the last row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissDialog();
                if (handler != null) {
                    handler.removeMessages(255);
                    Message msg = Message.obtain();
                    msg.what = 255;
                    // The message carries the row's data object, which handleMessage ignores for
                    // row 0 and uses as a WallpaperType for other rows.
                    msg.obj = listAdapter.getDatas().get(position);
                    msg.arg1 = position;
                    handler.sendMessageDelayed(msg, 400);
                }
            }
        });

        gridView = (GridView) this.findViewById(R.id.gv_wallpaper_setting);
        gridAdapter = new WallpaperGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        // 根据屏幕初始化
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins of 67 by 42 design units on each side, scaled to the screen.
        gridParams.setMargins(Axis.scaleX(67), Axis.scaleY(42), Axis.scaleX(67), Axis.scaleY(42));
        gridView.setLayoutParams(gridParams);

        gridView.setOnFocusChangeListener(this);
        // The grid cannot take focus until onKeyDown enables it on DPAD_RIGHT, which keeps the
        // D-pad moving inside the list until then.
        gridView.setFocusable(false);
        gridView.setSelector(R.color.transparent);
        // Shown at once and hidden by dismissDialog when the category query succeeds or fails;
        // handleMessage shows it again for each load.
        progressDialog = ProgressDialog.show(this, null, "正在加载...");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 添加本地的可以得到的壁纸条目
     */
    private List<Wallpaper> addLocal() {
        List<Wallpaper> wallpaperList = new ArrayList<Wallpaper>();
        File fileTheme = IndexActivityBackup.hasThemeWallpaper();
        // 当前
        Wallpaper wallpaper = new Wallpaper();
        String wallpaperUrl = SaveWallperUtil.getWallerPathWithSatart();
        // The current tile's image source, in order: the live image when one exists, the movie
        // switch is on (default true) and the network is up; then the saved wallpaper path; then
        // the theme file; then the built-in back1 drawable. curMovieWallper is kept only in the
        // first case.
        if (IndexActivityBackup.curMovieWallper != null && dataShareP.getBoolean("sp_movie_switch", true) && NetworkUtil.isNetworkAvailable()) {
            wallpaper.thumbLargeUrl = IndexActivityBackup.curMovieWallper.image;
            curMovieWallper = wallpaper.thumbLargeUrl;
        } else if (!TextUtil.isEmpty(wallpaperUrl)) {
            curMovieWallper = null;
            wallpaper.thumbLargeUrl = wallpaperUrl;
        } else {
            curMovieWallper = null;
            if (fileTheme != null) {
                wallpaper.thumbLargeUrl = fileTheme.getAbsolutePath();
            } else {
                wallpaper.localId = R.drawable.back1;
            }
        }
        wallpaper.localSubscriptId = R.drawable.bizhi_jiaobiao_dangqian;
        wallpaperList.add(wallpaper);

        // 默认
        wallpaper = new Wallpaper();
        if (fileTheme != null) {
            wallpaper.thumbLargeUrl = "file://" + fileTheme.getAbsolutePath();
        } else {
            wallpaper.localId = R.drawable.back1;
        }
        wallpaper.localSubscriptId = R.drawable.bizhi_jiaobiao_moren;
        wallpaperList.add(wallpaper);

        final boolean isRemoveKuaichuan = ChannelUtils.isRemoveKuaichuan(this);

        // 壁纸收藏
        Wallpaper wallpaper1 = new Wallpaper();
        wallpaper1.localId = R.drawable.ic_collection_enter;
        wallpaper1.goActivityClass = WallpaperCollectionActivity.class;
        wallpaperList.add(wallpaper1);
        // 快传壁纸

        if (!isRemoveKuaichuan) {
            Wallpaper wallpaper2 = new Wallpaper();
            wallpaper2.localId = R.drawable.ic_file_fast_pass;
            wallpaper2.goActivityClass = FastPassWallpaperActivity.class;
            wallpaperList.add(wallpaper2);
        }
        //u盘壁纸
        if (!ChannelUtils.isRemoveUpan(this)) {
            wallpaper = new Wallpaper();
            // The USB icon depends on whether upan_path is stored; UpanReceiver re-derives the
            // same icon when media state changes.
            String upan_path = dataShareP.getString("upan_path", null);
            if (TextUtil.isEmpty(upan_path)) {
                wallpaper.localId = R.drawable.ic_u_disk_disabled;
            } else {
                wallpaper.localId = R.drawable.ic_u_disk_enabled;
            }
            wallpaper.goActivityClass = UsbWallpaperActivity.class;
            wallpaperList.add(wallpaper);
        }
        //自动换壁纸
        wallpaper = new Wallpaper();
        wallpaper.localId = R.drawable.ic_wallpaper_auto;
        wallpaper.goActivityClass = AutoWallpaperActivity.class;
        wallpaperList.add(wallpaper);

        return wallpaperList;
    }

    /**
     * 访问网络得到壁纸数据源
     */
    private void queryWallpaper(int type, String url) {
        // Only page 1 is requested; type is the list row minus one, so row 1 sends type 0.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(1));          // 页数
        params.put("type", String.valueOf(type));       // 类型
        String getUrl = "http://api.launcher.example/api/meinvtu/picbaidu.php";
        if(url!=null){
            // A category URL replaces the default endpoint, and everything from its first '?' is
            // dropped; for example "…/list.php?a=1" becomes "…/list.php", and page and type are
            // supplied as params.
            getUrl = url.split("[?]")[0];
        }
        // On success the grid and wallpaperList both take the new result and the grid selection
        // goes back to 0; on error only the dialog is closed, and the grid keeps its previous
        // tiles.
        OkHttpClientManager.RequestAsyn(8193, getUrl, params, new ResultCallback<List<Wallpaper>>() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onSuccess(List<Wallpaper> result) {
                if (handler != null) {
                    dismissDialog();
                    wallpaperList = result;
                    gridAdapter.updateData(result);
                    dismissDialog();
                    gridView.setSelection(0);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (handler != null) {
                    dismissDialog();
                }
            }
        }, new WallpaperParser(), this);
    }

    /**
     * Checks progressDialog for null and isDestory, so the call can be made from async callbacks,
     * from key handlers and from onDestroy.
     */
    private void dismissDialog() {
        if (progressDialog != null && !isDestory) {
            progressDialog.dismiss();
        }
    }

    /**
     * 访问网络得到壁纸类型，失败时使用缓存
     */
    private void queryWallpaperType() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The current time as a parameter makes each request distinct.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        OkHttpClientManager.RequestAsyn(8193, "http://api.launcher.example/api/meinvtu/baidult.php", params, new ResultCallback<List<WallpaperType>>() {
            @Override
            public void onResponse(String response) {
                Log.d("WallpaperSettingActivit", "queryWallpaperType____" + response);
            }

            @Override
            public void onSuccess(List<WallpaperType> result) {
                if (handler != null) {
                    // The server's categories replace all list rows; the row-0 local entry is
                    // assumed to be included in this result.
                    listAdapter.updateData(result);
                    dismissDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (handler != null) {
                    // On failure the activity falls back to the cached category JSON stored under
                    // "wallpaper_type" in the DATA store.
                    String rawJson = SpUtil.getString(SpUtil.SpName.DATA, "wallpaper_type", null);
                    if (!TextUtil.isEmpty(rawJson)) {
                        List<WallpaperType> wallpaperTypeList = new ArrayList<WallpaperType>();
                        WallpaperType wallpaperType = new WallpaperType();
                        // A placeholder first row keeps row 0 as the local-tiles entry, so the
                        // cached categories start at row 1, in line with the type = row − 1 rule.
                        wallpaperType.title = "壁纸";
                        wallpaperTypeList.add(wallpaperType);
                        try {
                            JSONObject jsonObject = new JSONObject(rawJson);
                            // The cache holds numbered keys "0", "1", … plus two other keys, so
                            // the loop reads length − 2 entries; for example, 5 keys gives reads
                            // of "0", "1" and "2". Each value is itself a JSON string, parsed
                            // again here.
                            for (int i = 0; i < (jsonObject.length() - 2); i++) {
                                // A missing key yields "" from optString, and parsing "" throws
                                // JSONException; the whole fallback is then skipped and the list
                                // keeps its rows.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.optString(String.valueOf(i)));
                                WallpaperType wallpaperType1 = new WallpaperType();
                                wallpaperType1.title = jsonObject1.optString("title");
                                wallpaperType1.img = jsonObject1.optString("img");
                                wallpaperType1.url = jsonObject1.optString("url");
                                wallpaperTypeList.add(wallpaperType1);
                            }
                            listAdapter.updateData(wallpaperTypeList);//壁纸类型
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    } else {
                        // With neither a network result nor a cache, the list stays as it was and
                        // only the toast appears.
                        Toast.makeText(WallpaperSettingActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                    dismissDialog();
                }
            }
        }, new WallpaperTypeParser(), this);
    }

    /**
     * 返回及左右切换
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press on this screen records the current time under "now_1".
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            // The Back target depends on the launching intent and on Config.OpenPingbao:
            // isFinishDirect just closes; otherwise the screensaver settings or the general
            // settings screen opens with a TAG extra naming this screen, with no transition
            // animation.
            if (getIntent().getBooleanExtra("isFinishDirect", false)) {
                finish();
            } else if (Config.OpenPingbao) {
                Intent it = new Intent(this, WallpaperScreensaverSettingActivity.class);
                it.putExtra("TAG", "WallpaperSettingActivity");
                startActivity(it);
                overridePendingTransition(0, 0);
                finish();
            } else {
                Intent it = new Intent(this, SettingActivity.class);
                it.putExtra("TAG", "WallpaperSettingActivity");
                startActivity(it);
                overridePendingTransition(0, 0);
                finish();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Only a right press from the list counts; the row is saved so that a left press can
            // restore it, and making the grid focusable lets the default key handling move focus
            // into it.
            if (listView.hasFocus()) {
                listPosition = listView.getSelectedItemPosition();
                gridView.setFocusable(true);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Focus returns to the list only from the first grid column, which implies three
            // columns; for example, position 3 goes back to the list and position 4 moves within
            // the grid.
            if (gridView.getSelectedItemPosition() % 3 == 0) {
                listView.requestFocus();
                listView.setSelection(listPosition);
                gridView.setFocusable(false);
            }
        }
        // Returns false, so the key still gets its default handling after the checks above.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        sendSelectMessage(position);
        // isFirstOne changes at once, while the grid content changes only when the delayed message
        // runs 400 ms later.
        isFirstOne = position == 0;
    }

    /**
     * 去发消息
     */
    private void sendSelectMessage(int position) {
        dismissDialog();
        if (handler != null) {
            handler.removeMessages(255);
            Message msg = Message.obtain();
            msg.obj = listAdapter.getDatas().get(position);
            msg.what = 255;
            msg.arg1 = position;
            handler.sendMessageDelayed(msg, 400);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第一个即为默认，进入PreviewWallpaperActivity，否则进入下载逻辑
        if (isFirstOne) {
            Wallpaper wallpaper = gridAdapter.getItem(position);
            // 第一个
            if (position == 0) {
                Intent it = new Intent(this, PreviewWallpaperActivity.class);
                // Tile 0 previews the current wallpaper: type 251 with the live image URL, type
                // 252 with the theme file as a one-item list, or type 255 otherwise.
                if (curMovieWallper != null && dataShareP.getBoolean("sp_movie_switch", true)) {
                    it.putExtra("wallpaper_type", 251);
                    it.putExtra("wallpaper_url", curMovieWallper);
                    it.putExtra("isMovieWallper", true);
                } else if (IndexActivityBackup.hasThemeWallpaper() != null) {
                    File file = IndexActivityBackup.hasThemeWallpaper();
                    it.putExtra("wallpaper_type", 252);
                    ArrayList<File> imgList = new ArrayList<File>();
                    imgList.add(file);
                    it.putExtra("wallpaper_file_list", imgList);
                    it.putExtra("position_url", 0);
                } else {
                    it.putExtra("wallpaper_type", 255);
                }
                startActivity(it);
            } else if (position == 1) { // 第二个
                Intent it = new Intent(this, PreviewWallpaperActivity.class);
                // Tile 1 previews the default wallpaper: type 252 with the theme file, or type 254
                // when no theme file exists.
                if (IndexActivityBackup.hasThemeWallpaper() != null) {
                    File file = IndexActivityBackup.hasThemeWallpaper();
                    it.putExtra("wallpaper_type", 252);
                    ArrayList<File> imgList = new ArrayList<File>();
                    imgList.add(file);
                    it.putExtra("wallpaper_file_list", imgList);
                    it.putExtra("position_url", 0);
                } else {
                    it.putExtra("wallpaper_type", 254);
                }
                startActivity(it);
            } else {
                // Tiles after index 1 are sorted by their goActivityClass; the fast pass and
                // collection tiles also log an analytics event before opening.
                if (wallpaper.goActivityClass == FastPassWallpaperActivity.class) {
                    MobclickAgent.onEvent(this, "BiZhi_Kuaichuan");
                    Intent it = new Intent(this, wallpaper.goActivityClass);
                    startActivity(it);
                } else if (WallpaperCollectionActivity.class == wallpaper.goActivityClass) {
                    MobclickAgent.onEvent(this, "click_mycollection");
                    startActivity(new Intent(this, wallpaper.goActivityClass));
                } else if (UsbWallpaperActivity.class == wallpaper.goActivityClass) {
                    // The USB screen opens only when upan_path is set in the "data" preferences;
                    // if not, a hint toast appears and nothing opens.
                    SharedPreferences sp_usb = getSharedPreferences("data", Context.MODE_PRIVATE);
                    String upan_path = sp_usb.getString("upan_path", null);
                    if (upan_path != null) {
                        Toast.makeText(getApplicationContext(), "正在打开U盘，请稍候...", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, wallpaper.goActivityClass));
                    } else {
                        Toast.makeText(getApplicationContext(), "提示：将壁纸存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
                    }
                } else if (AutoWallpaperActivity.class == wallpaper.goActivityClass) {
                    startActivity(new Intent(this, wallpaper.goActivityClass));
                }
            }
        } else {
            // Network tiles open the preview with the full list and the clicked index; downloadUrl
            // stays null if the list is missing or shorter than the position.
            Intent it = new Intent(this, PreviewWallpaperActivity.class);
            String downloadUrl = null;
            if (wallpaperList != null && wallpaperList.size() > position) {
                downloadUrl = wallpaperList.get(position).downloadUrl;
            }
            it.putExtra("wallpaper_type", 251);
            it.putExtra("wallpaper_url", downloadUrl);
            it.putExtra("wallpaper_list", (Serializable) wallpaperList);
            it.putExtra("position_url", position);
            startActivity(it);
        }
    }

    // 释放资源
    @Override
    protected void onDestroy() {
        // The receiver is unregistered first so that late media broadcasts cannot touch the
        // adapter being cleared below.
        if (upanReceiver != null) {
            unregisterReceiver(upanReceiver);
            upanReceiver = null;
        }

        if (handler != null) {
            // Clearing pending messages stops a delayed 255 from running handleMessage after the
            // views and adapters are set to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Must come before isDestory is set, because dismissDialog does nothing once that flag is
        // true.
        dismissDialog();
        isDestory = true;
        gridView = null;
        listView = null;
        progressDialog = null;

        curMovieWallper = null;

        gridAdapter = null;
        listAdapter = null;

        wallpaperList = null;
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the grid has this listener; grid focus swaps the list selector between img_exit and
        // img_fouce, and gives the grid a focus frame, the nobanner variant for local tiles or a
        // transparent selector when unfocused.
        switch (v.getId()) {
            case R.id.gv_wallpaper_setting:
                if (hasFocus) {
                    listView.setSelector(new BitmapDrawable(this.getResources(),
                            BitmapUtil.getBitmapFromId(this, R.drawable.img_exit)));
                } else {
                    listView.setSelector(new BitmapDrawable(getResources(),
                            BitmapUtil.getBitmapFromId(this, R.drawable.img_fouce)));
                }
                if (hasFocus) {
                    if (isFirstOne) {
                        gridView.setSelector(new BitmapDrawable(this.getResources(),
                                BitmapUtil.getBitmapFromId(this, R.drawable.bizhi_right_fouce_nobanner)));
                    } else {
                        gridView.setSelector(new BitmapDrawable(this.getResources(),
                                BitmapUtil.getBitmapFromId(this, R.drawable.bizhi_right_fouce)));
                    }
                } else {
                    gridView.setSelector(getResources().getDrawable(R.color.transparent));
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes DPAD_DOWN while list row 0 is selected and the network is down, toasting on
        // alternate presses.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !NetworkUtil.isNetworkAvailable() && listView.getSelectedItemPosition() == 0) {
            toggle = !toggle;
            if (toggle) {
                Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request 101 reloads the local tiles by posting the row-0 message.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    sendSelectMessage(0);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog shows for every message; row 0 dismisses it right after building the local
        // tiles, and other rows leave it to queryWallpaper's callbacks.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
        switch (msg.what) {
            case 255:
                if (msg.arg1 == 0) {   // 第一项显示本地壁纸条目
                    isFirstOne = true;
                    gridAdapter.updateData(addLocal());
                    dismissDialog();
                } else {
                    isFirstOne = false;
                    Object dataObj = msg.obj;
                    if (dataObj instanceof WallpaperType) {
                        WallpaperType wallpaperType = (WallpaperType) dataObj;
                        // The query runs only when the row object is a WallpaperType; otherwise
                        // the dialog stays up until the next dismissDialog call.
                        queryWallpaper(msg.arg1 - 1, wallpaperType.url);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 监听usb接口  动态更新UI显示
     */
    class UpanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ChannelUtils.isRemoveUpan(context)) return;

            if (gridAdapter == null) return;

            List<Wallpaper> datas = gridAdapter.getDatas();
            if (datas == null) return;


            for (int i = 0; i < datas.size(); i++) {
                // In addLocal the USB tile sits at index 3 or 4, depending on whether the fast
                // pass tile is present, so six entries cover it; network tiles never match.
                if (i > 5) return;
                if (datas.get(i).goActivityClass == UsbWallpaperActivity.class) {
                    Wallpaper wallpaper = datas.get(i);
                    if (wallpaper != null) {
                        String path = dataShareP.getString("upan_path", null);
                        if (TextUtil.isEmpty(path)) {
                            wallpaper.localId = R.drawable.ic_u_disk_disabled;
                        } else {
                            wallpaper.localId = R.drawable.ic_u_disk_enabled;
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }
}
