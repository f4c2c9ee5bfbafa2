/*
 * A splash ad view whose first child is a full-size image view for the ad picture. Every
 * constructor builds that image view through init.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ads.view.SplashAdView;

//图片广告展示实体
public class ImageAdView extends SplashAdView {

    public ImageView adImageView;

    public ImageAdView(Context context) {
        super(context);
        init(context);
    }

    public ImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ImageView getAdImageView() {
        return adImageView;
    }

    /**
     * Does nothing if init has not created the image view yet.
     */
    public void setAdImageBitmap(final Bitmap bitmap) {
        if (null != adImageView) {
            adImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void init(Context context) {
        adImageView = new ImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setBackgroundColor(Color.BLACK);
        adImageView.setTag("ad_image");
        adImageView.setLayoutParams(createLayoutParams(0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(adImageView);
        super.init(context);
    }
}
