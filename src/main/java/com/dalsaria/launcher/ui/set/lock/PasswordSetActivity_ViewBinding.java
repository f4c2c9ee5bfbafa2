/*
 * Binds PasswordSetActivity's lock switch and password item to its fields with ButterKnife, and
 * nulls them again in unbind.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  @UiThread
  public PasswordSetActivity_ViewBinding(PasswordSetActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field when either id is absent from the
    // activity's layout or the view is not a FitSettingItemFrameView.
    target.passwordSwitchSet = Utils.findRequiredViewAsType(source, R.id.passwordSwitchSet, "field 'passwordSwitchSet'", FitSettingItemFrameView.class);
    target.activityPassWordSetIv = Utils.findRequiredViewAsType(source, R.id.activity_pass_word_set_iv, "field 'activityPassWordSetIv'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSetActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordSwitchSet = null;
    target.activityPassWordSetIv = null;
  }
}
