/*
 * Shows the apps of one folder in a grid dialog and handles what the user does with them. onCreate
 * sizes the window, takes a title from the "wenjianjia" preferences and binds fApps to the grid.
 * Clicking an app adds one to its launch count in the "data" preferences and starts it, while a
 * click past the last app opens an AddDialog. The menu key or a long press on a non-system app
 * opens a MenuViewDialog, and addMenuView can lay a button menu over the grid, whose clicks go to
 * onClick. Each fApps entry is a map read at a grid position through its "pkg", "title" and "icon"
 * keys, and every child dialog passes its setBottom calls on to the constructor's callback when
 * one is set.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.DialogAppAdapter;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own key, click and long-click listener, so grid key events, overlay button clicks
 * and long presses all reach the methods below.
 */
public class FolderDialog extends Dialog implements View.OnKeyListener, View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    private Button guilei;
    private Button dakai, xiezai, shiyongcishu, zhiding;
    private int width, height, densityDpi;
    Context context;
    private GridView mGrid;
    /**
     * Keycode of the last D-pad direction pressed without repeat, as set in onKey; 0 until one is
     * pressed.
     */
    private int keyEven = 0;
    /**
     * Overlay built by addMenuView. It is non-null exactly while the overlay exists: addMenuView,
     * onKeyDown and the guilei branch test it, and removeNemuView sets it back to null.
     */
    private LinearLayout layout2;
    /**
     * Folder number. 9999 selects the fixed system-app title and makes the add path pass 9999 to
     * AddDialog; other values build a "name" key for the "wenjianjia" preferences.
     */
    private int WenJianJiaHao;
    /**
     * Handed unchanged to DialogAppAdapter in onCreate.
     */
    private boolean isJia = true;
    /**
     * Chooses whether WenJianJiaHao is used as is or plus one, both for the title key and for the
     * number given to AddDialog.
     */
    private boolean TianJiaRuKou;
    /**
     * Compared with WenJianJiaHao in the add path: any folder number at or above size - 1 sends
     * 9999 to AddDialog instead of the computed number.
     */
    private int size;
    /**
     * openNum exists only after addMenuView runs; the shiyongcishu and zhiding branches of onClick
     * rewrite its text.
     */
    private TextView openNum, tvTitle;
    /**
     * May be null; every forwarding site checks it before calling setBottom.
     */
    private FolderDialogCallback callback;
    /**
     * One map per app; position i in the grid is read as fApps.get(i), so the two must stay in the
     * same order.
     */
    private ArrayList<HashMap<String, Object>> fApps;

    /**
     * Receives a slot number from this dialog's child dialogs; the add path also sends 0 when its
     * AddDialog is dismissed.
     */
    public interface FolderDialogCallback {
        public void setBottom(Context context, int KeiWeiHao);
    }

    public FolderDialog(Context context, int theme, ArrayList<HashMap<String, Object>> fApps, int width, int height,
                        int densityDpi, int WenJianJiaHao, int size, boolean isJia, boolean TianJiaRuKou, FolderDialogCallback callback) {
        // Only stores its arguments; no view is created until onCreate runs when the dialog is
        // first shown.
        super(context, theme);
        this.context = context;
        this.width = width;
        this.height = height;
        this.fApps = fApps;
        this.densityDpi = densityDpi;
        this.WenJianJiaHao = WenJianJiaHao;
        this.size = size;
        this.isJia = isJia;
        this.TianJiaRuKou = TianJiaRuKou;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_folder);
        // Window size is a 1600 by 961 design size scaled through Axis, applied before the views
        // are looked up.
        getWindow().setLayout(Axis.scaleX(1600), Axis.scaleY(961));
        // This "wenjianjia" file holds the per-folder names read
        // below, with an empty title if the key is absent.
        SharedPreferences sp = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvTitle.setTextSize(DensityUtil.scaleSize(36));
        tvTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, Axis.scaleY(121));
        tvTitle.setLayoutParams(tvTitleParams);
        // Title key example: with WenJianJiaHao 3, the title is read from "name3" when
        // TianJiaRuKou is true and from "name4" otherwise; 9999 bypasses the preferences and uses
        // the fixed text.
        if (WenJianJiaHao == 9999) {
            tvTitle.setText("系统应用");
        } else if (TianJiaRuKou) {
            tvTitle.setText(sp.getString("name" + WenJianJiaHao, ""));
        } else {
            tvTitle.setText(sp.getString("name" + (WenJianJiaHao + 1), ""));
        }
        mGrid = (GridView) findViewById(R.id.grid_view);
        // onItemClick treats any clicked position at or past fApps.size() as a request to add
        // apps, so only positions below that index are read from fApps.
        mGrid.setAdapter(new DialogAppAdapter(context, fApps, isJia, true));
        mGrid.setOnItemClickListener(listener);
        mGrid.setOnKeyListener(this);
        mGrid.setOnItemLongClickListener(this);
        // Both selection callbacks are empty, so selection changes have no side effect here.
        mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // All three callbacks are empty; the listener reacts to no layout animation event.
        mGrid.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });


    }


    /**
     * 获取带启动入口的系统应用
     */
    private List<PackageInfo> loadAppsSys() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every installed package is sorted by FLAG_SYSTEM. System packages are kept only when
        // they have a launch intent and also resolve a MAIN/LAUNCHER activity within that package.
        List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        List<PackageInfo> myPackageInfos = new ArrayList<>();
        List<PackageInfo> sysPackageInfos = new ArrayList<>();
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            //非系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                myPackageInfos.add(packageInfo);
            } else {
                // 系统应用，需有启动入口
                PackageManager pManager = context.getPackageManager();
                Intent LaunchIntent = pManager
                        .getLaunchIntentForPackage(packageInfo.packageName);
                // A null launch intent means the package has no launchable activity, so it is
                // dropped before the resolveActivity check is made.
                if (LaunchIntent != null) {
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.setPackage(packageInfo.packageName);
                    ResolveInfo r = context.getPackageManager().resolveActivity(
                            mainIntent, PackageManager.GET_INTENT_FILTERS);
                    if (r != null) {
                        sysPackageInfos.add(packageInfo);
                    }
                }
            }
        }
        // Holds only the launchable system packages, in the order PackageUtil returned them; empty
        // if none qualify.
        return sysPackageInfos;
    }

    /**
     * 菜单键弹出应用菜单，并记录方向键
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // MENU acts only on its first press (repeat count 0). Each installed package is compared
        // with the selected grid item, and a menu opens only for a matching non-system package, so
        // system apps never get one here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            List<PackageInfo> packageInfos = PackageUtil
                    .getInstalledPackages(PackageUtil.PackageType.ALL_APP);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                try {
                    // Positions at or past fApps.size() are skipped, so the add entry never opens
                    // a menu.
                    if (mGrid.getSelectedItemPosition() < fApps.size()) {
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                                && packageInfo.applicationInfo.packageName.equals(fApps.get(mGrid.getSelectedItemPosition()).get("pkg"))) {
                            // Fades the grid to 5% opacity and takes away its focus so the D-pad
                            // drives the menu dialog; the dismiss listener below restores both.
                            mGrid.clearAnimation();
                            Animation alphaAnim = new AlphaAnimation(1.0f, 0.05f);
                            alphaAnim.setDuration(200);
                            alphaAnim.setFillAfter(true);
                            mGrid.setAnimation(alphaAnim);
                            mGrid.setFocusable(false);
                            mGrid.setSelected(false);
                            final MenuViewDialog menuViewDialog = new MenuViewDialog(context, R.style
                                    .MainDialog, fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString(), false, true,new MenuViewDialog.MenuViewDialogCallback() {
                                @Override
                                public void setBottom(Context context, int KeiWeiHao) {
                                    if(callback!=null){
                                        callback.setBottom(context, KeiWeiHao);
                                    }
                                }
                            });
                            menuViewDialog.show();
                            Window dialogWindow = menuViewDialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER);
                            // Menu width is a third of the constructor's width. Its height is the
                            // constructor's height less a dp margin: 430 dp when uiUtil.is240
                            // holds for densityDpi, 250 dp otherwise.
                            lp.width = width / 3;
                            if (uiUtil.is240(densityDpi)) {
                                lp.height = height - uiUtil.dip2px(context, 430);
                            } else {
                                lp.height = height - uiUtil.dip2px(context, 250);
                            }
                            // Certain device model strings replace that margin with 390 dp, and a
                            // further model match with 820 dp; the later check runs last, so it
                            // wins when both match.
                            String model = Build.MODEL;
                            if (model.contains("MagicCube") || model.contains("GIEC_S805C") || model
                                    .contains("geeya_ott_v3") || model.contains("Judou") || model
                                    .contains("Letv")) {
                                lp.height = height - uiUtil.dip2px(context, 390);
                            }
                            if (model.contains("17TV")) {
                                lp.height = height - uiUtil.dip2px(context, 820);
                            }

                            // Sizing is applied after show(), once the menu dialog's window has
                            // been created.
                            dialogWindow.setAttributes(lp);
                            // Undoes the grid fade and focus change when the menu closes, however
                            // it is closed.
                            menuViewDialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    mGrid.clearAnimation();
                                    mGrid.setFocusable(true);
                                }
                            });
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Only prints the trace; the loop goes on to the next package.
                    e.printStackTrace();
                }
            }
        }
        // Each D-pad direction, on its first press only, overwrites keyEven.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_UP;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_DOWN;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_RIGHT;
        }

        // Returning false leaves every key, MENU and D-pad included, to the grid's own handling as
        // well.
        return false;
    }


    /**
     * 弹出菜单
     */
    private void addMenuView() {
        // Builds the overlay only once; while layout2 is set, further calls do nothing until
        // removeNemuView clears it.
        if (layout2 == null) {
            mGrid.clearAnimation();
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.05f);
            alphaAnim.setDuration(200);
            alphaAnim.setFillAfter(true);
            mGrid.setAnimation(alphaAnim);
            mGrid.setFocusable(false);
            LayoutParams ps = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            // 实例化一个布局对象
            layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER);

            // addContentView puts the overlay on top of the dialog's existing content and fills
            // it, instead of replacing that content.
            FolderDialog.this.addContentView(layout2, ps);
            // 实例化一个图片对象
            ImageView icon = new ImageView(context);
            // 布局显示参数
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    uiUtil.dip2px(context, 128),
                    uiUtil.dip2px(context, 128));
            icon.setLayoutParams(iconParams); // 添加布局参数
            // Icon, title and launch count all come from the selected grid position, so an app
            // item must be selected when this runs.
            icon.setImageDrawable(
                    (Drawable) fApps.get(mGrid.getSelectedItemPosition()).get("icon"));
            // 将图片加入布局里
            layout2.addView(icon);
            // 添加渐变效果
            Animation iconAlphaAnim = new AlphaAnimation(0.0f, 1.0f);
            iconAlphaAnim.setDuration(400);
            iconAlphaAnim.setFillAfter(true);
            icon.setAnimation(iconAlphaAnim);
            // 添加应用名称TextView
            TextView appName = new TextView(context);
            LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            appNameParams.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            appName.setLayoutParams(appNameParams); // 添加布局参数
            appName.setText(fApps.get(mGrid.getSelectedItemPosition()).get("title").toString());
            appName.getPaint().setFakeBoldText(true);
            appName.setTextColor(Color.WHITE);
            appName.setTextSize(28);
            appName.setShadowLayer(5, 2, 2, Color.BLACK);
            layout2.addView(appName);
            appName.setAnimation(iconAlphaAnim);
            // 添加显示启动次数的TextView
            SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            openNum = new TextView(context);
            LinearLayout.LayoutParams openNumParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            openNumParams.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            openNum.setLayoutParams(appNameParams); // 添加布局参数
            // The count is the int stored under the package name in the "data" preferences, 0 if
            // none; each launch through this dialog adds 1 to it.
            openNum.setText("启动次数:" + sp.getInt(fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString().toString(), 0));
            openNum.setTextColor(Color.WHITE);
            openNum.setTextSize(16);
            openNum.setShadowLayer(5, 2, 2, Color.BLACK);
            layout2.addView(openNum);
            appName.setAnimation(iconAlphaAnim);
            LinearLayout menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            menuParams.setMargins(0, uiUtil.dip2px(context, 20), 0, 0);
            menu.setLayoutParams(menuParams);
            menu.setGravity(Gravity.CENTER);
            // Opaque black drawn at 0.7 alpha gives the button row a see-through dark band.
            menu.setBackgroundColor(0xFF000000);
            menu.setAlpha(0.7f);
            layout2.addView(menu);
            LinearLayout.LayoutParams buttonuParams = new LinearLayout.LayoutParams(
                    uiUtil.dip2px(context, 150),
                    uiUtil.dip2px(context, 80));
            // These button margins are raw pixels, while the button size above is converted from
            // dp.
            buttonuParams.setMargins(0, 10, 0, 10);
            //添加分类按钮
            guilei = new Button(context);
            guilei.setLayoutParams(buttonuParams);
            guilei.setText("归类");
            guilei.setTextColor(Color.WHITE);
            guilei.setTextSize(20);
            // guilei, dakai and xiezai start INVISIBLE so they keep their place in the row but
            // appear only after the fade below; shiyongcishu and zhiding stay GONE throughout.
            guilei.setVisibility(View.INVISIBLE);
            guilei.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(guilei);
            // Each button swaps to img_focus when it gains focus and back to button_shezhi when it
            // loses it, which is how the focused button shows on a remote.
            guilei.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        guilei.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        guilei.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            // 实例化一个按钮
            dakai = new Button(context);
            // 添加布局参数
            dakai.setLayoutParams(buttonuParams);
            dakai.setText("打开");
            dakai.setVisibility(View.INVISIBLE);
            dakai.setTextColor(Color.WHITE);
            dakai.setTextSize(20);
            dakai.setBackgroundResource(R.drawable.img_focus);
            menu.addView(dakai);
            // dakai takes the first focus and already starts with the focused background to match.
            dakai.requestFocus();
            dakai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dakai.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        dakai.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            // 实例化一个按钮
            xiezai = new Button(context);
            // 添加布局参数
            xiezai.setLayoutParams(buttonuParams);
            xiezai.setText("卸载");
            xiezai.setTextColor(Color.WHITE);
            xiezai.setTextSize(20);
            xiezai.setVisibility(View.INVISIBLE);
            xiezai.setBackgroundResource(R.drawable.button_shezhi);
            // 将按钮加入到布局里
            menu.addView(xiezai);
            xiezai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        xiezai.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        xiezai.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            // 实例化一个按钮
            shiyongcishu = new Button(context);
            // 添加布局参数
            shiyongcishu.setLayoutParams(buttonuParams);
            shiyongcishu.setText("重置次数");
            shiyongcishu.setTextColor(Color.WHITE);
            shiyongcishu.setTextSize(20);
            shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
            shiyongcishu.setVisibility(View.GONE);
            // 将按钮加入到布局里
            menu.addView(shiyongcishu);
            shiyongcishu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        shiyongcishu.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            zhiding = new Button(context);
            zhiding.setLayoutParams(buttonuParams);
            zhiding.setText("置顶");
            zhiding.setTextColor(Color.WHITE);
            zhiding.setTextSize(20);
            zhiding.setVisibility(View.GONE);
            zhiding.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(zhiding);
            zhiding.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        zhiding.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        zhiding.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            // 设置Menu大小控制动画
            Animation ScaleAnimation1 = new ScaleAnimation(1, 1, 0, 1);
            ScaleAnimation1.setDuration(200);
            ScaleAnimation1.setInterpolator(new DecelerateInterpolator());
            menu.startAnimation(ScaleAnimation1);
            ScaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation fadeAnimation = new AlphaAnimation(0, 1);
                    fadeAnimation.setDuration(500);
                    fadeAnimation.setFillAfter(true);
                    dakai.startAnimation(fadeAnimation);
                    xiezai.startAnimation(fadeAnimation);
                    guilei.startAnimation(fadeAnimation);
                    fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the animations first, then setting VISIBLE, keeps the
                            // buttons shown once the fill-after fade no longer holds them on
                            // screen.
                            dakai.clearAnimation();
                            xiezai.clearAnimation();
                            shiyongcishu.clearAnimation();
                            zhiding.clearAnimation();
                            guilei.clearAnimation();
                            dakai.setVisibility(View.VISIBLE);
                            xiezai.setVisibility(View.VISIBLE);
                            shiyongcishu.setVisibility(View.GONE);
                            zhiding.setVisibility(View.GONE);
                            guilei.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            // All five buttons share onClick, which tells them apart by object identity.
            dakai.setOnClickListener(this);
            xiezai.setOnClickListener(this);
            shiyongcishu.setOnClickListener(this);
            zhiding.setOnClickListener(this);
            guilei.setOnClickListener(this);
        }
    }

    /**
     * Menu按钮监听器
     */
    @Override
    public void onClick(View v) {
        // dakai repeats the grid launch path for the selected item: the stored count goes up by
        // one (for example 4 becomes 5), the package is saved as "lastOpen", and the app starts,
        // or a toast shows when it has no launch intent.
        if (v == dakai) {
            PackageManager packageManager = context.getPackageManager();
            String pkg = fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString();
            SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            int OpenNum = sp.getInt(pkg, 0);
            OpenNum++;
            SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            spEdit.putInt(pkg, OpenNum);
            spEdit.putString("lastOpen", pkg);
            // commit writes synchronously, so the new count is stored before the launch is
            // attempted.
            spEdit.commit();
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            if (intent == null) {
                System.out.println("APP not found!");
                Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
                        Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        } else if (v == xiezai) {
            //判断应用是否存在
            if (fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString().equals(" ") &&
                    fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString() == null) {
                Toast.makeText(context.getApplicationContext(), "该应用不存在！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The folder dialog is dismissed before the uninstall screen starts. If
                // startActivity throws, the catch hands a "pm uninstall" command for the same
                // package to util.runCmd instead.
                dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    util.runCmd("pm uninstall " + fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString());
                }
            }
            // Runs after both branches, so the overlay is removed whether or not an uninstall was
            // attempted.
            removeNemuView();
        } else if (v == shiyongcishu) {
            // shiyongcishu stores 0 as the count and zhiding stores 99999; both write openNum's
            // text directly instead of reading the preferences again.
            SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            spEdit.putInt(fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString(), 0);
            spEdit.commit();
            openNum.setText("启动次数:0");
        } else if (v == zhiding) {
            SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            spEdit.putInt(fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString(), 99999);
            spEdit.commit();
            openNum.setText("启动次数:99999");
        } else if (v == guilei) {
            // The overlay is removed first, then a WenJianJiaXuanZeDialog opens for the selected
            // package; the selected position is still read after removal.
            if (layout2 != null) {
                removeNemuView();
            }
			WenJianJiaXuanZeDialog wenJianJiaXuanZeDialog = new WenJianJiaXuanZeDialog(context,R.style.MainDialog,fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString(),false,new WenJianJiaXuanZeDialog.WenJianJiaXuanZeDialogCallback() {
                @Override
                public void setBottom(Context context, int KeiWeiHao) {
                    if(callback!=null){
                        callback.setBottom(context, KeiWeiHao);
                    }
                }
            });
            wenJianJiaXuanZeDialog.show();
            // When the chooser closes, the app list, the system list and every folder are reloaded
            // through IndexActivityBackup, and this dialog then closes as well.
            wenJianJiaXuanZeDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    IndexActivityBackup.loadApps(context);
                    IndexActivityBackup.loadAppsSys(context);
                    IndexActivityBackup.loadWenJianJiaAll(context, true);
                    dismiss();
                }
            });
        }
    }

    /**
     * Needs layout2 to be non-null. It empties and drops the overlay, then clears the grid's fade
     * and makes it focusable again.
     */
    private void removeNemuView() {
        layout2.removeAllViews();
        layout2 = null;
        mGrid.clearAnimation();
        mGrid.setFocusable(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK closes the overlay menu when it is present and is consumed; otherwise super
        // handles BACK for the dialog itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 首先检测当前是否已经出现子菜单
            if (layout2 != null) {
                // 删除子菜单
                removeNemuView();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * GridView点击事件
     */
    private AdapterView.OnItemClickListener listener = new
            AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // A position at or past fApps.size() is the add entry: this dialog closes and
                    // an AddDialog is built from the apps that loadWenJianJiaWai returns.
                    if (position >= fApps.size()) {
                        FolderDialog.this.dismiss();
                        // This local fApps hides the field for the rest of this branch, so the
                        // AddDialog receives the loaded list and not this folder's apps.
                        ArrayList<HashMap<String, Object>> fApps = IndexActivityBackup.
                                loadWenJianJiaWai(context, 0, false);
                        int num = 0;
                        if (WenJianJiaHao == 9999) {//系统应用
                            new AddDialog(context, R.style.MyDialog, fApps, width, height, 9999, densityDpi, size, new AddDialog.TianJiaFolderDialogCallback() {
                                @Override
                                public void setBottom(Context context, int KeiWeiHao) {
                                    if(callback!=null){
                                        callback.setBottom(context, KeiWeiHao);
                                    }
                                }
                            });

                        } else {
                            // num follows the same offset as the title: WenJianJiaHao when
                            // TianJiaRuKou is true, otherwise the folder number plus one unless
                            // cu.isopenRecomapp is true. For example, folder 2 with both false
                            // gives num 3.
                            if (TianJiaRuKou) {
                                num = WenJianJiaHao;
                            } else {
                                if (cu.isopenRecomapp) {//是否打开了推荐应用
                                    num = WenJianJiaHao;
                                } else {//没有打开推荐应用
                                    num = WenJianJiaHao + 1;

                                }
                            }
                        }
                        AddDialog tianJiaFolderDialog;
                        // With size 8, any folder number of 7 or more, 9999 included, sends 9999;
                        // smaller numbers send num.
                        if (WenJianJiaHao >= size - 1) {
                            tianJiaFolderDialog = new AddDialog(context, R.style.MyDialog, fApps, width, height, 9999, densityDpi, size, new AddDialog.TianJiaFolderDialogCallback() {
                                @Override
                                public void setBottom(Context context, int KeiWeiHao) {
                                    if(callback!=null){
                                        callback.setBottom(context, KeiWeiHao);
                                    }
                                }
                            });
                        } else {
                            tianJiaFolderDialog = new AddDialog(context, R.style.MyDialog, fApps, width, height, num, densityDpi, size, new AddDialog.TianJiaFolderDialogCallback() {
                                @Override
                                public void setBottom(Context context, int KeiWeiHao) {
                                    if(callback!=null){
                                        callback.setBottom(context, KeiWeiHao);
                                    }
                                }
                            });
                        }
                        tianJiaFolderDialog.show();
                        Window dialogWindow = tianJiaFolderDialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        // The AddDialog window is the constructor's width less 200 px and its
                        // height less 100 px, set after show() so that the window exists.
                        lp.width = width - 200;
                        lp.height = height - 100;
                        dialogWindow.setAttributes(lp);
                        // On dismiss the callback, if set, receives slot number 0.
                        tianJiaFolderDialog.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                if(callback!=null){
                                    callback.setBottom(context, 0);
                                }
                            }
                        });

                    } else {
                        // 获取包名
                        String pkg = fApps.get(position).get("pkg").toString().toString();
                        // 启动软件
                        PackageManager packageManager = context.getPackageManager();
                        //对打开次数进行统计
                        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        int OpenNum = sp.getInt(pkg, 0);
                        OpenNum++;
                        SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                        spEdit.putInt(pkg, OpenNum);
                        spEdit.putString("lastOpen", pkg);
                        spEdit.commit();
                        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            System.out.println("APP not found!");
                            Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try{
                                context.startActivity(intent);
                            } catch (SecurityException e) {
                                Toast.makeText(context, "由于系统限制，无法打开该应用市场",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            };

    /**
     * GridView长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // The same menu flow as MENU in onKey, but on the long-pressed position rather than the
        // selected one, and again only for non-system packages.
        List<PackageInfo> packageInfos = PackageUtil
                .getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            try {
                if (position < fApps.size()) {
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                            && packageInfo.applicationInfo.packageName.equals(fApps.get(position).get("pkg"))) {
                        mGrid.clearAnimation();
                        Animation alphaAnim = new AlphaAnimation(1.0f, 0.05f);
                        alphaAnim.setDuration(200);
                        alphaAnim.setFillAfter(true);
                        mGrid.setAnimation(alphaAnim);
                        mGrid.setFocusable(false);
                        mGrid.setSelected(false);
                        final MenuViewDialog menuViewDialog = new MenuViewDialog(context, R.style
                                .MainDialog, fApps.get(position).get("pkg").toString(), false, true,new MenuViewDialog.MenuViewDialogCallback() {
                            @Override
                            public void setBottom(Context context, int KeiWeiHao) {
                                if(callback!=null){
                                    callback.setBottom(context, KeiWeiHao);
                                }
                            }
                        });
                        menuViewDialog.show();
                        Window dialogWindow = menuViewDialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        lp.width = width / 3;
                        if (uiUtil.is240(densityDpi)) {
                            lp.height = height - uiUtil.dip2px(context, 430);
                        } else {
                            lp.height = height - uiUtil.dip2px(context, 250);
                        }
                        String model = Build.MODEL;
                        if (model.contains("MagicCube") || model.contains("GIEC_S805C") || model
                                .contains("geeya_ott_v3") || model.contains("Judou") || model
                                .contains("Letv")) {
                            lp.height = height - uiUtil.dip2px(context, 390);
                        }
                        if (model.contains("17TV")) {
                            lp.height = height - uiUtil.dip2px(context, 820);
                        }
                        dialogWindow.setAttributes(lp);
                        menuViewDialog.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                mGrid.clearAnimation();
                                mGrid.setFocusable(true);

                            }
                        });
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // Always returns true, consuming the long press even when no menu opened, so no item click
        // follows it.
        return true;
    }
}
