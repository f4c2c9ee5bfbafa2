/*
 * Resolves each annotated view field of CurrencySetActivity from a root view, and clears those
 * fields again in unbind. No listeners are installed here, because the activity wires clicks and
 * state changes itself through each item's FrameBuilder. The binding may be released once, and a
 * second unbind throws.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class CurrencySetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as already cleared.
   */
  private CurrencySetActivity target;

  @UiThread
  public CurrencySetActivity_ViewBinding(CurrencySetActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view that is not of the expected class, throws,
    // with the quoted field text identifying which field failed.
    target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", FitSettingItemFrameView.class);
    target.launcherSet = Utils.findRequiredViewAsType(source, R.id.launcher_set, "field 'launcherSet'", FitSettingItemFrameView.class);
    target.appliactionSet = Utils.findRequiredViewAsType(source, R.id.appliaction_set, "field 'appliactionSet'", FitSettingItemFrameView.class);
    target.autoStartSet = Utils.findRequiredViewAsType(source, R.id.auto_start_set, "field 'autoStartSet'", FitSettingItemFrameView.class);
    target.showAppInfoSet = Utils.findRequiredViewAsType(source, R.id.show_app_info_set, "field 'showAppInfoSet'", FitSettingItemFrameView.class);
    target.necessarySet = Utils.findRequiredViewAsType(source, R.id.necessary_set, "field 'necessarySet'", FitSettingItemFrameView.class);
    target.recommendSet = Utils.findRequiredViewAsType(source, R.id.recommend_set, "field 'recommendSet'", FitSettingItemFrameView.class);
    target.passwordSet = Utils.findRequiredViewAsType(source, R.id.password_set, "field 'passwordSet'", FitSettingItemFrameView.class);
    target.quickSet = Utils.findRequiredViewAsType(source, R.id.quick_set, "field 'quickSet'", FitSettingItemFrameView.class);
    // The scroll view is bound as well because the quick-set item's focus callback scrolls it.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scroller'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencySetActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped here; the item views keep whatever callbacks
    // onCreate gave them.
    target.timeSet = null;
    target.launcherSet = null;
    target.appliactionSet = null;
    target.autoStartSet = null;
    target.showAppInfoSet = null;
    target.necessarySet = null;
    target.recommendSet = null;
    target.passwordSet = null;
    target.quickSet = null;
    target.scroller = null;
  }
}
