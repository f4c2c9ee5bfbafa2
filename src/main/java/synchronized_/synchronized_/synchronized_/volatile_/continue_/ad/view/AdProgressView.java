/*
 * Countdown ring overlay for a splash ad. setContainer builds a CircleProgressBar once, keeps it
 * hidden and attaches this view to the SplashAdView. setProgressValue reveals the ring and updates
 * its progress, and release hides it and drops the reference. After release, the other methods do
 * nothing until setContainer runs again.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.progress.CenterTextRenderer;
import app.ui.progress.CircleProgressBar;
import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;

/**
 * @description: 广告视图处理
 */
public class AdProgressView extends AdBaseView {

    public CircleProgressBar adTimer;

    public AdProgressView(Context context) {
        super(context);
    }

    public AdProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContainer(SplashAdView splashAdView){
        // The null check makes repeat calls no-ops, so the bar and this view are attached only
        // once per build.
        if(adTimer == null){
            adTimer = new CircleProgressBar(context);
            adTimer.setTag("ad_timer");
            addView(adTimer);
            // Stays hidden until the first setProgressValue makes it visible.
            adTimer.setVisibility(INVISIBLE);
            adTimer.setOnCenterDraw(new CenterTextRenderer());
            splashAdView.addView(this);
        }
    }
    public void setProgressValue(int progressValue){
        if(adTimer == null){
            return;
        }
        adTimer.setVisibility(VISIBLE);
        adTimer.setProgress(progressValue);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams params) {
        if(adTimer != null){
            adTimer.setLayoutParams(params);
        }
    }

    @Override
    public void release() {
        if(adTimer != null){
            adTimer.clearAnimation();
            adTimer.setVisibility(GONE);
            // Clearing the field turns later progress and layout calls into no-ops.
            adTimer = null;
        }
    }

    /**
     * 设置计时器的布局参数和变化标志
     */
    public void updateProgress(boolean isChange, RelativeLayout.LayoutParams params) {
        if (adTimer == null) {
            return;
        }
        // Unlike setProgressValue, this leaves visibility unchanged.
        adTimer.setLayoutParams(params);
        adTimer.setChange(isChange);
    }
}
