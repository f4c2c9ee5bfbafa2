/*
 * Shows a grid of ten shortcut slots labelled 1 to 9 and 0, each bound to an app package stored
 * under the key "through" plus the slot digit in the SpUtil Through store. onCreate builds and
 * positions the views in initView, then initDate reads the saved packages and draws their icons
 * into the slots' ImageViews, so that order matters. Confirming a slot calls onClick, which opens
 * a KenWeiDialogSetting for that digit; when the dialog is dismissed the stored package is read
 * again and its icon shown. Pressing the menu key on a focused slot empties its stored package and
 * blanks its icon.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.dialog.KenWeiDialogSetting;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

/**
 * 应用直达
 */
public class AppThrough extends BaseActivity implements View.OnClickListener, View.OnKeyListener {


    /**
     * Label texts in display order: index 0 to 8 hold "1" to "9" and index 9 holds "0", so the
     * last slot in the grid is digit 0.
     */
    public String[] number = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    /**
     * Focusable, clickable slot containers; onClick tells them apart by view id, and onKey tells
     * them apart by which one has focus.
     */
    private RelativeLayout rl_item_1, rl_item_2, rl_item_3, rl_item_4, rl_item_5, rl_item_6, rl_item_7, rl_item_8, rl_item_9, rl_item_0;

