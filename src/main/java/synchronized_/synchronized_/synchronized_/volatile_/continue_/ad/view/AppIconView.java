/*
 * Shows a single app icon image for a splash ad. setContainer creates the ImageView inside this
 * view and attaches this view to the ad container. setIcon only stores the bitmap and sets
 * visibility; the bitmap is drawn when setWidgetLayoutParams runs, so the icon must be set before
 * the layout params are applied. After release drops the image, the other methods do nothing.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;

public class AppIconView extends AdBaseView {
    public ImageView appIcon;// icon
    // 广告bitmap
    public Bitmap iconBitmap;


    public AppIconView(Context context) {
        super(context);
    }

    public AppIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContainer(SplashAdView adContainer) {
        // The null check keeps repeated calls from adding a second image or attaching this view
        // twice. This override does not store adContainer in the base field.
        if (appIcon == null) {
            appIcon = new ImageView(context);
            addView(appIcon);
            adContainer.addView(this);
        }
    }

    // 获取icon
    public ImageView getAppIcon() {
        return appIcon;
    }

    // 设置icon的visibility
    public void showIcon() {
        if (appIcon != null && appIcon.getVisibility() != View.VISIBLE) {
            appIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (appIcon != null) {
            appIcon.setLayoutParams(layoutParams);
            // A recycled bitmap cannot be drawn, so it is skipped and the image keeps whatever it
            // showed before.
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                appIcon.setImageBitmap(iconBitmap);
            }
        }

    }


    // 设置图标并控制是否显示
    public void setIcon(Bitmap icon, boolean show) {
        if (appIcon != null) {
            // Only stored here; it reaches the screen on the next setWidgetLayoutParams call.
            this.iconBitmap = icon;
            if (show) {
                if (appIcon.getVisibility() != View.VISIBLE) {
                    appIcon.setVisibility(VISIBLE);
                }
            } else {
                appIcon.setVisibility(INVISIBLE);
            }
        }
    }


    // 结束播放
    @Override
    public void release() {
        if (appIcon != null) {
            appIcon.setVisibility(View.GONE);
            appIcon = null;
        }
    }

}
