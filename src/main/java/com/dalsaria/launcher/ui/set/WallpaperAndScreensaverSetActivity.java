/*
 * Shows a settings page with three items for automatic wallpaper, wallpaper and screensaver, each
 * opening its own screen when clicked. The activity is its own click callback. onCreate binds the
 * views, hands this to each item, focuses the wallpaper item and subscribes to
 * WallpaperChangerEvent so that a wallpaper change closes the page. onDestroy unregisters that
 * subscription. launch and finish wrap the transitions in enter and exit animations.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.StatisticsHelper;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

public class WallpaperAndScreensaverSetActivity extends BaseActivity implements XFunc1<View> {

    @BindView(R.id.auto_wallpaper_set)
    FitSettingItemFrameView autoWallpaperSet;
    @BindView(R.id.onCLickByWallpaperSet)
    FitSettingItemFrameView onCLickByWallpaperSet;
    @BindView(R.id.onClickByScreensaverSet)
    FitSettingItemFrameView onClickByScreensaverSet;
    /**
     * Created once in onCreate and unregistered in onDestroy under the event class name.
     */
    private RxBusSubscription<WallpaperChangerEvent> changerSubscriber;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WallpaperAndScreensaverSetActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The enter animation needs an Activity; when none can be found from the context, the
        // screen opens without it.
        Activity mActivity = ActivityUtils.findActivity(context);
        if (mActivity != null) {
            AnimImpl.enterAnim(mActivity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every way of closing this page, including the
        // event-triggered one, goes through the exit animation.
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_and_screensaver);
        // Binding must precede the lines below, which dereference the bound item fields.
        ButterKnife.bind(this);
        autoWallpaperSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        onCLickByWallpaperSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        onClickByScreensaverSet.setBuild(new FitSettingItemFrameView.FrameBuilder().setClickCallback(this));
        // Gives the wallpaper item initial focus.
        onCLickByWallpaperSet.requestFocus();

        // The null check keeps a repeated onCreate on the same instance from registering twice.
        if (changerSubscriber == null) {
            changerSubscriber = RxBus.get().register(WallpaperChangerEvent.class);
            changerSubscriber.getProcessor().observeOn(SchedulerProvider.ui())
                    .subscribe(changerSubscriber.new RxBusSubscriber<WallpaperChangerEvent>() {
                        @Override
                        public void onNextCompat(WallpaperChangerEvent unit) {
                            onWallpaperChanged(unit);
                        }

                        private void onWallpaperChanged(WallpaperChangerEvent unit) {
                            // Goes through the overridden finish, so the exit animation plays.
                            finish();
                        }
                    });
        }
    }

    @Override
    public void call(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.auto_wallpaper_set:
                WallpaperAutoSetActivity.start(this);
                break;
            case R.id.onCLickByWallpaperSet:
                // 埋点
                StatisticsHelper.onEvent(this, "but_bizhi");
                WallpaperSettingActivity.start(this);
                break;
            case R.id.onClickByScreensaverSet:
                // 埋点
                StatisticsHelper.onEvent(this, "but_pingbao");
                ScreensaverSetActivity.start(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(WallpaperChangerEvent.class.getName(), changerSubscriber);
    }
}
