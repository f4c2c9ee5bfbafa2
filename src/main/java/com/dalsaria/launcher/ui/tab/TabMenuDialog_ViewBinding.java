/*
 * Connects TabMenuDialog's topScreenViewer field to the R.id.dialog_tab_menu_bg view and clears it
 * again on unbind. findRequiredViewAsType fails when the view is missing or of another type.
 */
package com.dalsaria.launcher.ui.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.tvlauncher.R;

public class TabMenuDialog_ViewBinding implements Unbinder {
  private TabMenuDialog target;

  @UiThread
  public TabMenuDialog_ViewBinding(TabMenuDialog target, View source) {
    this.target = target;

    target.topScreenViewer = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_bg, "field 'topScreenViewer'", TopScreenViewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMenuDialog target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topScreenViewer = null;
  }
}
