/*
 * Builds a dialog that lets the user pick which home-screen app to use, and stores a checkbox
 * setting. onCreate fills sysLaunchers with this app's own entry, then adds either the resolved
 * default home or, when there is none, the first HOME activity found. It then lays out a prompt, a
 * one-row grid backed by homesAdapter, a divider and a checkbox row. Tapping a grid item launches
 * that package and dismisses the dialog one second later. The checkbox's focus and click handlers
 * share the boolean home_buzaitixing in the general_file preferences. The static helpers
 * getDefaultHome and getLauncher query HOME activities without needing a dialog instance.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.homesAdapter;
import com.dalsaria.tvlauncher.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class homeDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Static, so getLauncher can set it without an instance; it keeps the last value written
     * across calls and instances.
     */
    static String launcherPackage = "";
    static String launcherActivity = "";
    ImageButton img_bu;
    private LinearLayout layout2;
    boolean dianji = true;
    /**
     * Set in onCreate from getDefaultHome; null means getHomes_cy supplied the second grid entry
     * instead.
     */
    ResolveInfo res = null;
    /**
     * One map per grid cell with keys "name" (label), "icon" (Drawable) and "pkg" (package name);
     * homesAdapter renders it and the item-click handler reads "pkg" by position.
     */
    ArrayList<HashMap<String, Object>> sysLaunchers = new ArrayList<HashMap<String, Object>>();
    Context context;
    /**
     * Only forwarded to homesAdapter.
     */
    int width, height, densityDpi;

    public homeDialog(Context context, int theme, int width, int height, int densityDpi) {
        super(context, theme);
        this.context = context;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
    }

    /**
     * Order matters: sysLaunchers must be complete before the grid is built, because both the grid
     * width and the column count are taken from its size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager pm = context.getPackageManager();
        // 添加自身进首选项列表
        HashMap<String, Object> sysMap = new HashMap<String, Object>();
        sysMap.put("name", context.getResources().getString(R.string.app_name));
        Bitmap b = BitmapUtil.getBitmapFromId(context,R.drawable.icon);
        BitmapDrawable icon = new BitmapDrawable(context.getResources(), b);
        sysMap.put("icon", icon);
        sysMap.put("pkg", context.getPackageName());
        sysLaunchers.add(sysMap);

        try {
            // A null from resolveActivity makes getDefaultHome throw NullPointerException.
            // That is caught here and treated the same as having no usable default.
            res = homeDialog.getDefaultHome(context);
        } catch (NullPointerException e) {
            res = null;
        }
        // A default home from the "android" package also arrives here as null, so the dialog falls
        // back to listing the first HOME activity.
        if (res == null) {
            getHomes_cy();
        } else {
            HashMap<String, Object> sysMap1 = new HashMap<String, Object>();
            sysMap1.put("name", res.loadLabel(pm));
            sysMap1.put("icon", res.loadIcon(pm));
            sysMap1.put("pkg", res.activityInfo.packageName);
            sysLaunchers.add(sysMap1);
        }


        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 17);
        layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setGravity(Gravity.CENTER);
        addContentView(layout2, ps);

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menu.setLayoutParams(params1);
        menu.setGravity(Gravity.RIGHT);
        menu.setBackgroundResource(R.drawable.yuanjiao_home);
        layout2.addView(menu);

        TextView textView = new TextView(context);
        textView.setText("请选择要使用的电视桌面");
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(18);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        textParams.setMargins(uiUtil.dip2px(context, 20), uiUtil.dip2px(context, 15), 0, 0);
        textView.setLayoutParams(textParams);
        menu.addView(textView);

        GridView gridView = new GridView(context);
        // The width grows with the entry count: with this app plus one other home, size 2 gives
        // dip2px(360) wide.
        LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, sysLaunchers.size() * 180), uiUtil.dip2px(context, 150));
        gridViewParams.setMargins(uiUtil.dip2px(context, 40), uiUtil.dip2px(context, 20), uiUtil.dip2px(context, 50), uiUtil.dip2px(context, 10));
        gridView.setLayoutParams(gridViewParams);
        // There is one column per entry, so every launcher sits in a single row.
        gridView.setNumColumns(sysLaunchers.size());
        gridView.setHorizontalSpacing(uiUtil.dip2px(context, 20));
        homesAdapter homesAdapter1 = new homesAdapter(context, sysLaunchers, width, height, densityDpi);
        gridView.setAdapter(homesAdapter1);
        menu.addView(gridView);

        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, uiUtil.dip2px(context, 1));
        viewParams.setMargins(uiUtil.dip2px(context, 40), uiUtil.dip2px(context, 0), uiUtil.dip2px(context, 40), uiUtil.dip2px(context, 0));
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(Color.parseColor("#80ffffff"));
        menu.addView(view);

        LinearLayout menu_buttom = new LinearLayout(context);
        menu_buttom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams menu_buttom_Params = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menu_buttom.setLayoutParams(menu_buttom_Params);
        menu_buttom.setGravity(Gravity.RIGHT);
        menu.addView(menu_buttom);

        // The checkbox image is chosen only by the focus and click handlers below; here it starts
        // with the plain unfocused drawable, whatever the stored setting is.
        img_bu = new ImageButton(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 25), uiUtil.dip2px(context, 25));
        layoutParams.setMargins(0, uiUtil.dip2px(context, 5), uiUtil.dip2px(context, 3), uiUtil.dip2px(context, 5));
        img_bu.setLayoutParams(layoutParams);
        img_bu.setBackgroundResource(R.drawable.icon_checkbox);
        menu_buttom.addView(img_bu);
        img_bu.setOnFocusChangeListener(this);
        img_bu.setOnClickListener(this);

        TextView textss = new TextView(context);
        textss.setText("不再提醒");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, uiUtil.dip2px(context, 5), uiUtil.dip2px(context, 40), uiUtil.dip2px(context, 5));
        textss.setLayoutParams(layoutParams1);
        textss.setTextColor(Color.parseColor("#ffffff"));
        textss.setTextSize(16);
        menu_buttom.addView(textss);

        // The position indexes sysLaunchers directly, which matches the adapter's order only
        // because the adapter is given the same list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                PackageManager pm = context.getPackageManager();
                String id = sysLaunchers.get(position).get("pkg").toString();
                Intent localIntent = new Intent();
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity; in that case nothing is started, but the dialog is still dismissed.
                localIntent = pm.getLaunchIntentForPackage(id);
                if (localIntent == null) {
                    System.out.println("APP not found!");
                } else {
                    context.startActivity(localIntent);
                }

                // Handler() binds to the calling thread's looper, the UI thread here, so dismiss
                // runs there 1000 ms after the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                }, 1000);
            }

        });

    }


    /**
     * Adds at most one entry: names is set on the first iteration, so later ResolveInfos fail the
     * null check. It returns that entry's package name, or null if the query found nothing;
     * onCreate ignores the return value.
     */
    private String getHomes_cy() {
        String names = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY restricts results to activities that also declare the DEFAULT
        // category.
        int flag = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, flag);

        for (ResolveInfo ri : resolveInfo) {
            if (names == null) {
                names = ri.activityInfo.packageName;
                HashMap<String, Object> sysMap = new HashMap<String, Object>();
                sysMap.put("name", ri.loadLabel(pm));
                sysMap.put("icon", ri.loadIcon(pm));
                sysMap.put("pkg", ri.activityInfo.packageName);
                sysLaunchers.add(sysMap);
            }
        }
        return names;
    }


    /**
     * Returns null when the resolved entry has no activityInfo or belongs to the "android"
     * package. Otherwise it returns the resolved HOME activity.
     */
    public static ResolveInfo getDefaultHome(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo == null) {
            return null;
        } else if (res.activityInfo.packageName.equals("android")) {
            return null;
        } else {
            return res;
        }
    }

    /**
     * Scans every HOME activity and keeps the last one whose app has FLAG_SYSTEM or
     * FLAG_UPDATED_SYSTEM_APP set. Each match overwrites both the static fields and the array. If
     * nothing matches, both array slots stay null and the statics keep their earlier values.
     */
    public static String[] getLauncher(Context context) throws PackageManager.NameNotFoundException {
        String[] s = new String[2];
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        PackageManager localPackageManager = context.getPackageManager();
        List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent, 0);
        for (int i = 0; i < localList.size(); i++) {
            ResolveInfo localResolveInfo = localList.get(i);
            // getPackageInfo throws NameNotFoundException if a listed package is gone; the
            // exception propagates to the caller and ends the scan.
            ApplicationInfo localApplicationInfo = context.getPackageManager()
                    .getPackageInfo(localResolveInfo.activityInfo.packageName, PackageManager.GET_CONFIGURATIONS)
                    .applicationInfo;
            if (localApplicationInfo != null) {
                if ((localApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ||
                        (localApplicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {
                    launcherPackage = localResolveInfo.activityInfo.packageName;
                    launcherActivity = localResolveInfo.activityInfo.name;
                    s[0] = launcherPackage;
                    s[1] = launcherActivity;
                }
            }
        }
        return s;
    }


    /**
     * Picks one of four drawables from focus and the stored flag. Focused with the flag true (the
     * default when unset) gives icon_checkbox_f; unfocused with the flag false gives
     * icon_checkbox_c.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        SharedPreferences spf = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);
        // The default is true, so a fresh install behaves as if the flag had been stored as true.
        boolean home_buzaitixing = spf.getBoolean("home_buzaitixing", true);
        if (v == img_bu) {
            if (hasFocus) {
                if (home_buzaitixing) {
                    img_bu.setBackgroundResource(R.drawable.icon_checkbox_f);
                } else {
                    img_bu.setBackgroundResource(R.drawable.icon_checkbox_f_c);
                }
            } else {
                if (home_buzaitixing) {
                    img_bu.setBackgroundResource(R.drawable.icon_checkbox);
                } else {
                    img_bu.setBackgroundResource(R.drawable.icon_checkbox_c);
                }
            }
        }
    }

    /**
     * Toggles the stored flag and shows the focused variant of the new state, since clicking
     * implies focus. Starting unset (true), a click writes false and shows icon_checkbox_f_c.
     */
    @Override
    public void onClick(View v) {
        // This is the same file and key read in onFocusChange.
        SharedPreferences spf = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = context.getSharedPreferences("general_file", Context.MODE_PRIVATE).edit();
        boolean home_buzaitixing = spf.getBoolean("home_buzaitixing", true);
        if (v == img_bu) {
            if (home_buzaitixing) {
                img_bu.setBackgroundResource(R.drawable.icon_checkbox_f_c);
                spEditor.putBoolean("home_buzaitixing", false);
            } else {
                img_bu.setBackgroundResource(R.drawable.icon_checkbox_f);
                spEditor.putBoolean("home_buzaitixing", true);
            }
            // commit writes synchronously, so a following focus change reads the new value.
            spEditor.commit();
        }
    }

}
