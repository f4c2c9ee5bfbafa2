/*
 * ButterKnife binding for StartScreensaverDialog. The constructor looks up each annotated view
 * under the given root and assigns it to the dialog's fields, and unbind clears them again. Each
 * lookup goes through findRequiredViewAsType, which throws an exception naming the field when an
 * id is missing or the view has the wrong type. The list field is filled with the same seven
 * option views as the single fields, in the order of the @BindViews ids.
 */
package com.dalsaria.launcher.ui.screensaver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.tvlauncher.R;

public class StartScreensaverDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private StartScreensaverDialog target;

  @UiThread
  public StartScreensaverDialog_ViewBinding(StartScreensaverDialog target, View source) {
    this.target = target;

    target.screensaver0Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_0_minutes, "field 'screensaver0Minutes'", FitSettingItemFrameView.class);
    target.screensaver1Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_1_minutes, "field 'screensaver1Minutes'", FitSettingItemFrameView.class);
    target.screensaver5Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_5_minutes, "field 'screensaver5Minutes'", FitSettingItemFrameView.class);
    target.screensaver10Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_10_minutes, "field 'screensaver10Minutes'", FitSettingItemFrameView.class);
    target.screensaver15Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_15_minutes, "field 'screensaver15Minutes'", FitSettingItemFrameView.class);
    target.screensaver20Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_20_minutes, "field 'screensaver20Minutes'", FitSettingItemFrameView.class);
    target.screensaver30Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_30_minutes, "field 'screensaver30Minutes'", FitSettingItemFrameView.class);
    target.fitLinearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.aa, "field 'fitLinearLayoutRoot'", FitLinearLayout.class);
    target.fitLinearLayoutRootBg = Utils.findRequiredViewAsType(source, R.id.start_screensaver_bg, "field 'fitLinearLayoutRootBg'", FitView.class);
    // Looks the same ids up again, so the list holds the same view objects as the single fields,
    // in the order 0, 1, 5, 10, 15, 20 and 30 minutes.
    target.fitSettingItemFrameViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.screensaver_0_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_1_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_5_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_10_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_15_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_20_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class),
        Utils.findRequiredViewAsType(source, R.id.screensaver_30_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    StartScreensaverDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // dialog.
    this.target = null;

    // Every bound field is nulled, the list included, so the dialog keeps no views once unbound.
    target.screensaver0Minutes = null;
    target.screensaver1Minutes = null;
    target.screensaver5Minutes = null;
    target.screensaver10Minutes = null;
    target.screensaver15Minutes = null;
    target.screensaver20Minutes = null;
    target.screensaver30Minutes = null;
    target.fitLinearLayoutRoot = null;
    target.fitLinearLayoutRootBg = null;
    target.fitSettingItemFrameViews = null;
  }
}
