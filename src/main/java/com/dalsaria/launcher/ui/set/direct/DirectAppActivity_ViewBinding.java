/*
 * ButterKnife binding that fills DirectAppActivity's ten cell fields from the inflated layout and
 * clears them again on unbind. The constructor runs when ButterKnife.bind is called in onCreate.
 * It writes straight into package-private fields, which therefore cannot be private. The Unbinder
 * holds the activity until unbind is called, and unbind may be called only once.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.tvlauncher.R;

public class DirectAppActivity_ViewBinding implements Unbinder {
  private DirectAppActivity activity;

  @UiThread
  public DirectAppActivity_ViewBinding(DirectAppActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if an id is absent from the layout or is not a
    // NewFitGeneralItemView, so the layout must hold all ten.
    activity.fitGeneralItemView1 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app1_fgv, "field 'fitGeneralItemView1'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView2 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app2_fgv, "field 'fitGeneralItemView2'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView3 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app3_fgv, "field 'fitGeneralItemView3'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView4 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app4_fgv, "field 'fitGeneralItemView4'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView5 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app5_fgv, "field 'fitGeneralItemView5'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView6 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app6_fgv, "field 'fitGeneralItemView6'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView7 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app7_fgv, "field 'fitGeneralItemView7'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView8 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app8_fgv, "field 'fitGeneralItemView8'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView9 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app9_fgv, "field 'fitGeneralItemView9'", NewFitGeneralItemView.class);
    activity.fitGeneralItemView10 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app10_fgv, "field 'fitGeneralItemView10'", NewFitGeneralItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectAppActivity activity = this.activity;
    // A second unbind throws, because the first one already dropped the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is released before the fields are cleared.
    this.activity = null;

    // After this the activity no longer references the views, and any use of a cell would hit
    // null.
    activity.fitGeneralItemView1 = null;
    activity.fitGeneralItemView2 = null;
    activity.fitGeneralItemView3 = null;
    activity.fitGeneralItemView4 = null;
    activity.fitGeneralItemView5 = null;
    activity.fitGeneralItemView6 = null;
    activity.fitGeneralItemView7 = null;
    activity.fitGeneralItemView8 = null;
    activity.fitGeneralItemView9 = null;
    activity.fitGeneralItemView10 = null;
  }
}
