/*
 * Generated view binding that finds the activity's four annotated views in a source view and later
 * clears them. The constructor fills each field with findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type. unbind nulls its own target before clearing the fields,
 * so a second call hits the null check and throws.
 */
package com.dalsaria.launcher.ui.set.transmission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class UTransmissionSetActivity_ViewBinding implements Unbinder {
  private UTransmissionSetActivity target;

  @UiThread
  public UTransmissionSetActivity_ViewBinding(UTransmissionSetActivity target, View source) {
    this.target = target;

    // Each description string names the field, so a failed lookup reports which field it was.
    target.layoutUTransmissionOk = Utils.findRequiredViewAsType(source, R.id.layout_u_transmission_ok, "field 'layoutUTransmissionOk'", FitLinearLayout.class);
    target.layoutUTransmissionBack = Utils.findRequiredViewAsType(source, R.id.layout_u_transmission_back, "field 'layoutUTransmissionBack'", FitLinearLayout.class);
    // The id comes from the com.dalsaria.xlog R class, the same one the field annotation in the
    // activity uses.
    target.fitTextView = Utils.findRequiredViewAsType(source, com.dalsaria.xlog.R.id.text, "field 'fitTextView'", FitTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FitVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UTransmissionSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds the views after unbinding.
    target.layoutUTransmissionOk = null;
    target.layoutUTransmissionBack = null;
    target.fitTextView = null;
    target.recyclerView = null;
  }
}
