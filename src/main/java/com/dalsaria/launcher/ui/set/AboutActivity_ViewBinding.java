package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept separately from the target's fields so that unbind can still detach the listeners after
   * those fields are cleared.
   */
  private View buImgView;
  private View versionInfoView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes this throw, with the quoted field text naming
    // the field that failed.
    target.ivAboutus = Utils.findRequiredViewAsType(source, R.id.iv_aboutus, "field 'ivAboutus'", FitImageView.class);
    view = Utils.findRequiredView(source, R.id.bu_img, "field 'buImg' and method 'onViewClicked'");
    target.buImg = Utils.castView(view, R.id.bu_img, "field 'buImg'", FitTextView.class);
    buImgView = view;
    // The debouncing listener drops further clicks until the main thread has run its posted reset,
    // so a quick burst of presses calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textBanben = Utils.findRequiredViewAsType(source, R.id.text_banben, "field 'textBanben'", FitTextView.class);
    view = Utils.findRequiredView(source, R.id.version_info, "field 'versionInfoTv' and method 'onViewClicked'");
    target.versionInfoTv = Utils.castView(view, R.id.version_info, "field 'versionInfoTv'", FitTextView.class);
    versionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FitFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call fails fast here instead of reaching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutus = null;
    target.buImg = null;
    target.textBanben = null;
    target.versionInfoTv = null;
    target.llContent = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    buImgView.setOnClickListener(null);
    buImgView = null;
    versionInfoView.setOnClickListener(null);
    versionInfoView = null;
  }
}
