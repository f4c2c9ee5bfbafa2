package com.dalsaria.tvlauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.dalsaria.tvlauncher.Adapter.AppsAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.New_kuaijie_Apps_Dialog;
import com.dalsaria.tvlauncher.ui.Update_Dialog;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the launcher's main screen. It opens the shortcut-slot dialogs, shows update prompts and
 * builds the installed-app lists.
 */
public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnKeyListener, HomeWatcher.OnHomePressedListener {

    /**
     * mGrid, myApps and appsAdapter are static, so they are shared by every instance and can be
     * used from the static loaders below.
     */
    public static GridView mGrid;

    public static List<myPackage> myApps;
    public static AppsAdapter appsAdapter;

    private RelativeLayout r_all;
    private RelativeLayout r_bianlan;
    private int screenWidth = 0;
    private int screenHeigh = 0;
    static int densityDpi = 0;


    private Button KenWei1;
    private Button KenWei2;
    private Button KenWei3;
    private Button KenWei4;
    private LinearLayout layout2;

    public ImageView jiantou;

    private FrameLayout kuaisou;
    private FrameLayout qingli;
    private FrameLayout xitongshezhi_yuancheng;
    private FrameLayout shezhi;

    static int verCode = 0;

    static String verName = null;

    static int new_verCode = 0;

    public static ArrayList<HashMap<String, Object>> wenjianjiaList;

    static ArrayList<HashMap<String, Object>> wenjianjiaList1 = new ArrayList<HashMap<String, Object>>();

    /**
     * This puts the main screen back after the menu overlay. It restores the side panel's opacity
     * and focus on the grid and side entries, then detaches layout2 and clears it. layout2 must
     * still be attached when this is called. A second call without a new layout2 throws
     * NullPointerException.
     */
    private void removeNemuView() {
        mGrid.clearAnimation();
        try {
            // View.setAlpha only exists from API 11; on older platforms the call throws
            // NoSuchMethodError and the fade is skipped rather than crashing.
            r_bianlan.setAlpha(1.0f);
        } catch (NoSuchMethodError e) {
        }
        mGrid.setFocusable(true);
        kuaisou.setFocusable(true);
        qingli.setFocusable(true);
        xitongshezhi_yuancheng.setFocusable(true);
        shezhi.setFocusable(true);
        layout2.removeAllViews();
        ViewParent vp = layout2.getParent();
        ViewGroup parent = (ViewGroup) vp;
        // The getParent() result is cast without a check, so layout2 must have a ViewGroup parent
        // at this point.
        parent.removeView(layout2);
        layout2 = null;

    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 在快捷位上按下菜单键时，弹出对应快捷位的应用选择框
        if (event.getAction() != KeyEvent.ACTION_UP) {
            // Every action except ACTION_UP reaches here, so the dialog opens on key down, and a
            // held key repeats ACTION_DOWN and can open it again.
            switch (keyCode) {
                case KeyEvent.KEYCODE_POWER:
                    break;
                case KeyEvent.KEYCODE_MENU:

                    jiantou.clearAnimation();
                    jiantou.setVisibility(View.GONE);

                    switch (v.getId()) {
                        case R.id.KenWei1:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            // The fourth argument is the slot number (1 to 4) and must match the
                            // one passed to setBottom in this case's dismiss listener.
                            Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 1, densityDpi);
                            dialog.show();
                            Window dialogWindow = dialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER);
                            // The window size is set after show(), leaving 100px on each side and
                            // 50px top and bottom; a 1920x1080 screen gives a 1720x980 dialog.
                            lp.width = screenWidth - 200;
                            lp.height = screenHeigh - 100;
                            dialogWindow.setAttributes(lp);

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        // The dimming is always undone on dismiss, but the slot is
                                        // only updated and the arrow only brought back when
                                        // cu.isMainBack is set. The flag is then cleared so that a
                                        // later dismiss does not repeat this.
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 1);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        case R.id.KenWei2:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog2 = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 2, densityDpi);
                            dialog2.show();
                            Window dialogWindow2 = dialog2.getWindow();
                            WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                            dialogWindow2.setGravity(Gravity.CENTER);
                            lp2.width = screenWidth - 200;
                            lp2.height = screenHeigh - 100;
                            dialogWindow2.setAttributes(lp2);

                            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 2);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        case R.id.KenWei3:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog3 = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 3, densityDpi);
                            dialog3.show();
                            Window dialogWindow3 = dialog3.getWindow();
                            WindowManager.LayoutParams lp3 = dialogWindow3.getAttributes();
                            dialogWindow3.setGravity(Gravity.CENTER);
                            lp3.width = screenWidth - 200;
                            lp3.height = screenHeigh - 100;
                            dialogWindow3.setAttributes(lp3);

                            dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 3);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        case R.id.KenWei4:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog4 = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 4, densityDpi);
                            dialog4.show();
                            Window dialogWindow4 = dialog4.getWindow();
                            WindowManager.LayoutParams lp4 = dialogWindow4.getAttributes();
                            dialogWindow4.setGravity(Gravity.CENTER);
                            lp4.width = screenWidth - 200;
                            lp4.height = screenHeigh - 100;
                            dialogWindow4.setAttributes(lp4);

                            dialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 4);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }


                    break;
                default:
                    break;
            }
        }
        // Always false, so the key event still goes on to the view's default handling after any
        // dialog is shown.
        return false;
    }

    private void Update_tishi(String appdes2, String new_verName2) {

        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.dalsaria.tvlauncher",
                    0);
            // If the lookup fails, verCode keeps its last value, which starts at 0, so any
            // positive new_verCode would still show the update dialog.
            verCode = info.versionCode;
            verName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();

        }

        if (new_verCode > verCode) {
            Update_Dialog dialog = new Update_Dialog(IndexActivityBackup.this,
                    R.style.Dialog, screenWidth, screenHeigh, densityDpi,
                    appdes2, new_verName2);
            // A TYPE_SYSTEM_ALERT window needs the SYSTEM_ALERT_WINDOW permission. Without it,
            // show() fails when the window is added.
            dialog.getWindow()
                    .setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // The dialog cannot be closed with the back key, so it can only be closed through its
            // own controls.
            dialog.setCancelable(false);
            dialog.show();
            System.gc();
        }

    }


    /**
     * 加载已安装用户应用的信息
     */
    public static void getPkg(Context context) {

        List<PackageInfo> packageInfos = loadApps(context);

        wenjianjiaList1 = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pi = packageInfos.get(i);

            HashMap<String, Object> item = new HashMap<String, Object>();

            String packageName = pi.packageName;
            item.put("pkg", packageName);

            // The icon and label are loaded from the package manager for each package. The cost
            // grows with the number of user apps installed.
            Drawable icon = pi.applicationInfo.loadIcon(pm);
            item.put("icon", icon);

            CharSequence title = pi.applicationInfo.loadLabel(pm);
            item.put("title", title);

            wenjianjiaList1.add(item);
        }
    }

    /**
     * 加载已安装的非系统应用（排除本应用）
     */
    public static List<PackageInfo> loadApps(Context context) {
        // 先加载已安装应用
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<PackageInfo> myApps = new ArrayList<PackageInfo>();
        List<PackageInfo> sysApps = new ArrayList<PackageInfo>();
        // The "wenjianjia" preferences map a package name to a folder number.
        SharedPreferences sp = context.getSharedPreferences("wenjianjia", 0);

        String strPkg = context.getPackageName();

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pi = packageInfos.get(i);

            // 区分系统应用与用户应用，并排除本应用
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (!pi.applicationInfo.packageName.equals(strPkg)) {
                    myApps.add(pi);
                }
            } else {
                if (sp.getInt(pi.packageName, 0) == 0) {
                    sysApps.add(pi);
                }
            }

        }

        return myApps;
    }

    /**
     * 加载属于指定文件夹编号的用户应用
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJiaWai(Context context, final int wenjianjiaNum, boolean shuaxin) {
        // 先加载已安装应用
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        ArrayList<HashMap<String, Object>> myApps = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();

        PackageManager pm = context.getPackageManager();

        String strPkg = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("wenjianjia", 0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pi = packageInfos.get(i);

            //文件夹正确
            if (sp.getInt(pi.packageName, 0) == wenjianjiaNum) {

                // 过滤掉系统应用和本应用
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (!pi.applicationInfo.packageName.equals(strPkg)) {
                        HashMap<String, Object> item = new HashMap<String, Object>();

                        String packageName = pi.packageName;
                        item.put("pkg", packageName);

                        Drawable icon = pi.applicationInfo.loadIcon(pm);
                        item.put("icon", icon);

                        CharSequence title = pi.applicationInfo.loadLabel(pm);
                        item.put("title", title);

                        item.put("wenjianjia", sp.getInt(pi.packageName, 0));

                        myApps.add(item);
                    }
                }
            }

        }

        // The adapter is refreshed only when shuaxin is true and the adapter already exists.
        // Otherwise the list is just returned.
        if (shuaxin && appsAdapter != null) {
            // The qualified IndexActivityBackup.myApps is the static field; the unqualified myApps
            // here is the local folder list that shadows it.
            appsAdapter.setList(IndexActivityBackup.myApps, myApps);
            appsAdapter.notifyDataSetChanged();
        }
        return myApps;
    }


}
