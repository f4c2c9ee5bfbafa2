/*
 * Shows a menu for one package with its icon, its label and the launch count kept under the
 * package name in the "data" preferences, then acts on the row picked from menuViewAdapter. The
 * rows move the package through WenJianJiaXuanZeDialog, launch it, uninstall it, or set its count
 * to 99999 or 0. Rows 1, 3 and 4 commit the "data" preferences and then call
 * IndexActivityBackup.loadAppsSys and loadWenJianJiaAll so the home screen reflects the change.
 * Row 0 runs the same reload once the chooser closes. The static isExitFolder flag and the
 * folderDialog fields of IndexActivityBackup and AddNewDialog are state shared with other screens.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.menuViewAdapter;
import com.dalsaria.tvlauncher.dialog.AddNewDialog;
import com.dalsaria.tvlauncher.util.util;

public class MenuViewDialog extends Dialog implements View.OnKeyListener, AdapterView.OnItemClickListener {

    /**
     * This is static, so it is shared by every instance. When true, closing the folder chooser
     * also dismisses IndexActivityBackup.folderDialog.
     */
    static boolean isExitFolder = true;//默认不返回文件夹

    private Context context;
    /**
     * Receives setBottom from the folder chooser of row 0; it may be null and is checked before
     * use.
     */
    private MenuViewDialogCallback callback;
    private String pkg;
    /**
     * Boxed flag that is unboxed in onCreate, so it must not be null.
     */
    private Boolean isWenJianJia;
    /**
     * Passed to menuViewAdapter, forces the 2.5/7.5 layout split, and is inverted before going to
     * the chooser in row 0.
     */
    private boolean isNei;
    /**
     * Kept as a field so rows 3 and 4 can rewrite the count text.
     */
    private TextView qidong;

    public MenuViewDialog(Context context, int theme, String pkg, Boolean isWenJianJia, boolean isNei, MenuViewDialogCallback callback) {
        super(context, theme);
        this.context = context;
        this.pkg = pkg;
        this.isWenJianJia = isWenJianJia;
        this.isNei = isNei;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取屏幕显示矩阵
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int densityDpi = metric.densityDpi;

        setContentView(R.layout.dialog_menuview);
        ListView list = (ListView) findViewById(R.id.list);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView title = (TextView) findViewById(R.id.title);
        qidong = (TextView) findViewById(R.id.qidong);

        //设置权重
        RelativeLayout r_title = (RelativeLayout) findViewById(R.id.r_title);
        RelativeLayout r_body = (RelativeLayout) findViewById(R.id.r_body);
        // A height of 0 with a weight splits the parent's height by ratio: weights 2 and 8 give
        // the title 20% and the body 80%, and weights 2.5 and 7.5 give 25% and 75%.
        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams layoutParamsBody = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        if (uiUtil.is240(densityDpi)) {
            //240dpi
            layoutParamsTitle.weight = 2.5f;
            layoutParamsBody.weight = 7.5f;
        } else {
            layoutParamsTitle.weight = 2f;
            layoutParamsBody.weight = 8f;
        }

        // isNei overrides the density choice, so it always gets the 2.5/7.5 split.
        if (isNei) {
            layoutParamsTitle.weight = 2.5f;
            layoutParamsBody.weight = 7.5f;
        }
        r_title.setLayoutParams(layoutParamsTitle);
        r_body.setLayoutParams(layoutParamsBody);

        try {
            // An unknown package throws NameNotFoundException, which is only printed, so the icon
            // and title keep their layout values.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            PackageManager pm = context.getPackageManager();
            if (info != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                if (applicationInfo != null) {
                    if (applicationInfo.loadIcon(pm) != null) {
                        icon.setImageDrawable(applicationInfo.loadIcon(pm));
                    }
                    title.setText(applicationInfo.loadLabel(pm));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = context.getSharedPreferences("data", Activity.MODE_PRIVATE);
        // The count defaults to 0 when the package has never been recorded.
        qidong.setText("启动次数：" + sp.getInt(pkg, 0));

        menuViewAdapter adapter = new menuViewAdapter(context, isWenJianJia.booleanValue(), isNei, false);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 0  移到文件夹
     * 1  启动
     * 2  卸载
     * 3 启动次数设为99999
     * 4 启动次数清零
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://移到文件夹或者移动到桌面
                boolean isBuJinJiaMuBiaoWenJianJia = !isNei;
                // The chooser gets the inverse of isNei, and its setBottom is forwarded with 0 in
                // place of the value it receives.
                WenJianJiaXuanZeDialog wenJianJiaXuanZeDialog = new WenJianJiaXuanZeDialog(context, R.style.MainDialog, pkg, isBuJinJiaMuBiaoWenJianJia, new WenJianJiaXuanZeDialog.WenJianJiaXuanZeDialogCallback() {
                    @Override
                    public void setBottom(Context context, int KeiWeiHao) {
                        if (callback != null) {
                            callback.setBottom(context, 0);
                        }
                    }
                });
                wenJianJiaXuanZeDialog.show();
                // The listener is set after show but before the chooser can be dismissed, so it
                // still fires. On close it reloads the home data and also closes the open folder
                // dialog when the static isExitFolder is true.
                wenJianJiaXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IndexActivityBackup.loadAppsSys(context, false);
                        IndexActivityBackup.loadWenJianJiaAll(context, true);
                        if (IndexActivityBackup.folderDialog != null){
                            if (isExitFolder){
                                IndexActivityBackup.folderDialog.dismiss();
                            }
                        }

                    }
                });
                // This menu closes at once while the chooser stays open on its own.
                dismiss();
                break;
            case 1://启动应用
                PackageManager packageManager = context.getPackageManager();
                String pkgName = pkg;
                // The count and lastOpen are saved with commit, which is synchronous, so the
                // reload calls read the new values; a count of 4 becomes 5. This happens before
                // the launch intent is looked up, and this row leaves the menu open.
                int openNum = context.getSharedPreferences("data", Activity.MODE_PRIVATE).getInt(pkgName, 0);
                openNum++;
                //记录当前启动的app的信息
                SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                spEdit.putInt(pkgName, openNum);
                spEdit.putString("lastOpen", pkgName);
                spEdit.commit();
                IndexActivityBackup.loadAppsSys(context, false);
                IndexActivityBackup.loadWenJianJiaAll(context, true);
                Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
                // A package with no launcher activity gives null here, so only a toast is shown.
                if (intent == null) {
                    System.out.println("APP not found!");
                    Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
                } else {
                    context.startActivity(intent);
                }
                break;
            case 2://卸载应用
                // Open folder dialogs are closed before the system uninstall screen starts, and if
                // starting it throws, util.runCmd1 is called with the package. An empty package
                // only shows a toast and keeps the menu open.
                if (!TextUtils.isEmpty(pkg)) {
                    if (IndexActivityBackup.folderDialog != null) {
                        IndexActivityBackup.folderDialog.dismiss();
                    }
                    if (AddNewDialog.folderDialog != null) {
                        AddNewDialog.folderDialog.dismiss();
                    }
                    try {
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_DELETE);
                        intent1.setData(Uri.parse("package:" + pkg));
                        context.startActivity(intent1);
                    } catch (Exception e) {
                        util.runCmd1(pkg);
                    }
                    dismiss();
                } else {
                    Toast.makeText(context, "该应用不存在！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://启动次数设为99999
                SharedPreferences.Editor spEdit1 = context.getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                spEdit1.putInt(pkg, 99999);
                spEdit1.commit();
                // The text is updated even though the dialog closes on the next line, and the
                // reload afterwards picks up 99999.
                qidong.setText("启动次数:" + 99999);
                dismiss();
                IndexActivityBackup.loadAppsSys(context, false);
                IndexActivityBackup.loadWenJianJiaAll(context, true);
                break;
            case 4://清空启动次数
                // Same as row 3 but with 0, except that the home data is reloaded before the
                // dialog closes.
                SharedPreferences.Editor spEdit2 = context.getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                spEdit2.putInt(pkg, 0);
                spEdit2.commit();
                qidong.setText("启动次数:" + 0);
                IndexActivityBackup.loadAppsSys(context, false);
                IndexActivityBackup.loadWenJianJiaAll(context, true);
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the owner of this menu; row 0 calls setBottom with 0 once a folder move is
     * made in the chooser.
     */
    public interface MenuViewDialogCallback {
        public void setBottom(Context context, int KeiWeiHao);
    }
}
