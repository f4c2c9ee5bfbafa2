/*
 * Side panel offering one app to open a received file with. Callers must call setUploadOpendApp
 * and setOpenFilePath before the first show(), because onCreate builds the content from them once.
 * Only the first app in the list is shown. Clicking it starts a third-party install through
 * PackageUtil with the app's download and return URLs, then reports the file path and package name
 * to OnClickCallBack.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.WindowManagerUtils;

import java.util.ArrayList;

/**
 * Panel is 520 scaled units wide and full height. The content box is 520 by 220 at top margin 356.
 */
public class UploadFileOpenFileDialog extends Dialog {

    private RelativeLayout relativeLayout;
    private Context context;
    private ArrayList<UpLoadUsedApp> upLoadUsedApps;
    private String filePath;
    /**
     * Created on the thread that builds the dialog. dismiss() clears anything queued on it.
     */
    private Handler handler = new Handler();
    private OnClickCallBack onClickCallBack;

    public interface OnClickCallBack {
        public void onOpenClick(String filepath, String packageName);
    }

    public UploadFileOpenFileDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rlRoot = new RelativeLayout(context);
        relativeLayout = new RelativeLayout(context);
        // relativeLayout is wrapped in a root layout so UIFactory can give it margins inside the
        // window.
        rlRoot.addView(relativeLayout);
        setContentView(rlRoot);
        if (getWindow() != null) {
            getWindow().setLayout(Axis.scale(520), ViewGroup.LayoutParams.MATCH_PARENT);
        }

        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        // If the app list is null or empty, or no file path is set, the panel stays empty.
        // initView runs only from onCreate, so data set after the first show has no effect.
        if (upLoadUsedApps == null || !(upLoadUsedApps.size() > 0) || filePath == null) {
            return;
        }

        UIFactory.setRelativeLayoutMargin(relativeLayout, 0, 356, 0, 0, 520, 220);
        relativeLayout.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBitmapFromId(context, R.drawable.kuaichuan_app_dialog_bg)));

        TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(R.id.uploadfile_open_title);
        relativeLayout.addView(tvTitle);
        UIFactory.setRelativeLayoutMargin(tvTitle, 0, 30, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setText("打开方式");
        tvTitle.setTextColor(context.getResources().getColor(R.color.f0f0));
        tvTitle.setTextSize(Axis.scaleTextSize(48));
        // Only index 0 is turned into a row, pinned to the box bottom at 110 units high.
        RelativeLayout appItem = getAppItem(upLoadUsedApps.get(0));
        relativeLayout.addView(appItem);
        UIFactory.setRelativeLayoutMargin(appItem, 0, 0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 110, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        // Gets focus and a fixed highlight background, so OK on the remote opens it at once.
        appItem.requestFocus();
        appItem.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBitmapFromId(context, R.drawable.kuaichuan_app_item_fou)));
    }

    /**
     * Builds one clickable row: an icon loaded by Glide from the app's icon URL and the title to
     * its right, top-aligned with the icon.
     */
    private RelativeLayout getAppItem(final UpLoadUsedApp upLoadUsedApp) {
        RelativeLayout rlApps = new RelativeLayout(context);

        ImageView ivIcon = new ImageView(context);
        ivIcon.setId(R.id.uploadfile_open_item_icon);
        Glide.with(context).load(upLoadUsedApp.getAppico()).into(ivIcon);
        rlApps.addView(ivIcon);
        UIFactory.setRelativeLayoutMargin(ivIcon, 70, 0, 26, 18, 74, 74, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});

        TextView tvName = new TextView(context);
        tvName.setText("" + upLoadUsedApp.getApptitle());
        tvName.setTextSize(Axis.scaleTextSize(38));
        tvName.setTextColor(context.getResources().getColor(R.color.f0f0));
        rlApps.addView(tvName);
        UIFactory.setRelativeLayoutMargin(R.id.uploadfile_open_item_icon, tvName, 0, 11, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.RIGHT_OF});

        rlApps.setFocusable(true);
        rlApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new WindowManagerUtils with a notice label asking the user to
                // wait for the plugin download. The label's parent is passed to installThirdApp as
                // the view to show.
                WindowManagerUtils windowManagerUtils = new WindowManagerUtils(context);
                TextView textView = WindowManagerUtils.newTextViewWithRelativeLayout(context, "正在下载所需插件，请稍等...");
                View lastView = (View) textView.getParent();
                PackageUtil.installThirdApp(UploadFileOpenFileDialog.this.context, windowManagerUtils, lastView, true, upLoadUsedApp.getDownurl(), upLoadUsedApp.getReurl(), upLoadUsedApp.getReurl2());
                // The callback runs right after the install call returns, and the dialog is not
                // dismissed here.
                if (onClickCallBack != null) {
                    onClickCallBack.onOpenClick(filePath, upLoadUsedApp.getPackname());
                }
            }
        });
        return rlApps;
    }

    public void setUploadOpendApp(ArrayList<UpLoadUsedApp> uploadOpendApps) {
        this.upLoadUsedApps = uploadOpendApps;
    }

    public void setOpenFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
