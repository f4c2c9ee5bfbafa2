package com.dalsaria.launcher.impl.background;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the wallpaper as the background of a view of an activity; the picture is let go when
 * the activity stops (unless told otherwise) or is destroyed.
 */
public class BackgroundHelper implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private View view;
    private boolean autoReleaseOnStop = true;

    private BackgroundHelper(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static BackgroundHelper with(Activity activity) {
        return new BackgroundHelper(activity);
    }

    public void setAutoReleaseOnStop(boolean autoReleaseOnStop) {
        this.autoReleaseOnStop = autoReleaseOnStop;
    }

    public boolean isAttached() {
        return view != null;
    }

    public void attachToView(View view) {
        this.view = view;
    }

    public void setBitmap(Bitmap bitmap) {
        setDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }

    public void setDrawable(Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public void release() {
        if (view != null) {
            view.setBackground(null);
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
        if (a == activity && autoReleaseOnStop) {
            release();
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            release();
            view = null;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
