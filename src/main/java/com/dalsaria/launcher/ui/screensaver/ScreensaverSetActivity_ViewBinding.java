/*
 * Links ScreensaverSetActivity's four settings items to their layout ids and releases them again.
 * The constructor looks up each view under source and fails if one is missing or is not a
 * FitSettingItemFrameView. unbind nulls the fields and may run only once.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class ScreensaverSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ScreensaverSetActivity target;

  @UiThread
  public ScreensaverSetActivity_ViewBinding(ScreensaverSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.onlinePictureItem = Utils.findRequiredViewAsType(source, R.id.onlinePictureItem, "field 'onlinePictureItem'", FitSettingItemFrameView.class);
    target.selectScreensaverState = Utils.findRequiredViewAsType(source, R.id.selectScreensaverState, "field 'selectScreensaverState'", FitSettingItemFrameView.class);
    target.startScreensaverNow = Utils.findRequiredViewAsType(source, R.id.startScreensaverNow, "field 'startScreensaverNow'", FitSettingItemFrameView.class);
    target.onClickByMyScreensaver = Utils.findRequiredViewAsType(source, R.id.onClickByMyScreensaver, "field 'onClickByMyScreensaver'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreensaverSetActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlinePictureItem = null;
    target.selectScreensaverState = null;
    target.startScreensaverNow = null;
    target.onClickByMyScreensaver = null;
  }
}
