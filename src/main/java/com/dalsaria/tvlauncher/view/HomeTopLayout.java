/*
 * Builds and runs the top area of the launcher home screen. It holds a clock and date row, a
 * weather view, an optional list of pushed messages, status icons for network, Bluetooth and
 * battery, and five shortcut slots along the bottom. The constructor samples screen metrics, the
 * system app list and the Bluetooth state, then initView lays out every child and fills each slot
 * through updateBottomItem. Slot clicks, long clicks and key presses all reach this view's own
 * listener methods, which end in setBottoms to clear and redraw a slot. A shared Handler runs the
 * delayed icon setup, the folder reload retries and the alignment of the clock text after attach.
 */
package com.dalsaria.tvlauncher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.activity.WallpaperSettingActivity;
import com.dalsaria.tvlauncher.adapter.BaseRecyclerAdapter;
import com.dalsaria.tvlauncher.adapter.MessageAdapter;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalsaria.tvlauncher.bean.MovieWallper;
import com.dalsaria.tvlauncher.bean.ZhuomianItem;
import com.dalsaria.tvlauncher.cachedata.IndexShortDao;
import com.dalsaria.tvlauncher.dialog.FolderNewDialog;
import com.dalsaria.tvlauncher.dialog.MessagePushDialog;
import com.dalsaria.tvlauncher.dialog.MessagePushInstallDialog;
import com.dalsaria.tvlauncher.dialog.TopSettingsDialog;
import com.dalsaria.tvlauncher.listner.OnFocusedChangedListner;
import com.dalsaria.tvlauncher.ui.KenWeiDialog;
import com.dalsaria.tvlauncher.ui.batteryProgressBar;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.DeviceUuidFactory;
import com.dalsaria.tvlauncher.util.LogUtils;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.StorageUtil;
import com.dalsaria.tvlauncher.util.SystemUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.ZMApplication;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.tvlauncher.widget.HaquFocusedItem;
import com.dalsaria.tvlauncher.widget.MovieWallperView;
import com.dalsaria.tvlauncher.widget.RecyclerViewDb;
import com.dalsaria.tvlauncher.widget.RecyclerViewLLManager;
import com.dalsaria.tvlauncher.widget.WeatherView;
import com.dalsaria.tvlauncher.widget.ZMRelativeLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The one instance is the click, focus, key and long-click listener for all five slots. Each
 * callback first turns the view back into a slot number from 1 to 5 with getItemPosition.
 */
public class HomeTopLayout extends ZMRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener ,View.OnLongClickListener{
    /**
     * Public and static, so it holds the last folder dialog opened by onClick on any instance.
     * Each new folder opened replaces it, and nothing in this class clears it.
     */
    public static FolderNewDialog folderDialog;
    private String TAG = "HomeTopLayout";
    private Context ctx;
    public RecyclerViewDb rcMessage;
    /**
     * The scaled density is cut to an int here, and it is passed with the screen size to every
     * FolderNewDialog built in onClick.
     */
    private int density, screenWidth, screenHeight;
    private ImageView imgNetwork; // 网络状态
    private ObjectAnimator objectAnimator;
    public RelativeLayout rlItem1, rlItem2, rlItem3, rlItem4, rlItem5;
    public TextView tvTime, tvAmOrPm, tvLunar, tvWeek, tvMonthDay;
    public WeatherView weatherView;
    private batteryProgressBar batteryProgressBar;
    private HaquFocusedItem haquFocusedItem;
    private TopSettingsDialog topSettingsDialog;
    private boolean hasCLickWalpperSetting;
    /**
     * Static battery level shared by all instances, set through setBattry. initRighticon shows the
     * battery bar only when this value is above zero.
     */
    private static float level;
    private MovieWallperView movieWallperView;
    /**
     * Background drawn on a slot when it gains focus. If it is null, a focused slot keeps its
     * unfocused background.
     */
    private Bitmap bitmapIndexFocused;
    /**
     * isHasInitAnimation is set on the first window focus, and showSettings does nothing until
     * then. isShouldShowSettings is true from the moment the settings dialog is shown until it is
     * dismissed.
     */
    private boolean isShouldShowSettings, isHasInitAnimation;
    public MessageAdapter messageAdapter;
    /**
     * Both maps are filled by addToGOIntent and keyed by package name, so a later entry for the
     * same package replaces the earlier one.
     */
    public HashMap<String, MessageIndex> hasToGoMessageIntents;
    public HashMap<String, MovieWallper> hasToGoKuaisouIntents;
    private ImageView imgArrowUp;
    /**
     * Holds the view that had focus when the settings dialog opened. setLastFocusViewFocused
     * clears its focus while the dialog shows and gives the focus back on dismiss.
     */
    private View focusViewShowSettings;
    /**
     * Stored in preferences, so the slot hint toast in updateBottomItem appears only once per
     * install, not once per view.
     */
    private boolean hasToastFirstSetIndex;
    /**
     * 快捷图标是否第一次按menu
     */
    private boolean DanCiDaKai = true;
    /**
     * Created with the thread that builds the view, so every Runnable it posts runs on that thread
     * and may touch views.
     */
    public Handler handler = new Handler();
    // 每个快捷位加载文件夹失败后的重试次数
    private int[] retryCounts = new int[10];

    /**
     * Bluetooth state sampled once in the constructor. The deferred second call of initRighticon
     * always passes this value, whatever argument the first call got.
     */
    private boolean OpenBlueInit;

    /**
     * Order matters here: sApps, OpenBlueInit and hasToastFirstSetIndex must be set before
     * initView runs. initView calls updateBottomItem, which reads sApps and the toast flag, and
     * initRighticon, which reads OpenBlueInit.
     */
    public HomeTopLayout(Context context) {
        super(context);
        ctx = context;
        density = (int) DensityUtil.getScaledDensity();
        screenWidth = DensityUtil.getScreenWidth();
        screenHeight = DensityUtil.getScreenHeight();
        // The system app list is kept for the life of the view. It only feeds the thumbnail grid
        // of a slot whose stored folder id is "0".
        sApps = IndexActivityBackup.loadAppsSys(context, false);
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        OpenBlueInit = checkBluetoothEnable(blueadapter);
        hasToastFirstSetIndex = SpUtil.getBoolean(SpUtil.SpName.ONLYONE_FILE, "hasset_first_index", false);
        initView();
    }

