/*
 * Lets the user pick between two modes; the choice sets whether app info is shown. When either
 * mode image gains or loses focus, the background changes, its container scales, the other image
 * dims and its hint appears. A DPAD center press or a click calls selectMode, which saves the
 * choice, posts ShowAppInfoEvent and finishes. On creation, PermissionUsageActivity is started
 * when the PREFS_HAS_REQUEST_PERMISSION property is empty. Its return then triggers a request for
 * the storage and location groups. Back is swallowed, so a mode must be chosen.
 */
package com.dalsaria.launcher.ui.mode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.tvlauncher.R;

import java.util.List;

public class SelectModeActivity extends FragmentActivity {
    private Context context;
    private ImageView bgImage;
    private ImageView mode1Image;
    private ImageView mode2Image;
    private ImageView mode1Hint;
    private ImageView mode2Hint;
    private RelativeLayout mode1Container;
    private RelativeLayout mode2Container;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mode);
        context = this;
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        mode1Image = (ImageView) findViewById(R.id.iv_mode_1);
        mode2Image = (ImageView) findViewById(R.id.iv_mode_2);
        mode1Hint = (ImageView) findViewById(R.id.iv_mode_1_hint);
        mode2Hint = (ImageView) findViewById(R.id.iv_mode_2_hint);
        mode1Container = (RelativeLayout) findViewById(R.id.rl_1);
        mode2Container = (RelativeLayout) findViewById(R.id.rl_2);
        // This runs on both gaining and losing focus, and only the scale depends on hasFocus, so
        // whichever listener runs last decides the background, alpha and hints.
        mode1Image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Glide.with(context).load(R.drawable.choose_a_bg_new).into(bgImage);
                AnimImpl.fadeIn(bgImage,null);
                // The focused container grows to 1.106 and returns to 1 when focus leaves.
                ViewScaleUtils.scale(mode1Container,hasFocus?1.106f:1f);
                mode1Image.setAlpha(1f);
                mode2Image.setAlpha(0.5f);
                AnimImpl.fadeIn(mode1Hint,null);
                AnimImpl.fadeOut(mode2Hint,null);
                mode1Hint.setVisibility(View.VISIBLE);
                mode2Hint.setVisibility(View.GONE);

            }
        });
        mode2Image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Glide.with(context).load(R.drawable.choose_b_bg_new).into(bgImage);
                AnimImpl.fadeIn(bgImage,null);
                ViewScaleUtils.scale(mode2Container,hasFocus?1.106f:1f);
                mode1Image.setAlpha(0.5f);
                mode2Image.setAlpha(1f);
                AnimImpl.fadeIn(mode2Hint,null);
                AnimImpl.fadeOut(mode1Hint,null);
                mode1Hint.setVisibility(View.GONE);
                mode2Hint.setVisibility(View.VISIBLE);
            }
        });
        // Mode one starts with focus.
        mode1Image.requestFocus();

        mode1Image.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A DPAD center key down is consumed and selects the mode; other keys return
                // false, so normal focus movement still works.
                if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    selectMode(true);
                    return true;
                }
                return false;
            }
        });

        mode2Image.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    selectMode(false);
                    return true;
                }
                return false;
            }
        });

        // Clicks take the same selectMode path as the DPAD center key.
        mode1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(true);
            }
        });

        mode2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(false);
            }
        });
        // When the interactor is null, the permission flow is skipped entirely.
        SystemInteractor systemInteractor = ZMApplication.instance.getAppComponent().getPageInteractor();
        if(systemInteractor!=null) {
            String permissionRequested = systemInteractor.getSystemProperty("PREFS_HAS_REQUEST_PERMISSION");
            // TextUtils.isEmpty treats both null and "" as not yet requested.
            if(TextUtils.isEmpty(permissionRequested)) {
                // Request code 4354 is matched in onActivityResult.
                startActivityForResult(new Intent(this, PermissionUsageActivity.class), 4354);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 当引导页面出现时，点击返回按钮不做任何动作
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so the request runs however the usage screen
        // closed.
        if(4354 == requestCode){
            // Both callbacks are empty, so the outcome of the request changes nothing on this
            // screen.
            PermissionUtils.permission(Manifest.permission_group.STORAGE, Manifest.permission_group.LOCATION).callback(new PermissionUtils.PermissionListener() {
                @Override
                public void onGranted(List<String> list) {

                }

                @Override
                public void onDenied(List<String> list, List<String> list1) {
                }
            }).request();
        }
    }

    private void selectMode(boolean showAppInfo){
        try {
            // The selected-mode flag is written before the show-app-info setting.
            ZMApplication.instance.getAppComponent().getConfigInteractor().putString("PREFS_SELECTED_MODE","is_ok");
            SetInteractorImpl setInteractor = new SetInteractorImpl();
            // Mode one passes true and mode two passes false, and that value also picks the
            // statistics event name.
            setInteractor.setShowAppInfo(showAppInfo);
            StatisticsHelper.recordEvent(context,showAppInfo?"open_ability":"close_ability",true);
            RxBus.get().post(new ShowAppInfoEvent(showAppInfo));
            // The activity finishes only if no earlier step threw; on an exception, the error is
            // printed and the screen stays open.
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
