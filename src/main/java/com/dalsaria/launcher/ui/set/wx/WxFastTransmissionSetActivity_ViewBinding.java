/*
 * Connects the activity's annotated view fields to views in its layout. The constructor looks up
 * each id under source and assigns the cast view, and unbind clears the fields again.
 * ButterKnife.bind in the activity's onCreate creates this object, so the fields are set before
 * the listeners and presenter callbacks use them.
 */
package com.dalsaria.launcher.ui.set.wx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class WxFastTransmissionSetActivity_ViewBinding implements Unbinder {
  private WxFastTransmissionSetActivity target;

  @UiThread
  public WxFastTransmissionSetActivity_ViewBinding(WxFastTransmissionSetActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. A mismatched layout therefore fails at bind time instead of leaving a null
    // field.
    target.wxFastNoUser = Utils.findRequiredViewAsType(source, R.id.wx_fast_no_user, "field 'wxFastNoUser'", FitSuperButton.class);
    target.wxFastQrCode = Utils.findRequiredViewAsType(source, R.id.wx_fast_qr_code, "field 'wxFastQrCode'", FitImageView.class);
    target.wxFastBinding = Utils.findRequiredViewAsType(source, R.id.wx_fast_binding, "field 'wxFastBinding'", FitFrameLayout.class);
    target.wxFastCode = Utils.findRequiredViewAsType(source, R.id.wx_fast_code, "field 'wxFastCode'", FitSuperButton.class);
    target.wxFastTip = Utils.findRequiredViewAsType(source, R.id.wx_fast_tip, "field 'wxFastTip'", FitLinearLayout.class);
    target.wxTop = Utils.findRequiredViewAsType(source, R.id.wx_top, "field 'wxTop'", FitLinearLayout.class);
    target.headurl = Utils.findRequiredViewAsType(source, R.id.headurl, "field 'headurl'", FitImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", FitTextView.class);
    target.userTip = Utils.findRequiredViewAsType(source, R.id.user_tip, "field 'userTip'", FitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxFastTransmissionSetActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxFastNoUser = null;
    target.wxFastQrCode = null;
    target.wxFastBinding = null;
    target.wxFastCode = null;
    target.wxFastTip = null;
    target.wxTop = null;
    target.headurl = null;
    target.userName = null;
    target.userTip = null;
  }
}
