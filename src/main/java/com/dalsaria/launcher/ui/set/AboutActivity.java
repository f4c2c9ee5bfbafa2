package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsaria.launcher.bll.app.info.AppInfoManager;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.AppUpdateHelper;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.WebViewActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * 关于我们页面
 */

public class AboutActivity extends BaseActivity implements AboutContract.View2 {
    @Inject
    AboutContract.Presenter presenter;

    @BindView(R.id.iv_aboutus)
    FitImageView ivAboutus;
    @BindView(R.id.bu_img)
    FitTextView buImg;
    @BindView(R.id.text_banben)
    FitTextView textBanben;
    @BindView(R.id.version_info)
    FitTextView versionInfoTv;
    @BindView(R.id.ll_content)
    FitFrameLayout llContent;

    /**
     * Stays null if the version lookup in onCreate throws.
     */
    private String versionName;
    private String url;

    /**
     * Opens this screen from any context, and plays the enter animation only when an Activity can
     * be found behind that context; otherwise the screen still opens, just without it.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    /**
     * The exit animation is applied after super.finish(), once the close has been requested.
     */
    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_new);
        // Views must be bound after setContentView, because binding looks them up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Injection has to come before presenter.loadConfig below, which would otherwise run on a
        // null presenter.
        getViewerComponent().inject(this);

        try {
            versionName = AppInfoManager.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If versionName stayed null, String.format prints it as the text "null" inside the
        // version string.
        textBanben.setText(String.format(getString(R.string.version), versionName));
        buImg.setOnFocusChangeListener((view, hasFocused) -> updateBuImgFocus(view, hasFocused));
        // The listener is set on the line above first, so this focus request also applies the
        // focused background and text color.
        buImg.requestFocus();
        versionInfoTv.setOnFocusChangeListener((view, hasFocused) -> updateVersionInfoFocus(view, hasFocused));
        presenter.loadConfig();
    }

    /**
     * Picks the focused or normal background drawable and text color from the same flag, so both
     * always change together.
     */
    private void updateBuImgFocus(View view, boolean hasFocused) {
        buImg.setBackground(ContextCompat.getDrawable(view.getContext(),
                hasFocused ? R.drawable.dialog_edit_name_item_bg_focus : R.drawable.dialog_edit_name_item_bg_nor));
        buImg.setTextColor(Color.parseColor(hasFocused ? "#FF333333" : "#FFF1F1F1"));
    }

    private void updateVersionInfoFocus(View view, boolean hasFocused) {
        versionInfoTv.setTextColor(Color.parseColor(hasFocused ? "#FF333333" : "#FFF1F1F1"));
    }

    @OnClick({R.id.bu_img, R.id.version_info})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bu_img) {
            //「检查版本」被点击了
            WeakReference<Context> mContextWeakReference = new WeakReference<>(this);
            AppUpdateHelper.startUpdateCheck((FragmentActivity) mContextWeakReference.get(), null, true);
        } else if (view.getId() == R.id.version_info) {
            WebViewActivity.start(this, url);
        }
    }

    @Override
    public void showConfig(GlobalConfig config) {
        if (null != config) {
            Glide.with(this).load(config.getContactPic()).error(R.drawable.aboutus).into(ivAboutus);
            versionInfoTv.setVisibility(TextUtils.isEmpty(config.getCopyrightInfor()) ? View.GONE : View.VISIBLE);
            // The url is stored even when empty, but the entry is then GONE and cannot be clicked.
            this.url = config.getCopyrightInfor();
        } else {
            ivAboutus.setImageResource(R.drawable.aboutus);
            versionInfoTv.setVisibility(View.GONE);
        }
    }
}
