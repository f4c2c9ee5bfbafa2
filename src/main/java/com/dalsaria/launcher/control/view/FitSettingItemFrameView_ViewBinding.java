/*
 * Fills the four bound fields of a FitSettingItemFrameView by id from the given source, and fails
 * when a view is missing or of another type, so the row layout must contain all four ids. unbind
 * nulls those fields and drops the target, so a second call throws. The stub views are looked up
 * in the row's own init, not here.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitSettingItemFrameView_ViewBinding implements Unbinder {
  private FitSettingItemFrameView target;

  @UiThread
  public FitSettingItemFrameView_ViewBinding(FitSettingItemFrameView target, View source) {
    this.target = target;

    target.mGeneralTextView = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_general_iv, "field 'mGeneralTextView'", FitImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_title_tv, "field 'mTitleTv'", TextView.class);
    target.mExplainTv = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_explain_tv, "field 'mExplainTv'", TextView.class);
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_general_bg_iv, "field 'bgImageView'", FitImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FitSettingItemFrameView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGeneralTextView = null;
    target.mTitleTv = null;
    target.mExplainTv = null;
    target.bgImageView = null;
  }
}
