/*
 * Screen for switching automatic wallpaper changes on or off and for opening the wallpaper
 * preference dialog. onCreate reads the current setting through the injected presenter and uses it
 * to seed both setting rows. Toggling the switch row passes the new value to canToggleAutoSet.
 * Only when that returns true is the value mirrored onto the second row and handed to
 * setAutoSetOn, which starts or stops the wallpaper service. Clicking the second row reaches
 * call(View), which opens WallpaperLikeDialog.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import javax.inject.Inject;

/**
 * 自动设置页面
 */

public class WallpaperAutoSetActivity extends BaseActivity implements WallpaperAutoSetContract.WallpaperAutoSetContractView, XFunc1<View> {


    @Inject
    PreferenceInteractor    globalInteractor;
    @Inject
    WallpaperAutoSetContract.WallpaperAutoSetContractPresenter autoPresenter;
    @BindView(R.id.aotuWallpaperSetOpen)
    FitSettingItemFrameView aotuWallpaperSetOpen;
    @BindView(R.id.aotuWallpaperSetLike)
    FitSettingItemFrameView      aotuWallpaperSetLike;
    @Inject
    SystemInteractor                  cacheInteractor;


    /**
     * The enter transition is applied only when the context resolves to an Activity; for other
     * contexts the activity still starts, just without it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WallpaperAutoSetActivity.class);
        context.startActivity(starter);
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_aotu_set_new);
        // Binding must follow setContentView so the two setting rows exist to be found.
        ButterKnife.bind(this);

        // Injection must happen before isAutoSetEnabled, which dereferences autoPresenter.
        getViewerComponent().inject(this);
        boolean autoSetEnabled = isAutoSetEnabled();

        aotuWallpaperSetOpen.setBuild(new FitSettingItemFrameView.FrameBuilder()
                                              .setOpened(autoSetEnabled)
                                              .setStateCallback(new XFunc1<Boolean>() {
                                                  @Override
                                                  public void call(Boolean on) {
                                                      // When canToggleAutoSet returns false, the second
                                                      // row's state and the wallpaper service are left as
                                                      // they were.
                                                      if (autoPresenter.canToggleAutoSet(on)) {
                                                          aotuWallpaperSetLike.setSelectState(on);
                                                          autoPresenter.setAutoSetOn(on);
                                                      }
                                                  }
                                              })
        );
        // The preference row's selected state starts out matching the stored setting, like the
        // switch row.
        aotuWallpaperSetLike.setSelectState(autoSetEnabled);
        aotuWallpaperSetLike.setBuild(new FitSettingItemFrameView.FrameBuilder()
                                              .setClickCallback(this)
        );
    }


    private boolean isAutoSetEnabled() {
        return autoPresenter.isAutoSetOn();
    }

    /**
     * This is the click callback handed to the preference row. The view argument is not used, and
     * a new dialog is built on each click.
     */
    @Override
    public void call(View view) {
        WallpaperLikeDialog dialog = new WallpaperLikeDialog(this);
        dialog.setCancelable(true);
        dialog.show();
    }

}
