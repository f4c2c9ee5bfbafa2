/*
 * Binds a TopScreenViewer's fields to views inside a given root view, and releases them again. The
 * constructor looks up each view by resource id, checks its type and stores it in the matching
 * field. unbind nulls each of those fields and drops the viewer reference. The binding is
 * single-use: once unbind has run, a second call throws. Fields set here must be non-private on
 * TopScreenViewer, and each added binding needs a matching null in unbind.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class TopScreenViewer_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TopScreenViewer viewer;

  @UiThread
  public TopScreenViewer_ViewBinding(TopScreenViewer viewer, View view) {
    // Kept so unbind can reach the same instance later.
    this.viewer = viewer;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under view or the
    // view is not of the requested class. The quoted text names the field in that message. A
    // failure stops the constructor part way, leaving earlier fields already set.
    viewer.cleanAnimationBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_focus_animation_fiv, "field 'cleanAnimationBgFiv'", FitLottieAnimationView.class);

    // Each entry from here binds four views whose ids share a prefix: two FitImageView ids ending
    // in bg_fiv and focus_bg_fiv, and two FitTextView ids ending in ftv and focus_ftv. The same
    // pattern repeats for the search app, post file, clean, setting and screen entries.
    viewer.searchVideoBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_bg_fiv, "field 'searchVideoBgFiv'", FitImageView.class);
    viewer.searchVideoFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_focus_bg_fiv, "field 'searchVideoFocusBgFiv'", FitImageView.class);
    viewer.searchVideoFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_ftv, "field 'searchVideoFtv'", FitTextView.class);
    viewer.searchVideoFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_video_focus_ftv, "field 'searchVideoFocusFtv'", FitTextView.class);

    viewer.searchAppBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_bg_fiv, "field 'searchAppBgFiv'", FitImageView.class);
    viewer.searchAppFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_focus_bg_fiv, "field 'searchAppFocusBgFiv'", FitImageView.class);
    viewer.searchAppFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_ftv, "field 'searchAppFtv'", FitTextView.class);
    viewer.searchAppFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_search_app_focus_ftv, "field 'searchAppFocusFtv'", FitTextView.class);

    viewer.postFileBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_bg_fiv, "field 'postFileBgFiv'", FitImageView.class);
    viewer.postFileFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_focus_bg_fiv, "field 'postFileFocusBgFiv'", FitImageView.class);
    viewer.postFileFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_ftv, "field 'postFileFtv'", FitTextView.class);
    viewer.postFileFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_post_file_focus_ftv, "field 'postFileFocusFtv'", FitTextView.class);

    viewer.cleanBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_bg_fiv, "field 'cleanBgFiv'", FitImageView.class);
    viewer.cleanFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_focus_bg_fiv, "field 'cleanFocusBgFiv'", FitImageView.class);
    viewer.cleanFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_ftv, "field 'cleanFtv'", FitTextView.class);
    viewer.cleanFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_clean_focus_ftv, "field 'cleanFocusFtv'", FitTextView.class);

    viewer.settingBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_bg_fiv, "field 'settingBgFiv'", FitImageView.class);
    viewer.settingFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_focus_bg_fiv, "field 'settingFocusBgFiv'", FitImageView.class);
    viewer.settingFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_ftv, "field 'settingFtv'", FitTextView.class);
    viewer.settingFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_setting_focus_ftv, "field 'settingFocusFtv'", FitTextView.class);

    viewer.screenBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_bg_fiv, "field 'screenBgFiv'", FitImageView.class);
    viewer.screenFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_focus_bg_fiv, "field 'screenFocusBgFiv'", FitImageView.class);
    viewer.screenFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_ftv, "field 'screenFtv'", FitTextView.class);
    viewer.screenFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_screen_focus_ftv, "field 'screenFocusFtv'", FitTextView.class);

    // The clock is looked up as FitTextView, so the view with this id must be a FitTextView or a
    // subclass, and the field must accept that type.
    viewer.mTextClock = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_time_clock, "field 'mTextClock'", FitTextView.class);
    viewer.dayFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_day_ftv, "field 'dayFtv'", FitTextView.class);
    viewer.weekFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_week_ftv, "field 'weekFtv'", FitTextView.class);

    // This entry's first id ends in msg_fiv rather than a bg_fiv suffix, though the field is still
    // msgFileBgFiv.
    viewer.msgFileBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_fiv, "field 'msgFileBgFiv'", FitImageView.class);
    viewer.msgFileFocusBgFiv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_focus_bg_fiv, "field 'msgFileFocusBgFiv'", FitImageView.class);
    viewer.msgFileFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_ftv, "field 'msgFileFtv'", FitTextView.class);
    viewer.msgFileFocusFtv = Utils.findRequiredViewAsType(view, R.id.dialog_tab_menu_msg_focus_ftv, "field 'msgFileFocusFtv'", FitTextView.class);
    // Uses an id without the dialog_tab_menu prefix; it is still searched for under the same root
    // view.
    viewer.unreadMessage = Utils.findRequiredViewAsType(view, R.id.unreadMessage, "field 'unreadMessage'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local before the check lets the fields be cleared through it after
    // this.viewer is nulled.
    TopScreenViewer viewer = this.viewer;
    if (viewer == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind hits the exception above.
    this.viewer = null;

    // Nulling each field means the viewer no longer holds the bound views after unbind.
    viewer.cleanAnimationBgFiv = null;

    viewer.searchVideoBgFiv = null;
    viewer.searchVideoFocusBgFiv = null;
    viewer.searchVideoFtv = null;
    viewer.searchVideoFocusFtv = null;

    viewer.searchAppBgFiv = null;
    viewer.searchAppFocusBgFiv = null;
    viewer.searchAppFtv = null;
    viewer.searchAppFocusFtv = null;

    viewer.postFileBgFiv = null;
    viewer.postFileFocusBgFiv = null;
    viewer.postFileFtv = null;
    viewer.postFileFocusFtv = null;

    viewer.cleanBgFiv = null;
    viewer.cleanFocusBgFiv = null;
    viewer.cleanFtv = null;
    viewer.cleanFocusFtv = null;

    viewer.settingBgFiv = null;
    viewer.settingFocusBgFiv = null;
    viewer.settingFtv = null;
    viewer.settingFocusFtv = null;

    viewer.screenBgFiv = null;
    viewer.screenFocusBgFiv = null;
    viewer.screenFtv = null;
    viewer.screenFocusFtv = null;

    viewer.mTextClock = null;
    viewer.dayFtv = null;
    viewer.weekFtv = null;

    viewer.msgFileBgFiv = null;
    viewer.msgFileFocusBgFiv = null;
    viewer.msgFileFtv = null;
    viewer.msgFileFocusFtv = null;
    // This list must mirror the constructor: a field bound there but not nulled here keeps its
    // view referenced after unbind.
    viewer.unreadMessage=null;
  }
}
