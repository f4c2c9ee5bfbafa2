/*
 * Shows a dialog grid of apps from the list passed to the constructor. Picking one writes this
 * dialog's WenJianJiaHao under that app's package name in the "wenjianjia" preferences, opens a
 * FolderDialog for the same number, dismisses this dialog and then calls IndexActivityBackup's
 * three load methods. The constructor only stores its arguments, and onCreate builds the grid and
 * attaches the click and key listeners. addMenuView lays an overlay for the selected item over the
 * grid: its icon, its title, its launch count from the "data" preferences and a row of action
 * buttons. onClick, removeNemuView and onKeyDown act on that overlay, and setBottom calls from the
 * child dialogs are passed on to the caller's callback.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * The class handles its own button clicks and grid key events; the overlay's buttons and the grid
 * both route to this instance.
 */
@SuppressLint("NewApi")
@SuppressWarnings({"deprecation", "unchecked"})
public class AddDialog extends Dialog implements View.OnKeyListener,
        View.OnClickListener {

    // Kept for preference access, the package manager, building overlay views and starting
    // activities; every one of those paths goes through this field.
    private Context context; //上下文参数

    // Each map carries at least "pkg", "icon" and "title". Grid positions index straight into this
    // list, so its order must match the adapter's order. The list passed in is stored as is, not
    // copied.
    private ArrayList<HashMap<String, Object>> fApps; //APP数据源集合（键值对）

    private GridView mGrid; //girdView控件
    private float FthisX = 0, FthisY = 0; //坐标
    // Holds the key code of the last D-pad direction first pressed on the grid, as set by onKey.
    private int keyEven = 0; //当前所按下的按键keycode
    // Passed through unchanged to the FolderDialog built on item click.
    private int width, height; //传入参数的宽高
    // Written to "wenjianjia" for each clicked app and passed to FolderDialog; the value 9999
    // selects a different way of building the folder's list.
    private int WenJianJiaHao = 0; //文件夹号
    // Passed through unchanged to FolderDialog.
    private int densityDpi = 0; //屏幕密度参数
    // Static, so it is shared by every AddDialog. Each item click replaces it with the newly
    // created FolderDialog.
    public static Dialog folderDialog = null; //文件夹对话框
    // Null means no overlay is showing. addMenuView builds one only while it is null,
    // removeNemuView sets it back to null, and the Back key checks it.
    private LinearLayout layout2; //APP属性的布局框架
    // Kept as a field so the reset and "置顶" buttons can rewrite the count text after changing the
    // stored value.
    private TextView openNum; //启动次数
    private Button dakai; //打开按钮
    private Button xiezai; //卸载按钮
    private Button guilei; //归类按钮
    private Button shiyongcishu; //重置次数按钮
    private Button zhiding; //置顶按钮
    private TextView title; //标题栏

    // Passed through unchanged to FolderDialog.
    private int size = 0; //传入参数，传给文件夹对话框

    // 点击应用后将其归入当前文件夹，并打开该文件夹的对话框
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Committed synchronously before the list is rebuilt, so the reads below already see
            // the new value. Clicking package X while WenJianJiaHao is 9999 stores X→9999, so the
            // second loop picks X up as well.
            SharedPreferences.Editor spEdit = context.getSharedPreferences("wenjianjia", Activity.MODE_PRIVATE).edit();
            spEdit.putInt(fApps.get(position).get("pkg").toString(), WenJianJiaHao);
            spEdit.commit();
            // These locals shadow the field of the same name; the grid's own list in the field is
            // left untouched.
            ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
            ArrayList<HashMap<String, Object>> wApps = new ArrayList<HashMap<String, Object>>();
            // For folder 9999 the list is the result of IndexActivityBackup.loadAppsSys followed by
            // every installed package whose stored folder number is 9999. No duplicate check is
            // made, so a package found by both loops is added twice.
            if (WenJianJiaHao == 9999) {
                List<PackageInfo> sApps = IndexActivityBackup.loadAppsSys(context);
                PackageManager packageManager = context.getPackageManager();
                SharedPreferences sp = context.getSharedPreferences("wenjianjia", Activity.MODE_PRIVATE);
                for (int z = 0; z < sApps.size(); z++) {
                    PackageInfo info = sApps.get(z);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("pkg", info.packageName);
                    map.put("icon", info.applicationInfo.loadIcon(packageManager));
                    map.put("title", info.applicationInfo.loadLabel(packageManager));
                    // Stores each package's current folder value, or 0 when the package has none
                    // yet.
                    map.put("wenjianjia", sp.getInt(info.packageName, 0));
                    fApps.add(map);
                }
                // The second pass scans every installed package and keeps only those whose stored
                // value is exactly 9999.
                List<PackageInfo> sApps2 = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
                for (int z = 0; z < sApps2.size(); z++) {
                    PackageInfo info = sApps2.get(z);
                    if (sp.getInt(info.packageName, 0) == 9999) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("pkg", info.packageName);
                        map.put("icon", info.applicationInfo.loadIcon(packageManager));
                        map.put("title", info.applicationInfo.loadLabel(packageManager));
                        map.put("wenjianjia", sp.getInt(info.packageName, 0));
                        fApps.add(map);
                    }
                }
            } else {
                // Any other folder number takes its list from IndexActivityBackup.loadWenJianJiaWai.
                fApps = IndexActivityBackup.loadWenJianJiaWai(context, WenJianJiaHao, false);
            }
            // Gets the list that was just built, plus the same size and density values this dialog
            // received. Its callback passes setBottom on to this dialog's callback only when one
            // was supplied.
            folderDialog = new FolderDialog(context, R.style.MyDialog, fApps, width, height, densityDpi, WenJianJiaHao, size, true, true, new FolderDialog.FolderDialogCallback() {
                @Override
                public void setBottom(Context context, int KeiWeiHao) {
                    if (callback != null)
                        callback.setBottom(context, KeiWeiHao);
                }
            });
            // The new dialog is shown before this one is dismissed, and the anonymous listener
            // still holds the context it needs.
            folderDialog.show();
            dismiss();
            // These run after the preference commit above, the same reload sequence used when the
            // "归类" selection dialog closes.
            IndexActivityBackup.loadApps(context);
            IndexActivityBackup.loadAppsSys(context);
            IndexActivityBackup.loadWenJianJiaAll(context, true);
        }
    };

    /**
     * 构造函数
     *
     * @param context       上下文参数
     * @param theme         主题
     * @param data          APP数据源
     * @param wid           宽
     * @param hei           高
     * @param wenJianJiaHao 文件夹号码，9999为应用抽屉
     * @param densityDpi    屏幕密度参数
     * @param size          传给文件夹对话框的参数
     * @param callback      回调接口
     */
    public AddDialog(Context context, int theme, ArrayList<HashMap<String, Object>> data, int wid, int hei, int wenJianJiaHao, int densityDpi, int size, TianJiaFolderDialogCallback callback) {
        // Only stores its arguments; the views are built later in onCreate, so nothing here
        // touches the layout.
        super(context, theme);
        this.context = context;
        width = wid;
        height = hei;
        fApps = data;
        WenJianJiaHao = wenJianJiaHao;
        this.densityDpi = densityDpi;
        this.size = size;
        this.callback = callback;
    }

    // May be null; every forward of setBottom checks for null first.
    private TianJiaFolderDialogCallback callback = null;

    // Implemented by the caller to receive setBottom events passed on from FolderDialog and
    // WenJianJiaXuanZeDialog.
    public interface TianJiaFolderDialogCallback {

        public void setBottom(Context context, int KeiWeiHao);

    }

    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the title and apps_list ids looked up below.
        setContentView(R.layout.dialog_add);
        context.getSharedPreferences("wenjianjia", Activity.MODE_PRIVATE);
        title = (TextView) findViewById(R.id.title);
        // Text size and title height are scaled through DensityUtil and Axis, so the 36 and 121
        // are design values, not raw pixels.
        title.setTextSize(DensityUtil.scaleSize(36));
        title.setGravity(Gravity.CENTER);
        // Spans the full width, with a height of Axis.scaleY(121).
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, Axis.scaleY(121));
        title.setLayoutParams(listParams);
        mGrid = (GridView) findViewById(R.id.apps_list);
        // The adapter reads the same fApps list that click positions index into.
        mGrid.setAdapter(new DialogAppAdapter(this.context, fApps, false, false));
        mGrid.setOnItemClickListener(listener);
        // onKey always returns false, so the grid still performs its normal D-pad navigation after
        // the key is recorded.
        mGrid.setOnKeyListener(this);
        mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if ((mGrid.getLastVisiblePosition() + 1) % 5 != 0) {
                    int row = (mGrid.getLastVisiblePosition() + 1) % 5;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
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
     * 获取可启动的系统APP列表
     *
     * @return 可启动的系统APP列表
     */
    private List<PackageInfo> loadAppsSys() {
        Intent sIntent = new Intent("android.intent.action.MAIN", null); // 获取所有应用程序
        sIntent.addCategory("android.intent.category.LAUNCHER");
        List<PackageInfo> Apps = PackageUtil
                .getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        List<PackageInfo> sApps = new ArrayList<PackageInfo>();
        List<PackageInfo> qApps = new ArrayList<PackageInfo>();
        // 系统应用中只保留有启动入口的
        for (int i = 0; i < Apps.size(); ++i) {
            PackageInfo app = Apps.get(i);
            // True when the FLAG_SYSTEM bit is set; the negated "== 0" test reads as "not zero".
            if (!((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                    Intent sIntent0 = new Intent("android.intent.action.MAIN",
                            null); // 获取所有应用程序
                    sIntent0.addCategory("android.intent.category.LAUNCHER");
                    // Limiting the intent to the one package makes resolveActivity answer for that
                    // app alone rather than for any launcher app.
                    sIntent0.setPackage(app.packageName);
                    ResolveInfo info = context.getPackageManager()
                            .resolveActivity(sIntent0,
                                    PackageManager.GET_INTENT_FILTERS);
                    if (info != null) {
                        sApps.add(app);
                    }
                }
            } else {
                qApps.add(app);
            }
        }
        return sApps;
    }

    /**
     * 监听键值
     *
     * @param keyCode 按键键值
     * @param event   触发事件
     * @return true或者false
     */
    @Override
    public boolean onKey(View View, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0) {
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_UP;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_DOWN;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                && event.getRepeatCount() == 0) {
            keyEven = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        return false;
    }

    // Requires a selected grid item: getSelectedItemPosition returns -1 when nothing is selected,
    // and fApps.get(-1) would throw. The null check on layout2 stops a second overlay being
    // stacked on the first.
    private void addMenuView() {
        if (layout2 == null) {
            mGrid.clearAnimation();
            // The grid fades to 0.05 alpha, and fillAfter keeps it dimmed until removeNemuView
            // clears the animation.
            Animation alphaAnimation = new AlphaAnimation(
                    1.0f, 0.05f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setFillAfter(true);
            mGrid.setAnimation(alphaAnimation);
            // Making the grid unfocusable sends D-pad focus to the overlay's buttons instead.
            mGrid.setFocusable(false);
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
                    (float) 17);
            layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER);
            addContentView(layout2, ps);
            ImageView shuoMing = new ImageView(context);
            LinearLayout.LayoutParams apparams = new LinearLayout.LayoutParams(
                    uiUtil.dip2px(context, 128), uiUtil.dip2px(context,
                    128));
            shuoMing.setLayoutParams(apparams);
            shuoMing.setImageDrawable((Drawable) fApps.get(
                    mGrid.getSelectedItemPosition()).get("icon"));
            layout2.addView(shuoMing);
            AlphaAnimation APPalpha = new AlphaAnimation(0.0f, 1.0f);
            APPalpha.setDuration(400);
            APPalpha.setFillAfter(true);
            shuoMing.setAnimation(APPalpha);
            TextView appName = new TextView(context);
            LinearLayout.LayoutParams appName1 = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            appName1.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            appName.setLayoutParams(appName1);
            appName.setText((fApps.get(mGrid.getSelectedItemPosition())
                    .get("title").toString()));
            appName.getPaint().setFakeBoldText(true);
            appName.setTextColor(Color.parseColor("#ffffff"));
            appName.setTextSize(28);
            appName.setShadowLayer(5f, 2f, 2f, Color.parseColor("#000000"));
            layout2.addView(appName);
            appName.setAnimation(APPalpha);
            // Launch counts are read from the "data" preferences keyed by package name, with 0
            // when the app was never opened here.
            SharedPreferences sp = context.getSharedPreferences("data",
                    Activity.MODE_PRIVATE);
            openNum = new TextView(context);
            LinearLayout.LayoutParams openNum0 = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            openNum0.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
            openNum.setLayoutParams(appName1);
            openNum.setText("启动次数:"
                    + sp.getInt(
                    fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString()
                            .toString(), 0));
            openNum.setTextColor(Color.parseColor("#ffffff"));
            openNum.setTextSize(16);
            openNum.setShadowLayer(5f, 2f, 2f, Color.parseColor("#000000"));
            layout2.addView(openNum);
            appName.setAnimation(APPalpha);
            LinearLayout ling = new LinearLayout(context);
            ling.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams ling1 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            ling1.setMargins(0, uiUtil.dip2px(context, 20), 0, 0);
            ling.setLayoutParams(ling1);
            ling.setGravity(Gravity.CENTER);
            ling.setBackgroundColor(Color.parseColor("#000000"));
            ling.setAlpha((float) 0.7);
            layout2.addView(ling);
            // The same parameters, 150×80 dp with 10 px vertical margins, are shared by all five
            // buttons.
            LinearLayout.LayoutParams ling2 = new LinearLayout.LayoutParams(uiUtil.dip2px(context,150), uiUtil.dip2px(context,80));
            ling2.setMargins(0, 10, 0, 10);
            guilei = new Button(context);
            guilei.setLayoutParams(ling2);
            guilei.setText("归类");
            guilei.setTextColor(Color.parseColor("#ffffff"));
            guilei.setTextSize(20);
            // Buttons start INVISIBLE and become visible only when the chained animations finish;
            // shiyongcishu and zhiding stay GONE throughout.
            guilei.setVisibility(View.INVISIBLE);
            guilei.setBackgroundResource(R.drawable.button_shezhi);
            ling.addView(guilei);
            guilei.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    if (hasFocus) {
                        guilei.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        guilei.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            dakai = new Button(context);
            dakai.setLayoutParams(ling2);
            dakai.setText("打开");
            dakai.setVisibility(View.INVISIBLE);
            dakai.setTextColor(Color.parseColor("#ffffff"));
            dakai.setTextSize(20);
            dakai.setBackgroundResource(R.drawable.img_focus);
            ling.addView(dakai);
            // Focus is requested on the launch button so it is the first one focused once the grid
            // has given up focus.
            dakai.requestFocus();
            dakai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    if (hasFocus) {
                        dakai.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        dakai.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            xiezai = new Button(context);
            xiezai.setLayoutParams(ling2);
            xiezai.setText("卸载");
            xiezai.setTextColor(Color.parseColor("#ffffff"));
            xiezai.setTextSize(20);
            xiezai.setVisibility(View.INVISIBLE);
            xiezai.setBackgroundResource(R.drawable.button_shezhi);
            ling.addView(xiezai);
            xiezai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    if (hasFocus) {
                        xiezai.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        xiezai.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            shiyongcishu = new Button(context);
            shiyongcishu.setLayoutParams(ling2);
            shiyongcishu.setText("重置次数");
            shiyongcishu.setTextColor(Color.parseColor("#ffffff"));
            shiyongcishu.setTextSize(20);
            shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
            shiyongcishu.setVisibility(View.GONE);
            ling.addView(shiyongcishu);
            shiyongcishu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    if (hasFocus) {
                        shiyongcishu.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        shiyongcishu
                                .setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            zhiding = new Button(context);
            zhiding.setLayoutParams(ling2);
            zhiding.setText("置顶");
            zhiding.setTextColor(Color.parseColor("#ffffff"));
            zhiding.setTextSize(20);
            zhiding.setVisibility(View.GONE);
            zhiding.setBackgroundResource(R.drawable.button_shezhi);
            ling.addView(zhiding);
            zhiding.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    if (hasFocus) {
                        zhiding.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        zhiding.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });
            // Grows the button bar vertically from height 0 to full over 200 ms; its end starts
            // the fade of the three visible buttons.
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f);
            sa.setDuration(200);
            sa.setInterpolator(new DecelerateInterpolator());
            ling.startAnimation(sa);
            sa.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A 500 ms fade-in shared by three buttons. When it ends, the animations are
                    // cleared and the final visibility is set so the buttons stay shown without
                    // the fill-after state.
                    AlphaAnimation ai = new AlphaAnimation(0.0f, 1.0f);
                    ai.setDuration(500);
                    ai.setFillAfter(true);
                    dakai.startAnimation(ai);
                    xiezai.startAnimation(ai);
                    guilei.startAnimation(ai);
                    ai.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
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
            // All five buttons route to onClick, which tells them apart by reference.
            dakai.setOnClickListener(this);
            xiezai.setOnClickListener(this);
            shiyongcishu.setOnClickListener(this);
            zhiding.setOnClickListener(this);
            guilei.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == dakai) {
            PackageManager packageManager = context.getPackageManager();
            int OpenNum = 0;
            String pkg = ((String) fApps.get(mGrid.getSelectedItemPosition())
                    .get("pkg").toString());
            SharedPreferences sp = context.getSharedPreferences("data",
                    Activity.MODE_PRIVATE);
            // The count is raised and committed before the launch intent is checked. A stored 4
            // becomes 5, and "lastOpen" is set, even when the launch then fails.
            OpenNum = sp.getInt(pkg, 0);
            OpenNum = OpenNum + 1;
            SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Activity.MODE_PRIVATE)
                    .edit();
            spEdit.putInt(pkg, OpenNum);
            spEdit.putString("lastOpen", pkg);
            spEdit.commit();
            Intent i = new Intent();
            // Null when the package has no launch activity; then only the toast is shown and
            // nothing is started.
            i = packageManager.getLaunchIntentForPackage(pkg);
            if (i == null) {
                System.out.println("APP not found!");
                Toast.makeText(
                        context,
                        "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
                        Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(i);
            }
        } else if (v == xiezai) {
            if (((String) fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
                    .toString()).equals(" ")
                    && ((String) fApps.get(mGrid.getSelectedItemPosition())
                    .get("pkg").toString() == null)) {
                Toast.makeText(context.getApplicationContext(), "该应用不存在！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is dismissed before the uninstall screen opens. If starting
                // ACTION_DELETE throws, the fallback runs "pm uninstall <pkg>" through
                // util.runCmd.
                dismiss();
                try {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_DELETE);
                    i.setData(Uri.parse("package:"
                            + fApps.get(mGrid.getSelectedItemPosition())
                            .get("pkg").toString()));
                    context.startActivity(i);
                } catch (Exception e) {
                    util.runCmd("pm uninstall "
                            + fApps.get(mGrid.getSelectedItemPosition())
                            .get("pkg").toString());
                }
            }
            // removeNemuView reads layout2, which is non-null here because these buttons exist
            // only while the overlay is up.
            removeNemuView();
        } else if (v == shiyongcishu) {
            SharedPreferences.Editor spEdit = context.getSharedPreferences(
                    "data", Activity.MODE_PRIVATE).edit();
            // Resets the stored launch count to 0 and mirrors the new value in the visible text.
            spEdit.putInt(
                    fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
                            .toString(), 0);
            spEdit.commit();
            openNum.setText("启动次数:0");
        } else if (v == zhiding) {
            SharedPreferences.Editor spEdit = context.getSharedPreferences(
                    "data", Activity.MODE_PRIVATE).edit();
            // Writes 99999 as the launch count, the value shown next to "置顶".
            spEdit.putInt(
                    fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
                            .toString(), 99999);
            spEdit.commit();
            openNum.setText("启动次数:99999");
        } else if (v == guilei) {
            // The overlay is removed before the selection dialog opens, so the grid is focusable
            // again underneath it.
            if (layout2 != null) {
                removeNemuView();
            }
            WenJianJiaXuanZeDialog dialog = new WenJianJiaXuanZeDialog(context, R.style.MainDialog,
                    fApps.get(mGrid.getSelectedItemPosition()).get("pkg").toString(), new WenJianJiaXuanZeDialog.WenJianJiaXuanZeDialogCallback() {
                @Override
                public void setBottom(Context context, int KeiWeiHao) {
                    if (callback != null)
                        callback.setBottom(context, KeiWeiHao);
                }
            });
            dialog.show();
            // When the selection dialog closes, IndexActivityBackup reloads its lists and this
            // dialog also closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    IndexActivityBackup.loadApps(context);
                    IndexActivityBackup.loadAppsSys(context);
                    IndexActivityBackup.loadWenJianJiaAll(context, true);
                    dismiss();
                }
            });
        }
    }

    // Clears the overlay's child views and forgets the container, so a later addMenuView builds a
    // new one. Clearing the grid's animation drops the fill-after dim and restores full opacity.
    // layout2 must be non-null when this is called.
    private void removeNemuView() {
        layout2.removeAllViews();
        layout2 = null;
        mGrid.clearAnimation();
        mGrid.setFocusable(true);
    }

    // Only KEYCODE_BACK is handled here; every other key, and a Back press with no overlay
    // showing, goes to super.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first Back press closes the overlay and is consumed. Otherwise the key goes to
                // super, the dialog's standard Back handling.
                if (event.getRepeatCount() == 0 && layout2 != null) {
                    removeNemuView();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