    /**
     * Icon views inside the slot containers, filled by setDate on start and by the dismiss
     * listener in openFolder.
     */
    private ImageView rl_im_1, rl_im_2, rl_im_3, rl_im_4, rl_im_5, rl_im_6, rl_im_7, rl_im_8, rl_im_9, rl_im_0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appthrough);

        // initView must run first, because initDate writes into the rl_im_ fields that initView
        // assigns; in the other order those fields would still be null.
        initView();

        initDate();
    }


    /**
     * Reads all ten slot keys with "" as the default, so a key that was never written and a key
     * cleared by onKey look the same here. A slot is filled only when its string is non-empty, and
     * the package lookup is left to setDate.
     */
    private void initDate() {
        String pkg1 = SpUtil.getString(SpUtil.SpName.Through, "through1", "");
        String pkg2 = SpUtil.getString(SpUtil.SpName.Through, "through2", "");
        String pkg3 = SpUtil.getString(SpUtil.SpName.Through, "through3", "");
        String pkg4 = SpUtil.getString(SpUtil.SpName.Through, "through4", "");
        String pkg5 = SpUtil.getString(SpUtil.SpName.Through, "through5", "");
        String pkg6 = SpUtil.getString(SpUtil.SpName.Through, "through6", "");
        String pkg7 = SpUtil.getString(SpUtil.SpName.Through, "through7", "");
        String pkg8 = SpUtil.getString(SpUtil.SpName.Through, "through8", "");
        String pkg9 = SpUtil.getString(SpUtil.SpName.Through, "through9", "");
        String pkg0 = SpUtil.getString(SpUtil.SpName.Through, "through0", "");

        // For example, if "through3" holds an installed package name, its icon goes into rl_im_3;
        // if it holds "" the slot is skipped and keeps whatever the layout gave it.
        if (!pkg1.isEmpty()) {
            if (pkg1.length() > 0) {
                setDate(pkg1, rl_im_1);
            }
        }
        if (!pkg2.isEmpty()) {
            if (pkg2.length() > 0) {
                setDate(pkg2, rl_im_2);
            }
        }
        if (!pkg3.isEmpty()) {
            if (pkg3.length() > 0) {
                setDate(pkg3, rl_im_3);
            }
        }
        if (!pkg4.isEmpty()) {
            if (pkg4.length() > 0) {
                setDate(pkg4, rl_im_4);
            }
        }
        if (!pkg5.isEmpty()) {
            if (pkg5.length() > 0) {
                setDate(pkg5, rl_im_5);
            }
        }
        if (!pkg6.isEmpty()) {
            if (pkg6.length() > 0) {
                setDate(pkg6, rl_im_6);
            }
        }
        if (!pkg7.isEmpty()) {
            if (pkg7.length() > 0) {
                setDate(pkg7, rl_im_7);
            }
        }
        if (!pkg8.isEmpty()) {
            if (pkg8.length() > 0) {
                setDate(pkg8, rl_im_8);
            }
        }
        if (!pkg9.isEmpty()) {
            if (pkg9.length() > 0) {
                setDate(pkg9, rl_im_9);
            }
        }
        if (!pkg0.isEmpty()) {
            if (pkg0.length() > 0) {
                setDate(pkg0, rl_im_0);
            }
        }
    }

    /**
     * Lays out the title, the ten slots and the notice, then wires focus and listeners. Slot
     * coordinates follow a grid: labels sit at 239 for the top row and 601 for the bottom row.
     * Containers sit at 361 and 733. Columns step by about 260 (358, 618, 878, 1131 or 1133,
     * 1388).
     */
    private void initView() {
        TextView tv_through = (TextView) findViewById(R.id.tv_through);
        RelativeLayout.LayoutParams tv_throughParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title width is WRAP_CONTENT, so CENTER_HORIZONTAL centers it whatever its text
        // length; only the top offset is scaled through Axis.scaleY.
        tv_throughParams.setMargins(0, Axis.scaleY(107), 0, 0);
        tv_throughParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_through.setLayoutParams(tv_throughParams);
        tv_through.setTextSize(DensityUtil.scaleSize(48));
        tv_through.setText("应用直达");


        // Each slot is built from three views: a numbered label, a container that takes clicks and
        // keys, and an icon view inside the container. The icon is placed at 10, 10 with size 144
        // inside a 164 container, so 10 + 144 + 10 = 164 leaves an even border.
        TextView tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_1.setLayoutParams(UIFactory.createRelativeLayoutParams(394, 239, 94, 94));
        tv_1.setTextSize(DensityUtil.scaleSize(40));
        tv_1.setBackgroundResource(R.drawable.set_through_number);
        tv_1.setText(number[0]);


        rl_item_1 = (RelativeLayout) findViewById(R.id.rl_item_1);
        rl_item_1.setLayoutParams(UIFactory.createRelativeLayoutParams(358, 361, 164, 164));
        rl_item_1.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_1.setOnClickListener(this);

        rl_im_1 = (ImageView) findViewById(R.id.rl_im_1);
        rl_im_1.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        // Slot 2 repeats the slot 1 pattern one column to the right: the label x moves from 394 to
        // 654 and the container x from 358 to 618, both a step of 260.
        TextView tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_2.setLayoutParams(UIFactory.createRelativeLayoutParams(654, 239, 94, 94));
        tv_2.setTextSize(DensityUtil.scaleSize(40));
        tv_2.setBackgroundResource(R.drawable.set_through_number);
        tv_2.setText(number[1]);

        rl_item_2 = (RelativeLayout) findViewById(R.id.rl_item_2);
        rl_item_2.setLayoutParams(UIFactory.createRelativeLayoutParams(618, 361, 164, 164));
        rl_item_2.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_2.setOnClickListener(this);

        rl_im_2 = (ImageView) findViewById(R.id.rl_im_2);
        rl_im_2.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        TextView tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_3.setLayoutParams(UIFactory.createRelativeLayoutParams(914, 239, 94, 94));
        tv_3.setTextSize(DensityUtil.scaleSize(40));
        tv_3.setBackgroundResource(R.drawable.set_through_number);
        tv_3.setText(number[2]);

        rl_item_3 = (RelativeLayout) findViewById(R.id.rl_item_3);
        rl_item_3.setLayoutParams(UIFactory.createRelativeLayoutParams(878, 361, 164, 164));
        rl_item_3.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_3.setOnClickListener(this);

        rl_im_3 = (ImageView) findViewById(R.id.rl_im_3);
        rl_im_3.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        TextView tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_4.setLayoutParams(UIFactory.createRelativeLayoutParams(1174, 239, 94, 94));
        tv_4.setTextSize(DensityUtil.scaleSize(40));
        tv_4.setBackgroundResource(R.drawable.set_through_number);
        tv_4.setText(number[3]);

        rl_item_4 = (RelativeLayout) findViewById(R.id.rl_item_4);
        rl_item_4.setLayoutParams(UIFactory.createRelativeLayoutParams(1131, 361, 164, 164));
        rl_item_4.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_4.setOnClickListener(this);

        rl_im_4 = (ImageView) findViewById(R.id.rl_im_4);
        rl_im_4.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        TextView tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_5.setLayoutParams(UIFactory.createRelativeLayoutParams(1434, 239, 94, 94));
        tv_5.setTextSize(DensityUtil.scaleSize(40));
        tv_5.setBackgroundResource(R.drawable.set_through_number);
        tv_5.setText(number[4]);

        rl_item_5 = (RelativeLayout) findViewById(R.id.rl_item_5);
        rl_item_5.setLayoutParams(UIFactory.createRelativeLayoutParams(1388, 361, 164, 164));
        rl_item_5.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_5.setOnClickListener(this);

        rl_im_5 = (ImageView) findViewById(R.id.rl_im_5);
        rl_im_5.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        // The second row starts here. Column x values repeat the first row, while the label y
        // moves from 239 to 601 and the container y from 361 to 733.
        TextView tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_6.setLayoutParams(UIFactory.createRelativeLayoutParams(394, 601, 94, 94));
        tv_6.setTextSize(DensityUtil.scaleSize(40));
        tv_6.setBackgroundResource(R.drawable.set_through_number);
        tv_6.setText(number[5]);

        rl_item_6 = (RelativeLayout) findViewById(R.id.rl_item_6);
        rl_item_6.setLayoutParams(UIFactory.createRelativeLayoutParams(358, 733, 164, 164));
        rl_item_6.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_6.setOnClickListener(this);

        rl_im_6 = (ImageView) findViewById(R.id.rl_im_6);
        rl_im_6.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        TextView tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_7.setLayoutParams(UIFactory.createRelativeLayoutParams(654, 601, 94, 94));
        tv_7.setTextSize(DensityUtil.scaleSize(40));
        tv_7.setBackgroundResource(R.drawable.set_through_number);
        tv_7.setText(number[6]);

        rl_item_7 = (RelativeLayout) findViewById(R.id.rl_item_7);
        rl_item_7.setLayoutParams(UIFactory.createRelativeLayoutParams(618, 733, 164, 164));
        rl_item_7.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_7.setOnClickListener(this);

        rl_im_7 = (ImageView) findViewById(R.id.rl_im_7);
        rl_im_7.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        TextView tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_8.setLayoutParams(UIFactory.createRelativeLayoutParams(914, 601, 94, 94));
        tv_8.setTextSize(DensityUtil.scaleSize(40));
        tv_8.setBackgroundResource(R.drawable.set_through_number);
        tv_8.setText(number[7]);

        rl_item_8 = (RelativeLayout) findViewById(R.id.rl_item_8);
        rl_item_8.setLayoutParams(UIFactory.createRelativeLayoutParams(878, 733, 164, 164));
        rl_item_8.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_8.setOnClickListener(this);

        rl_im_8 = (ImageView) findViewById(R.id.rl_im_8);
        rl_im_8.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        TextView tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_9.setLayoutParams(UIFactory.createRelativeLayoutParams(1174, 601, 94, 94));
        tv_9.setTextSize(DensityUtil.scaleSize(40));
        tv_9.setBackgroundResource(R.drawable.set_through_number);
        tv_9.setText(number[8]);

        rl_item_9 = (RelativeLayout) findViewById(R.id.rl_item_9);
        rl_item_9.setLayoutParams(UIFactory.createRelativeLayoutParams(1133, 733, 164, 164));
        rl_item_9.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_9.setOnClickListener(this);

        rl_im_9 = (ImageView) findViewById(R.id.rl_im_9);
        rl_im_9.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        // The tenth slot carries number[9], which is "0", and is wired to openFolder(0) and the
        // key "through0", not "through10".
        TextView tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_0.setLayoutParams(UIFactory.createRelativeLayoutParams(1434, 601, 94, 94));
        tv_0.setTextSize(DensityUtil.scaleSize(40));
        tv_0.setBackgroundResource(R.drawable.set_through_number);
        tv_0.setText(number[9]);

        rl_item_0 = (RelativeLayout) findViewById(R.id.rl_item_0);
        rl_item_0.setLayoutParams(UIFactory.createRelativeLayoutParams(1388, 733, 164, 164));
        rl_item_0.setBackgroundResource(R.drawable.appithemthrough);
        rl_item_0.setOnClickListener(this);

        rl_im_0 = (ImageView) findViewById(R.id.rl_im_0);
        rl_im_0.setLayoutParams(UIFactory.createRelativeLayoutParams(10, 10, 144, 144));

        // The notice tells the user the two actions this screen supports: the confirm key sets a
        // slot through onClick, and the menu key clears it through onKey.
        TextView tv_notice = (TextView) findViewById(R.id.tv_notice);
        RelativeLayout.LayoutParams tv_noticeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_noticeParams.setMargins(0, Axis.scaleY(960), 0, 0);
        tv_noticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_notice.setLayoutParams(tv_noticeParams);
        tv_notice.setText("按确认键设置应用，按菜单键取消设置。(仅支持有数字按键的遥控)");
        tv_notice.setTextSize(DensityUtil.scaleSize(24));


        // Focusability lets the remote's D-pad move between slots. It is also what makes
        // hasFocus() in onKey pick out a single slot.
        rl_item_1.setFocusable(true);
        rl_item_2.setFocusable(true);
        rl_item_3.setFocusable(true);
        rl_item_4.setFocusable(true);
        rl_item_5.setFocusable(true);
        rl_item_6.setFocusable(true);
        rl_item_7.setFocusable(true);
        rl_item_8.setFocusable(true);
        rl_item_9.setFocusable(true);
        rl_item_0.setFocusable(true);

        // Without this listener the menu key would never reach onKey, and slots could not be
        // cleared.
        rl_item_1.setOnKeyListener(this);
        rl_item_2.setOnKeyListener(this);
        rl_item_3.setOnKeyListener(this);
        rl_item_4.setOnKeyListener(this);
        rl_item_5.setOnKeyListener(this);
        rl_item_6.setOnKeyListener(this);
        rl_item_7.setOnKeyListener(this);
        rl_item_8.setOnKeyListener(this);
        rl_item_9.setOnKeyListener(this);
        rl_item_0.setOnKeyListener(this);

        // Focus starts on slot 1, so the first confirm press opens the dialog for digit 1.
        rl_item_1.requestFocus();
    }


    /**
     * Resolves an installed package by name through PackageManager and shows its application icon
     * in the given view. If the package is not installed, NameNotFoundException is caught and
     * printed, and the view is left as it was.
     */
    private void setDate(String pkg, ImageView img) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pkinfo = pm.getPackageInfo(pkg, 0);
            Drawable loadIcon = pkinfo.applicationInfo.loadIcon(pm);
            img.setImageDrawable(loadIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the setting dialog for one slot digit; the same digit builds the preference key read
     * back on dismiss. The dialog is shown only while the activity is not finishing, and the
     * dismiss listener is attached right after show().
     */
    public void openFolder(final int viewKeiWeiHao) {
        KenWeiDialogSetting kenWeiDialog = new KenWeiDialogSetting(this, R.style.MyDialog, viewKeiWeiHao);
        if (!isFinishing()) {
            kenWeiDialog.show();
        }
        kenWeiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //应用直达首页界面，显示点击设置的图标
                String pkg = SpUtil.getString(SpUtil.SpName.Through, "through" + viewKeiWeiHao, "0");
                if (pkg != null && pkg.length() != 0) {
                    try {
                        PackageManager pm = AppThrough.this.getPackageManager();
                        PackageInfo pkinfo = pm.getPackageInfo(pkg, 0);
                        Drawable loadIcon = pkinfo.applicationInfo.loadIcon(pm);
                        // Maps the slot digit back to its icon view; a digit outside 0 to 9
                        // matches no case and the loaded icon is dropped.
                        switch (viewKeiWeiHao) {
                            case 0:
                                rl_im_0.setImageDrawable(loadIcon);
                                break;
                            case 1:
                                rl_im_1.setImageDrawable(loadIcon);
                                break;
                            case 2:
                                rl_im_2.setImageDrawable(loadIcon);
                                break;
                            case 3:
                                rl_im_3.setImageDrawable(loadIcon);
                                break;
                            case 4:
                                rl_im_4.setImageDrawable(loadIcon);
                                break;
                            case 5:
                                rl_im_5.setImageDrawable(loadIcon);
                                break;
                            case 6:
                                rl_im_6.setImageDrawable(loadIcon);
                                break;
                            case 7:
                                rl_im_7.setImageDrawable(loadIcon);
                                break;
                            case 8:
                                rl_im_8.setImageDrawable(loadIcon);
                                break;
                            case 9:
                                rl_im_9.setImageDrawable(loadIcon);
                                break;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A saved package that is no longer installed ends up here, and the slot
                        // keeps its previous icon.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each container id maps to the digit printed on its label, so rl_item_0 passes 0 and
        // matches the key "through0".
        switch (v.getId()) {
            case R.id.rl_item_1:
                openFolder(1);
                break;
            case R.id.rl_item_2:
                openFolder(2);
                break;
            case R.id.rl_item_3:
                openFolder(3);
                break;
            case R.id.rl_item_4:
                openFolder(4);
                break;
            case R.id.rl_item_5:
                openFolder(5);
                break;
            case R.id.rl_item_6:
                openFolder(6);
                break;
            case R.id.rl_item_7:
                openFolder(7);
                break;
            case R.id.rl_item_8:
                openFolder(8);
                break;
            case R.id.rl_item_9:
                openFolder(9);
                break;
            case R.id.rl_item_0:
                openFolder(0);
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key code is checked, not the event action, so one menu press clears the slot on
        // both key down and key up. The second pass writes the same "" and transparent drawable,
        // so it changes nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Only the slot holding focus is cleared. Writing "" makes initDate skip the slot on
            // the next start, and the transparent ColorDrawable removes the icon now.
            if (rl_item_1.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through1", "");
                rl_im_1.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_2.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through2", "");
                rl_im_2.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_3.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through3", "");
                rl_im_3.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_4.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through4", "");
                rl_im_4.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_5.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through5", "");
                rl_im_5.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_6.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through6", "");
                rl_im_6.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_7.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through7", "");
                rl_im_7.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_8.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through8", "");
                rl_im_8.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_9.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through9", "");
                rl_im_9.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (rl_item_0.hasFocus()) {
                SpUtil.putString(SpUtil.SpName.Through, "through0", "");
                rl_im_0.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Returning false leaves every key to default handling, so confirm keys still reach the
        // view's click handling and onClick. The menu key also continues past this listener.
        return false;
    }
}
