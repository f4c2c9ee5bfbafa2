package com.dalsaria.tvlauncher;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.dalsaria.tvlauncher.Adapter.AppsAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.FolderDialog;
import com.dalsaria.tvlauncher.ui.MenuViewDialog;
import com.dalsaria.tvlauncher.ui.MenuWenJianJiaViewDialog;
import com.dalsaria.tvlauncher.ui.TianJiaFolderDialog;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.ui.viewPaper.PagerAdapter;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnKeyListener, HomeWatcher.OnHomePressedListener {

    /**
     * Static, so every instance of this activity writes the same grid, adapter and app list.
     */
    public static GridView mGrid;
    public static AppsAdapter appsAdapter;
    public static List<myPackage> myApps = null;
    public static ArrayList<HashMap<String, Object>> wenjianjiaList;

    private List<View> pagers = new ArrayList<View>();
    private ViewPager mPager;
    private VerticalFragementPagerAdapter mAdapter;
    private View downView;
    ImageView img_qingli;
    private RelativeLayout r_bianlan;
    private FrameLayout kuaisou;
    private FrameLayout qingli;
    private FrameLayout shezhi;
    private FrameLayout xitongshezhi_yuancheng;

    Dialog tianJiaFolderDialog = null;
    /**
     * Static handle to the open folder dialog, replaced on every folder click.
     */
    public static Dialog folderDialog;
    /**
     * 屏幕尺寸信息
     **/
    private int screenWidth;
    private int screenHeigh;
    static int densityDpi;
    public List<PackageInfo> sApps;


    ImageView back;


    /**
     * The last D-pad key pressed without repeat, or 0.
     */
    private int keyEven = 0;

    private void DownVoidInit() {
        // 联想及17TV机型使用单独的布局
        Build build = new Build();
        String model = build.MODEL;
        if (model.contains("LenovoTV") || model.contains("17TV")) {
            downView = LayoutInflater.from(IndexActivityBackup.this).inflate(R.layout.activity_apps_lenovo, null);
        } else {
            downView = LayoutInflater.from(IndexActivityBackup.this).inflate(R.layout.activity_apps, null);
        }

        pagers.add(downView);
        xitongshezhi_yuancheng = (FrameLayout) downView.findViewById(R.id.xitongshezhi_yuancheng);

        mAdapter = new VerticalFragementPagerAdapter();
        mPager.setAdapter(mAdapter);
        mPager.setDuration(600);

        back = (ImageView) findViewById(R.id.back);
        mGrid = (GridView) downView.findViewById(R.id.apps_list);

        Intent intent = getIntent();
        if (intent.getStringExtra("TAG") != null) {
            if (intent.getStringExtra("TAG").equals("SheZhiActivity")) {
                // When coming back from the named screen, this opens page 1 with focus on a
                // sidebar button instead of the grid.
                mPager.setCurrentItem(1);

                shezhi = (FrameLayout) downView.findViewById(R.id.shezhi);
                mGrid.setFocusable(false);
                mGrid.setSelector(R.color.transparent);
                shezhi.requestFocus();
                shezhi.setFocusable(true);
                // The grid can take focus again only after 500 ms, so it does not pull focus away
                // from the button requested just above.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mGrid.setFocusable(true);
                    }
                }, 500);
                // View.setAlpha exists only from API 11. On older platforms the call throws
                // NoSuchMethodError, which is ignored so the screen still opens.
                try {
                    back.setAlpha(0.3f);
                } catch (NoSuchMethodError e) {

                }
            } else if (intent.getStringExtra("TAG").equals("AndroidApplication")) {


                mPager.setCurrentItem(1);
                mGrid.setFocusable(false);
                mGrid.setSelector(R.color.transparent);
                xitongshezhi_yuancheng.requestFocus();
                xitongshezhi_yuancheng.setFocusable(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mGrid.setFocusable(true);
                    }
                }, 500);
                try {
                    back.setAlpha(0.3f);
                } catch (NoSuchMethodError e) {

                }
            }
        }

        // cu.isGone decides whether the remote-settings button is shown.
        if (cu.isGone) {
            xitongshezhi_yuancheng.setVisibility(View.GONE);
        } else {
            xitongshezhi_yuancheng.setVisibility(View.VISIBLE);
        }

        mPager.setOnPageChangeListener(this);
        // myApps, sApps and wenjianjiaList must be filled before this point. The handlers below
        // call myApps.size() without a null check.
        appsAdapter = new AppsAdapter(this, myApps, sApps, wenjianjiaList, screenWidth, screenHeigh, densityDpi);
        mGrid.setAdapter(appsAdapter);

        mGrid.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() != KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                        // Only the first press opens a menu, so holding the menu key does not
                        // stack dialogs.
                        if (event.getRepeatCount() == 0) {
                            // 如果是文件夹


                            if (mGrid.getSelectedItemPosition() < cu.WenJianJiaNum -
                                    1 || mGrid.getSelectedItemPosition() == myApps.size() + cu.WenJianJiaNum - 1) {

                                // Handles folder tiles and the system-app folder tile. Tiles 0 to
                                // WenJianJiaNum-2 are folders, and index
                                // myApps.size()+WenJianJiaNum-1 is the last tile. With
                                // WenJianJiaNum 4 and 10 apps, tiles 0-2 are folders, 3-12 are
                                // apps and 13 is the system folder.
                                mPager.setFocusable(false);
                                mPager.clearFocus();


                                if (mPager.getCurrentItem() != 0) {

                                    mGrid.clearAnimation();
                                }
                                //创建对话框
                                try {
                                    r_bianlan.setAlpha(0.1f);
                                } catch (NoSuchMethodError e) {

                                }
                                // The sidebar and grid lose focus while the menu is open, so D-pad
                                // input stays in the dialog. The dismiss listener gives it back.
                                kuaisou.setFocusable(false);
                                qingli.setFocusable(false);
                                shezhi.setFocusable(false);
                                xitongshezhi_yuancheng.setFocusable(false);
                                mGrid.setFocusable(false);
                                mGrid.setSelected(false);


                                MenuWenJianJiaViewDialog menuwenjianjiaviewDialog = new
                                        MenuWenJianJiaViewDialog
                                        (IndexActivityBackup.this,
                                                IndexActivityBackup.this, R.style.MainDialog, true, mGrid.getSelectedItemPosition());


                                menuwenjianjiaviewDialog.show();
                                Window dialogWindow = menuwenjianjiaviewDialog.getWindow();
                                //获取窗口对象
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                //获取对话框当前的参数值
                                dialogWindow.setGravity(Gravity.CENTER);
                                // The menu is one third of the screen width, for example 640 px on
                                // a 1920 px screen.
                                lp.width = screenWidth / 3;


                                // Height is screen height minus an offset passed through
                                // uiUtil.dip2px. The offset depends on density and on whether the
                                // system folder is selected. With screenHeigh 1080 and an offset
                                // of 280 px, the height is 800.
                                if (uiUtil.is240(densityDpi)) {
                                    if (mGrid.getSelectedItemPosition() >= myApps.size() + cu
                                            .WenJianJiaNum - 1) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 610f);
                                    } else {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 457f);
                                    }


                                } else {
                                    if (mGrid.getSelectedItemPosition() >= myApps.size() + cu
                                            .WenJianJiaNum - 1) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 430f);
                                    } else {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 280f);
                                    }

                                }

                                // Model checks run after the density choice, so on these models
                                // they replace the height set above.
                                Build build = new Build();
                                String model = build.MODEL;
                                if (model.contains("MagicCube")) {
                                    lp.height = screenHeigh - uiUtil.dip2px
                                            (IndexActivityBackup.this, 390f);
                                }

                                if (model.contains("17TV")) {
                                    if (mGrid.getSelectedItemPosition() >= myApps.size() + cu
                                            .WenJianJiaNum - 1) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 960f);
                                    } else {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 820f);
                                    }

                                }

                                dialogWindow.setAttributes(lp);
                                menuwenjianjiaviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface arg0) {
                                        mGrid.clearAnimation();
                                        try {
                                            r_bianlan.setAlpha(1);
                                        } catch (NoSuchMethodError e) {

                                        }
                                        mGrid.setFocusable(true);
                                        kuaisou.setFocusable(true);
                                        qingli.setFocusable(true);
                                        xitongshezhi_yuancheng.setFocusable(true);
                                        shezhi.setFocusable(true);
                                        return;
                                    }
                                });
                                return true;


                                // 如果在应用
                            } else {

                                mPager.setFocusable(false);
                                mPager.clearFocus();


                                // The app menu opens only when the pager is off page 0. Otherwise
                                // the event falls through and returns false, so the grid handles
                                // it.
                                if (mPager.getCurrentItem() != 0) {

                                    //创建对话框
                                    mGrid.clearAnimation();
                                    kuaisou.setFocusable(false);
                                    qingli.setFocusable(false);
                                    shezhi.setFocusable(false);
                                    xitongshezhi_yuancheng.setFocusable(false);
                                    mGrid.setFocusable(false);
                                    mGrid.setSelected(false);
                                    // Turns the grid index into an app index by skipping the
                                    // folder tiles ahead of the apps. With WenJianJiaNum 4, tile 3
                                    // is myApps.get(0).
                                    MenuViewDialog menuViewDialog = new
                                            MenuViewDialog
                                            (IndexActivityBackup.this,
                                                    R.style.MainDialog, myApps.get
                                                    (mGrid.getSelectedItemPosition() - (cu
                                                            .WenJianJiaNum - 1)).getPkg(), false, false);


                                    menuViewDialog.show();
                                    Window dialogWindow = menuViewDialog.getWindow();
                                    //获取窗口对象
                                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                    //获取对话框当前的参数值
                                    dialogWindow.setGravity(Gravity.CENTER);
                                    lp.width = screenWidth / 3;


                                    if (uiUtil.is240(densityDpi)) {


                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 250f);

                                    } else {


                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 100f);

                                    }


                                    Build build = new Build();
                                    String model = build.MODEL;
                                    if (model.contains("MagicCube")) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 200f);
                                    }

                                    if (model.contains("17TV")) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 630f);
                                    }

                                    dialogWindow.setAttributes(lp);
                                    menuViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        public void onDismiss(DialogInterface arg0) {
                                            mGrid.setFocusable(true);
                                            kuaisou.setFocusable(true);
                                            qingli.setFocusable(true);
                                            xitongshezhi_yuancheng.setFocusable(true);
                                            shezhi.setFocusable(true);
                                            return;
                                        }
                                    });
                                    return true;

                                }
                            }
                        }
                    }
                }


                // Records a D-pad direction only on its first press. Repeats of a held key reset
                // keyEven to 0. The repeat branches only catch counts above 0, since 0 is matched
                // first.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() ==
                        0) {
                    keyEven = event.KEYCODE_DPAD_LEFT;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event
                        .getRepeatCount()
                        >= 0) {
                    keyEven = 0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount()
                        == 0) {
                    keyEven = event.KEYCODE_DPAD_UP;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount
                        () >= 0) {
                    keyEven = 0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event
                        .getRepeatCount
                        () == 0) {
                    keyEven = event.KEYCODE_DPAD_DOWN;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event
                        .getRepeatCount
                        () >= 0) {
                    keyEven = 0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event
                        .getRepeatCount
                        () == 0) {
                    keyEven = event.KEYCODE_DPAD_RIGHT;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event
                        .getRepeatCount
                        () >= 0) {
                    keyEven = 0;
                }

                System.gc();
                // Returns false so the grid still handles the key and moves the selection.
                return false;
            }
        });


        mGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    // The focus drawable is shown only while the grid holds focus. Otherwise the
                    // selector is cleared.
                    mGrid.setSelector(R.drawable.img_focus1);
                } else {
                    mGrid.setSelector(R.color.transparent1);
                }
            }
        });
        //文件夹
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PackageManager pm;
                String pkg = null;
                //判断点击的是应用还是文件夹
                if (position < cu.WenJianJiaNum - 1) {
                    // Folder opens are counted per tile index through Umeng analytics.
                    MobclickAgent.onEvent
                            (IndexActivityBackup.this, "WenJianJia_" + position);
                    ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String,
                            Object>>();
                    // Folder ids start at 1, so tile 0 loads folder 1.
                    fApps = loadWenJianJia(IndexActivityBackup.this, position + 1, false);
                    // An empty folder opens the add dialog instead. That dialog gets the apps
                    // loaded with id 0 and the target folder id.
                    if (fApps.size() < 1) {
                        fApps = loadWenJianJiaWai(IndexActivityBackup.this, 0, false);
                        if (position >= myApps.size() + cu.WenJianJiaNum) {
                            tianJiaFolderDialog = new TianJiaFolderDialog
                                    (IndexActivityBackup.this, R
                                                    .style.MyDialog, fApps, screenWidth,
                                            screenHeigh, 9999, densityDpi, myApps.size() + cu
                                            .WenJianJiaNum);
                        } else {
                            tianJiaFolderDialog = new TianJiaFolderDialog
                                    (IndexActivityBackup.this, R
                                                    .style.MyDialog, fApps, screenWidth,
                                            screenHeigh, position + 1, densityDpi, myApps.size() +
                                            cu.WenJianJiaNum);
                        }


                        tianJiaFolderDialog.show();
                        Window dialogWindow = tianJiaFolderDialog.getWindow();
                        //获取窗口对象
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        //获取对话框当前的参数值
                        dialogWindow.setGravity(Gravity.CENTER);
                        // Fixed pixel margins, for example 1920x1080 gives 1720x980.
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;
                        dialogWindow.setAttributes(lp);


                        tianJiaFolderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface arg0) {
                                return;

                            }
                        });
                    } else {
                        folderDialog = new FolderDialog(IndexActivityBackup.this, R.style
                                .MyDialog, fApps, screenWidth, screenHeigh, densityDpi, position,
                                myApps.size() + cu.WenJianJiaNum, true, false);
                        folderDialog.show();
                        Window dialogWindow = folderDialog.getWindow();
                        //获取窗口对象
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        //获取对话框当前的参数值
                        dialogWindow.setGravity(Gravity.CENTER);
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;
                        dialogWindow.setAttributes(lp);

                        // Dims the grid behind the folder. On dismiss it is restored only when
                        // cu.isAlpha is set.
                        mGrid.setAlpha(0.15f);
                        folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface arg0) {


                                if (cu.isAlpha) {
                                    mGrid.setAlpha(1f);
                                }
                                // The apps, system apps and all folders are reloaded after the
                                // folder closes, so the grid is rebuilt from current data.
                                loadApps(IndexActivityBackup.this);
                                loadAppsSys(IndexActivityBackup.this);
                                loadWenJianJiaAll(IndexActivityBackup.this, true);

                                return;
                            }
                        });
                    }
                } else {

                    //判断是否是系统应用文件夹，如果是系统应用文件夹
                    if (position >= myApps.size() + (cu.WenJianJiaNum - 1)) {
                        // Tiles at or past myApps.size()+WenJianJiaNum-1 open the system-app
                        // folder.
                        MobclickAgent.onEvent
                                (IndexActivityBackup.this, "WenJianJia_XiTong");
                        ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String,
                                Object>>();
                        pm = getPackageManager();
                        HashMap<String, Object> wenjianjiaMap;

                        // The "wenjianjia" preferences map a package name to a folder id. An
                        // absent entry reads as 0.
                        SharedPreferences sp = getSharedPreferences("wenjianjia", Context
                                .MODE_PRIVATE);
                        for (int i = 0; i < sApps.size(); i++) {

                            PackageInfo packageInfo = sApps.get(i);
                            wenjianjiaMap = new HashMap<String, Object>();
                            wenjianjiaMap.put("pkg", packageInfo.packageName);
                            wenjianjiaMap.put("icon", packageInfo.applicationInfo.loadIcon(pm));
                            wenjianjiaMap.put("title", packageInfo.applicationInfo.loadLabel(pm));
                            wenjianjiaMap.put("wenjianjia", sp.getInt(packageInfo.packageName, 0));
                            fApps.add(wenjianjiaMap);

                        }

                        // Second pass: any installed package stored with folder id 9999 joins the
                        // system folder.
                        List<PackageInfo> sApps1 = getPackageManager().getInstalledPackages(0);


                        for (int k = 0; k < sApps1.size(); k++) {
                            PackageInfo packageInfo = sApps1.get(k);

                            int wj = sp.getInt(packageInfo.packageName, 0);
                            if (wj == 9999) {
                                wenjianjiaMap = new HashMap<String, Object>();
                                wenjianjiaMap.put("pkg", packageInfo.packageName);
                                wenjianjiaMap.put("icon", packageInfo.applicationInfo.loadIcon
                                        (pm));
                                wenjianjiaMap.put("title", packageInfo.applicationInfo
                                        .loadLabel(pm));
                                wenjianjiaMap.put("wenjianjia", sp.getInt(packageInfo
                                        .packageName, 0));
                                fApps.add(wenjianjiaMap);
                            }
                        }
                        folderDialog = new FolderDialog(IndexActivityBackup.this, R.style
                                .MyDialog, fApps, screenWidth, screenHeigh, densityDpi, position,
                                myApps.size() + cu.WenJianJiaNum, true, false);
                        folderDialog.show();
                        Window dialogWindow = folderDialog.getWindow();
                        //获取窗口对象
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        //获取对话框当前的参数值
                        dialogWindow.setGravity(Gravity.CENTER);
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;

                        dialogWindow.setAttributes(lp);
                        mGrid.setAlpha(0.15f);
                        folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface arg0) {
                                mGrid.setAlpha(1f);
                                return;
                            }
                        });
                        // Returns here so a system-folder click never reaches the app launch
                        // below.
                        return;
                    }
                    // 否则打开所点击的应用
                    Build build = new Build();
                    String model = build.MODEL;
                    pm = getPackageManager();
                    pkg = myApps.get(position - (cu.WenJianJiaNum - 1)).getPkg();
                    SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                    // Launch counter per package, for example a stored 4 becomes 5.
                    int OpenNum = sp.getInt(pkg, 0);
                    OpenNum++;

                    SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);

                    //记录应用的开启次数以及最后开启的应用
                    SharedPreferences.Editor editor = data.edit();
                    editor.putInt(pkg, OpenNum);
                    editor.putString("lastOpen", pkg);


                    // commit writes synchronously, so the count and "lastOpen" are saved before
                    // the other app starts.
                    editor.commit();

                    Intent intent = new Intent();
                    intent = pm.getLaunchIntentForPackage(pkg);

                    // A null intent means the package has no launchable entry or cannot be
                    // resolved. The user sees a toast and nothing starts.
                    if (intent == null) {
                        System.out.println("APP not found!");
                        Toast.makeText(IndexActivityBackup.this, "应用程序信息获取失败,请检查应用程序状态或将电视盒" +
                                "退出安全模式", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(intent);


                        // cu.isOne is set only after a successful launch.
                        cu.isOne = true;
                    }
                }
            }
        });

        // These views are used by the handlers above. They are assigned before this method
        // returns, so they are in place before any key or click event reaches those handlers.
        r_bianlan = (RelativeLayout) downView.findViewById(R.id.r_bianlan);
        img_qingli = (ImageView) downView.findViewById(R.id.img_qingli);

        kuaisou = (FrameLayout) downView.findViewById(R.id.kuaisou);

        qingli = (FrameLayout) downView.findViewById(R.id.qingli);
        shezhi = (FrameLayout) downView.findViewById(R.id.shezhi);
        // Looked up again from the same layout, so the field holds the same view as the earlier
        // lookup.
        xitongshezhi_yuancheng = (FrameLayout) downView.findViewById(R.id
                .xitongshezhi_yuancheng);
        kuaisou.setOnClickListener(this);
        qingli.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        xitongshezhi_yuancheng.setOnClickListener(this);


    }

    /**
     * Pager adapter over the prebuilt views in pagers. Each page's key object is its own View.
     */
    private class VerticalFragementPagerAdapter extends PagerAdapter {
        public int getCount() {
            return pagers.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, since instantiateItem returns the page view itself.
            return arg0 == arg1;
        }

        /**
         * Adds the stored view as it is. It is removed again in destroyItem before it can be
         * re-added.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagers.get(position));
            return pagers.get(position);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
