/*
 * Fills the two bound fields of a FitSelectTypeView by id from the source view, and fails when
 * either view is absent or of another type. unbind nulls those fields and drops the target, so a
 * second call throws.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitSelectTypeView_ViewBinding implements Unbinder {
    private FitSelectTypeView target;

    @UiThread
    public FitSelectTypeView_ViewBinding(FitSelectTypeView target, View source) {
        this.target = target;

        target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckImage'", FitImageView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", FitTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FitSelectTypeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckImage = null;
        target.mTypeTv = null;
    }
}
