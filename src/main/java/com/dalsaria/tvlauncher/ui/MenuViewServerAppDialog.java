/*
 * Shows the menu for an app described by a Theme.AppEntity, using the same layout as the
 * installed-app menu but with the launch count hidden. onCreate sets the name and loads the icon
 * asynchronously from iconUrl. Of the two rows, the first passes the package and the three
 * download URLs to PackageUtil.startAppWitjPackageAndDownload, and the second cancels and closes
 * the menu. Both rows report to MenuViewServerAppDialogCallback with the package name.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.dalsaria.interfase.BitmapCallback;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.menuViewAdapter;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;
import com.dalsaria.tvlauncher.util.PackageUtil;

public class MenuViewServerAppDialog extends Dialog implements View.OnKeyListener, AdapterView.OnItemClickListener {

    private Context context;
    private MenuViewServerAppDialogCallback callback;
    /**
     * Supplies iconUrl, name, packageName and the three download URLs; it must not be null, since
     * onCreate reads it directly.
     */
    private Theme.AppEntity appEntity;
    private boolean isServerApp;
    private TextView qidong;

    public MenuViewServerAppDialog(Context context, int theme, Theme.AppEntity appEntity, boolean isServerApp, MenuViewServerAppDialogCallback callback) {
        super(context, theme);
        this.context = context;
        this.appEntity = appEntity;
        this.isServerApp = isServerApp;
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
        final ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView title = (TextView) findViewById(R.id.title);
        qidong = (TextView) findViewById(R.id.qidong);
        qidong.setVisibility(View.GONE);//线上应用不显示启动次数

        //设置权重
        RelativeLayout r_title = (RelativeLayout) findViewById(R.id.r_title);
        RelativeLayout r_body = (RelativeLayout) findViewById(R.id.r_body);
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

        // isServerApp overrides the density choice with the 2.5/7.5 split, giving the title 25%
        // and the body 75%.
        if (isServerApp) {
            layoutParamsTitle.weight = 2.5f;
            layoutParamsBody.weight = 7.5f;
        }
        r_title.setLayoutParams(layoutParamsTitle);
        r_body.setLayoutParams(layoutParamsBody);

        // The bitmap arrives through the callback, possibly after the title is set; icon is final
        // so the callback can use it.
        IndexActivityPresenter.getThemeIcon(appEntity.iconUrl, new BitmapCallback() {
            @Override
            public void onCallBack(Bitmap bitmap) {
                if (icon != null) {
                    icon.setImageBitmap(bitmap);
                }
            }
        });

        title.setText(appEntity.name);

        menuViewAdapter adapter = new menuViewAdapter(context, true);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://启动应用
                // Open is reported only when the PackageUtil call returns true, and the menu stays
                // open either way.
                boolean flag = PackageUtil.startAppWitjPackageAndDownload(context, appEntity.packageName, appEntity.downloadUrl, appEntity.reDownloadUrl1, appEntity.reDownloadUrl2);
                if (flag && callback != null) {
                    callback.onMenuServerAppOpen(appEntity.packageName);
                }
                break;
            case 1://返回
                // Cancel is reported before the dialog closes.
                if (callback != null) {
                    callback.onMenuServerAppCancel(appEntity.packageName);
                }
                dismiss();
                break;
        }
    }

    public interface MenuViewServerAppDialogCallback {
        void onMenuServerAppOpen(String packageName);

        void onMenuServerAppCancel(String packageName);
    }
}
