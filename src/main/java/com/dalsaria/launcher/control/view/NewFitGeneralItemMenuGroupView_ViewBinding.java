/*
 * Binds the child views of a NewFitGeneralItemMenuGroupView by looking each one up by resource id
 * under a root view and storing it in the matching field of the target, then clears those fields
 * again on unbind. The constructor does every lookup at once, and unbind can succeed only once per
 * binding instance.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.tvlauncher.R;

public class NewFitGeneralItemMenuGroupView_ViewBinding implements Unbinder {

    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private NewFitGeneralItemMenuGroupView target;

    @UiThread
    public NewFitGeneralItemMenuGroupView_ViewBinding(NewFitGeneralItemMenuGroupView target, View root) {
        this.target = target;

        // Each lookup fails at construction if the id is absent under root or the view is not of
        // the given class; the quoted text names the field in that error.
        target.layoutGeneralReplaceIv = Utils.findRequiredViewAsType(root, R.id.layout_general_replace_iv, "field 'layoutGeneralReplaceIv'", FitImageView.class);
        target.layoutGeneralReplaceText = Utils.findRequiredViewAsType(root, R.id.layout_general_replace_text, "field 'layoutGeneralReplaceText'", FitTextView.class);
        target.layoutGeneralRemoveIv = Utils.findRequiredViewAsType(root, R.id.layout_general_remove_iv, "field 'layoutGeneralRemoveIv'", FitImageView.class);
        target.layoutGeneralRemoveTv = Utils.findRequiredViewAsType(root, R.id.layout_general_remove_tv, "field 'layoutGeneralRemoveTv'", FitTextView.class);
        target.layoutGeneralView = Utils.findRequiredViewAsType(root, R.id.layout_general_view, "field 'layoutGeneralView'", NewFitGeneralItemView.class);
        target.layoutGeneralReplaceLl = Utils.findRequiredViewAsType(root, R.id.layout_general_replace_ll, "field 'layoutGeneralReplaceLl'", FitLinearLayout.class);
        target.layoutGeneralRemoveLl = Utils.findRequiredViewAsType(root, R.id.layout_general_remove_ll, "field 'layoutGeneralRemoveLl'", FitLinearLayout.class);
        target.mIvAppIconBlurBg = Utils.findRequiredViewAsType(root, R.id.iv_app_icon_blur_bg, "field 'mIvAppIconBlurBg'", GonImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFitGeneralItemMenuGroupView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the exception above.
        this.target = null;

        // These are the same fields the constructor fills; a field added there must be nulled here
        // too.
        target.layoutGeneralReplaceIv = null;
        target.layoutGeneralReplaceText = null;
        target.layoutGeneralRemoveIv = null;
        target.layoutGeneralRemoveTv = null;
        target.layoutGeneralView = null;
        target.layoutGeneralReplaceLl = null;
        target.layoutGeneralRemoveLl = null;
        target.mIvAppIconBlurBg = null;
    }
}
