/*
 * Shows a full-screen dialog with a GridView of folder tiles, user apps and a trailing system-app
 * tile, plus a sidebar of three buttons; the code treats the grid as five columns wide. onCreate
 * loads package lists from the PackageManager and the "wenjianjia" and "data" preferences, and
 * init builds the adapter, entry animations and grid listeners. Key, click and focus callbacks
 * then turn D-pad input into launches, folder dialogs or the overlays built by addWenJianJiaView
 * and addMenuView. The static loaders share the static myApps, wenjianjiaList and appsAdapter, so
 * a reload started from any overlay action updates the grid. Each package's open count in "data"
 * sets the app order, and its folder number in "wenjianjia" decides where it is listed.
 */
package com.dalsaria.tvlauncher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.AppsAdapter;
import com.dalsaria.tvlauncher.AppsActivity;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.MainActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.SheZhiActivity;
import com.dalsaria.tvlauncher.YuanchengAnZhuang_my_activity;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.util.NeiCunUtil;
import com.dalsaria.tvlauncher.util.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Apps全屏的Dialog实现
 */
@SuppressLint("ResourceAsColor") public class AppsDialog extends Dialog implements View.OnClickListener,
        View.OnKeyListener, HomeWatcher.OnHomePressedListener {

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeigh;

    /**
     * Only passed on to the folder dialogs this class opens; nothing drawn here reads it.
     */
    private int densityDpi;

    /**
     * Used for preferences, the PackageManager and starting activities; the shezhi and
     * remote-install clicks cast it to Activity, so those paths need it to be one.
     */
    private Context context;

    /**
     * Root of the dialog layout; downBack fades it out before dismissing.
     */
    RelativeLayout r_all;

    /**
     * Only its application context is used, for the package loads in onCreate.
     */
    private Activity activity;

    private GridView mGrid;

    /**
     * 存放应用列表
     */
    public static List<myPackage> myApps;

    /**
     * Launcher应用列表
     */
    private List<PackageInfo> mApps;

    /**
     * 系统应用列表
     */
    private List<PackageInfo> sApps;

    /**
     * 文件夹列表
     */
    public static ArrayList<HashMap<String, Object>> wenjianjiaList;

    /**
     * Main focus frame that follows the grid selection. It is static and public, and every overlay
     * or child dialog dims it and sets its alpha back to 1 when done.
     */
    public static ImageView fthis;

    /**
     * Highlight shown over the qingli row while that button has focus; fthis2 and fthis3 do the
     * same for the other two sidebar buttons, and the focus listeners keep at most one of the
     * three visible.
     */
    private ImageView fthis1;

    private ImageView fthis2;

    private ImageView fthis3;

    private Button WenJianJiaChongMingMing;

    private ImageView tishizhezhao;

    /**
     * 应用列表外背景
     */
    private ImageView imBlur;

    private GridView apps_folder; private RelativeLayout r_appList;

    private RelativeLayout r_bianlan;

    private RelativeLayout r_main;

    private RelativeLayout r_qingli;

    private RelativeLayout r_shezhi;

    private RelativeLayout r_xitongshezhi;

    /**
     * 文件夹Dialog
     */
    Dialog folderDialog;

    /**
     * 文件夹添加应用Dialog
     */
    Dialog tianJiaFolderDialog = null;

    /**
     * Current offset of fthis. FthisX and FthisY are the start point of the next
     * TranslateAnimation and are updated after each move, so the frame slides on from where it
     * last stopped.
     */
    private float FthisX = 0;

    private float FthisY = 0;

    int screenHeighTemp = 0;

    private boolean isClick = false;

    /**
     * Direction of the last first-press D-pad key, or 0 while a key repeats; onItemSelected
     * scrolls the grid only when this is DPAD_DOWN or DPAD_UP.
     */
    private int keyEven = 0;

    int smoothHigth = 0;

    /**
     * Set when the sidebar slide-in ends; until then DPAD_UP from the top row does not close the
     * dialog.
     */
    private boolean isListOn = false;

    /**
     * Cleared by the first DPAD_UP exit and never set again, so downBack runs from onKey only once
     * per dialog instance.
     */
    private boolean isDialogClick = true;

    public ImageView jiantou;

    private Button WenJianJiaTianJiaApp;

    private Button WenJianJiaShanChu;

    /**
     * 焦点框移动动画
     */
    public static Animation translateAnimation;

    /**
     * 应用列表适配器
     */
    private static AppsAdapter appsAdapter;

    private TextView qinglijieguo;

    private ImageView bianlanxian;

    private Button guilei;

    private Button dakai;

    private Button xiezai;

    private Button shiyongcishu;

    private Button zhiding;

    private TextView openNum;

    private HomeWatcher mHomeWatcher;

    /**
     * Only stores the arguments. Lists and views are built in onCreate, so fields such as mGrid
     * stay null until the dialog is first shown.
     */
    public AppsDialog(Context context, Activity activity, int theme, int screenWidth, int screenHeight,
            int densityDpi) {
        super(context, theme);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeigh = screenHeight;
        this.densityDpi = densityDpi;
        this.activity = activity;
    }

    /**
     * 延时退出 Apps 的计时器
     */
    private Timer backTimer;

    /**
     * Schedules a one-shot task that, after time milliseconds, dismisses this dialog and whichever
     * child folder dialogs exist. Each call creates a new Timer and stores it in backTimer, which
     * stopTimer cancels.
     */
    private void startTimer(int time) {
        backTimer = new Timer();
        backTimer.schedule(new TimerTask() {

            @Override public void run() {
                dismiss();
                if (folderDialog != null)
                    folderDialog.dismiss();
                if (tianJiaFolderDialog != null) {
                    tianJiaFolderDialog.dismiss();
                }
            }
        }, time);
    }

    /**
     * Must follow startTimer, because it dereferences backTimer and then clears it; a second call
     * in a row would find it null.
     */
    private void stopTimer() {
        // 取消计时
        backTimer.cancel();
        backTimer = null;
    }

    /**
     * Order matters here. loadAppsSys rebuilds the static myApps and loadWenJianJiaAll fills
     * wenjianjiaList before init hands both to the new AppsAdapter. setContentView must come
     * before init, because init finds every view by id.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mApps = loadApps(activity.getApplicationContext());
        sApps = loadAppsSys(activity.getApplicationContext());
        wenjianjiaList = loadWenJianJiaAll(activity.getApplicationContext(), false);

        setContentView(R.layout.activity_apps);
        getWindow().setWindowAnimations(R.style.mystyle);

        init();

        // The hint shows only on the first run. The "ShouCiKaiJi" flag defaults to true when
        // absent and is written as false with a synchronous commit, so later dialogs hide it; any
        // key press on the grid also hides it (see onKey).
        SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        Boolean isShouCi = context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("ShouCiKaiJi", true);
        if (isShouCi) {
            tishizhezhao.setVisibility(View.VISIBLE);
            editor.putBoolean("ShouCiKaiJi", false);
            editor.commit();
        } else {
            tishizhezhao.setVisibility(View.GONE);
        }
        qingli.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        xitongshezhi_yuancheng.setOnClickListener(this);

        mGrid.setOnKeyListener(this);

        // Each sidebar focus listener sizes its own highlight to the sidebar width and its row's
        // height, places it at the button's Y and hides the grid frame. On focus loss it hides all
        // three highlights and brings fthis back.
        qingli.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (v.getId() == R.id.qingli) {
                    if (hasFocus) {
                        RelativeLayout.LayoutParams params;
                        params = (RelativeLayout.LayoutParams) fthis1.getLayoutParams();
                        params.width = r_bianlan.getWidth();
                        params.height = r_qingli.getHeight();
                        fthis1.setLayoutParams(params);
                        fthis1.setX(r_bianlan.getX());
                        fthis1.setY(qingli.getY());
                        // Alpha is changed rather than visibility, so fthis keeps its layout size
                        // and its fill-after translation while the sidebar has focus.
                        fthis.setAlpha(0f);
                        fthis2.setVisibility(View.GONE);
                        fthis3.setVisibility(View.GONE);
                        fthis1.setVisibility(View.VISIBLE);
                    } else {
                        fthis2.setVisibility(View.GONE);
                        fthis1.setVisibility(View.GONE);
                        fthis3.setVisibility(View.GONE);
                        Log.e("setSelection", mGrid.getSelectedItemPosition() + "");

                        fthis.setAlpha(1f);

                    }
                }

            }
        });
        shezhi.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (v.getId() == R.id.shezhi) {
                    if (hasFocus) {
                        RelativeLayout.LayoutParams params;
                        params = (RelativeLayout.LayoutParams) fthis3.getLayoutParams();
                        params.width = r_bianlan.getWidth();
                        params.height = r_shezhi.getHeight() - uiUtil.dip2px(context, 16);
                        fthis3.setLayoutParams(params);
                        fthis3.setX(r_bianlan.getX());
                        fthis3.setY(shezhi.getY());
                        fthis.setAlpha(0f);
                        fthis1.setVisibility(View.GONE);
                        fthis3.setVisibility(View.VISIBLE);
                        fthis2.setVisibility(View.GONE);
                    } else {
                        fthis2.setVisibility(View.GONE);
                        fthis1.setVisibility(View.GONE);
                        fthis3.setVisibility(View.GONE);

                        fthis.setAlpha(1f);

                    }
                }

            }
        });
        xitongshezhi_yuancheng.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (v.getId() == R.id.xitongshezhi_yuancheng) {
                    if (hasFocus) {
                        RelativeLayout.LayoutParams params;
                        params = (RelativeLayout.LayoutParams) fthis2.getLayoutParams();
                        params.width = r_bianlan.getWidth();
                        params.height = r_xitongshezhi.getHeight() + 5;
                        fthis2.setLayoutParams(params);
                        fthis2.setX(r_bianlan.getX());
                        fthis2.setY(xitongshezhi_yuancheng.getY());
                        fthis.setAlpha(0f);
                        fthis1.setVisibility(View.GONE);
                        fthis2.setVisibility(View.VISIBLE);
                        fthis3.setVisibility(View.GONE);
                    } else {
                        fthis2.setVisibility(View.GONE);
                        fthis1.setVisibility(View.GONE);
                        fthis3.setVisibility(View.GONE);

                        fthis.setAlpha(1f);

                    }
                }

            }
        });

    }

    /**
     * 初始化控件
     */
    @SuppressLint("NewApi") private void init() {

        // Finds the views, sets the background, builds the adapter and layout animation, and
        // installs the grid listeners. The layout animation's end callback finishes the setup by
        // sizing fthis, selecting position 0 and sliding the sidebar in.
        r_all = (RelativeLayout) findViewById(R.id.r_all);
        activity.getResources();
        imBlur = (ImageView) findViewById(R.id.imBlur);

        // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded, so
        // imBlur then gets no bitmap and the check below supplies a default background.
        Bitmap bm = BitmapFactory.decodeFile(cu.ALBUM_PATH + "ss.jpg");
        imBlur.setImageBitmap(bm);

        mGrid = (GridView) findViewById(R.id.apps_list);

        fthis = (ImageView) findViewById(R.id.fthis);
        fthis1 = (ImageView) findViewById(R.id.fthis1);
        fthis2 = (ImageView) findViewById(R.id.fthis2);
        fthis3 = (ImageView) findViewById(R.id.fthis3);

        tishizhezhao = (ImageView) findViewById(R.id.tishizhezhao);

        r_appList = (RelativeLayout) findViewById(R.id.r_appList);
        r_bianlan = (RelativeLayout) findViewById(R.id.r_bianlan);
        r_bianlan = (RelativeLayout) findViewById(R.id.r_bianlan);
        r_qingli = (RelativeLayout) findViewById(R.id.r_qingli);
        r_shezhi = (RelativeLayout) findViewById(R.id.r_shezhi);
        r_xitongshezhi = (RelativeLayout) findViewById(R.id.r_yuanchenganzhuang);

        qingli = (ImageButton) findViewById(R.id.qingli);
        shezhi = (ImageButton) findViewById(R.id.shezhi);
        xitongshezhi_yuancheng = (ImageButton) findViewById(R.id.xitongshezhi_yuancheng);
        qinglijieguo = (TextView) findViewById(R.id.qinglijieguo);

        //背景图片不存在时使用默认背景
        File file = new File(cu.ALBUM_PATH + "ss.jpg");
        if (!file.exists()) {
            imBlur.setBackgroundResource(R.drawable.blur);

        }

        // The adapter is kept in a static field so the static loaders can push new lists into it.
        // It starts with the same static myApps and wenjianjiaList objects loaded in onCreate.
        appsAdapter = new AppsAdapter(context, myApps, wenjianjiaList);

        mGrid.setAdapter(appsAdapter);

        //动画类
        LayoutAnimationController[] animController =
                { myAnim.none(mGrid), myAnim.TleUp(context), myAnim.pop_nrl(), myAnim.pop_rdm() };
        // The "donghua" preference picks the entry animation. Values 0 to 3 index animController
        // directly, and with no stored value the default 1 picks animController[1]. The value 4
        // uses animController[0] with the grid hidden and scales the grid in when the layout
        // animation ends. Stored values must lie between 0 and 4, because the array has four
        // entries.
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (sp.getInt("donghua", 1) == 4) {
            mGrid.setAlpha(0f);
            mGrid.setLayoutAnimation(animController[0]);
        } else
            mGrid.setLayoutAnimation(animController[sp.getInt("donghua", 1)]);

        mGrid.setLayoutAnimationListener(new AnimationListener() {

            // Fades the background image in over 200 ms as the grid's items start animating.
            @Override public void onAnimationStart(Animation animation) {
                Animation animation1 = new AlphaAnimation(0f, 1f);
                animation1.setDuration(200);
                imBlur.startAnimation(animation1);
                imBlur.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }

            @SuppressLint({ "NewApi" }) @Override public void onAnimationEnd(Animation animation) {
                // This read defaults to 0 rather than 1, which gives the same result because only
                // 4 triggers the scale-in. The ScaleAnimation pivots at the grid centre: type 1 is
                // RELATIVE_TO_SELF, at 0.5 on each axis.
                if (sp.getInt("donghua", 0) == 4) {
                    mGrid.setAlpha(1f);
                    Animation animation1 = new ScaleAnimation(0f, 1f, 0f, 1f, 1, 0.5f, 1, 0.5f);
                    animation1.setDuration(600);
                    animation1.setInterpolator(new OvershootInterpolator(1f));
                    mGrid.startAnimation(animation1);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fthis.getLayoutParams();
                // Initial frame size is one fifth of the grid width, the code's column count, by
                // the height of the first child. The grid must therefore have at least one child
                // when the animation ends.
                params.width = mGrid.getWidth() / 5;
                params.height = mGrid.getChildAt(0).getHeight();
                fthis.setLayoutParams(params);
                fthis.setVisibility(View.VISIBLE);
                // Selecting position 0 fires onItemSelected, which moves fthis onto the first
                // cell, starting from FthisX and FthisY at 0,0.
                mGrid.setSelection(0);
                r_bianlan.clearAnimation();
                r_bianlan.setVisibility(View.VISIBLE);
                // The sidebar slides in from its own width off to the left over 50 ms. Fill-after
                // holds it in place until the end listener clears the animation and makes it
                // visible for good.
                TranslateAnimation animation2 =
                        new TranslateAnimation(-r_bianlan.getWidth(), 0, 0, 0);
                animation2.setDuration(50);
                animation2.setInterpolator(new DecelerateInterpolator());
                animation2.setFillAfter(true);
                r_bianlan.startAnimation(animation2);
                animation2.setAnimationListener(new AnimationListener() {

                    @Override public void onAnimationStart(Animation animation) {
                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }

                    @Override public void onAnimationEnd(Animation animation) {

                        r_bianlan.clearAnimation();
                        r_bianlan.setVisibility(View.VISIBLE);
                        // From here on, DPAD_UP on the top visible row can close the dialog.
                        isListOn = true;

                    }
                });

            }
        });

        // Each selection first resizes fthis to the selected cell. It then either scrolls the grid
        // by one row or slides fthis to the cell's centre; when the grid scrolls, the frame is not
        // moved here.
        mGrid.setOnItemSelectedListener(new OnItemSelectedListener() {

            @SuppressLint("NewApi") @Override public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {

                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) fthis.getLayoutParams();
                params.width = view.getWidth();
                params.height = view.getHeight();
                fthis.setLayoutParams(params);

                try {
                    // Down scroll: with five columns, a selection beyond first visible + 9 lies in
                    // the third visible row or lower. Example: first visible 0, DPAD_DOWN moves
                    // the selection from 8 to 13, 13 > 9 and the last item is not yet visible, so
                    // the grid scrolls by one row height plus vertical spacing over 100 ms.
                    if (mGrid.getSelectedItemPosition() > mGrid.getFirstVisiblePosition() + 9
                            && mGrid.getLastVisiblePosition() < mGrid.getCount() - 1 && keyEven == KeyEvent.KEYCODE_DPAD_DOWN) {

                        mGrid.smoothScrollBy(view.getHeight() + mGrid.getVerticalSpacing(), 100);

                    } else if (keyEven == KeyEvent.KEYCODE_DPAD_UP && !(mGrid.getFirstVisiblePosition() == 0) && !(
                            mGrid.getSelectedItemPosition() > mGrid.getLastVisiblePosition() - (
                                    (mGrid.getLastVisiblePosition() + 1) % 5 == 0 ? 5
                                            : (mGrid.getLastVisiblePosition() + 1) % 5) - 5

                    )) {
                        // The up branch fires on a first DPAD_UP press when the grid is not at its
                        // top and the selection is at or before the last index of the third row
                        // from the bottom of the visible rows. The remainder term counts items in
                        // the last visible row. Example: last visible 22 gives 23 % 5 = 3 and a
                        // limit of 22 - 3 - 5 = 14; last visible 24 gives a remainder of 0, taken
                        // as 5, and again a limit of 14.
                        mGrid.smoothScrollBy(-(view.getHeight() + mGrid.getVerticalSpacing()), 300);

                    } else {

                        // In the non-scrolling case fthis slides from its stored offset until it
                        // is centred on the cell. Example: a cell from left 200 to right 400 with
                        // a 200-pixel frame gives X = 300 - 100 = 200.
                        fthis.setAlpha(1f);
                        translateAnimation = new TranslateAnimation(FthisX,
                                (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2, FthisY, (view.getTop()
                                + view.getBottom()) / 2 - fthis.getHeight() / 2);

                        translateAnimation.setFillAfter(true);
                        translateAnimation.setDuration(100);
                        fthis.startAnimation(translateAnimation);

                        // Stored after the animation starts, so the next slide begins where this
                        // one ends; fill-after keeps the frame drawn there in the meantime.
                        FthisX = (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2;
                        FthisY = (view.getTop() + view.getBottom()) / 2 - fthis.getHeight() / 2;
                    }
                } catch (java.lang.NoSuchMethodError e) {
                    // A NoSuchMethodError from any call in the try lands here. The frame is then
                    // moved as in the non-scrolling case, and the grid does not scroll.
                    fthis.setAlpha(1f);
                    translateAnimation = new TranslateAnimation(FthisX,
                            (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2, FthisY, (view.getTop()
                            + view.getBottom()) / 2 - fthis.getHeight() / 2);

                    translateAnimation.setFillAfter(true);
                    translateAnimation.setDuration(100);
                    fthis.startAnimation(translateAnimation);

                    FthisX = (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2;
                    FthisY = (view.getTop() + view.getBottom()) / 2 - fthis.getHeight() / 2;
                }

            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // AppsAdapter.getView draws 必备应用 and the folder tiles first, then the apps, then
                // the system folder: a cell's app is found as AppsActivity finds it. The system
                // folder lists every launchable system app from sApps plus any package whose
                // folder number is 9999.
                int app = Math.max(0, position - appsStart());
                // Three outcomes, traced with appsStart() = 3 and 10 apps. Position 2 lies between
                // 0 and 3 and opens folder 2. Position 5 gives app 2 and launches myApps[2].
                // Position 13 gives 10, which is not below the list size, and opens the system
                // folder.
                if (app >= myApps.size() || position > 0 && position < appsStart()) {
                    if (app >= myApps.size()) {
                        // The system folder's contents are rebuilt from sApps on every click, so
                        // apps newly marked 9999 show without reloading the dialog. The dialog is
                        // opened with folder number 9999.
                        ArrayList<HashMap<String, Object>> folderList = loadSystemFolder(context, sApps);
                        folderDialog = new FolderDialog(context, R.style.MyDialog, folderList, screenWidth,
                                screenHeigh, densityDpi, 9999, cu.WenJianJiaNum + myApps.size(), true, false, null);
                        folderDialog.show();
                        Window dialogWindow = folderDialog.getWindow();
                        WindowManager.LayoutParams params = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                        // Child dialogs are 200 pixels narrower and 100 pixels shorter than the
                        // screen size given to the constructor. The grid and frame are dimmed to
                        // 0.15 until the dismiss listener sets them back to 1.
                        params.width = screenWidth - 200;
                        params.height = screenHeigh - 100;
                        dialogWindow.setAttributes(params);

                        mGrid.setAlpha(0.15f);
                        fthis.setAlpha(0.15f);

                        folderDialog.setOnDismissListener(new OnDismissListener() {

                            @Override public void onDismiss(DialogInterface dialog) {
                                mGrid.setAlpha(1f);
                                fthis.setAlpha(1f);
                            }

                        });

                    } else {
                        ArrayList<HashMap<String, Object>> folderList = new ArrayList<>();
                        folderList.clear();
                        // A folder tile's grid position is its folder number, the value stored per
                        // package in "wenjianjia". The list allocated above is replaced here.
                        folderList = loadWenJianJia(context, position, false);
                        // An empty folder opens the add dialog instead. It lists user-installed
                        // apps whose folder number is 0, the ones the grid shows outside folders.
                        if (folderList.size() < 1) {
                            folderList = loadWenJianJiaWai(context, 0, false);

                            if (position == 0) {
                                tianJiaFolderDialog = new TianJiaFolderDialog(context, R.style.MyDialog, folderList,
                                        screenWidth, screenHeigh, 9999, densityDpi, cu.WenJianJiaNum + myApps.size(), null);
                                tianJiaFolderDialog.show();
                            } else {
                                tianJiaFolderDialog = new TianJiaFolderDialog(context, R.style.MyDialog, folderList,
                                        screenWidth, screenHeigh, position, densityDpi, cu.WenJianJiaNum + myApps.size(), null);
                                tianJiaFolderDialog.show();
                            }

                            Window dialogWindow = tianJiaFolderDialog.getWindow();
                            WindowManager.LayoutParams params = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                            params.width = screenWidth - 200;
                            params.height = screenHeigh - 100;
                            dialogWindow.setAttributes(params);

                            mGrid.setAlpha(0.15f);
                            fthis.setAlpha(0.15f);

                            tianJiaFolderDialog.setOnDismissListener(new OnDismissListener() {

                                @Override public void onDismiss(DialogInterface dialog) {
                                    mGrid.setAlpha(1f);
                                    fthis.setAlpha(1f);
                                }

                            });
                        } else {

                            // A non-empty folder opens FolderDialog with its contents, sized and
                            // dimmed the same way.
                            folderDialog = new FolderDialog(context, R.style.MyDialog, folderList, screenWidth,
                                    screenHeigh, densityDpi, position, cu.WenJianJiaNum + myApps.size(), true, false, null);
                            folderDialog.show();

                            Window dialogWindow = folderDialog.getWindow();
                            WindowManager.LayoutParams params = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                            params.width = screenWidth - 200;
                            params.height = screenHeigh - 100;
                            dialogWindow.setAttributes(params);

                            mGrid.setAlpha(0.15f);
                            fthis.setAlpha(0.15f);
                            folderDialog.setOnDismissListener(new OnDismissListener() {

                                @Override public void onDismiss(DialogInterface dialog) {
                                    mGrid.setAlpha(1f);
                                    fthis.setAlpha(1f);
                                }

                            });
                        }

                    }

                } else {
                    if (Build.MODEL.contains("EDU")) {
                        AppsDialog.this.dismiss();
                        AppsDialog.this.show();
                    }
                    PackageManager packageManager = context.getPackageManager();
                    String desktopAppName = myApps.get(app).getPkg();

                    SharedPreferences mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                    // Open counts live in the "data" preferences, keyed by package name. Example:
                    // a stored 4 becomes 5 and "lastOpen" is set to this package; commit writes
                    // synchronously, so the next loadAppsSys sorts by the new value.
                    int OpenNum = mySharedPreferences.getInt(desktopAppName, 0);
                    OpenNum += 1;
                    SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE)
                            .edit();
                    editor.putInt(desktopAppName, OpenNum);
                    editor.putString("lastOpen", desktopAppName);
                    editor.commit();

                    Intent intent = new Intent();
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity or is no longer installed; then the toast is shown and nothing
                    // starts.
                    intent = packageManager.getLaunchIntentForPackage(desktopAppName);
                    if (intent == null) {
                        System.out.println("APP not found!");
                        Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
                    } else {
                        context.startActivity(intent);
                        cu.isOne = true;
                    }
                }
            }

        });

        // Acts only once cu.xiezai has been set and the selection lies outside the down-scroll
        // zone used in onItemSelected. It then slides fthis vertically onto the selected view and
        // clears the flag, so the move happens once each time the flag is set.
        mGrid.setOnScrollListener(new OnScrollListener() {

            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (cu.xiezai && !(mGrid.getSelectedItemPosition() > mGrid.getFirstVisiblePosition() + 9
                        && mGrid.getLastVisiblePosition() < mGrid.getCount() - 1)) {
                    // getSelectedView returns null when no cell is selected or the cell is off
                    // screen. The NullPointerException is swallowed and cu.xiezai stays set, so
                    // the next scroll callback tries again.
                    try {
                        fthis.setAlpha(1f);
                        // X stays at FthisX during the slide and only Y moves; both stored offsets
                        // are then recomputed from the selected view.
                        translateAnimation = new TranslateAnimation(FthisX, FthisX, FthisY,
                                (mGrid.getSelectedView().getTop() + mGrid.getSelectedView().getBottom()) / 2
                                        - fthis.getHeight() / 2);

                        translateAnimation.setFillAfter(true);
                        translateAnimation.setDuration(100);
                        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
                        fthis.startAnimation(translateAnimation);

                        FthisX = (mGrid.getSelectedView().getLeft() + mGrid.getSelectedView().getRight()) / 2
                                - fthis.getWidth() / 2;
                        FthisY = (mGrid.getSelectedView().getTop() + mGrid.getSelectedView().getBottom()) / 2
                                - fthis.getHeight() / 2;
                        cu.xiezai = false;

                    } catch (NullPointerException e) {
                    }

                }

            }
        });

        bianlanxian = (ImageView) findViewById(R.id.bianlanxian);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        // The jiantou arrow starts fully transparent; onKey clears its animation and keeps it
        // transparent on DPAD_UP from the top row.
        jiantou.setAlpha(0f);

    }

    /**
     * Container of the open overlay, or null when none is open. Both overlay builders do nothing
     * while it is non-null, and removeNemuView resets it.
     */
    private LinearLayout layout2;

    //文件夹选项卡
    private void addWenJianJiaView(int WenJianJiaNum) {
        // The parameter receives the selected grid position (see onKey), so 0 is the system tile
        // and any higher value is a folder number; delete and rename are offered only above 0.
        if (layout2 == null) {

            mGrid.clearAnimation();
            // The grid and sidebar fade to 0.05 over 200 ms, and fill-after holds them there until
            // removeNemuView clears the animations.
            Animation editAnim1 = new AlphaAnimation(1.0f, 0.05f);
            editAnim1.setDuration(200);
            editAnim1.setFillAfter(true);
            mGrid.setAnimation(editAnim1);
            r_bianlan.setAnimation(editAnim1);

            fthis.setAlpha(0.1f);
            // With the grid and sidebar no longer focusable, the overlay buttons are the only
            // D-pad targets; removeNemuView makes them focusable again.
            qingli.setFocusable(false);
            shezhi.setFocusable(false);
            xitongshezhi_yuancheng.setFocusable(false);
            mGrid.setFocusable(false);

            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17f);
            layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER);
            // addContentView places the overlay above the existing layout instead of replacing it.
            addContentView(layout2, params2);
            PackageManager pm = context.getPackageManager();
            ArrayList<HashMap<String, Object>> folderList = new ArrayList<>();
            // Position 0 previews system apps from sApps, which holds only system packages with a
            // launcher activity. Other positions preview the apps stored under that folder number.
            if (mGrid.getSelectedItemPosition() == 0) {
                for (int i = 0; i < sApps.size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    PackageInfo pInfo = sApps.get(i);
                    map.put("pkg", pInfo.applicationInfo.packageName);
                    map.put("icon", pInfo.applicationInfo.loadIcon(pm));
                    folderList.add(map);
                }
            } else {
                folderList = loadWenJianJia(context, mGrid.getSelectedItemPosition(), false);
            }
            LinearLayout r_iconLayout = new LinearLayout(context);
            r_iconLayout.setBackgroundResource(R.drawable.folder1);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(uiUtil.dip2px(context, 128),
                    uiUtil.dip2px(context, 128));
            r_iconLayout.setLayoutParams(params1);
            r_iconLayout.setOrientation(LinearLayout.VERTICAL);

            // Fills a 2 by 2 preview in reading order from the first four entries, and indices
            // past the end of the list get the menu_fen placeholder. Example: a folder of three
            // apps shows icons 0 to 2 and one placeholder.
            int iconIndex = 0;

            for (int i = 0; i < 2; i++) {
                LinearLayout iconLayout = new LinearLayout(context);
                LinearLayout linearLayout = new LinearLayout(context);

                LayoutParams para = new LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60), 17f);
                para.setMargins(0, 5, 0, 0);

                for (int j = 0; j < 2; j++) {
                    ImageView iconImage = new ImageView(context);
                    iconImage.setScaleType(ScaleType.FIT_CENTER);
                    if (folderList.size() <= iconIndex) {
                        iconImage.setImageResource(R.drawable.menu_fen);
                    } else
                        iconImage.setImageDrawable((Drawable) folderList.get(iconIndex).get("icon"));

                    iconImage.setLayoutParams(para);
                    linearLayout.addView(iconImage);
                    iconIndex++;
                }

                iconLayout.addView(linearLayout, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

                r_iconLayout.addView(iconLayout);

            }

            layout2.addView(r_iconLayout);

            Animation editAnim2 = new AlphaAnimation(0.0f, 1f);
            editAnim2.setDuration(400);
            editAnim2.setFillAfter(true);
            r_iconLayout.setAnimation(editAnim2);

            TextView appName = new TextView(context);
            LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params3.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            appName.setLayoutParams(params3);

            // Folder names are read from "wenjianjia" under "name" plus position + 1, so position
            // 2 reads "name3"; a missing name shows as empty text.
            SharedPreferences sp = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
            if (mGrid.getSelectedItemPosition() == 0)
                appName.setText("系统应用");
            else
                appName.setText(sp.getString("name" + (mGrid.getSelectedItemPosition() + 1), ""));
            TextPaint tp = appName.getPaint();
            tp.setFakeBoldText(true);
            appName.setTextColor(Color.parseColor("#ffffff"));
            appName.setTextSize(28);
            appName.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
            layout2.addView(appName);
            appName.setAnimation(editAnim2);

            LinearLayout menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams menu_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            menu_params.setMargins(0, uiUtil.dip2px(context, 20), 0, 0);
            menu.setLayoutParams(menu_params);
            menu.setGravity(Gravity.CENTER);
            menu.setBackgroundColor(Color.parseColor("#000000"));
            menu.setAlpha(0.7f);
            layout2.addView(menu);

            LayoutParams btn_params = new LayoutParams(uiUtil.dip2px(context, 150), uiUtil.dip2px(context, 80));
            btn_params.setMargins(0, 10, 0, 10);

            //添加应用按钮
            WenJianJiaTianJiaApp = new android.widget.Button(context);
            WenJianJiaTianJiaApp.setLayoutParams(btn_params);
            WenJianJiaTianJiaApp.setText("添加应用");
            WenJianJiaTianJiaApp.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaTianJiaApp.setTextSize(20);
            WenJianJiaTianJiaApp.setVisibility(View.INVISIBLE);
            WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaTianJiaApp);

            WenJianJiaTianJiaApp.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });

            //删除
            WenJianJiaShanChu = new Button(context);
            WenJianJiaShanChu.setLayoutParams(btn_params);
            WenJianJiaShanChu.setText("删除");
            WenJianJiaShanChu.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaShanChu.setTextSize(20);
            // GONE rather than INVISIBLE at position 0, so the add button is centred alone with no
            // blank slots beside it.
            if (WenJianJiaNum > 0)
                WenJianJiaShanChu.setVisibility(View.INVISIBLE);
            else
                WenJianJiaShanChu.setVisibility(View.GONE);
            WenJianJiaShanChu.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaShanChu);

            WenJianJiaShanChu.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        WenJianJiaShanChu.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaShanChu.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });
            WenJianJiaChongMingMing = new Button(context);

            WenJianJiaChongMingMing.setLayoutParams(btn_params);
            WenJianJiaChongMingMing.setText("重命名");
            WenJianJiaChongMingMing.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaChongMingMing.setTextSize(20);
            if (WenJianJiaNum > 0)
                WenJianJiaChongMingMing.setVisibility(View.INVISIBLE);
            else
                WenJianJiaChongMingMing.setVisibility(View.GONE);
            WenJianJiaChongMingMing.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaChongMingMing);

            WenJianJiaChongMingMing.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        WenJianJiaChongMingMing.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaChongMingMing.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });

            // All three buttons route to this dialog's onClick, which tells them apart by
            // reference.
            WenJianJiaTianJiaApp.setOnClickListener(this);
            WenJianJiaShanChu.setOnClickListener(this);
            WenJianJiaChongMingMing.setOnClickListener(this);

            // The black menu bar grows vertically from 0 over 200 ms. When it ends, the buttons
            // fade in over 500 ms. At the end of that fade they lose their fill-after animation
            // and become VISIBLE, so they cannot take focus while fading.
            ScaleAnimation tvup = new ScaleAnimation(1f, 1f, 0f, 1f);
            tvup.setDuration(200);
            tvup.setInterpolator(new DecelerateInterpolator());
            menu.startAnimation(tvup);
            tvup.setAnimationListener(new AnimationListener() {

                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationRepeat(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {

                    Animation ap2 = new AlphaAnimation(0f, 1f);
                    ap2.setDuration(500);
                    ap2.setFillAfter(true);
                    WenJianJiaTianJiaApp.startAnimation(ap2);
                    // Only the add button animates at position 0, because the other two are GONE
                    // there.
                    if (WenJianJiaNum > 0) {
                        WenJianJiaShanChu.startAnimation(ap2);
                        WenJianJiaChongMingMing.startAnimation(ap2);
                    }

                    ap2.setAnimationListener(new AnimationListener() {

                        @Override public void onAnimationStart(Animation animation) {

                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }

                        @Override public void onAnimationEnd(Animation animation) {

                            WenJianJiaTianJiaApp.clearAnimation();
                            WenJianJiaShanChu.clearAnimation();
                            WenJianJiaChongMingMing.clearAnimation();

                            WenJianJiaTianJiaApp.setVisibility(View.VISIBLE);
                            if (WenJianJiaNum > 0) {
                                WenJianJiaShanChu.setVisibility(View.VISIBLE);
                                WenJianJiaChongMingMing.setVisibility(View.VISIBLE);
                            }

                        }

                    });
                }
            });

        }
    }

    //打开应用以外的选项卡
    private void addMenuView() {
        // Builds the menu overlay for the app at myApps[selected position - appsStart()]; onKey
        // calls it only when that index lies inside myApps. Like the folder overlay, it dims the
        // grid, turns off grid and sidebar focus, and stays open until removeNemuView.
        if (layout2 == null) {
            mGrid.clearAnimation();
            Animation editAnim1 = new AlphaAnimation(1.0f, 0.05f);
            editAnim1.setDuration(200);
            editAnim1.setFillAfter(true);
            mGrid.setAnimation(editAnim1);
            r_bianlan.setAnimation(editAnim1);

            fthis.setAlpha(0.1f);
            qingli.setFocusable(false);
            shezhi.setFocusable(false);
            xitongshezhi_yuancheng.setFocusable(false);
            mGrid.setFocusable(false);

            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17f);
            layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER);
            addContentView(layout2, params2);

            ImageView icon = new ImageView(context);
            LayoutParams params1 = new LayoutParams(uiUtil.dip2px(context, 128), uiUtil.dip2px(context, 128));
            icon.setLayoutParams(params1);
            // The selected grid position is mapped to myApps by subtracting appsStart(). This
            // overlay is opened only for positions at or beyond that offset.
            icon.setImageDrawable(myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getIcon());
            layout2.addView(icon);

            Animation editAnim2 = new AlphaAnimation(0.0f, 1f);
            editAnim2.setDuration(400);
            editAnim2.setFillAfter(true);
            icon.setAnimation(editAnim2);

            TextView appName = new TextView(context);
            LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params3.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            appName.setLayoutParams(params3);
            appName.setText(myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getLabel());
            TextPaint tp = appName.getPaint();
            tp.setFakeBoldText(true);
            appName.setTextColor(Color.parseColor("#ffffff"));
            appName.setTextSize(28);
            appName.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
            layout2.addView(appName);
            appName.setAnimation(editAnim2);

            // The launch count shown is the value stored in "data" for the package, or 0 when
            // there is none; the zhiding and shiyongcishu clicks overwrite this text.
            SharedPreferences mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            //启动次数
            openNum = new TextView(context);
            LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params4.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            openNum.setLayoutParams(params3);
            openNum.setText("启动次数:" + mySharedPreferences.getInt(
                    myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg(), 0));
            openNum.setTextColor(Color.parseColor("#ffffff"));
            openNum.setTextSize(16);
            openNum.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
            layout2.addView(openNum);
            appName.setAnimation(editAnim2);

            LinearLayout menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams menu_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            menu_params.setMargins(0, uiUtil.dip2px(context, 20), 0, 0);
            menu.setLayoutParams(menu_params);
            menu.setGravity(Gravity.CENTER);
            menu.setBackgroundColor(Color.parseColor("#000000"));
            menu.setAlpha(0.7f);
            layout2.addView(menu);

            LayoutParams btn_params = new LayoutParams(uiUtil.dip2px(context, 150), uiUtil.dip2px(context, 80));
            btn_params.setMargins(0, 10, 0, 10);

            // Five buttons are added left to right: guilei, dakai, xiezai, shiyongcishu, zhiding.
            // All start INVISIBLE and share one fade-in.
            guilei = new Button(context);
            guilei.setLayoutParams(btn_params);
            guilei.setText("归类");
            guilei.setTextColor(Color.parseColor("#ffffff"));
            guilei.setTextSize(20);
            guilei.setVisibility(View.INVISIBLE);
            guilei.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(guilei);

            guilei.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        guilei.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        guilei.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });

            dakai = new Button(context);
            dakai.setLayoutParams(btn_params);
            dakai.setText("打开");
            dakai.setVisibility(View.INVISIBLE);
            dakai.setTextColor(Color.parseColor("#ffffff"));
            dakai.setTextSize(20);
            // dakai starts with the focused background and requests focus, which makes it the
            // menu's default button.
            dakai.setBackgroundResource(R.drawable.img_focus);
            menu.addView(dakai);
            dakai.requestFocus();

            dakai.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dakai.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        dakai.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });
            xiezai = new Button(context);
            xiezai.setLayoutParams(btn_params);
            xiezai.setText("卸载");
            xiezai.setTextColor(Color.parseColor("#ffffff"));
            xiezai.setTextSize(20);
            xiezai.setVisibility(View.INVISIBLE);
            xiezai.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(xiezai);

            xiezai.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        xiezai.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        xiezai.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });

            shiyongcishu = new Button(context);
            shiyongcishu.setLayoutParams(btn_params);
            shiyongcishu.setText("重置次数");
            shiyongcishu.setTextColor(Color.parseColor("#ffffff"));
            shiyongcishu.setTextSize(20);
            shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
            shiyongcishu.setVisibility(View.INVISIBLE);
            menu.addView(shiyongcishu);

            shiyongcishu.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        shiyongcishu.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });
            zhiding = new Button(context);
            zhiding.setLayoutParams(btn_params);
            zhiding.setText("置顶");
            zhiding.setTextColor(Color.parseColor("#ffffff"));
            zhiding.setTextSize(20);
            zhiding.setVisibility(View.INVISIBLE);
            zhiding.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(zhiding);

            zhiding.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        zhiding.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        zhiding.setBackgroundResource(R.drawable.button_shezhi);
                    }

                }
            });

            ScaleAnimation tvup = new ScaleAnimation(1f, 1f, 0f, 1f);
            tvup.setDuration(200);
            tvup.setInterpolator(new DecelerateInterpolator());
            menu.startAnimation(tvup);
            tvup.setAnimationListener(new AnimationListener() {

                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationRepeat(Animation animation) {

                }

                @SuppressLint({ "NewApi", "ResourceAsColor" }) @Override
                public void onAnimationEnd(Animation animation) {
                    // One AlphaAnimation instance drives all five buttons; its end listener clears
                    // them and makes them VISIBLE.
                    Animation ap2 = new AlphaAnimation(0f, 1f);
                    ap2.setDuration(500);
                    ap2.setFillAfter(true);
                    dakai.startAnimation(ap2);
                    xiezai.startAnimation(ap2);
                    shiyongcishu.startAnimation(ap2);
                    zhiding.startAnimation(ap2);
                    guilei.startAnimation(ap2);

                    ap2.setAnimationListener(new AnimationListener() {

                        @Override public void onAnimationStart(Animation animation) {

                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }

                        @Override public void onAnimationEnd(Animation animation) {

                            dakai.clearAnimation();
                            xiezai.clearAnimation();
                            shiyongcishu.clearAnimation();
                            zhiding.clearAnimation();
                            guilei.clearAnimation();

                            dakai.setVisibility(View.VISIBLE);
                            xiezai.setVisibility(View.VISIBLE);
                            shiyongcishu.setVisibility(View.VISIBLE);
                            zhiding.setVisibility(View.VISIBLE);
                            guilei.setVisibility(View.VISIBLE);

                        }
                    });
                }
            });

            // The click listeners go on after the animations are set up; onClick dispatches on
            // these field references.
            dakai.setOnClickListener(this);
            xiezai.setOnClickListener(this);
            shiyongcishu.setOnClickListener(this);
            zhiding.setOnClickListener(this);
            guilei.setOnClickListener(this);
        }
    }

    /**
     * 系统应用文件夹（9999）中的应用：可启动的系统应用，加上归入 9999 的应用
     */
    public static ArrayList<HashMap<String, Object>> loadSystemFolder(Context context, List<PackageInfo> sApps) {
        // Builds the system folder's contents as maps with the keys pkg, icon, title and
        // wenjianjia. The first pass copies every entry of sApps; the second adds every installed
        // package whose stored folder number is 9999.
        ArrayList<HashMap<String, Object>> folderList = new ArrayList<>();
        folderList.clear();
        PackageManager pm = context.getPackageManager();
        SharedPreferences mySharedPreferences = context.getSharedPreferences("wenjianjia",
                Context.MODE_PRIVATE);
        for (int i = 0; i < sApps.size(); i++) {
            PackageInfo pInfo = sApps.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("pkg", pInfo.packageName);
            map.put("icon", pInfo.applicationInfo.loadIcon(pm));
            map.put("title", pInfo.applicationInfo.loadLabel(pm));
            map.put("wenjianjia", mySharedPreferences.getInt(pInfo.packageName, 0));
            folderList.add(map);
        }
        // The second pass scans the full installed list, so user apps moved into folder 9999 also
        // appear here.
        List<PackageInfo> aPps = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < aPps.size(); i++) {

            PackageInfo pInfo = aPps.get(i);
            // Folder number 9999 in the "wenjianjia" preferences marks an app
            // placed into the system folder.
            if (mySharedPreferences.getInt(pInfo.packageName, 0) == 9999) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("pkg", pInfo.packageName);
                map.put("icon", pInfo.applicationInfo.loadIcon(pm));
                map.put("title", pInfo.applicationInfo.loadLabel(pm));
                map.put("wenjianjia", mySharedPreferences.getInt(pInfo.packageName, 0));
                folderList.add(map);
            }

        }
        return folderList;
    }

    /**
     * 加载所有已归入文件夹的应用程序信息
     *
     * @param context    the context
     * @param refresh    the refresh
     * @return 文件夹中的应用列表
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJiaAll(Context context, boolean refresh) {
        // Collects every installed package with a nonzero folder number in "wenjianjia", one map
        // per package. With refresh set, the adapter receives the current static myApps and this
        // new list, but the static wenjianjiaList field is not reassigned, so a caller that needs
        // the field updated must store the result.
        List<PackageInfo> aPps = context.getPackageManager().getInstalledPackages(0);
        ArrayList<HashMap<String, Object>> WenJianJiaList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        WenJianJiaList.clear();
        PackageManager pm = context.getPackageManager();
        SharedPreferences mySharedPreferences = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        for (int i = 0; i < aPps.size(); i++) {

            PackageInfo pInfo = aPps.get(i);
            if (mySharedPreferences.getInt(pInfo.packageName, 0) != 0) {
                map = new HashMap<String, Object>();
                map.put("pkg", pInfo.packageName);
                map.put("icon", pInfo.applicationInfo.loadIcon(pm));
                map.put("title", pInfo.applicationInfo.loadLabel(pm));
                map.put("wenjianjia", mySharedPreferences.getInt(pInfo.packageName, 0));
                WenJianJiaList.add(map);
            }
        }

        // appsAdapter is null until an AppsDialog has run init, so before that a refresh only
        // returns the list.
        if (refresh && appsAdapter != null) {
            appsAdapter.setList(myApps, WenJianJiaList);
            appsAdapter.notifyDataSetChanged();

        }
        return WenJianJiaList;

    }

    /**
     * 加载指定文件夹中的应用程序信息,不加载系统应用
     *
     * @param context       the context
     * @param wenjianjiaNum 文件夹编号
     * @param refresh       the refresh
     * @return 用户应用列表
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJiaWai(Context context, int wenjianjiaNum,
            boolean refresh) {
        // Same scan as loadWenJianJia, but it keeps only user-installed packages (no FLAG_SYSTEM)
        // other than this app. Called with 0, it returns the user apps not placed in any folder,
        // the candidates offered by the add dialog.
        List<PackageInfo> aPps = context.getPackageManager().getInstalledPackages(0);
        ArrayList<HashMap<String, Object>> WenJianJiaList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        WenJianJiaList.clear();
        PackageManager pm = context.getPackageManager();
        //获取本应用的包名
        String myPkgName = context.getPackageName();
        SharedPreferences mySharedPreferences = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        for (int i = 0; i < aPps.size(); i++) {

            PackageInfo pInfo = aPps.get(i);
            if (mySharedPreferences.getInt(pInfo.packageName, 0) == wenjianjiaNum) {
                if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0/*用户安装的应用程序*/
                        && !pInfo.applicationInfo.packageName.equals(myPkgName)) {
                    map = new HashMap<String, Object>();
                    map.put("pkg", pInfo.packageName);
                    map.put("icon", pInfo.applicationInfo.loadIcon(pm));
                    map.put("title", pInfo.applicationInfo.loadLabel(pm));
                    map.put("wenjianjia", mySharedPreferences.getInt(pInfo.packageName, 0));
                    WenJianJiaList.add(map);
                }
            }
        }

        if (refresh && appsAdapter != null) {
            appsAdapter.setList(myApps, WenJianJiaList);
            appsAdapter.notifyDataSetChanged();

        }
        return WenJianJiaList;

    }

    /**
     * 加载指定文件夹中的应用程序信息
     *
     * @param context       the context
     * @param wenjianjiaNum 文件夹编号
     * @param refresh       the refresh
     * @return 文件夹中的应用列表
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJia(Context context, int wenjianjiaNum,
            boolean refresh) {
        // Returns every package, system ones included, whose stored folder number equals
        // wenjianjiaNum; a package with no entry counts as 0.
        List<PackageInfo> aPps = context.getPackageManager().getInstalledPackages(0);
        ArrayList<HashMap<String, Object>> WenJianJiaList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        WenJianJiaList.clear();
        PackageManager pm = context.getPackageManager();
        SharedPreferences mySharedPreferences = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        for (int i = 0; i < aPps.size(); i++) {

            PackageInfo pInfo = aPps.get(i);
            if (mySharedPreferences.getInt(pInfo.packageName, 0) == wenjianjiaNum) {
                map = new HashMap<String, Object>();
                map.put("pkg", pInfo.packageName);
                map.put("icon", pInfo.applicationInfo.loadIcon(pm));
                map.put("title", pInfo.applicationInfo.loadLabel(pm));
                map.put("wenjianjia", mySharedPreferences.getInt(pInfo.packageName, 0));
                WenJianJiaList.add(map);
            }
        }

        if (refresh && appsAdapter != null) {
            appsAdapter.setList(myApps, WenJianJiaList);
            appsAdapter.notifyDataSetChanged();

        }
        return WenJianJiaList;

    }

    /**
     * 加载应用程序信息到List
     *
     * @param context the context
     * @return 未归入文件夹的用户应用列表
     */
    public static List<PackageInfo> loadApps(Context context) {
        // Returns user-installed packages, other than this app, whose folder number is 0. It does
        // not rebuild the static myApps; when an adapter exists it pushes the static myApps and
        // wenjianjiaList again as they stand.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        //全部已安装应用
        List<PackageInfo> aPps = context.getPackageManager().getInstalledPackages(0);
        List<PackageInfo> myApps = new ArrayList<PackageInfo>();
        List<PackageInfo> sApps = new ArrayList<PackageInfo>();
        SharedPreferences mySharedPreferences = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        //获取本应用的包名
        String myPkgName = context.getPackageName();
        for (int i = 0; i < aPps.size(); i++) {
            PackageInfo pInfo = aPps.get(i);
            // The FLAG_SYSTEM bit separates user installs from system packages.
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0/*用户安装的应用程序*/) {
                if (!pInfo.applicationInfo.packageName.equals(myPkgName)
                        && mySharedPreferences.getInt(pInfo.packageName, 0) == 0) {
                    //显示在Lancher上的应用程序
                    {
                        myApps.add(pInfo);
                    }
                }
            } else {
                //系统应用
                if (mySharedPreferences.getInt(pInfo.packageName, 0) == 0)
                    sApps.add(pInfo);
            }
        }
        if (appsAdapter != null) {
            appsAdapter.setList(AppsDialog.myApps, wenjianjiaList);
            appsAdapter.notifyDataSetChanged();

        }
        return myApps;
    }

    /**
     * 加载应用程序信息到List,并重建 myApps
     *
     * @param context the context
     * @return 系统应用列表
     */
    public static List<PackageInfo> loadAppsSys(Context context) {
        // One pass over the installed packages does two jobs. It rebuilds the static myApps as
        // myPackage entries for user apps outside folders, each with icon, label and open count.
        // It also collects the system packages that resolve a launcher activity. myApps is then
        // sorted by open count and pushed to the adapter.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        //全部已安装应用
        List<PackageInfo> aPps = context.getPackageManager().getInstalledPackages(0);
        List<PackageInfo> myApps = new ArrayList<PackageInfo>();
        List<PackageInfo> sApps = new ArrayList<PackageInfo>();
        // The static list is replaced by a new object here; the adapter keeps the old one until
        // setList below.
        AppsDialog.myApps = new ArrayList<>();

        SharedPreferences mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        // Records the total number of installed packages, not the number kept.
        editor.putInt("myAppsSize", aPps.size());
        //获取本应用的包名
        String myPkgName = context.getPackageName();
        SharedPreferences mySharedPreferences2 = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        for (int i = 0; i < aPps.size(); i++) {
            PackageInfo pInfo = aPps.get(i);
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0/*用户安装的应用程序*/) {
                if (!pInfo.applicationInfo.packageName.equals(myPkgName)
                        && mySharedPreferences2.getInt(pInfo.packageName, 0) == 0) {
                    //显示在Lancher上的应用程序
                    {

                        myApps.add(pInfo);
                        // Writes each kept app's open count back unchanged, so every listed
                        // package ends up with its own entry in "data".
                        editor.putInt(pInfo.packageName, mySharedPreferences.getInt(pInfo.packageName, 0));
                        myPackage myPackage = new myPackage();
                        myPackage.setIcon(pInfo.applicationInfo.loadIcon(context.getPackageManager()));
                        myPackage.setLabel(pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        myPackage.setPkg(pInfo.packageName);
                        myPackage.setOpenNum(mySharedPreferences.getInt(pInfo.packageName, 0));
                        AppsDialog.myApps.add(myPackage);

                    }
                }
            } else {
                // A system package is kept when getLaunchIntentForPackage finds an intent and
                // resolveActivity also resolves MAIN with CATEGORY_LAUNCHER inside that package.
                // Unlike loadApps, this branch does not check folder numbers.
                PackageManager manager = context.getPackageManager();
                Intent mainIntent2 = new Intent();
                mainIntent2 = manager.getLaunchIntentForPackage(pInfo.packageName);
                //系统应用
                if (!(mainIntent2 == null)) {
                    Intent mainIntent1 = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent1.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent1.setPackage(pInfo.packageName);
                    ResolveInfo info =
                            context.getPackageManager().resolveActivity(mainIntent1, PackageManager.GET_INTENT_FILTERS);
                    if (!(info == null))//只保留能解析出启动Activity的系统应用
                        sApps.add(pInfo);
                }

            }
        }
        // apply writes to disk asynchronously, but later reads in this process see the new values
        // at once.
        editor.apply();
        Collections.sort(AppsDialog.myApps, new Comparator<myPackage>() {

            public int compare(myPackage lhs, myPackage rhs) {

                // Comparing rhs to lhs sorts in descending order. Example: counts 3, 99999 and 0
                // become 99999, 3, 0. Collections.sort is stable, so apps with equal counts keep
                // the installed-list order.
                return rhs.getOpenNum().compareTo(lhs.getOpenNum());
            }
        });

        if (appsAdapter != null) {
            appsAdapter.setList(AppsDialog.myApps, wenjianjiaList);
            appsAdapter.notifyDataSetChanged();

        }
        // Only the system list is returned; the user apps reach callers through the static myApps.
        return sApps;

    }

    private ImageButton qingli;

    private ImageButton shezhi;

    private ImageButton xitongshezhi_yuancheng;

    /**
     * Dispatches on id for the three sidebar buttons and on field reference for the buttons built
     * by the two overlays. Each app action finds its app as myApps[selected position -
     * appsStart()], so the grid selection must still be the item the overlay was opened for.
     */
    @Override public void onClick(View view) {

        if (view.getId() == R.id.qingli) {
            // qingli stays unclickable and spins without end until the popup built by finshClear
            // closes and makes it clickable again.
            qingli.setClickable(false);
            cu.isClearFinsh = false;
            Animation rotateAnimation = new android.view.animation.RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillBefore(true);
            qingli.startAnimation(rotateAnimation);
            // Memory is sampled on a worker thread before and after AppsActivity.killAll. The
            // result goes back through handler as message 1, because handling it changes views.
            new Thread() {

                @Override public void run() {
                    totalMemory = NeiCunUtil.getTotalMemory(context);
                    availMemory = NeiCunUtil.getAvailMemory(context);
                    // Example: a total of 2000 with 800 available gives before = 120; with 900
                    // available afterwards, after = 110 and the handler reports (120 - 110) * 6 =
                    // 60.
                    before = (totalMemory - availMemory) / 10;
                    AppsActivity.killAll(context);
                    totalMemory = NeiCunUtil.getTotalMemory(context);
                    availMemory = NeiCunUtil.getAvailMemory(context);
                    after = (totalMemory - availMemory) / 10;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);

                }
            }.start();

        } else if (view.getId() == R.id.shezhi) {
            // The cast needs context to be an Activity, which is finished right after the target
            // activity starts.
            Intent intent = new Intent(context, SheZhiActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (view.getId() == R.id.xitongshezhi_yuancheng) {

            Intent intent = new Intent(context, YuanchengAnZhuang_my_activity.class);
            context.startActivity(intent);
            ((Activity) context).finish();

        } else if (view == dakai) {

            // Same count update and launch as a grid click, except that cu.isOne is not set and
            // the overlay stays open.
            PackageManager packageManager = context.getPackageManager();
            String desktopAppName = myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg();

            SharedPreferences mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            int OpenNum = mySharedPreferences.getInt(desktopAppName, 0);
            OpenNum += 1;
            SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putInt(desktopAppName, OpenNum);
            editor.putString("lastOpen", desktopAppName);
            editor.commit();

            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(desktopAppName);
            if (intent == null) {
                System.out.println("APP not found!");
                Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        } else if (view == xiezai) {
            if (myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg().equals(" ") && myApps.get(
                    mGrid.getSelectedItemPosition() - appsStart()).getPkg() == null)
                Toast.makeText(context.getApplicationContext(), "该应用不存在！", Toast.LENGTH_SHORT).show();

            else {
                // If starting the ACTION_DELETE intent throws, util.runCmd1 is called with the
                // package name instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + myApps.get(
                            mGrid.getSelectedItemPosition() - appsStart()).getPkg()));

                    context.startActivity(intent);
                } catch (Exception e) {
                    util.runCmd1(myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg());

                }
            }
            // The overlay closes right after the request; the grid is not reloaded here.
            removeNemuView();

        } else if (view == shiyongcishu) {
            // This reset to 0 and the zhiding branch's 99999 both rewrite the count that
            // loadAppsSys sorts by. With 99999, the app moves to the front of the grid unless
            // another app's count is higher.
            SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putInt(myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg(), 0);
            editor.commit();
            openNum.setText("启动次数:0");
            if (layout2 != null) {
                removeNemuView();
            }
            // Reload order matters. loadApps and loadAppsSys push the static wenjianjiaList, which
            // is not reassigned, so loadWenJianJiaAll runs last to leave the adapter with a fresh
            // folder list.
            loadApps(context);
            loadAppsSys(context);
            loadWenJianJiaAll(context, true);
        } else if (view == zhiding) {
            SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putInt(myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg(), 99999);
            editor.commit();
            openNum.setText("启动次数:99999");
            if (layout2 != null) {
                removeNemuView();
            }
            loadApps(context);
            loadAppsSys(context);
            loadWenJianJiaAll(context, true);
        } else if (view == guilei) {
            // The overlay is removed before the folder chooser opens. The chooser receives the
            // package name, and the lists are reloaded in the same order when it closes.
            if (layout2 != null) {
                removeNemuView();
            }
            WenJianJiaXuanZeDialog wenJianJiaXuanZeDialog = new WenJianJiaXuanZeDialog(context, R.style.MainDialog,
                    myApps.get(mGrid.getSelectedItemPosition() - appsStart()).getPkg());
            wenJianJiaXuanZeDialog.show();
            wenJianJiaXuanZeDialog.setOnDismissListener(new OnDismissListener() {

                @Override public void onDismiss(DialogInterface dialog) {
                    loadApps(context);
                    loadAppsSys(context);
                    loadWenJianJiaAll(context, true);
                }

            });

        } else if (view == WenJianJiaTianJiaApp) {

            if (layout2 != null) {
                removeNemuView();
            }
            // The candidates are user apps in no folder. Position 0 targets folder 9999, the
            // system folder; any other position targets its own folder number.
            ArrayList<HashMap<String, Object>> folderList = new ArrayList<>();

            folderList = loadWenJianJiaWai(context, 0, false);
            Dialog dialog;
            if (mGrid.getSelectedItemPosition() == 0) {
                dialog = new TianJiaFolderDialog(context, R.style.MyDialog, folderList, screenWidth, screenHeigh, 9999, densityDpi, cu.WenJianJiaNum + myApps.size(), null);
                dialog.show();
            } else {
                dialog = new TianJiaFolderDialog(context, R.style.MyDialog, folderList, screenWidth, screenHeigh,
                        mGrid.getSelectedItemPosition(), densityDpi, cu.WenJianJiaNum + myApps.size(), null);
                dialog.show();
            }

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            params.width = screenWidth - 200;
            params.height = screenHeigh - 100;
            dialogWindow.setAttributes(params);

            mGrid.setAlpha(0.15f);
            fthis.setAlpha(0.15f);
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override public void onDismiss(DialogInterface dialog) {
                    mGrid.setAlpha(1f);
                    fthis.setAlpha(1f);
                }

            });
        } else if (view == WenJianJiaShanChu) {
            // The delete and rename dialogs receive the selected position as the folder number.
            // The overlay is removed only when they close, and no list is reloaded here.
            ShanChuTiShiDialog shanChuTiShiDialog =
                    new ShanChuTiShiDialog(context, R.style.MyDialog, mGrid.getSelectedItemPosition(), null);
            shanChuTiShiDialog.show();
            shanChuTiShiDialog.setOnDismissListener(new OnDismissListener() {

                @Override public void onDismiss(DialogInterface dialog) {
                    if (layout2 != null) {
                        removeNemuView();
                    }

                }
            });
        } else if (view == WenJianJiaChongMingMing) {
            ChongMingMingWenJianJiaXuanZeDialog xinJianWenJianJiaXuanZeDialog =
                    new ChongMingMingWenJianJiaXuanZeDialog(context, R.style.MyDialog, mGrid.getSelectedItemPosition(), null);
            xinJianWenJianJiaXuanZeDialog.show();
            Window dialogWindow = xinJianWenJianJiaXuanZeDialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            // The rename dialog keeps its own height and only gets a fixed width.
            params.width = uiUtil.dip2px(context, 800);
            dialogWindow.setAttributes(params);
            xinJianWenJianJiaXuanZeDialog.setOnDismissListener(new OnDismissListener() {

                @Override public void onDismiss(DialogInterface dialog) {
                    if (layout2 != null) {
                        removeNemuView();
                    }
                }
            });

        }
    }

    /**
     * The caller must make sure an overlay is open, because layout2 is dereferenced first. Only
     * its children are removed: the emptied container stays in the window, and setting the field
     * to null lets the next overlay be built.
     */
    private void removeNemuView() {
        layout2.removeAllViews();

        layout2 = null;

        // Clearing the fill-after fades brings the grid and sidebar back to full opacity, and
        // restoring focusability lets D-pad input reach them again.
        mGrid.clearAnimation();
        r_bianlan.clearAnimation();
        fthis.setVisibility(View.VISIBLE);
        fthis.setAlpha(1f);
        mGrid.setFocusable(true);
        qingli.setFocusable(true);
        xitongshezhi_yuancheng.setFocusable(true);
        shezhi.setFocusable(true);
    }

    /**
     * Used-memory samples written by the qingli worker thread and read by handler; each is (total
     * - available) / 10.
     */
    private long before, after;

    long totalMemory;

    long availMemory;

    /**
     * The most recent result popup; each finshClear call creates a new one.
     */
    private LinearLayout clearFinshLayout;

    /**
     * The grid position of the first app, as AppsAdapter.getView draws it: after 必备应用 and the
     * folder tiles, one place earlier when 必备应用 is turned off.
     */
    private static int appsStart() {
        // Example: cu.WenJianJiaNum 4 gives 4, or 3 when cu.isopenRecomapp is false. Every place
        // here that maps a grid position to myApps subtracts this value.
        return cu.isopenRecomapp ? cu.WenJianJiaNum : cu.WenJianJiaNum - 1;
    }

    /**
     * Installed only on the grid and returns false for every key, so the grid still moves its
     * selection; this listener only records state and opens overlays.
     */
    @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {

            // The menu overlay opens on key release with no repeat. Positions below
            // appsStart() are folder tiles; the following ones index into myApps, and the
            // trailing system-folder tile after them gets no menu.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
                // Example with appsStart() = 4 and 10 apps: position 2 opens the folder overlay
                // for folder 2, position 7 opens the app menu for myApps[3], and position 14 gives
                // 10, not below 10, so nothing opens.
                if (mGrid.getSelectedItemPosition() < appsStart())
                    addWenJianJiaView(mGrid.getSelectedItemPosition());
                else if (mGrid.getSelectedItemPosition() - appsStart() < myApps.size())
                    addMenuView();
            }
        } else {

            // Any key press hides the first-run hint.
            tishizhezhao.setVisibility(View.GONE);
            // A first press records its direction. Once the key repeats, keyEven drops to 0, so a
            // held key moves the selection without the smooth scrolling in onItemSelected.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0) {
                keyEven = KeyEvent.KEYCODE_DPAD_LEFT;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() >= 0) {
                keyEven = 0;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
                keyEven = KeyEvent.KEYCODE_DPAD_UP;
                // DPAD_UP with the selection in the first visible row (below first visible + 5)
                // starts the exit, provided isClick is not set, the sidebar slide-in has finished
                // and no exit has run before.
                if (mGrid.getSelectedItemPosition() < mGrid.getFirstVisiblePosition() + 5) {
                    if (!isClick) {
                        if (isListOn && isDialogClick) {
                            downBack();
                            isDialogClick = false;
                        }
                        jiantou.clearAnimation();
                        jiantou.setAlpha(0f);
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() >= 0) {
                keyEven = 0;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() == 0) {
                keyEven = KeyEvent.KEYCODE_DPAD_DOWN;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() >= 0) {
                keyEven = 0;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() == 0) {
                keyEven = KeyEvent.KEYCODE_DPAD_RIGHT;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() >= 0) {
                keyEven = 0;
            }
        }
        return false;
    }

    /**
     * Message 1 shows the memory result and stops the spin; message 2 runs downBack.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A measured figure is shown only when cu.isCanClear allows it and the figure
                    // exceeds 10, and the flag is then cleared. Example: before - after = 1 gives
                    // 6, not above 10, so a random figure is shown instead.
                    if (cu.isCanClear && ((before - after) * 6 > 10)) {
                        finshClear("已清理内存" + (before - after) * 6 + "MB");
                        cu.isCanClear = false;
                    } else {
                        int min = 10, max = 20;
                        Random random = new Random();
                        // nextInt(20) gives 0 to 19, modulo 11 folds that into 0 to 10, and adding
                        // 10 gives 10 to 20. Example: 15 % 11 = 4, shown as 14.
                        min = random.nextInt(max) % (max - min + 1) + min;
                        finshClear("已清理内存" + min + "MB");
                        // A cancelled Timer cannot schedule again, so a new one is created. Each
                        // random result restarts the 120000 ms countdown that sets cu.isCanClear
                        // back to true.
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override public void run() {
                                cu.isCanClear = true;

                            }
                        }, 120000);

                    }
                    qingli.clearAnimation();
                    break;
                case 2:
                    downBack();

                    break;
            }
        }
    };

    /**
     * 退出Apps界面
     */
    private void downBack() {
        // Makes MainActivity's static r_main visible under this dialog, fades the whole content
        // out over 200 ms and dismisses when the fade ends; fill-after keeps the content
        // transparent in between.
        MainActivity.r_main.clearAnimation();
        MainActivity.r_main.setVisibility(View.VISIBLE);
        AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
        animation1.setDuration(200);
        animation1.setFillAfter(true);
        r_all.startAnimation(animation1);

        animation1.setAnimationListener(new AnimationListener() {

            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {

                dismiss();

            }
        });

    }

    /**
     * 显示清理内存结果
     *
     * @param content 清理完毕显示的信息
     */
    private void finshClear(String content) {
        // Adds a popup with the message next to the qingli button. Its X is the width of the
        // fthis1 highlight and its Y is the button's top on screen. It grows horizontally while
        // fading in, stays 2000 ms after that, then shrinks and fades out.
        int[] location = new int[2];
        qingli.getLocationOnScreen(location);
        LayoutParams params2 =
                new LayoutParams(LayoutParams.WRAP_CONTENT, r_qingli.getHeight(), 17f);
        clearFinshLayout = new LinearLayout(context);
        clearFinshLayout.setOrientation(LinearLayout.VERTICAL);
        clearFinshLayout.setGravity(Gravity.CENTER);
        clearFinshLayout.setBackgroundResource(R.drawable.yuanjiao_qingli);
        clearFinshLayout.setAlpha(0.7f);
        clearFinshLayout.setX(fthis1.getWidth());
        clearFinshLayout.setY(location[1]);
        addContentView(clearFinshLayout, params2);

        TextView appName = new TextView(context);
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.setMargins(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 10), uiUtil.dip2px(context, 30),
                uiUtil.dip2px(context, 10));
        appName.setLayoutParams(params3);
        appName.setText(content);
        TextPaint tp = appName.getPaint();
        tp.setFakeBoldText(true);
        appName.setTextColor(Color.parseColor("#ffffff"));
        appName.setTextSize(22);
        appName.setShadowLayer(8, 1, 1, Color.parseColor("#40ffffff"));
        clearFinshLayout.addView(appName);

        AnimationSet as = new AnimationSet(context, null);
        ScaleAnimation tvup = new ScaleAnimation(0f, 1f, 1f, 1f);
        tvup.setDuration(300);
        as.addAnimation(tvup);
        Animation ap2 = new AlphaAnimation(0f, 1f);
        ap2.setDuration(500);
        as.addAnimation(ap2);
        as.setInterpolator(new OvershootInterpolator(1.5f));
        clearFinshLayout.startAnimation(as);

        as.setAnimationListener(new AnimationListener() {

            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {

                // new Handler() binds to the thread running the animation callback, the UI thread,
                // so the delayed close also runs there.
                new Handler().postDelayed(new Runnable() {

                    @Override public void run() {
                        AnimationSet as = new AnimationSet(context, null);
                        ScaleAnimation tvup = new ScaleAnimation(1f, 0f, 1f, 1f);
                        tvup.setDuration(200);
                        tvup.setInterpolator(new OvershootInterpolator(2f));
                        as.addAnimation(tvup);
                        Animation ap2 = new AlphaAnimation(1f, 0f);
                        ap2.setDuration(100);
                        as.addAnimation(ap2);
                        clearFinshLayout.startAnimation(as);
                        as.setAnimationListener(new AnimationListener() {

                            @Override public void onAnimationStart(Animation animation) {

                            }

                            @Override public void onAnimationRepeat(Animation animation) {

                            }

                            @SuppressLint("NewApi") @Override public void onAnimationEnd(Animation animation) {
                                // Once hidden, the popup is emptied, qingli becomes clickable
                                // again and cu.isClearFinsh is set. Removing the popup from its
                                // parent is posted, so it runs after this animation callback
                                // returns.
                                clearFinshLayout.removeAllViews();
                                qingli.setClickable(true);
                                clearFinshLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                                final LinearLayout popup = clearFinshLayout;
                                handler.post(new Runnable() {
                                    @Override public void run() {
                                        if (popup.getParent() != null) {
                                            ((android.view.ViewGroup) popup.getParent()).removeView(popup);
                                        }
                                    }
                                });
                                cu.isClearFinsh = true;

                            }
                        });
                    }
                }, 2000);
            }
        });

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first removes an open overlay and consumes the key. Otherwise the event is passed
        // on to Dialog's own key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (layout2 != null) {
                removeNemuView();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Countdown that re-enables measured results. It is created with the dialog and replaced in
     * handler each time a random figure is shown.
     */
    Timer timer = new Timer();

    /**
     * Not a Dialog callback, so the owner must call it; onPause needs it to have run first because
     * onPause uses mHomeWatcher. Each call creates a fresh HomeWatcher and starts watching with
     * this dialog as the listener.
     */
    public void onResume() {
        mHomeWatcher = new HomeWatcher(context);
        mHomeWatcher.setOnHomePressedListener(this);
        mHomeWatcher.startWatch();
    }

    public void onPause() {
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
    }

    /**
     * Home presses reach these callbacks while the watcher runs, and both leave the dialog
     * unchanged.
     */
    @Override public void onHomeLongPressed() {

    }

    @Override public void onHomePressed() {

    }

}
