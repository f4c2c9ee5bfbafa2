/*
 * Binds MainActivity's view pager and background stub from the given root view and clears both
 * fields on unbind, following ButterKnife's Unbinder contract.
 */
package com.dalsaria.launcher.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.dalsaria.tvlauncher.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another type, naming the field in
    // the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_view_pager, "field 'mViewPager'", ViewPager.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.main_bg_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.viewStub = null;
  }
}
