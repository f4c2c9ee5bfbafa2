/*
 * Binds a FirstScreenViewer's views to its fields and clears them again on unbind. The constructor
 * looks up each id under the source view and assigns the result to the matching field of the
 * target. Each lookup, except the one for viewPagerAnimView, also checks the view's type. The five
 * shortcut views are bound twice: once to their own fields, and again collected into
 * generalItemMenuGroupViews, so both refer to the same view objects. unbind may run only once per
 * instance; a second call throws.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.launcher.widget.viewpage.NoScrollViewPager;
import com.dalsaria.tvlauncher.R;

public class FirstScreenViewer_ViewBinding implements Unbinder {
  /**
   * Holds the viewer until unbind, where it is set to null; that null is what makes a repeated
   * unbind fail.
   */
  private FirstScreenViewer target;

  @UiThread
  public FirstScreenViewer_ViewBinding(FirstScreenViewer target, View source) {
    this.target = target;

    target.weatherRl = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_weather_rl, "field 'weatherRl'", FitWeatherView.class);
    target.fitStatusBarView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_fitStatusBar, "field 'fitStatusBarView'", FitStatusBarView.class);
    target.zeroShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_zero_shortcut_view, "field 'zeroShortcutView'", NewFitGeneralItemMenuGroupView.class);
    target.oneShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_one_shortcut_view, "field 'oneShortcutView'", NewFitGeneralItemMenuGroupView.class);
    target.twoShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_two_shortcut_view, "field 'twoShortcutView'", NewFitGeneralItemMenuGroupView.class);
    target.threeShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_three_shortcut_view, "field 'threeShortcutView'", NewFitGeneralItemMenuGroupView.class);
    target.fourShortcutView = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_four_shortcut_view, "field 'fourShortcutView'", NewFitGeneralItemMenuGroupView.class);
    target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_shimmer, "field 'mShimmerLayout'", ShimmerLayout.class);
    target.openAbilityViewPager = Utils.findRequiredViewAsType(source, R.id.open_ability_vp, "field 'openAbilityViewPager'", NoScrollViewPager.class);
    // Found as a plain View with no type check, unlike the other fields, so any view type under
    // this id is accepted.
    target.viewPagerAnimView = Utils.findRequiredView(source, R.id.view_pager_anim, "field 'viewPagerAnimView'");
    // The list follows the id order zero, one, two, three, four, so index 0 is the same object as
    // zeroShortcutView and index 4 is the same object as fourShortcutView.
    target.generalItemMenuGroupViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.layout_first_screen_zero_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_one_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_two_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_three_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class), Utils.findRequiredViewAsType(source, R.id.layout_first_screen_four_shortcut_view, "field 'generalItemMenuGroupViews'", NewFitGeneralItemMenuGroupView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstScreenViewer target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the viewer is no longer held even
    // while the nulling below runs.
    this.target = null;

    // Every field set in the constructor is nulled here, including the shared list, so the viewer
    // keeps no view references after unbind.
    target.weatherRl = null;
    target.fitStatusBarView = null;
    target.zeroShortcutView = null;
    target.oneShortcutView = null;
    target.twoShortcutView = null;
    target.threeShortcutView = null;
    target.fourShortcutView = null;
    target.mShimmerLayout = null;
    target.openAbilityViewPager = null;
    target.viewPagerAnimView = null;
    target.generalItemMenuGroupViews = null;
  }
}
