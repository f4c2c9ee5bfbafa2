/*
 * Connects a SetActivity to its eight setting items. The constructor looks each one up by id in
 * the given root view and stores it in the activity's field, and unbind clears them again. The
 * binding keeps the activity only until unbind, which may be called once.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view is not a
        // FitSettingItemFrameView, naming the field in the message, so the layout must contain all
        // eight items.
        target.autoclearSet = Utils.findRequiredViewAsType(source, R.id.autoclear_set, "field 'autoclearSet'", FitSettingItemFrameView.class);
        target.wifiSet = Utils.findRequiredViewAsType(source, R.id.wifi_set, "field 'wifiSet'", FitSettingItemFrameView.class);
        target.currencySet = Utils.findRequiredViewAsType(source, R.id.currency_set, "field 'currencySet'", FitSettingItemFrameView.class);
        target.systemSet = Utils.findRequiredViewAsType(source, R.id.system_set, "field 'systemSet'", FitSettingItemFrameView.class);
        target.aboutSet = Utils.findRequiredViewAsType(source, R.id.about_set, "field 'aboutSet'", FitSettingItemFrameView.class);
        target.switchVersionSet = Utils.findRequiredViewAsType(source, R.id.switch_version_set, "field 'switchVersionSet'", FitSettingItemFrameView.class);
        target.privacySet = Utils.findRequiredViewAsType(source, R.id.privacy_set, "field 'privacySet'", FitSettingItemFrameView.class);
        target.permissionSet = Utils.findRequiredViewAsType(source, R.id.permission_set, "field 'permissionSet'", FitSettingItemFrameView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the activity object lives on.
        target.autoclearSet = null;
        target.wifiSet = null;
        target.currencySet = null;
        target.systemSet = null;
        target.aboutSet = null;
        target.switchVersionSet = null;
        target.privacySet = null;
        target.permissionSet = null;
    }
}
