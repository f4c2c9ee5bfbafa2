/*
 * Shows a small menu for one desktop entry and turns each row into another dialog. Row 0 closes
 * the menu, then opens an AddNewDialog with the whole entry. Row 1 opens a ShanChuTiShiDialog and
 * row 2 a ChongMingMingWenJianJiaXuanZeDialog, both given the entry's wenjianjia number, and each
 * closes the menu when it is dismissed. The caller's callback is handed down to every child
 * dialog, so their setBottom calls reach the caller unchanged, and null checks let the caller pass
 * no callback. The screen size measured in onCreate is kept only to size the add dialog's window.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.menuViewAdapter;
import com.dalsaria.tvlauncher.bean.ZhuomianItem;
import com.dalsaria.tvlauncher.dialog.AddNewDialog;

public class MenuWenJianJiaViewDialog extends Dialog implements View.OnKeyListener {
    Activity activity;
    private Context context;
    private ListView list;
    private int screenHeigh;
    private int screenWidth;
    int densityDpi;
    private TextView title;
    private ShanChuTiShiDialog mShanChuTiShiDialog;
    private ChongMingMingWenJianJiaXuanZeDialog mXinJianWenJianJiaXuanZeDialog;
    private MenuWenJianJiaViewDialogCallback callback;
    private ZhuomianItem zhuomianItem;

    /**
     * Implemented by the caller; setBottom calls from child dialogs are forwarded here with the
     * same arguments, and a closing add dialog also sends 0.
     */
    public interface MenuWenJianJiaViewDialogCallback {
        void setBottom(Context context, int KeiWeiHao);
    }

    public MenuWenJianJiaViewDialog(Activity activity, Context context, int theme, ZhuomianItem zhuomianItem, MenuWenJianJiaViewDialogCallback callback) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.zhuomianItem = zhuomianItem;
    }

    /**
     * Expects context to be an Activity, since it is cast to one; the screen width and height, in
     * pixels, come from activity's display and are stored for later sizing.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        densityDpi = metric.densityDpi;
        Build bd = new Build();
        String model = bd.MODEL;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        setContentView(R.layout.dialog_menuwenjianjiaview);

        list = (ListView) findViewById(R.id.list);
        title = (TextView) findViewById(R.id.title);
        RelativeLayout up = (RelativeLayout) findViewById(R.id.up);
        RelativeLayout down = (RelativeLayout) findViewById(R.id.down);
        LinearLayout.LayoutParams lpUp = (LinearLayout.LayoutParams) up.getLayoutParams();
        LinearLayout.LayoutParams lpDown = (LinearLayout.LayoutParams) down.getLayoutParams();

        SharedPreferences wenjianjiaSp = context.getSharedPreferences("wenjianjia", context.MODE_PRIVATE);

        title.setText(zhuomianItem.itemName);
        // Type 0 entries split the height 4:6 between the up and down areas, every other type 2:8;
        // setting the params back on the views below applies the new weights.
        if (zhuomianItem.itemType == 0) {
            lpUp.weight = 4f;//占4份
            lpDown.weight = 6f;//占6份
        } else {
            lpUp.weight = 2f;//占2份
            lpDown.weight = 8f;//占8份
        }
        up.setLayoutParams(lpUp);
        down.setLayoutParams(lpDown);

        menuViewAdapter adapter;
        // The last flag repeats the type 0 test used for the weights; rows are handled purely by
        // position below, so the adapter's row order decides which dialog each row opens.
        adapter = new menuViewAdapter(context, true, false, zhuomianItem.itemType == 0);
        list.setAdapter(adapter);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                switch (position) {
                    case 0:
                        // The menu is dismissed before the add dialog is built, so only the add
                        // dialog stays on screen while the listeners keep using this object's
                        // fields.
                        dismiss();
                        AddNewDialog dialog = new AddNewDialog(context, R.style.MyDialog, screenWidth, screenHeigh, zhuomianItem, densityDpi, new AddNewDialog.TianJiaFolderDialogCallback() {
                            @Override
                            public void setBottom(Context context, int KeiWeiHao) {
                                if (callback != null) {
                                    callback.setBottom(context, KeiWeiHao);
                                }

                            }

                        });
                        dialog.show();
                        // The size is set after show(): centred, 200 px narrower and 100 px
                        // shorter than the screen, e.g. 1720 x 980 on a 1920 x 1080 display.
                        final Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;
                        dialogWindow.setAttributes(lp);
                        // However the add dialog closes, the caller then gets setBottom with 0,
                        // after anything the dialog forwarded itself.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                if (callback != null) {
                                    callback.setBottom(context, 0);
                                }
                            }
                        });
                        break;

                    case 1:
                        mShanChuTiShiDialog = new ShanChuTiShiDialog(context, R.style.MyDialog, zhuomianItem.wenjianjia, new ShanChuTiShiDialog.ShanChuTiShiDialogCallback() {
                            @Override
                            public void setBottom(Context context, int KeiWeiHao) {
                                if (callback != null) {
                                    callback.setBottom(context, KeiWeiHao);
                                }
                            }
                        });
                        mShanChuTiShiDialog.show();
                        // The delete dialog's dismiss fires whether the user confirmed or
                        // cancelled, and either way it closes this menu too.
                        mShanChuTiShiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                dismiss();
                            }
                        });
                        break;

                    case 2:
                        // Same pattern as deletion: the rename dialog gets the folder number and
                        // its setBottom calls are passed up.
                        mXinJianWenJianJiaXuanZeDialog = new ChongMingMingWenJianJiaXuanZeDialog(context, R.style.MyDialog, zhuomianItem.wenjianjia, new ChongMingMingWenJianJiaXuanZeDialog.ChongMingMingWenJianJiaXuanZeDialogCallback() {
                            @Override
                            public void setBottom(Context context, int KeiWeiHao) {
                                if (callback != null) {
                                    callback.setBottom(context, KeiWeiHao);
                                }
                            }
                        });

                        mXinJianWenJianJiaXuanZeDialog.show();
                        Window mXinJianWenJianJiaXuanZeDialogWindow = mXinJianWenJianJiaXuanZeDialog.getWindow();
                        WindowManager.LayoutParams lp2 = mXinJianWenJianJiaXuanZeDialogWindow.getAttributes();
                        mXinJianWenJianJiaXuanZeDialogWindow.setGravity(Gravity.CENTER);
                        // Only the width is changed, from uiUtil.dip2px(context, 800); the height
                        // stays as the window already has it.
                        lp2.width = uiUtil.dip2px(context, 800);
                        mXinJianWenJianJiaXuanZeDialogWindow.setAttributes(lp2);
                        mXinJianWenJianJiaXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                dismiss();
                            }
                        });

                        break;
                }

            }
        };
        list.setOnItemClickListener(listener);
    }

    /**
     * Returns false for every key, so nothing is consumed here and the event goes on to normal
     * handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }
}
