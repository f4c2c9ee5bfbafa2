/*
 * Shows the binding code and QR image for transmission, and whether a user is bound to that code,
 * acting as the Viewer for the injected presenter. onCreate binds the views, injects the
 * presenter, wires the listeners and calls loadVerificationCode. The presenter then calls
 * showBindingCode and showQrCode, and showBindingCode in turn triggers refreshUserInfo, which ends
 * in showUserInfo or showNoUser. The bound-user frame is the focusable item: focusing it recolors
 * the user texts, and clicking it asks for confirmation before calling unbindUser.
 */
package com.dalsaria.launcher.ui.set.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.FontUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;

import javax.inject.Inject;

public class WxFastTransmissionSetActivity extends BaseActivity implements WxFastTransmissionContract.Viewer {

    @BindView(R.id.wx_fast_no_user)
    FitSuperButton wxFastNoUser;
    @BindView(R.id.wx_fast_qr_code)
    FitImageView wxFastQrCode;
    @BindView(R.id.wx_fast_binding)
    FitFrameLayout wxFastBinding;
    @BindView(R.id.wx_fast_code)
    FitSuperButton wxFastCode;
    @BindView(R.id.wx_fast_tip)
    FitLinearLayout wxFastTip;
    @BindView(R.id.wx_top)
    FitLinearLayout wxTop;
    @BindView(R.id.headurl)
    FitImageView headurl;
    @BindView(R.id.user_name)
    FitTextView userName;
    @BindView(R.id.user_tip)
    FitTextView userTip;
    @Inject
    WxFastTransmissionContract.Presenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, WxFastTransmissionSetActivity.class);
        context.startActivity(intent);
        // The enter animation plays only when an activity is found behind context; otherwise the
        // screen still starts, without it.
        Activity activity =ActivityUtils.findActivity(context);
        if (activity!=null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish on every call of finish.
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_fast_transmission_set_new);
        // Views must be bound before bindListeners and the presenter callbacks use them, and the
        // presenter must be injected before loadVerificationCode.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        bindListeners();
        presenter.loadVerificationCode();
        wxFastCode.setTypeface(FontUtils.getInstance().getTypeface());
    }



    private void bindListeners() {
        wxFastBinding.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The selected state follows focus, and both user texts switch between the focused
                // and unfocused colors.
                wxFastBinding.setSelected(hasFocus);
                if (hasFocus) {
                    userTip.setTextColor(Color.parseColor("#FF333333"));
                    userName.setTextColor(Color.parseColor("#FF333333"));
                }else{
                    userName.setTextColor(Color.parseColor("#F1F1F1"));
                    userTip.setTextColor(Color.parseColor("#F1F1F1"));
                }
            }
        });
        wxFastBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BaseDialogImpl.Builder()
                        .setContent("解除绑定后将无法继续上传图片")
                        .setTitle("是否确定解除绑定")
                        .setOnConfirm(new XFunc0(){
                            @Override
                            public void call() {
                                presenter.unbindUser();
                            }
                        }).build(view.getContext()).show();
            }
        });
    }


    @Override
    public void showBindingCode(String bindingCode) {
        // Resets to the no-user state before asking for the bound user, so any earlier user stays
        // hidden until the new lookup answers. Without a connection, no lookup is made.
        wxFastBinding.setVisibility(View.INVISIBLE);
        wxFastBinding.setSelected(false);
        wxFastNoUser.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(this)) {
            presenter.refreshUserInfo();
        }
        // Each character is followed by three spaces, so "1234" becomes "1   2   3   4   ", with
        // trailing spaces.
        String s = bindingCode.replaceAll("(.{1})", "$1   ");
        wxFastCode.setText(s);
    }


    @Override
    public void showUserInfo(@NonNull TransmissionUserInfo userInfo) {
        wxFastBinding.setVisibility(View.VISIBLE);
        wxFastBinding.setSelected(true);
        wxFastNoUser.setVisibility(View.INVISIBLE);
        // wxFastTip is made visible only here and hidden only in showNoUser.
        wxFastTip.setVisibility(View.VISIBLE);

        Glide.with(this).load(userInfo.headimgurl).into(headurl);
        userName.setText(userInfo.nickname);

    }


    @Override
    public void showQrCode(String qrCodeUrl) {
        Glide.with(this).load(qrCodeUrl).into(wxFastQrCode);
    }


    @Override
    public void showNoUser() {
        wxFastTip.setVisibility(View.GONE);
        wxFastBinding.setVisibility(View.INVISIBLE);
        wxFastBinding.setSelected(false);
        wxFastNoUser.setVisibility(View.VISIBLE);
        userName.setText("");
        headurl.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    public void clearQrCode() {
        wxFastBinding.setVisibility(View.INVISIBLE);
        wxFastBinding.setSelected(false);
        wxFastNoUser.setVisibility(View.VISIBLE);
        // Unlike showNoUser, this also removes the QR image and the code text, but leaves the user
        // name and the tip as they are.
        wxFastQrCode.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        wxFastQrCode.setImageDrawable(null);
        wxFastCode.setText("");
    }
}
