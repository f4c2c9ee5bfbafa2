package com.dalsaria.tvlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.dalsaria.tvlauncher.Adapter.AppsAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Launcher home screen with folder overlays. myApps, appsAdapter and mGrid are static, so the
 * static loadWenJianJia can refresh the grid without an instance.
 */
public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener, HomeWatcher.OnHomePressedListener {

    private Button WenJianJiaTianJiaApp, WenJianJiaShanChu, WenJianJiaChongMingMing;

    private LinearLayout layout2;
    private RelativeLayout r_bianlan;
    public static List<myPackage> myApps;
    public static AppsAdapter appsAdapter;
    public static ArrayList<HashMap<String, Object>> wenjianjiaList;
    /**
     * Opens the overlay for the selected grid tile: a 2x2 icon preview, the title, and a button
     * bar. It runs only while layout2 is null, so a repeat call adds no second overlay and only
     * reaches System.gc().
     */
    private void addWenJianJiaView(final int wenjianjiaHao) {

        if (layout2 == null) {

            mGrid.clearAnimation();
            Animation qhjd = new AlphaAnimation(1, 0.05f);
            qhjd.setDuration(200);
            qhjd.setFillAfter(true);
            mGrid.setAnimation(qhjd);

            // View.setAlpha is missing on older platforms. Catching NoSuchMethodError skips the
            // dimming there instead of crashing.
            try {
                r_bianlan.setAlpha(0.1f);
            } catch (NoSuchMethodError e) {

            }

            // Makes the controls underneath unfocusable so D-pad focus can only land on the
            // overlay buttons.
            kuaisou.setFocusable(false);
            qingli.setFocusable(false);
            shezhi.setFocusable(false);
            xitongshezhi_yuancheng.setFocusable(false);
            mGrid.setFocusable(false);

            android.widget.LinearLayout.LayoutParams layoutParamsWC2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 17);
            layout2 = new LinearLayout(this);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER);
            addContentView(layout2, layoutParamsWC2);

            PackageManager pm = this.getPackageManager();
            // This local shadows the static wenjianjiaList, so the static field is left untouched
            // here.
            ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();

            // The tile at index myApps.size() + (cu.WenJianJiaNum - 1) lists sApps rather than a
            // stored folder. The title check below and the button rule use the same expression.
            if (mGrid.getSelectedItemPosition() == myApps.size() + (cu.WenJianJiaNum - 1)) {
                for (int sysNum = 0; sysNum < sApps.size(); sysNum++) {
                    HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
                    PackageInfo pk = sApps.get(sysNum);
                    wenjianjiaMap.put("pkg", pk.applicationInfo.packageName);
                    wenjianjiaMap.put("icon", pk.applicationInfo.loadIcon(pm));
                    wenjianjiaList.add(wenjianjiaMap);
                }

            } else {

                // Folder numbers are grid position + 1. Position 0 loads folder 1.
                wenjianjiaList = loadWenJianJia(this, mGrid.getSelectedItemPosition() + 1, false);
            }


            LinearLayout r_iconLayout = new LinearLayout(this);
            r_iconLayout.setBackgroundResource(R.drawable.folder1);
            RelativeLayout.LayoutParams r_paramsLayout = new RelativeLayout.LayoutParams(uiUtil.dip2px(this, 128), uiUtil.dip2px(this, 128));
            r_iconLayout.setLayoutParams(r_paramsLayout);
            r_iconLayout.setOrientation(LinearLayout.VERTICAL);

            // where walks 0..3 across the two rows of two. Only the first four entries are
            // previewed. Empty slots get the menu_fen placeholder, so an empty folder shows four
            // placeholders.
            int where = 0;
            for (int i = 0; i < 2; i++) {
                LinearLayout wangge = new LinearLayout(this);
                LinearLayout ll_wangge = new LinearLayout(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(this, 60), uiUtil.dip2px(this, 60), 17);
                // setMargins takes raw pixels, unlike the dip2px sizes.
                layoutParams.setMargins(0, 5, 0, 0);

                for (int x = 0; x < 2; x++) {
                    ImageView icon = new ImageView(this);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);


                    if (wenjianjiaList.size() <= where) {
                        icon.setImageResource(R.drawable.menu_fen);
                    } else {
                        icon.setImageDrawable((Drawable) wenjianjiaList.get(where).get("icon"));
                    }
                    icon.setLayoutParams(layoutParams);
                    ll_wangge.addView(icon);
                    where += 1;

                }

                wangge.addView(ll_wangge, new TableLayout.LayoutParams(-1, -2));
                r_iconLayout.addView(wangge);
            }

            layout2.addView(r_iconLayout);

            // One instance drives both the preview and the title, so they fade in together over
            // 400 ms.
            Animation qhjd1 = new AlphaAnimation(0, 1);
            qhjd1.setDuration(400);
            qhjd1.setFillAfter(true);

            r_iconLayout.setAnimation(qhjd1);


            TextView appName = new TextView(this);
            LinearLayout.LayoutParams b1LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            b1LayoutParams.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
            appName.setLayoutParams(b1LayoutParams);

            // Mode 0 is MODE_PRIVATE. This file holds both package-to-folder ints and "name" + n
            // titles.
            SharedPreferences ShaPre3 = this.getSharedPreferences("wenjianjia", 0);

            if (mGrid.getSelectedItemPosition() == myApps.size() + (cu.WenJianJiaNum - 1)) {

                appName.setText("系统应用");
            } else {

                // The title key is position + 2, while the folder loaded above is position + 1.
                // Position 0 reads "name2".
                appName.setText(ShaPre3.getString("name" + (mGrid.getSelectedItemPosition() + 2), ""));
            }
            TextPaint tp = appName.getPaint();
            tp.setFakeBoldText(true);

            appName.setTextColor(Color.parseColor("#ffffff"));
            appName.setTextSize(28);
            appName.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
            layout2.addView(appName);
            appName.setAnimation(qhjd1);


            LinearLayout menu = new LinearLayout(this);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            menuParams.setMargins(0, uiUtil.dip2px(this, 20), 0, 0);
            menu.setLayoutParams(menuParams);
            menu.setGravity(Gravity.CENTER);
            menu.setBackgroundColor(Color.parseColor("#000000"));
            menu.setAlpha(0.7f);
            layout2.addView(menu);


            LinearLayout.LayoutParams buttonuParams = new LinearLayout.LayoutParams(uiUtil.dip2px(this, 150), uiUtil.dip2px(this, 80));
            buttonuParams.setMargins(0, 10, 0, 10);

            WenJianJiaTianJiaApp = new Button(this);
            WenJianJiaTianJiaApp.setLayoutParams(buttonuParams);
            WenJianJiaTianJiaApp.setText("添加应用");
            WenJianJiaTianJiaApp.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaTianJiaApp.setTextSize(20);
            // Buttons start INVISIBLE so they keep their place in the bar and appear only through
            // the fade below.
            WenJianJiaTianJiaApp.setVisibility(View.INVISIBLE);
            WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaTianJiaApp);


            WenJianJiaTianJiaApp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (isFocus) {
                        WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });

            WenJianJiaShanChu = new Button(this);
            WenJianJiaShanChu.setLayoutParams(buttonuParams);
            WenJianJiaShanChu.setText("删除");
            WenJianJiaShanChu.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaShanChu.setTextSize(20);

            // When wenjianjiaHao is at or past the system-apps index, delete and rename are GONE.
            // They are never faded in, and only "add app" remains.
            if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                WenJianJiaShanChu.setVisibility(View.INVISIBLE);
            } else {
                WenJianJiaShanChu.setVisibility(View.GONE);
            }
            WenJianJiaShanChu.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaShanChu);

            WenJianJiaShanChu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (isFocus) {
                        WenJianJiaShanChu.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaShanChu.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });

            WenJianJiaChongMingMing = new Button(this);
            WenJianJiaChongMingMing.setLayoutParams(buttonuParams);
            WenJianJiaChongMingMing.setText("重命名");
            WenJianJiaChongMingMing.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaChongMingMing.setTextSize(20);

            if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                WenJianJiaChongMingMing.setVisibility(View.INVISIBLE);
            } else {
                WenJianJiaChongMingMing.setVisibility(View.GONE);
            }
            WenJianJiaChongMingMing.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaChongMingMing);


            WenJianJiaChongMingMing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (isFocus) {
                        WenJianJiaChongMingMing.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaChongMingMing.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });

            WenJianJiaTianJiaApp.setOnClickListener(this);
            WenJianJiaShanChu.setOnClickListener(this);
            WenJianJiaChongMingMing.setOnClickListener(this);


            // Scales Y from 0 to 1 with X fixed. The default pivot is the top-left, so the bar
            // unrolls downward over 200 ms before the buttons fade in.
            ScaleAnimation qhjd2 = new ScaleAnimation(1, 1, (float) 0, 1);
            qhjd2.setDuration(200);
            qhjd2.setInterpolator(new DecelerateInterpolator());
            menu.startAnimation(qhjd2);

            qhjd2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // One 500 ms fade is shared by every button that shows, so they finish
                    // together.
                    Animation qhjd3 = new AlphaAnimation(0, 1);
                    qhjd3.setDuration(500);
                    qhjd3.setFillAfter(true);

                    WenJianJiaTianJiaApp.startAnimation(qhjd3);
                    if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                        WenJianJiaShanChu.startAnimation(qhjd3);
                        WenJianJiaChongMingMing.startAnimation(qhjd3);
                    }

                    qhjd3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // fillAfter keeps the final transformation attached. It is cleared
                            // before setting VISIBLE so the views stop being drawn through the
                            // animation.
                            WenJianJiaTianJiaApp.clearAnimation();
                            WenJianJiaShanChu.clearAnimation();
                            WenJianJiaChongMingMing.clearAnimation();
                            WenJianJiaTianJiaApp.setVisibility(View.VISIBLE);
                            if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                                WenJianJiaShanChu.setVisibility(View.VISIBLE);
                                WenJianJiaChongMingMing.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            });
        }

        // This runs on every call, including when the overlay already exists.
        System.gc();
    }

    /**
     * Scans every installed package and returns those whose stored folder int equals
     * wenjianjiaHao. Each map holds "pkg", "icon", "title" and "wenjianjia". Packages with no
     * entry read as 0, so asking for folder 0 returns every unassigned package.
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJia(Context context, int wenjianjiaHao, boolean isChange) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
        PackageManager pm = context.getPackageManager();
        SharedPreferences ShaPre = context.getSharedPreferences("wenjianjia", 0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            Integer wenjiahao1 = ShaPre.getInt(p.packageName, 0);
            // Integer.equals boxes the int argument, so this compares by value.
            if (wenjiahao1.equals(wenjianjiaHao)) {

                wenjianjiaMap = new HashMap<String, Object>();
                wenjianjiaMap.put("pkg", p.packageName);
                wenjianjiaMap.put("icon", p.applicationInfo.loadIcon(pm));
                wenjianjiaMap.put("title", p.applicationInfo.loadLabel(pm));
                wenjianjiaMap.put("wenjianjia", ShaPre.getInt(p.packageName, 0));
                wenjianjiaList.add(wenjianjiaMap);

            }
        }

        // When isChange is set, the static adapter is refilled with myApps plus this list. Nothing
        // is refreshed if the adapter is not yet created.
        if (isChange) {
            if (appsAdapter != null) {
                appsAdapter.setList(myApps, wenjianjiaList);
                appsAdapter.notifyDataSetChanged();
            }
        }

        return wenjianjiaList;
    }

    public static GridView mGrid;
    private FrameLayout kuaisou, qingli, shezhi, xitongshezhi_yuancheng;
    public List<PackageInfo> sApps;

}
