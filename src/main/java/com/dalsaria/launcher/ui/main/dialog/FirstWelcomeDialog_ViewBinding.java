/*
 * Connects the dialog's four view fields to views in the inflated layout and later clears them.
 * The constructor looks up each id in source and casts the three hint images to FitImageView.
 * Utils.findRequiredView throws when an id is missing and names the field in its message. unbind
 * works only once: it nulls its own target first, so a second call throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.tvlauncher.R;

public class FirstWelcomeDialog_ViewBinding implements Unbinder {
  private FirstWelcomeDialog target;

  @UiThread
  public FirstWelcomeDialog_ViewBinding(FirstWelcomeDialog target, View source) {
    this.target = target;

    target.mFirstWelcomBg = Utils.findRequiredView(source, R.id.layout_first_welcome_bg, "field 'mFirstWelcomBg'");
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", FitImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", FitImageView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstWelcomeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstWelcomBg = null;
    target.up = null;
    target.down = null;
    target.left = null;
  }
}
