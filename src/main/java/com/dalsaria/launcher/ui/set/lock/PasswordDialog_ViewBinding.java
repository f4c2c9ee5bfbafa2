/*
 * Binds the password dialog's views into PasswordDialog's fields with ButterKnife and clears them
 * again on unbind. The constructor looks up each view in the source layout by id: the title, clear
 * and confirm labels, four input slots, ten digit keys and the root layout. It also collects the
 * slots and keys into two ordered lists. unbind nulls every one of those fields and can run only
 * once per binding.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class PasswordDialog_ViewBinding implements Unbinder {
  private PasswordDialog target;

  /**
   * Must run on the UI thread once the dialog's layout is inflated, because each required view has
   * to exist in source at this point.
   */
  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field, such as "field
    // 'titleFtv'", when the id is missing or the view is not a FitTextView.
    target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_title_ftv, "field 'titleFtv'", FitTextView.class);
    target.clearFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_clear_Ftv, "field 'clearFtv'", FitTextView.class);
    target.sureFtv = Utils.findRequiredViewAsType(source, R.id.dialog_password_sure_Ftv, "field 'sureFtv'", FitTextView.class);
    target.input1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input1_Ftv, "field 'input1Ftv'", FitTextView.class);
    target.input2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input2_Ftv, "field 'input2Ftv'", FitTextView.class);
    target.input3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input3_Ftv, "field 'input3Ftv'", FitTextView.class);
    target.input4Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_input4_Ftv, "field 'input4Ftv'", FitTextView.class);
    target.num0Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num0_Ftv, "field 'num0Ftv'", FitTextView.class);
    target.num1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num1_Ftv, "field 'num1Ftv'", FitTextView.class);
    target.num2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num2_Ftv, "field 'num2Ftv'", FitTextView.class);
    target.num3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num3_Ftv, "field 'num3Ftv'", FitTextView.class);
    target.num4Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num4_Ftv, "field 'num4Ftv'", FitTextView.class);
    target.num5Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num5_Ftv, "field 'num5Ftv'", FitTextView.class);
    target.num6Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num6_Ftv, "field 'num6Ftv'", FitTextView.class);
    target.num7Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num7_Ftv, "field 'num7Ftv'", FitTextView.class);
    target.num8Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num8_Ftv, "field 'num8Ftv'", FitTextView.class);
    target.num9Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_password_num9_Ftv, "field 'num9Ftv'", FitTextView.class);
    target.fitRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_password_root_frl, "field 'fitRelativeLayout'", FitRelativeLayout.class);
    // The same four slot views bound above are fetched again so that list index 0 to 3 matches
    // input1 to input4, letting the dialog fill slots by position.
    target.inputs = Utils.listOf(new FitTextView[]{
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input1_Ftv, "field 'inputs'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input2_Ftv, "field 'inputs'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input3_Ftv, "field 'inputs'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_input4_Ftv, "field 'inputs'", FitTextView.class)});
    // Index equals digit here: numts.get(0) is the 0 key and numts.get(7) is num7Ftv, so a key's
    // position gives the digit it enters.
    target.numts = Utils.listOf(new FitTextView[]{
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num0_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num1_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num2_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num3_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num4_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num5_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num6_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num7_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num8_Ftv, "field 'numts'", FitTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_password_num9_Ftv, "field 'numts'", FitTextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // A second unbind finds target already null and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before its fields are cleared, so the binding itself keeps no
    // reference to the dialog.
    this.target = null;

    // Every bound field, including both lists, is nulled so the dialog no longer holds the
    // inflated views.
    target.titleFtv = null;
    target.clearFtv = null;
    target.sureFtv = null;
    target.input1Ftv = null;
    target.input2Ftv = null;
    target.input3Ftv = null;
    target.input4Ftv = null;
    target.num0Ftv = null;
    target.num1Ftv = null;
    target.num2Ftv = null;
    target.num3Ftv = null;
    target.num4Ftv = null;
    target.num5Ftv = null;
    target.num6Ftv = null;
    target.num7Ftv = null;
    target.num8Ftv = null;
    target.num9Ftv = null;
    target.fitRelativeLayout = null;
    target.inputs = null;
    target.numts = null;
  }
}
