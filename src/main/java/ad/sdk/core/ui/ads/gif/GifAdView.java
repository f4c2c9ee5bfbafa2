/*
 * Splash ad view whose first child is a GifImageView that fills the parent, stretched with FIT_XY
 * on black. Bytes handed to setGifImageViewBytes are loaded and played at once; the presenter
 * calls it both for converted bytes and for downloaded ones.
 */
package ad.sdk.core.ui.ads.gif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.gif.GifImageView;

public class GifAdView extends SplashAdView {

    public GifImageView gifImageView;

    public GifAdView(Context context) {
        super(context);
        init(context);
    }

    public GifAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GifAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GifImageView getGifImageView() {
        return gifImageView;
    }

    /**
     * Null bytes, or a missing gif view, leave the current gif as it is; each non-null call loads
     * the new bytes and restarts playback.
     */
    public void setGifImageViewBytes(byte[] bytes) {
        if (gifImageView != null && bytes != null) {
            gifImageView.setBytes(bytes);
            gifImageView.start();
        }
    }

    @Override
    public final void init(Context context) {
        gifImageView = new GifImageView(context);
        // The tag lets other code find this child with findViewWithTag.
        gifImageView.setTag("ad_gif");
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundColor(Color.BLACK);
        gifImageView.setLayoutParams(createLayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(gifImageView);
        super.init(context);
    }
}