    /**
     * Attached only once, right after the message adapter is created in getPushMessage. Item
     * clicks act on the message's cate value, and item focus sets the next-focus ids for the
     * remote's arrow keys.
     */
    private void setOnMesageListner() {
        messageAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(View itemView, int position) {
                SystemUtil.resetKeyTime();
                messageAdapter.setItemChangeHasFoc(true);
                // The position may no longer match the data by the time the click arrives, so
                // out-of-range clicks do nothing.
                if (position < messageAdapter.getDatas().size()) {
                    final MessageIndex messageIndex = (MessageIndex) messageAdapter.getDatas().get(position);
                    // The item is dropped from the list at once, and then its id is posted to the
                    // read endpoint. That response goes through the same parsing as the list
                    // request, so the list shown afterwards is whatever the server returns.
                    messageAdapter.removeItem(position);
                    getPushMessage(messageIndex.id, true);
                    if (!TextUtils.isEmpty(messageIndex.param1)) {
                        // An analytics event is sent only when the message names one in param1.
                        MobclickAgent.onEvent(ctx, messageIndex.param1);
                    }
                    // cate "1" opens the app at once, or installs it if it is missing. cate "2"
                    // shows a plain text dialog, and cate "3" shows a dialog whose confirm button
                    // runs the same open-or-install step. Any other value only removes the item
                    // and reports it as read.
                    if ("1".equalsIgnoreCase(messageIndex.cate)) {
                        if (PackageUtil.isAppExist(ctx, messageIndex.packname)) {
                            // If the app cannot be launched, or if an install was only started,
                            // the message is recorded through addToGOIntent under its package
                            // name.
                            if (!PackageUtil.startMessageThirdApp(ctx, messageIndex)) {
                                addToGOIntent(messageIndex, null);
                            }
                        } else {
                            PackageUtil.installThirdApp(ctx, messageIndex);//安装
                            addToGOIntent(messageIndex, null);
                        }
                    } else if ("2".equalsIgnoreCase(messageIndex.cate)) {
                        // The context must be an IndexActivityBackup here. A dialog shown on a
                        // finishing activity can fail with a bad window token, so nothing is shown
                        // in that case.
                        if (!((IndexActivityBackup) ctx).isFinishing()) {
                            new MessagePushDialog(((IndexActivityBackup) ctx))
                                    .setTitle(messageIndex.title)
                                    .setTitle(messageIndex.title)
                                    .setMessage(messageIndex.content)
                                    .setDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    })
                                    .setNegativeListner(new OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                        }
                                    }, "关闭").show();
                        }
                    } else if ("3".equalsIgnoreCase(messageIndex.cate)) {
                        // Same flow as cate "1", but the user confirms first. Both dismiss and
                        // decline do nothing beyond closing the dialog.
                        if (!((IndexActivityBackup) ctx).isFinishing()) {
                            new MessagePushInstallDialog(((IndexActivityBackup) ctx))
                                    .setTitle(messageIndex.title)
                                    .setMessage(messageIndex.content)
                                    .setDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    })
                                    .setPositionListner(new OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            // This runs on the confirm click, so it checks at that
                                            // moment whether the package is installed, not when
                                            // the message arrived.
                                            if (PackageUtil.isAppExist(ctx, messageIndex.packname)) {
                                                if (!PackageUtil.startMessageThirdApp(ctx, messageIndex)) {
                                                    addToGOIntent(messageIndex, null);
                                                }
                                            } else {
                                                PackageUtil.installThirdApp(ctx, messageIndex);//安装
                                                addToGOIntent(messageIndex, null);
                                            }
                                        }
                                    }, "立即查看")
                                    .setNegativeListner(new OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                        }
                                    }, "残忍拒绝").show();
                        }
                    }
                }
            }
        });
        // Each time a message item gains focus, this recomputes where the arrow keys go from it,
        // because the item count changes as messages are removed or refetched.
        messageAdapter.setOnItemFocusChangedListner(new BaseRecyclerAdapter.OnItemFocusChangedListner() {
            @Override
            public void onItemFocusChanged(int position, boolean hasFocus, View itemView) {
                if (hasFocus) {
                    SystemUtil.resetKeyTime();
                    // The focus highlight is drawn only on tablet-type devices: the adapter's
                    // themed bitmap if one was loaded, otherwise the default drawable. On other
                    // devices the background is left alone on focus but still cleared when focus
                    // is lost.
                    if (SystemUtil.isTabletDevice(ctx)) {
                        if (messageAdapter.getImageItemBitmap() != null) {
                            itemView.setBackgroundDrawable(new BitmapDrawable(messageAdapter.getImageItemBitmap()));
                        } else {
                            itemView.setBackgroundResource(R.drawable.theme_focused_message);
                        }
                    }
                    // Sends the item's key events to onKey so the digit shortcut keys work from
                    // the list. getItemPosition returns -1 for these items, so the menu key does
                    // nothing here.
                    itemView.setOnKeyListener(HomeTopLayout.this);
                    if (rcMessage != null) {
                        RecyclerView.LayoutManager mManager = rcMessage.getLayoutManager();
                        int itemCount = mManager.getItemCount();
                        // Example with three messages: item 2 moves down to slot 1 and up to item
                        // 1. Items 0 and 1 get NO_ID for down, so the platform's default focus
                        // search applies.
                        if (position == itemCount - 1) {
                            // 最后一条消息向下移到第一个快捷位，向上移到前一条消息
                            itemView.setNextFocusDownId(rlItem1.getId());
                            // The previous item may not be laid out at the moment, and then
                            // findViewByPosition returns null and the up move falls back to
                            // default search.
                            View focusView = mManager.findViewByPosition(position - 1);
                            if (focusView != null) {
                                itemView.setNextFocusUpId(focusView.getId());
                            } else {
                                itemView.setNextFocusUpId(View.NO_ID);
                            }
                        } else {
                            // Only the first item sends up to the weather view, and only while
                            // that view is visible. Every other case uses the default search.
                            itemView.setNextFocusDownId(View.NO_ID);
                            // 第一条消息向上移到天气
                            if (position == 0 && weatherView != null && weatherView.getVisibility() == View.VISIBLE) {
                                itemView.setNextFocusUpId(weatherView.getId());
                            } else {
                                itemView.setNextFocusUpId(View.NO_ID);
                            }
                        }
                    }
                    if (movieWallperView != null) {
                        View focusRightView = movieWallperView.getFocusedRightView();
                        // -1 is View.NO_ID, so with no right-hand view in the wallpaper widget the
                        // default search decides.
                        itemView.setNextFocusRightId(focusRightView != null ? focusRightView.getId() : -1);
                    }
                } else {
                    // Clears the highlight on every device, even where focus did not set one.
                    itemView.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
            }
        });
    }

    /**
     * Loaded once in the constructor and used only to draw the system folder's thumbnails. onClick
     * loads a fresh list when that folder is opened.
     */
    private List<PackageInfo> sApps;

    /**
     * Used for focus routing: the message items and the upward move from a slot both look at
     * whether this view is set.
     */
    public void setMovieWallperView(MovieWallperView movieWallperView) {
        this.movieWallperView = movieWallperView;
    }

    /**
     * 显示系统设置
     */
    public void showSettings() {
        // Only works inside an IndexActivityBackup, because the dialog is built and shown on that
        // activity.
        if (ctx instanceof IndexActivityBackup) {
            //当点击时 如果上一个dialog还在显示，则返回
            if (topSettingsDialog != null && topSettingsDialog.isShowing()) {
                // Opening the dialog again while it is already open is ignored, so repeated key
                // presses do not stack windows.
                return;
            }
            // Until the first window focus has run the intro animations, the settings dialog
            // cannot be opened.
            if (!isHasInitAnimation) {
                return;
            }
            // Stops the endless up-arrow hint for good. The field is set to null so the hint is
            // never started again for this view.
            if (objectAnimator != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                objectAnimator.cancel();
                objectAnimator = null;
            }
            // The check on the parent makes sure the hint image is still a child of this layout
            // before removing it.
            if (imgArrowUp != null && imgArrowUp.getParent() instanceof HomeTopLayout) {
                removeView(imgArrowUp);
                imgArrowUp = null;
            }
            // Stored before the dialog takes focus, so the dismiss listener can give it back.
            focusViewShowSettings = findFocus();
            // The dialog is built once and then reused, so its menu and dismiss listeners are
            // attached only once.
            if (topSettingsDialog == null) {
                IndexActivityBackup indexActivity = ((IndexActivityBackup) ctx);
                topSettingsDialog = new TopSettingsDialog(indexActivity);
                topSettingsDialog.setOnMenuClickListner(new TopSettingsDialog.OnMenuClickListner() {
                    @Override
                    public void onWallperSettingClick(View v) {
                        // Only sets a flag. The wallpaper screen is started after the dialog
                        // closes and focus has been restored.
                        hasCLickWalpperSetting = true;
                    }
                });
                topSettingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Gives focus back first. If the wallpaper item was chosen, focus moves on
                        // to slot 1, the flag is reset and WallpaperSettingActivity starts with a
                        // new-task flag and the isFinishDirect extra.
                        setLastFocusViewFocused(true);
                        isShouldShowSettings = false;
                        if (hasCLickWalpperSetting) {
                            rlItem1.requestFocus();
                            hasCLickWalpperSetting = false;
                            Intent wallperIntent = new Intent(ctx, WallpaperSettingActivity.class);//这里的this不是上下文
                            wallperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            wallperIntent.putExtra("isFinishDirect", true);
                            if (ctx instanceof IndexActivityBackup)
                                ((IndexActivityBackup) ctx).startActivity(wallperIntent);
                        }
                    }
                });
                // Saves the "already shown" flag the first time the dialog is built, which is
                // before it appears. From then on onWindowFocusChanged no longer adds the up-arrow
                // hint.
                SharedPreferences spf = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
                if (!spf.getBoolean("hasShowTopSetting", false)) {
                    spf.edit().putBoolean("hasShowTopSetting", true).apply();
                }
            }
            isShouldShowSettings = true;
            // Focus leaves the current view before the dialog shows, and only when the activity is
            // not finishing.
            if (!((IndexActivityBackup) ctx).isFinishing()) {
                setLastFocusViewFocused(false);
                topSettingsDialog.show();
            }

        }
    }

    /**
     * While the settings dialog shows, the view that had the focus gives it up; when the dialog
     * closes, that view takes it back.
     */
    private void setLastFocusViewFocused(boolean focused) {
        // A null field means nothing had focus when the dialog opened, so this does nothing.
        if (focusViewShowSettings != null) {
            if (focused) {
                focusViewShowSettings.requestFocus();
            } else {
                focusViewShowSettings.clearFocus();
            }
        }
    }

    /**
     * Returns false both for a null adapter, as on a device without Bluetooth, and for a Bluetooth
     * radio that is turned off.
     */
    public boolean checkBluetoothEnable(BluetoothAdapter bluetoothAdapter) {
        boolean blue_enable = false;
        if (bluetoothAdapter != null) {
//蓝牙可用
            if (bluetoothAdapter.isEnabled()) {
                blue_enable = true;
            } else {
//蓝牙不可用
                blue_enable = false;
            }
        }
        return blue_enable;
    }

    /**
     * Only stores the value into the static field. It takes effect the next time initRighticon
     * rebuilds the status icons after its first, deferred call.
     */
    public void setBattry(Float batter) {
        level = batter;
    }

    /**
     * The two maps are created lazily on first use. Passing null for either argument skips that
     * map.
     */
    public void addToGOIntent(MessageIndex messageIndex, MovieWallper movieWallper) {
        if (messageIndex != null) {
            if (hasToGoMessageIntents == null) {
                hasToGoMessageIntents = new HashMap<>();
            }
            hasToGoMessageIntents.put(messageIndex.packname, messageIndex);
        }
        if (movieWallper != null) {
            if (hasToGoKuaisouIntents == null) {
                hasToGoKuaisouIntents = new HashMap<>();
            }
            hasToGoKuaisouIntents.put(messageIndex.packname, movieWallper);
        }
    }

    // 首次调用时延迟2秒再初始化右上角图标
    private int initRetryCount = 0;

    /**
     * The first call, made from initView, only schedules a second call after 2000 ms with
     * OpenBlueInit. Every later call rebuilds the network, Bluetooth and battery icons and then
     * sets the network icon.
     */
    public void initRighticon(Boolean blueOn) {
        // The counter is never reset, so only the very first call is deferred. Until that call
        // runs, imgNetwork is null and the toWifi, toNoNetwork and toCableNetwork methods do
        // nothing.
        if (initRetryCount == 0) {
            initRetryCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRighticon(OpenBlueInit);
                }
            }, 2000);
        } else {
            imgNetwork = (ImageView) findViewById(R.id.img_network);
            ImageView img_bt = (ImageView) findViewById(R.id.img_bluetooth);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_item_test);
            // Removes the previous battery bar before building a new one, so repeated calls do not
            // stack bars in the container.
            if (batteryProgressBar != null) {
                rl.removeView(batteryProgressBar);
                batteryProgressBar.setVisibility(View.GONE);
            }
            // The bar is built from the static level read at this moment. It is only added to the
            // layout when a battery is detected.
            batteryProgressBar = new batteryProgressBar(level, ctx);
            // The status container sits at design position (1736, 20) and is 152 by 34 design
            // units; all four layouts below fit inside that width.
            rl.setLayoutParams(UIFactory.createRelativeLayoutParams(1736, 20, 152, 34));
            // 检测到有电池时才显示电量
            if (level > 0 && SystemUtil.isHasFrontBackCamera(ctx)) {

                // With a battery and Bluetooth: the network icon is 76 wide and sits 108 from the
                // right, the Bluetooth icon is 40 wide and sits 54 from the right, and the 20-wide
                // battery sits at the right edge.
                if (blueOn) {
                    LogUtils.d("系统监测到有电池也有蓝牙");
                    LayoutParams lp1 = new LayoutParams(Axis.scale(76), Axis.scale(34));
                    lp1.addRule(ALIGN_PARENT_RIGHT);
                    lp1.setMargins(0, Axis.scaleY(0), Axis.scale(108), 0);
                    imgNetwork.setLayoutParams(lp1);
                    LayoutParams lp3 = new LayoutParams(Axis.scale(40), Axis.scale(34));
                    lp3.addRule(ALIGN_PARENT_RIGHT);
                    lp3.setMargins(0, Axis.scale(0), Axis.scale(54), 0);
                    img_bt.setLayoutParams(lp3);
                    img_bt.setImageResource(R.drawable.icon_bluetooth);
                    img_bt.setVisibility(View.VISIBLE);
                    rl.addView(batteryProgressBar);
                    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(Axis.scale(20), Axis.scale(34));
                    lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp4.setMargins(0, Axis.scale(0), Axis.scale(0), 0);
                    batteryProgressBar.setLayoutParams(lp4);
                    batteryProgressBar.setVisibility(View.VISIBLE);
                } else {
                    // With a battery and no Bluetooth: the network icon sits at the left, the
                    // Bluetooth icon is hidden, and the battery sits 28 from the right edge.
                    LogUtils.d("系统监测到有电池mei有蓝牙");
                    {
                        LayoutParams lp1 = new LayoutParams(Axis.scale(76), Axis.scale(34));
                        lp1.addRule(ALIGN_PARENT_LEFT);
                        lp1.setMargins(0, Axis.scaleY(0), Axis.scale(0), 0);
                        imgNetwork.setLayoutParams(lp1);
                        img_bt.setVisibility(View.GONE);
                        rl.addView(batteryProgressBar);
                        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(Axis.scale(20), Axis.scale(34));
                        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp4.setMargins(0, Axis.scale(0), Axis.scale(28), 0);
                        batteryProgressBar.setLayoutParams(lp4);
                        batteryProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With Bluetooth and no battery: the network icon takes the left 76 units and the
                // Bluetooth icon the right 76 units.
                if (blueOn) {   //检测到有蓝牙没电池
                    LogUtils.d("系统监测到没装电池有蓝牙");

                    LayoutParams lp1 = new LayoutParams(Axis.scale(76), Axis.scale(34));
                    lp1.addRule(ALIGN_PARENT_LEFT);
                    lp1.setMargins(0, Axis.scaleY(0), Axis.scale(0), 0);
                    imgNetwork.setLayoutParams(lp1);

                    LayoutParams lp3 = new LayoutParams(Axis.scale(76), Axis.scale(34));
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp3.setMargins(0, Axis.scale(0), Axis.scale(0), 0);
                    img_bt.setLayoutParams(lp3);
                    img_bt.setVisibility(View.VISIBLE);
                    img_bt.setImageResource(R.drawable.icon_bluetooth);
                    batteryProgressBar.setVisibility(View.GONE);
                } else { //检测到既mei蓝牙也没电池
                    // With neither Bluetooth nor a battery: the network icon is widened to the
                    // full 152 units.
                    LogUtils.d("系统监测到没装电池也没有蓝牙");
                    {
                        LayoutParams lp1 = new LayoutParams(Axis.scale(152), Axis.scale(34));
                        lp1.addRule(ALIGN_PARENT_LEFT);
                        lp1.setMargins(0, Axis.scaleY(0), Axis.scaleX(0), 0);
                        imgNetwork.setLayoutParams(lp1);

                        img_bt.setVisibility(View.GONE);
                        batteryProgressBar.setVisibility(View.GONE);
                    }
                }
            }
            // A type of 3 shows the wired icon, 1 the Wi-Fi icon, and any other value the
            // no-network icon.
            int state = util.getNetworkType(getContext());
            if (state == 3) {
                toCableNetwork();
            } else if (state == 1) {
                toWifi();
            } else {
                toNoNetwork();
            }
        }
    }

    /**
     * Builds the whole static layout once. All sizes are design units that UIFactory and Axis
     * scale to the screen.
     */
    private void initView() {
        // Inflates into this layout, so every findViewById below searches this view's own
        // children.
        inflate(getContext(), R.layout.item_home_top, this);
        haquFocusedItem = (HaquFocusedItem) findViewById(R.id.rl_item_haqu);
        // Stays hidden until setHaquItemVisible makes it visible.
        haquFocusedItem.setVisibility(INVISIBLE);
        UIFactory.setRelativeLayoutMargin(haquFocusedItem, 0, 414, 82, 0, 298, 325, RelativeLayout.ALIGN_PARENT_RIGHT);
        // 图标行
        setBitmapIndexFocused(BitmapUtil.getBitmapFromId(ctx, R.drawable.theme_focused_app));
        // Every slot is 336 by 309 units. Slot 1 sits 88 from the left and 36 from the bottom, and
        // each next slot is RIGHT_OF the one before with a 16-unit gap. That gives a row of 88 +
        // 5×336 + 4×16 = 1832 units.
        int rlWidth = 336;
        int rlHeight = 309;
        // One drawable object is shared by all five slots as the unfocused background.
        // onFocusChange later gives each slot its own drawable.
        BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), BitmapUtil.getBitmapFromId(ctx, R.drawable.theme_unfocused_app));
        rlItem1 = (RelativeLayout) findViewById(R.id.rl_item_1);
        rlItem1.setBackgroundDrawable(drawable);
        UIFactory.setRelativeLayoutMargin(rlItem1, 88, 0, 0, 36, rlWidth, rlHeight, RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlItem1.setPadding(0, Axis.scale(18), 0, 0);
        rlItem1.setFocusable(true);
        rlItem1.setOnClickListener(this);
        rlItem1.setOnKeyListener(this);
        rlItem1.setOnFocusChangeListener(this);
        rlItem1.setOnLongClickListener(this);
        rlItem1.setNextFocusLeftId(rlItem1.getId());
        rlItem2 = (RelativeLayout) findViewById(R.id.rl_item_2);
        rlItem2.setBackgroundDrawable(drawable);
        rlItem2.setPadding(0, Axis.scale(18), 0, 0);
        UIFactory.setRelativeLayoutMargin(R.id.rl_item_1, rlItem2, 16, 0, 0, 0, rlWidth, rlHeight, RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_BOTTOM);
        rlItem2.setFocusable(true);
        rlItem2.setOnClickListener(this);
        rlItem2.setOnKeyListener(this);
        rlItem2.setOnFocusChangeListener(this);
        rlItem2.setOnLongClickListener(this);
        rlItem3 = (RelativeLayout) findViewById(R.id.rl_item_3);
        rlItem3.setBackgroundDrawable(drawable);
        rlItem3.setPadding(0, Axis.scale(18), 0, 0);
        UIFactory.setRelativeLayoutMargin(R.id.rl_item_2, rlItem3, 16, 0, 0, 0, rlWidth, rlHeight, RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_BOTTOM);
        rlItem3.setFocusable(true);
        rlItem3.setOnClickListener(this);
        rlItem3.setOnKeyListener(this);
        rlItem3.setOnFocusChangeListener(this);
        rlItem3.setOnLongClickListener(this);
        rlItem4 = (RelativeLayout) findViewById(R.id.rl_item_4);
        rlItem4.setBackgroundDrawable(drawable);
        rlItem4.setPadding(0, Axis.scale(18), 0, 0);
        UIFactory.setRelativeLayoutMargin(R.id.rl_item_3, rlItem4, 16, 0, 0, 0, rlWidth, rlHeight, RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_BOTTOM);
        rlItem4.setFocusable(true);
        rlItem4.setOnClickListener(this);
        rlItem4.setOnKeyListener(this);
        rlItem4.setOnFocusChangeListener(this);
        rlItem4.setOnLongClickListener(this);
        rlItem5 = (RelativeLayout) findViewById(R.id.rl_item_5);
        rlItem5.setBackgroundDrawable(drawable);
        rlItem5.setPadding(0, Axis.scale(18), 0, 0);
        UIFactory.setRelativeLayoutMargin(R.id.rl_item_4, rlItem5, 16, 0, 0, 0, rlWidth, rlHeight, RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_BOTTOM);
        rlItem5.setFocusable(true);
        rlItem5.setNextFocusRightId(rlItem5.getId());
        rlItem5.setOnClickListener(this);
        rlItem5.setOnKeyListener(this);
        rlItem5.setOnFocusChangeListener(this);
        rlItem5.setOnLongClickListener(this);
        // 时间
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica.ttf");
        // All the clock and date texts use the same asset typeface, tf.
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setTypeface(tf);
        tvTime.setTextSize(DensityUtil.scaleSize(200));
        tvTime.setPadding(0, Axis.scale(3), 0, Axis.scale(3));
        // These margins are only a first placement; onAttachedToWindow later moves the time and
        // AM/PM labels once their heights are measured.
        UIFactory.setRelativeLayoutMargin(tvTime, 110, 70, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12:00 PM
        tvAmOrPm = (TextView) findViewById(R.id.tv_am_or_pm);
        tvAmOrPm.setTypeface(tf);
        tvAmOrPm.setTextSize(DensityUtil.scaleSize(60));
        TextPaint paint = tvAmOrPm.getPaint();
        paint.setFakeBoldText(true);
        tvAmOrPm.setPadding(0, Axis.scale(3), 0, Axis.scale(3));
        // The AM/PM label sits to the right of the time label, 20 units after it and 200 units
        // from the top.
        UIFactory.setRelativeLayoutMargin(R.id.tv_time, tvAmOrPm, 20, 200, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.RIGHT_OF);
        // Pressing up or left on the weather view keeps focus on it. It starts out not focusable,
        // so something outside this class has to enable it before it can take focus.
        weatherView = (WeatherView) findViewById(R.id.weather_view);
        weatherView.setNextFocusUpId(weatherView.getId());
        weatherView.setNextFocusLeftId(weatherView.getId());
        weatherView.setFocusable(false);
        weatherView.setOnKeyListener(this);
        weatherView.setOnFocusChangeListener(new OnFocusedChangedListner() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    // Down from the weather view goes to the message list's default search while
                    // the list has items, and straight to slot 1 otherwise.
                    if (messageAdapter != null && messageAdapter.getDatas().size() != 0) {
                        v.setNextFocusDownId(View.NO_ID);
                    } else {
                        v.setNextFocusDownId(rlItem1.getId());
                    }
                }
            }
        });
        // Placed with a negative bottom margin of -40 design units.
        UIFactory.setRelativeLayoutMargin(weatherView, 90, 242, 0, -40, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 日期
        tvMonthDay = (TextView) findViewById(R.id.tv_month_day);
        tvMonthDay.setTypeface(tf);
        tvMonthDay.setTextSize(DensityUtil.scaleSize(32));
        // The date row is chained from the right. The lunar label is aligned to the parent's right
        // with a 230 margin, the week label sits left of it, and the month-day label sits left of
        // the week label.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Axis.scaleX(35));
        rl.addRule(LEFT_OF, R.id.tv_week);
        rl.setMargins(0, Axis.scaleY(20), Axis.scaleX(32), 0);
        tvMonthDay.setLayoutParams(rl);
        tvMonthDay.setGravity(Gravity.CENTER_VERTICAL);
        tvMonthDay.setPadding(0, 0, Axis.scaleX(5), 0);
        TextPaint paintDay = tvMonthDay.getPaint();
        paintDay.setFakeBoldText(true);
        // 星期
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvWeek.setTypeface(tf);
        tvWeek.setTextSize(DensityUtil.scaleSize(30));
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Axis.scaleX(35));
        // Depends on tvLunar's id, which is laid out further down; RelativeLayout resolves these
        // rules by id at layout time, not in code order.
        rl2.addRule(LEFT_OF, R.id.tv_lunar);
        rl2.setMargins(0, Axis.scaleY(20), Axis.scaleX(65), 0);

        tvWeek.setLayoutParams(rl2);
        tvWeek.setGravity(Gravity.CENTER_VERTICAL);
        tvWeek.setPadding(0, 0, Axis.scaleX(5), 0);
        tvLunar = (TextView) findViewById(R.id.tv_lunar);
        tvLunar.setTypeface(tf);
        tvLunar.setTextSize(DensityUtil.scaleSize(30));
        RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Axis.scaleY(35));
        rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl3.setMargins(0, Axis.scaleY(20), Axis.scaleX(230), 0);
        tvLunar.setLayoutParams(rl3);
        tvLunar.setGravity(Gravity.CENTER_VERTICAL);
        tvLunar.setPadding(0, 0, Axis.scaleX(5), 0);
        // Fills each slot from its stored value. The slots are still empty here, so no
        // removeAllViews is needed first.
        updateBottomItem(ctx, 1, rlItem1);
        updateBottomItem(ctx, 2, rlItem2);
        updateBottomItem(ctx, 3, rlItem3);
        updateBottomItem(ctx, 4, rlItem4);
        updateBottomItem(ctx, 5, rlItem5);

        // 网络状态
        initRighticon(OpenBlueInit);
    }


    /**
     * Runs its body only once, the first time the window gains focus: it plays the hint arrows and
     * then turns on showSettings.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!isHasInitAnimation && hasWindowFocus) {
            // Property animators need API 11, the level above GINGERBREAD_MR1. On older systems no
            // arrows are shown, but the flag below is still set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
                // The down arrow fades from 0 to 1 while dropping from 27 scaled pixels above its
                // place. It lasts 1500 ms with 3 repeats, so 4 runs take 6 s, and then it removes
                // itself.
                PropertyValuesHolder holderTy = PropertyValuesHolder.ofFloat("translationY", -Axis.scaleY(27), 0);
                try {
                    final ImageView imgArrow = new ImageView(ctx);
                    imgArrow.setImageBitmap(BitmapUtil.getBitmapFromId(ctx, R.drawable.ic_arrow_down));
                    addView(imgArrow);
                    imgArrow.setLayoutParams(UIFactory.createRelativeLayoutParams(937, 1040, 46, 27));
                    // This local variable hides the field, so showSettings never cancels the down
                    // arrow, only the up arrow.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imgArrow, holderAlpha, holderTy).setDuration(1500);
                    objectAnimator.setRepeatCount(3);
                    objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    objectAnimator.start();
                    // The listener is added after start, but it is still called when the last
                    // repeat ends.
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeView(imgArrow);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                SharedPreferences spf = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
                // The up arrow appears only while the settings dialog has never been built. It
                // rises from 27 pixels below, and a repeat count of -1 makes it repeat until
                // showSettings cancels it.
                if (!spf.getBoolean("hasShowTopSetting", false)) {
                    imgArrowUp = new ImageView(ctx);
                    imgArrowUp.setImageBitmap(BitmapUtil.getBitmapFromId(ctx, R.drawable.ic_arrow_up));
                    addView(imgArrowUp);
                    UIFactory.setRelativeLayoutMargin(imgArrowUp, 0, 40, 0, 0, 59, 46, RelativeLayout.CENTER_HORIZONTAL);
                    holderTy = PropertyValuesHolder.ofFloat("translationY", Axis.scaleY(27), 0);
                    objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imgArrowUp, holderAlpha, holderTy).setDuration(1500);
                    objectAnimator.setRepeatCount(-1);
                    objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    objectAnimator.start();
                }
            }
            // Set even when no animation ran, so showSettings can still work on old API levels.
            isHasInitAnimation = true;
        }
    }


    // ---------------------------添加推送消息相关-------------------------

    public void getPushMessage(String id, boolean hasFocusToFirst) {

        // The message_push preference, true when missing, decides everything. When on, the list is
        // created if needed and filled from the server; when off, the list is removed.
        SharedPreferences spf = ctx.getSharedPreferences("general_file", Context.MODE_PRIVATE);
        if(spf.getBoolean("message_push", true)){
            // The list view and adapter are created once and reused. A later call after the
            // preference was switched off starts again from null.
            if (rcMessage == null) {
                rcMessage = new RecyclerViewDb(ctx);
                rcMessage.setFocusable(false);
                rcMessage.setId(R.id.rc_message);

                addView(rcMessage);
                // The list sits at (90, 435) and is 334 units tall.
                UIFactory.setRelativeLayoutMargin(rcMessage, 90, 435, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 334);
                RecyclerViewLLManager mManager = new RecyclerViewLLManager(getContext());

                rcMessage.setLayoutManager(mManager);
                messageAdapter = new MessageAdapter(getContext(), new ArrayList<MessageIndex>());
                if (ctx instanceof IndexActivityBackup) {
                    if (((IndexActivityBackup) ctx).hasThemeRcMessage) {
                        //新主题资源图片在文件夹下
                        Bitmap focusedBitmap = BitmapUtil.getImageBitmapFromFile2(new File(SDUtil.getThemeIconDir(), "push_message_focused_url.png"));
                        // Only IndexActivityBackup can supply a themed focus bitmap; the message
                        // focus listener falls back to the default drawable when it is null.
                        messageAdapter.setImageItemBitmap(focusedBitmap);
                    } else {
                        messageAdapter.setImageItemBitmap(null);
                    }
                }
                // The weather view and slot 1 are handed to the adapter as the focus targets for
                // when there are no items and for moving below the list.
                messageAdapter.setNoDataFocusedView(weatherView);
                messageAdapter.setBottomFocusedView(rlItem1);
                rcMessage.setAdapter(messageAdapter);
                setOnMesageListner();
            }
            messageAdapter.setItemChangeHasFoc(hasFocusToFirst);

            String url;
            // A non-null id selects the read endpoint for reporting one message; null selects the
            // endpoint that lists messages.
            if (id != null) {
                if (ChannelUtils.isTest(ctx)) {
                    url = "http://push.launcher.example/Admin/Thirdpart/read/";
                } else {
                    url = "http://push.launcher.example/Admin/Thirdpart/read/";
                }
            } else {
                if (ChannelUtils.isTest(ctx)) {
                    url = "http://push.launcher.example/Admin/Thirdpart/msg/";
                } else {
                    url = "http://push.launcher.example/Admin/Thirdpart/msg/";
                }
            }
            // The device id and the message id, null for a list request, are posted together.
            String deviceid = new DeviceUuidFactory().getDeviceId(ctx);
            Log.d(TAG, "deviceid---" + deviceid);
            OkHttpManager.post(new OkHttpManager.Param[]{
                    new OkHttpManager.Param("deviceid", deviceid),
                    new OkHttpManager.Param("id", id)
            }, url, new OkHttpManager.OkHttpCallback() {
                // Network errors are ignored, so the list keeps whatever it showed before.
                @Override
                public void onError(String e) {
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        Gson gson = new Gson();
                        // The response must be a JSON array. Anything else is thrown into the
                        // catch below, and the list stays as it was.
                        JSONArray arr = new JSONArray(data);
                        // Only the first three records are kept. For example, an array of five
                        // yields indices 0, 1 and 2.
                        ArrayList<MessageIndex> results = new ArrayList<>();
                        // 最多取3条消息
                        for (int i = 0; i < arr.length() && i <= 2; ++i) {
                            final MessageIndex record = gson.fromJson(arr.optJSONObject(i).toString(), MessageIndex.class);
                            results.add(record);
                        }

                        // The adapter may have been set to null by a later call with the
                        // preference off, and then the result is dropped.
                        if (messageAdapter != null) {
                            messageAdapter.resetData(results);
                            // After 200 ms the focused view's listener is called again, so its
                            // next-focus ids are worked out for the new item count.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View f = findFocus();
                                    if (f != null && f.getOnFocusChangeListener() != null) {
                                        f.getOnFocusChangeListener().onFocusChange(f, true);
                                    }
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Removes the list from the layout and drops both references, so the next call with
            // the preference on builds them again.
            View messageLayout = (View) findViewById(R.id.rc_message);
            if(messageLayout!=null){
                removeView(messageLayout);
            }
            rcMessage = null;
            messageAdapter = null;
        }

    }

    // ---------------------------添加推送消息相关  end-------------------------

    /////网络图标切换
    public void toWifi() {
        // Does nothing until initRighticon's deferred call has looked up imgNetwork.
        if (imgNetwork != null) {
            imgNetwork.setVisibility(View.VISIBLE);
            WifiManager wifiManager = (WifiManager) this.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            int rssi = 0;
            // The absolute signal strength is used as the image level. For example, -60 dBm gives
            // level 60 for the wifi_sel drawable.
            rssi = Math.abs(info.getRssi());
            imgNetwork.setImageResource(R.drawable.wifi_sel);

            imgNetwork.setImageLevel(rssi);
        }
    }

    /**
     * Like toWifi and toCableNetwork, this only switches the image, and only once imgNetwork has
     * been looked up.
     */
    public void toNoNetwork() {
        if (imgNetwork != null) {
            imgNetwork.setVisibility(View.VISIBLE);
            imgNetwork.setImageResource(R.drawable.no_wangluo);
        }
    }

    public void toCableNetwork() {
        if (imgNetwork != null) {
            imgNetwork.setVisibility(View.VISIBLE);
            imgNetwork.setImageResource(R.drawable.youxian);
        }
    }

    /**
     * Short form that always passes true as the third argument.
     */
    public void setBottoms(final Context context, final int KeiWeiHao) {
        setBottoms(context, KeiWeiHao, true);
    }


    public void setBottoms(final Context context, final int KeiWeiHao, boolean canRequest) {
        // Value 0 redraws all five slots without moving focus. Values 1 to 5 focus that slot and
        // redraw it, and any other value does nothing. removeAllViews must come first, because
        // updateBottomItem only adds children.
        switch (KeiWeiHao) {
            case 0:
                rlItem1.removeAllViews();
                updateBottomItem(context, 1, rlItem1);
                rlItem2.removeAllViews();
                updateBottomItem(context, 2, rlItem2);
                rlItem3.removeAllViews();
                updateBottomItem(context, 3, rlItem3);
                rlItem4.removeAllViews();
                updateBottomItem(context, 4, rlItem4);
                rlItem5.removeAllViews();
                updateBottomItem(context, 5, rlItem5);
                break;
            case 1:
                rlItem1.requestFocus();
                rlItem1.removeAllViews();
                updateBottomItem(context, 1, rlItem1);
                break;
            case 2:
                rlItem2.requestFocus();
                rlItem2.removeAllViews();
                updateBottomItem(context, 2, rlItem2);
                break;
            case 3:
                rlItem3.requestFocus();
                rlItem3.removeAllViews();
                updateBottomItem(context, 3, rlItem3);
                break;
            case 4:
                rlItem4.requestFocus();
                rlItem4.removeAllViews();
                updateBottomItem(context, 4, rlItem4);
                break;
            case 5:
                rlItem5.requestFocus();
                rlItem5.removeAllViews();
                updateBottomItem(context, 5, rlItem5);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one slot from its stored value: an empty string gives an add button, a number gives a
     * folder, and anything else is treated as a package name. It only adds children, so callers
     * must clear the slot first.
     */
    private void updateBottomItem(final Context context, final int KeiWeiHao, final RelativeLayout viewKeiWei) {
        // Taken from the view id, so for the five slots it equals KeiWeiHao. The add dialog and
        // its dismiss redraw use this value.
        final int viewKenWeiHao = getItemPosition(viewKeiWei);

        //读取本地目标包名
        String kenWeiId = IndexShortDao.getInstance(context).getShortCutIndex(KeiWeiHao, null);

        // An empty stored value gives a full-size add button. Its click opens KenWeiDialog for
        // this slot and redraws the slot when the dialog closes.
        if (kenWeiId.equals("")) {
            final ImageView imgFolder = new ImageView(context);
            // The add image gets the slot number as its view id.
            imgFolder.setId(KeiWeiHao);
            imgFolder.setImageResource(R.drawable.theme_app_item_add);
            imgFolder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewKeiWei.addView(imgFolder);
            UIFactory.setRelativeLayoutMargin(imgFolder, 0, 0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imgFolder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click logs and sends an analytics event named "KenWei" plus the slot
                    // number.
                    Log.d("HomeTopLayout", "KenWei001");
                    MobclickAgent.onEvent(context, "KenWei" + viewKenWeiHao);

                    KenWeiDialog kenWeiDialog = new KenWeiDialog(context,
                            R.style.MyDialog, viewKenWeiHao);
                    kenWeiDialog.show();
                    kenWeiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            // Redraws through setBottoms, which also moves focus to this slot.
                            setBottoms(context, viewKenWeiHao);
                        }
                    });
                }
            });
        } else {
            // The first time any slot has content, a one-time hint toast appears, and the flag is
            // saved so it never appears again.
            if (!hasToastFirstSetIndex) {
                Toast.makeText(context, "菜单键替换，长按OK键删除", Toast.LENGTH_SHORT).show();
                hasToastFirstSetIndex = true;
                SpUtil.putBoolean(SpUtil.SpName.ONLYONE_FILE, "hasset_first_index", true);
            }


            //如果是文件夹编号
            if (StorageUtil.isNumeric(kenWeiId)) {
                // A number stored in a slot is a folder id. It is drawn only while
                // cu.WenJianJiaNum is at least 1; otherwise the slot is reset to empty.
                if (cu.WenJianJiaNum >= 1) {
                    ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
                    // num sets the folder name key. 9999 means the system folder, which has a
                    // fixed label. Otherwise the name is read under "name" + (id + num).
                    int num = 9999;
                    // Folder "0" is drawn from the app list loaded in the constructor, and it
                    // stays empty if that list is null.
                    if (kenWeiId.equals("0")) {
                        PackageManager mPackageManager = context.getPackageManager();
                        if (sApps != null) {
                            for (int i = 0; i < sApps.size(); i++) {
                                HashMap<String, Object> appMap = new HashMap<String, Object>();
                                appMap.put("pkg", sApps.get(i).packageName);
                                appMap.put("icon", sApps.get(i).applicationInfo.loadIcon(mPackageManager));
                                appMap.put("title", sApps.get(i).applicationInfo.loadLabel(mPackageManager));
                                fApps.add(appMap);
                            }
                        }

                    } else {
                        // Example: stored "4" loads folder 4 with name key "name5". If folder 4 is
                        // empty, it loads folder 3 and uses num 0, so the key is "name4".
                        fApps = IndexActivityBackup.loadWenJianJia(context, Integer.parseInt(kenWeiId), false);
                        num = 1;
                        // KeiWeiHao is always 1 to 5 for the five slots, so the fallback lookup
                        // always runs when the first load is empty.
                        if (fApps.size() <= 0 && KeiWeiHao > 0) {
                            fApps = IndexActivityBackup.loadWenJianJia(context, Integer.parseInt(kenWeiId) - 1, false);
                            if (fApps.size() <= 0) {
                                // The failure toast appears only on the first failure for each
                                // slot, because retryCounts counts per slot number.
                                if (retryCounts[KeiWeiHao] == 0) {
                                    Toast.makeText(context, "文件夹加载应用失败，请稍后", Toast.LENGTH_SHORT).show();
                                }
                                // 1秒后重新加载，最多50次
                                if (handler != null) {
                                    // Tries again every second, up to 50 times, so about 50 s. The
                                    // count is never reset, so after it runs out later failures
                                    // are not retried.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clears the slot before drawing, because each attempt
                                            // adds children.
                                            if (retryCounts[KeiWeiHao] < 50) {
                                                retryCounts[KeiWeiHao]++;
                                                viewKeiWei.removeAllViews();
                                                updateBottomItem(getContext(), KeiWeiHao, viewKeiWei);
                                            }

                                        }
                                    }, 1 * 1000);
                                }
                                // Returns with the slot left without children until a retry
                                // succeeds.
                                return;
                            }
                            num = 0;
                        }
                    }
                    // The folder box is 160 by 160 and centred, 27 units from the top of the slot.
                    RelativeLayout rlFolder = new RelativeLayout(context);
                    rlFolder.setBackgroundResource(R.drawable.desktop_add_folder_bg);
                    RelativeLayout.LayoutParams rlFolderLp = new RelativeLayout.LayoutParams(Axis.scaleX(160), Axis.scaleY(160));
                    rlFolderLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlFolderLp.setMargins(0, Axis.scaleY(27), 0, 0);
                    rlFolder.setLayoutParams(rlFolderLp);

                    // Only the first nine apps are drawn as thumbnails.
                    addIconIntoFolder(rlFolder, fApps);

                    final MarqueeTextView tvName = new MarqueeTextView(context);
                    tvName.setId(R.id.iv_top_index_name);
                    tvName.setTextSize(DensityUtil.scaleSize(30));
                    tvName.setMaxWidth(Axis.scale(200));
                    tvName.setTextColor(Color.WHITE);

                    tvName.setSingleLine();
                    // The marquee starts at build time only if the slot already has focus;
                    // otherwise onFocusChange turns it on later.
                    if (viewKeiWei.hasFocus()) {

                        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // 设置无限循环
                        tvName.setMarqueeRepeatLimit(-1);
                    }

                    RelativeLayout.LayoutParams rlTvName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rlTvName.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlTvName.setMargins(0, Axis.scaleY(198), 0, 0);
                    tvName.setLayoutParams(rlTvName);
                    if (num == 9999) {
                        tvName.setText("系统应用");
                    } else {
                        tvName.setText(SpUtil.getString(SpUtil.SpName.FOLDER, "name" + (Integer.parseInt(kenWeiId) + num), ""));
                    }
                    // The order matters: the folder box is child 0 and the name is child 1, which
                    // is the index onFocusChange reads.
                    viewKeiWei.addView(rlFolder);
                    viewKeiWei.addView(tvName);

                } else {
                    // With no folders at all, the stored folder id is replaced by an empty string
                    // and the slot shows a 276-by-276 add button. The next redraw then takes the
                    // empty-value branch.
                    cu.isDelWenJianJia = false;
                    IndexShortDao.getInstance(context).saveShortCutIndex(KeiWeiHao, "");
                    final ImageView imgFolder = new ImageView(context);
                    imgFolder.setId(KeiWeiHao);
                    imgFolder.setImageResource(R.drawable.theme_app_item_add);
                    imgFolder.setBackgroundColor(Color.TRANSPARENT);
                    imgFolder.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgFolder.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 276, 276));
                    viewKeiWei.addView(imgFolder);
                    imgFolder.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HomeTopLayout", "KenWei002");
                            MobclickAgent.onEvent(context, "KenWei" + viewKenWeiHao);

                            KenWeiDialog kenWeiDialog = new KenWeiDialog(context,
                                    R.style.MyDialog, viewKenWeiHao);
                            kenWeiDialog.show();
                            kenWeiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    setBottoms(context, viewKenWeiHao);
                                }
                            });
                        }
                    });
                }
            } else {
                PackageInfo mPackageInfo;
                PackageManager mPackageManager = context.getPackageManager();
                try {
                    Log.d("HomeTopLayout:", kenWeiId + "-----" + retryCounts[KeiWeiHao] + "time");
                    // Throws NameNotFoundException when the package is not installed, which sends
                    // the slot to the catch below and its saved info.
                    mPackageInfo = mPackageManager.getPackageInfo(kenWeiId, 0);
                    final ImageView icon = new ImageView(context);
                    icon.setBackgroundColor(Color.TRANSPARENT);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(Axis.scaleX(140), Axis.scaleY(140));
                    tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tvLp.setMargins(0, Axis.scaleY(37), 0, 0);
                    icon.setLayoutParams(tvLp);
                    // The icon is added as child 0 and the label as child 1, so onFocusChange can
                    // find the label.
                    viewKeiWei.addView(icon);


                    // loadIcon is called twice here, once for the check and once for the image.
                    if (mPackageInfo.applicationInfo.loadIcon(mPackageManager) != null) {
                        icon.setImageDrawable(mPackageInfo.applicationInfo.loadIcon(mPackageManager));
                    }
                    final MarqueeTextView tvName = new MarqueeTextView(context);
                    tvName.setId(R.id.iv_top_index_name);
                    tvName.setTextSize(DensityUtil.scaleSize(30));
                    tvName.setText(mPackageInfo.applicationInfo.loadLabel(mPackageManager));
                    tvName.setTextColor(Color.WHITE);
                    tvName.setSingleLine();
                    tvName.setMaxWidth(Axis.scale(200));
                    if (viewKeiWei.hasFocus()) {
                        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // 设置无限循环
                        tvName.setMarqueeRepeatLimit(-1);
                    }

                    RelativeLayout.LayoutParams rlTvName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rlTvName.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlTvName.setMargins(0, Axis.scaleY(198), 0, 0);
                    tvName.setLayoutParams(rlTvName);
                    viewKeiWei.addView(tvName);

                    // 应用商店显示待更新数量
                    if (kenWeiId.equals("com.dbznds.store") || kenWeiId.equals("com.dalvino")) {
                        // Only the two store packages get an update badge. It shows only while the
                        // db_update preference, true when missing, is on and the saved update
                        // count is above 0.
                        SharedPreferences spf = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);
                        if (spf.getBoolean("db_update", true) && SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) > 0) {
                            RelativeLayout dotLayout = new RelativeLayout(context);
                            // The badge layer is added as child 2, so it does not disturb the
                            // label's index 1.
                            RelativeLayout.LayoutParams dotLp = UIFactory.createRelativeLayoutParams(215, 23, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dotLayout.setLayoutParams(dotLp);
                            viewKeiWei.addView(dotLayout);

                            ImageView im = new ImageView(context);
                            im.setBackgroundResource(R.drawable.icon_update);
                            im.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 35, 35));
                            dotLayout.addView(im);

                            TextView num = new TextView(context);
                            num.setTextColor(Color.WHITE);
                            num.setTextSize(DensityUtil.scaleSize(20));
                            num.setMaxLines(1);
                            RelativeLayout.LayoutParams dot_layout = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dot_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                            num.setLayoutParams(dot_layout);

                            // When cu.dbmarket_num is set, one is taken off the count. For
                            // example, a saved count of 3 shows 2.
                            if (cu.dbmarket_num) {
                                num.setText(String.valueOf(SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0)-1));
                            } else {
                                num.setText(String.valueOf(SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0)));
                            }
                            dotLayout.addView(num);
                        }
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // 系统取不到应用信息时，使用本地保存的应用信息显示
                    IndexShortDao.getInstance(context).getShortCutIndex(KeiWeiHao, new IndexShortDao.GetAppInfoCallBack() {
                        @Override
                        public void getAppInfo(IndexShortDao.AppInfo appInfo) {
                            // Builds the same icon-and-label pair from the saved AppInfo, with a
                            // 160 icon at 27 from the top instead of 140 at 37.
                            final ImageView icon = new ImageView(context);
                            icon.setBackgroundColor(Color.TRANSPARENT);
                            icon.setScaleType(ImageView.ScaleType.FIT_XY);
                            RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(Axis.scaleX(160), Axis.scaleY(160));
                            tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            tvLp.setMargins(0, Axis.scaleY(27), 0, 0);
                            icon.setLayoutParams(tvLp);
                            viewKeiWei.addView(icon);
                            if (appInfo.icon != null) {
                                icon.setImageDrawable(appInfo.icon);
                            }
                            final MarqueeTextView tvName = new MarqueeTextView(context);
                            tvName.setId(R.id.iv_top_index_name);
                            tvName.setTextSize(DensityUtil.scaleSize(30));
                            tvName.setText(appInfo.name);
                            tvName.setTextColor(Color.WHITE);
                            tvName.setSingleLine();
                            tvName.setMaxWidth(Axis.scale(200));
                            if (viewKeiWei.hasFocus()) {
                                tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                // 设置无限循环
                                tvName.setMarqueeRepeatLimit(-1);
                            }
                            RelativeLayout.LayoutParams rlTvName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rlTvName.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rlTvName.setMargins(0, Axis.scaleY(198), 0, 0);
                            tvName.setLayoutParams(rlTvName);
                            viewKeiWei.addView(tvName);

                        }
                    });
                }
            }
        }
    }

    /**
     * Lays out up to nine 40-by-40 icons in a 3-by-3 grid inside the 160 folder box, with an
     * 8-unit gap. Each icon is read from the "icon" key and must be a Drawable.
     */
    public void addIconIntoFolder(RelativeLayout rlFolder, ArrayList<HashMap<String, Object>> fApps) {
        int mX = 0, mY = 0;
        for (int i = 0; i < fApps.size() && i < 9; i++) {
            // The column comes from i % 3 and the row from i / 3, giving x and y of 12, 60 or 108.
            // For example, i = 4 is middle column and middle row, at (60, 60); i = 8 is at (108,
            // 108).
            if (i % 3 == 0) {
                mX = 12;
            }
            if (i % 3 == 1) {
                mX = 60;
            }
            if (i % 3 == 2) {
                mX = 108;
            }
            if (i <= 2) {
                mY = 12;
            }
            if (i > 2 && i <= 5) {
                mY = 60;
            }
            if (i > 5) {
                mY = 108;
            }
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setImageDrawable((Drawable) fApps.get(i).get("icon"));
            icon.setLayoutParams(UIFactory.createRelativeLayoutParams(mX, mY, 40, 40));
            rlFolder.addView(icon);
        }
    }

    /**
     * Read by onFocusChange on every focus gain, so a new bitmap applies from the next focus
     * change.
     */
    public void setBitmapIndexFocused(Bitmap bitmapIndexFocused) {
        this.bitmapIndexFocused = bitmapIndexFocused;
    }


    /**
     * Focus listener for the five slots only; the weather view and message items use their own
     * listeners.
     */
    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            if (bitmapIndexFocused != null) {
                v.setBackgroundDrawable(new BitmapDrawable(bitmapIndexFocused));
            }
        } else {

            // A fresh bitmap is decoded from the resource on every loss of focus, rather than
            // reusing the shared drawable from initView.
            v.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), BitmapUtil.getBitmapFromId(ctx, R.drawable.theme_unfocused_app)));
        }
        // Child 1 is the name label in folder and app slots. An empty slot has only one child, so
        // getChildAt returns null and this part is skipped.
        MarqueeTextView tvName = (MarqueeTextView) ((RelativeLayout) v).getChildAt(1);
        if (tvName != null) {
            if (hasFocus) {
                tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // 设置无限循环
                tvName.setMarqueeRepeatLimit(-1);
            } else {
                // While unfocused, the label is cut short with an ellipsis instead of scrolling.
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                tvName.setMarqueeRepeatLimit(0);
            }
        }
    }

    /**
     * The item is hidden when isOpen is false or when a cancel flag has been saved. The url and
     * title are applied in every case, so the item holds the latest info even while hidden.
     */
    public void setHaquItemVisible(boolean isOpen, String url, String title) {
        if (haquFocusedItem != null) {
            boolean hasHaquCancel = SpUtil.getBoolean(SpUtil.SpName.ONLYONE_FILE, "home_top_haqu_cancel", false);
            haquFocusedItem.setVisibility((!isOpen || (hasHaquCancel))? GONE : VISIBLE);
            haquFocusedItem.setCdInfo(url, title);
        }
    }

    /**
     * Leaves only the given slot focusable. An index outside 1 to 5 changes nothing.
     */
    private void setFoucebyclick(int index) {
        if (index == 1) {
            rlItem1.setFocusable(true);
            rlItem2.setFocusable(false);
            rlItem3.setFocusable(false);
            rlItem4.setFocusable(false);
            rlItem5.setFocusable(false);
        } else if (index == 2) {
            rlItem2.setFocusable(true);
            rlItem1.setFocusable(false);
            rlItem3.setFocusable(false);
            rlItem4.setFocusable(false);
            rlItem5.setFocusable(false);
        } else if (index == 3) {
            rlItem3.setFocusable(true);
            rlItem2.setFocusable(false);
            rlItem1.setFocusable(false);
            rlItem4.setFocusable(false);
            rlItem5.setFocusable(false);
        } else if (index == 4) {
            rlItem4.setFocusable(true);
            rlItem2.setFocusable(false);
            rlItem3.setFocusable(false);
            rlItem1.setFocusable(false);
            rlItem5.setFocusable(false);
        } else if (index == 5) {
            rlItem5.setFocusable(true);
            rlItem4.setFocusable(false);
            rlItem2.setFocusable(false);
            rlItem3.setFocusable(false);
            rlItem1.setFocusable(false);
        }
    }

    /**
     * On a click the slot's stored value decides the action: empty opens the add dialog, a number
     * opens the folder dialog, and anything else launches that package.
     */
    @Override
    public void onClick(View v) {
        SystemUtil.resetKeyTime();
        PackageInfo mPackageInfo;
        // Only the five slots call this listener, so the slot number is always 1 to 5.
        final int viewKeiWeiHao = getItemPosition(v);

        // Read through the application-level context, while the drawing code uses the given
        // context; both go through the same IndexShortDao singleton.
        String kenWeiId = IndexShortDao.getInstance(ZMApplication.getInstance()).getShortCutIndex(viewKeiWeiHao, null);
        // This empty-slot path matches the add-button click in updateBottomItem, in case the click
        // reaches the slot itself.
        if (kenWeiId.equals("")) {
            MobclickAgent.onEvent(getContext(), "KenWei" + viewKeiWeiHao);
            KenWeiDialog kenWeiDialog = new KenWeiDialog(ctx, R.style.MyDialog, viewKeiWeiHao);
            kenWeiDialog.show();
            kenWeiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    setBottoms(getContext(), viewKeiWeiHao);
                }
            });
        } else {
            if (StorageUtil.isNumeric(kenWeiId)) {   //如果用户添加的是文件夹，弹出文件夹的内容弹框
                int num = 0;
                ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
                // The system folder is built fresh: every app from loadAppsSys, plus every
                // installed package whose FOLDER preference holds 9999. Each entry also stores
                // that folder value under "wenjianjia".
                if (kenWeiId.equals("0")) {
                    PackageManager mPackageManager = getContext().getPackageManager();
                    List<PackageInfo> sApps = IndexActivityBackup.loadAppsSys(getContext());
                    for (int i = 0; i < sApps.size(); i++) {
                        PackageInfo packageInfo = sApps.get(i);
                        HashMap<String, Object> appMap = new HashMap<String, Object>();
                        appMap.put("pkg", packageInfo.packageName);
                        appMap.put("icon", packageInfo.applicationInfo.loadIcon(mPackageManager));
                        appMap.put("title", packageInfo.applicationInfo.loadLabel(mPackageManager));
                        appMap.put("wenjianjia", SpUtil.getInt(SpUtil.SpName.FOLDER, packageInfo.packageName, 0));
                        fApps.add(appMap);

                    }
                    List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
                    for (int i = 0; i < packageInfos.size(); i++) {
                        PackageInfo packageInfo = packageInfos.get(i);
                        int wenjianjia = SpUtil.getInt(SpUtil.SpName.FOLDER, packageInfo.packageName, 0);
                        // 9999 is the same marker the system folder's ZhuomianItem uses below.
                        if (wenjianjia == 9999) {
                            HashMap<String, Object> appMap = new HashMap<String, Object>();
                            appMap.put("pkg", packageInfo.packageName);
                            appMap.put("icon", packageInfo.applicationInfo.loadIcon(mPackageManager));
                            appMap.put("title", packageInfo.applicationInfo.loadLabel(mPackageManager));
                            appMap.put("wenjianjia", wenjianjia);
                            fApps.add(appMap);
                        }
                    }
                } else {
                    // Same fallback as updateBottomItem: try id, then id - 1 with num 0. There is
                    // no retry here, so an empty result opens an empty dialog.
                    num = 1;
                    fApps = IndexActivityBackup.loadWenJianJia(getContext(), Integer.parseInt(kenWeiId), false);
                    if (fApps.size() <= 0) {
                        if (viewKeiWeiHao > 0) {
                            fApps = IndexActivityBackup.loadWenJianJia(getContext(), Integer.parseInt(kenWeiId) - 1, false);
                            num = 0;
                        }
                    }
                }
                if (kenWeiId.equals("0")) {
                    ZhuomianItem zhuomian = new ZhuomianItem();
                    zhuomian.wenjianjia = 9999;
                    zhuomian.itemType = 0;
                    zhuomian.itemName = "系统应用";
                    zhuomian.menuClickable = true;
                    // The dialog gets a callback into setBottoms, so changes made inside it redraw
                    // and focus the affected slot.
                    folderDialog = new FolderNewDialog(getContext(), R.style.MyDialog, fApps, screenWidth, screenHeight, density, zhuomian, new FolderNewDialog
                            .FolderDialogCallback() {
                        @Override
                        public void setBottom(Context context, int KeiWeiHao) {
                            setBottoms(context, KeiWeiHao);
                        }
                    });
                } else {
                    ZhuomianItem zhuomian = new ZhuomianItem();
                    zhuomian.wenjianjia = Integer.parseInt(kenWeiId);
                    zhuomian.itemType = 2;
                    // The folder name uses the same "name" + (id + num) key as the slot label.
                    zhuomian.itemName = SpUtil.getString(SpUtil.SpName.FOLDER, "name" + (Integer.parseInt(kenWeiId) + num), "");
                    zhuomian.menuClickable = true;
                    folderDialog = new FolderNewDialog(getContext(), R.style.MyDialog, fApps, screenWidth, screenHeight, density, zhuomian, new FolderNewDialog
                            .FolderDialogCallback() {
                        @Override
                        public void setBottom(Context context, int KeiWeiHao) {
                            setBottoms(context, KeiWeiHao);
                        }
                    });
                }

                folderDialog.show();
                // The listener is set after show. It reloads the system app list and all folders
                // once the dialog closes.
                folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IndexActivityBackup.loadAppsSys(getContext(), false);
                        IndexActivityBackup.loadWenJianJiaAll(getContext(), true);
                    }
                });
            } else {
                // For an app slot, a missing package shows a toast and stops. A package without a
                // launch intent shows a different toast.
                PackageManager mPackageManager = getContext().getPackageManager();
                try {
                    mPackageInfo = mPackageManager.getPackageInfo(kenWeiId, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ctx, "应用程序信息获取失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent intent = mPackageManager.getLaunchIntentForPackage(kenWeiId);
                    if (intent != null) {

                        getContext().startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always returns false, so after this code runs, the default key handling still moves focus
     * and fires clicks.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PackageManager pm = ctx.getPackageManager();
        // The menu key acts only on its first, non-repeated event, and only on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {

            int viewKeiWeiHao = getItemPosition(v);
            // The value is above 0 only for the five slots; views such as message items get -1 and
            // are ignored.
            if (viewKeiWeiHao > 0) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        showIndexDialog(viewKeiWeiHao);
                        break;
                    default:
                        break;
                }
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
            // Before the platform moves focus up from a slot, this decides whether the move may
            // leave the slot row at all.
            boolean isRequest = false;
            switch (v.getId()) {
                case R.id.rl_item_1:
                    isRequest = true;
                    break;
                case R.id.rl_item_2:
                    isRequest = true;
                    break;
                case R.id.rl_item_3:
                    isRequest = true;
                    break;
                case R.id.rl_item_4:
                    isRequest = true;
                    break;
                case R.id.rl_item_5:
                    isRequest = true;
                    break;
                default:
                    break;
            }
            if (isRequest) {
                // 上方没有可获得焦点的view时，焦点停留在当前项
                if (weatherView.isFocusable() || (rcMessage != null && rcMessage.isFocusable()) || movieWallperView != null) {
                    v.setNextFocusUpId(View.NO_ID);
                } else {
                    v.setNextFocusUpId(v.getId());
                }
            }
        } else if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // 数字键只在按下时处理
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
            // Digit keys run only on key down. Key N reads the saved package under "through" + N,
            // so KEYCODE_3 reads "through3", and setData launches it.
            String application1 = SpUtil.getString(SpUtil.SpName.Through, "through1", "");
            setData(pm, application1);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
            String application2 = SpUtil.getString(SpUtil.SpName.Through, "through2", "");
            setData(pm, application2);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
            String application3 = SpUtil.getString(SpUtil.SpName.Through, "through3", "");
            setData(pm, application3);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
            String application4 = SpUtil.getString(SpUtil.SpName.Through, "through4", "");
            setData(pm, application4);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
            String application5 = SpUtil.getString(SpUtil.SpName.Through, "through5", "");
            setData(pm, application5);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
            String application6 = SpUtil.getString(SpUtil.SpName.Through, "through6", "");
            setData(pm, application6);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
            String application7 = SpUtil.getString(SpUtil.SpName.Through, "through7", "");
            setData(pm, application7);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
            String application8 = SpUtil.getString(SpUtil.SpName.Through, "through8", "");
            setData(pm, application8);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
            String application9 = SpUtil.getString(SpUtil.SpName.Through, "through9", "");
            setData(pm, application9);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
            String application0 = SpUtil.getString(SpUtil.SpName.Through, "through0", "");
            setData(pm, application0);
        }
        return false;
    }

    /**
     * DanCiDaKai is false while a dialog from the menu key is open, so more presses are ignored.
     * The dismiss listener sets it back and redraws the slot.
     */
    private void showIndexDialog(final int viewKeiWeiHao) {
        if (DanCiDaKai) {
            KenWeiDialog kenWeiDialog = new KenWeiDialog(ctx, R.style.MyDialog, viewKeiWeiHao);
            kenWeiDialog.show();
            kenWeiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    DanCiDaKai = true;// 设置为初始状态
                    setBottoms(getContext(), viewKeiWeiHao);
                }
            });

            // Cleared after show, so it also covers the time the dialog is open.
            DanCiDaKai = false;
        } else {
            return;
        }
    }

    /**
     * A null or empty package and a package without a launch intent both show the same failure
     * toast. Any exception during launch is only printed.
     */
    private void setData(PackageManager pm, String application) {
        Intent intent;
        try {
            if (application != null && !(application.length() == 0)) {
                intent = pm.getLaunchIntentForPackage(application);
                if (intent != null) {
                    ctx.startActivity(intent);
                    // cu.isOne is set only after a launch has been started.
                    cu.isOne = true;
                } else {
                    Toast.makeText(ctx, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(ctx, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the five slot ids to 1 through 5 and returns -1 for any other view. onKey checks for a
     * value above 0, but onClick and onLongClick use the result directly.
     */
    private int getItemPosition(View item) {
        int rtn = -1;
        switch (item.getId()) {

            case R.id.rl_item_1:
                rtn = 1;
                break;
            case R.id.rl_item_2:
                rtn = 2;
                break;
            case R.id.rl_item_3:
                rtn = 3;
                break;
            case R.id.rl_item_4:
                rtn = 4;
                break;
            case R.id.rl_item_5:
                rtn = 5;
                break;

            default:
                break;
        }
        return rtn;
    }

    /**
     * An empty slot returns false, so the long press is not consumed. A filled slot has its stored
     * value cleared and is redrawn, and returning true stops a click from also firing.
     */
    @Override
    public boolean onLongClick(View v) {

        int number = getItemPosition(v);
        String appPackage = IndexShortDao.getInstance(getContext()).getShortCutIndex(number, null);
        //本地无信息则不走delete
        if (TextUtils.isEmpty(appPackage)) {
            // Returning false here leaves the press to the default handling.
            return false;
        } else {
            //本地删除保存的包名
            IndexShortDao.getInstance(getContext()).saveShortCutIndex(number, "");
            //设置UI项
            setBottoms(getContext(), number);
        }
        // setBottoms also moves focus to the cleared slot.
        return true;
    }

    /**
     * After attach, the clock labels are moved once 400 ms have passed, when their heights should
     * be measured.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The time label is centred on a 161-unit box whose top is at 95. topMargin = 95 −
                // (height − 161) / 2, so for example a height of 201 gives 95 − 20 = 75. A height
                // of 0, if not yet measured, moves it down by about 80.
                int measuredHeight = tvTime.getMeasuredHeight();
                int i = Axis.scale(161);
                int lessHeight = measuredHeight - i;
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) tvTime.getLayoutParams();
                layoutParams.topMargin = Axis.scale(95) - lessHeight/2;
                tvTime.setLayoutParams(layoutParams);
                int measuredHeight2 = tvAmOrPm.getMeasuredHeight();
                Log.d(TAG, "measuredHeight2::------" + measuredHeight2);
                // Same centring for the AM/PM label on a 50-unit box with its top at 205. For
                // example, a height of 70 gives 205 − 10 = 195.
                int lessHeight2 = measuredHeight2 - Axis.scale(50);

                RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) tvAmOrPm.getLayoutParams();
                layoutParams2.topMargin = Axis.scale(205) - lessHeight2/2;
                tvAmOrPm.setLayoutParams(layoutParams2);
            }
        }, 400);
    }

}
