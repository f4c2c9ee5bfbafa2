/*
 * Connects a WifiInfoDialog to its layout: the constructor finds each required view in the given
 * root by id, casts it and writes it into the dialog's package-visible fields, then attaches click
 * listeners that forward to the dialog's two click handlers. unbind reverses this by nulling the
 * dialog's view fields and detaching the listeners. unbind may be called only once.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class WifiInfoDialog_ViewBinding implements Unbinder {
  private WifiInfoDialog target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View cancelSaveView;

  private View closeView;

  @UiThread
  public WifiInfoDialog_ViewBinding(final WifiInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // that drops or retypes a view fails here at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_title_tv, "field 'titleTv'", FitTextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_status_tv, "field 'statusTv'", FitTextView.class);
    target.signalStrengthTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_signal_strength_tv, "field 'signalStrengthTv'", FitTextView.class);
    target.encryptTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_encrypt_tv, "field 'encryptTv'", FitTextView.class);
    target.ipAddressTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_ip_tv, "field 'ipAddressTv'", FitTextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.adapter_wifi_info_cancel_save_tv, "field 'cancelSaveTv' and method 'onCancelSaveClick'");
    target.cancelSaveTv = Utils.castView(view, R.id.adapter_wifi_info_cancel_save_tv, "field 'cancelSaveTv'", FitTextView.class);
    cancelSaveView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so rapid
    // repeats reach onCancelSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_wifi_info_close_tv, "field 'closeTv' and method 'onWindowCloseClick'");
    target.closeTv = Utils.castView(view, R.id.adapter_wifi_info_close_tv, "field 'closeTv'", FitTextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWindowCloseClick(p0);
      }
    });
    target.gonConstraintLayout = Utils.findRequiredViewAsType(source, R.id.wifi_info_bg, "field 'gonConstraintLayout'", GonConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiInfoDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.statusTv = null;
    target.signalStrengthTv = null;
    target.encryptTv = null;
    target.ipAddressTv = null;
    target.cancelSaveTv = null;
    target.closeTv = null;
    target.gonConstraintLayout = null;

    cancelSaveView.setOnClickListener(null);
    cancelSaveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
