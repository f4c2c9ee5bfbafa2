/*
 * Shows a pulsing tip image on the splash screen. setContainer loads the image from assets,
 * creates the ImageView inside this view and attaches this view to the ad container once. It then
 * starts an endless scale animation. setWidgetLayoutParams applies params and the loaded drawable,
 * and release stops the animation and drops the image.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;

/**
 * @描述 提示视图，当前用于闪屏，实现提示动画效果
 */

public class SplashTipView extends AdBaseView {
    public ImageView tipImage;
    public Drawable tipDrawable;

    public SplashTipView(Context context) {
        super(context);
    }


    public SplashTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContainer(SplashAdView adContainer) {
        // Errors opening or decoding the asset are swallowed. On a first call this leaves
        // tipDrawable null, so the image shows nothing.
        try {
            // 从assets中获取引导assets图片
            AssetManager assets = context.getAssets();
            InputStream is = assets.open("db_icon_splash.png");
            try {
                tipDrawable = Drawable.createFromStream(is, "db_icon_splash.png");
            } finally {
                is.close();
            }
        } catch (Throwable e) {
        }
        if (tipImage == null) {
            tipImage = new ImageView(context);
            addView(tipImage);
            adContainer.addView(this);
        }
        // Runs on every call, restarting the pulse; the block above guarantees tipImage exists.
        startTipAnimation();
    }

    private void startTipAnimation() {
        // Scales from 70% to full size about the image's centre. With 800 ms per run and REVERSE
        // repeat, one grow-and-shrink cycle takes 1600 ms and never ends on its own.
        ScaleAnimation animation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AccelerateDecelerateInterpolator adInterpolator = new AccelerateDecelerateInterpolator();
        animation.setInterpolator(adInterpolator);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(android.view.animation.Animation.REVERSE);
        tipImage.startAnimation(animation);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (tipImage != null) {
            tipImage.setLayoutParams(layoutParams);
            tipImage.setImageDrawable(tipDrawable);
        }
    }

    @Override
    public void release() {
        if (tipImage != null) {
            // The animation repeats forever, so it is cleared explicitly before the reference is
            // dropped.
            tipImage.clearAnimation();
            tipImage.setVisibility(View.GONE);
            tipImage = null;
        }
    }
}
