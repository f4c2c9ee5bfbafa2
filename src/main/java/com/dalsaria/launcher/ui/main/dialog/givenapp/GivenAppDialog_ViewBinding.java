/*
 * Binds the dialog's iconFiv field to its view for ButterKnife and clears it again on unbind.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.tvlauncher.R;

public class GivenAppDialog_ViewBinding implements Unbinder {
    private GivenAppDialog target;

    @UiThread
    public GivenAppDialog_ViewBinding(GivenAppDialog target, View source) {
        this.target = target;

        // Finds dialog_edit_app_icon_fiv under source and casts it to FitImageView. The quoted
        // field name is used in the error if the view is missing.
        target.iconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_icon_fiv, "field 'iconFiv'", FitImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GivenAppDialog target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconFiv = null;
    }
}
