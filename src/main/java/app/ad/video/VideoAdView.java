/*
 * Builds a splash ad view with a video player and an image view layered inside it, both sized to
 * fill the view. Each constructor calls init, which creates each child only when it is still null,
 * so later calls reuse the same children and only reapply their layout and transparent background.
 */
package app.ad.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ads.view.SplashAdView;
import app.ads.view.VideoView2;

public class VideoAdView extends SplashAdView {

    public VideoView2 videoView;
    public ImageView backgroundView;

    public VideoAdView(Context context) {
        super(context);
        init(context);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public VideoView2 getVideoView() {
        return videoView;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void init(Context context) {
        if (videoView == null) {
            videoView = new VideoView2(context);
            // The video is added before the image view, so the image view is drawn over it and can
            // cover the video frames.
            addView(videoView);
            // The tag lets other code find this child with findViewWithTag("ad_video").
            videoView.setTag("ad_video");
        }
        if (backgroundView == null) {
            backgroundView = new ImageView(context);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            addView(backgroundView);
        }
        backgroundView.setLayoutParams(createLayoutParams(0, 0,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setLayoutParams(createLayoutParams(0, 0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // The superclass init runs only after both children exist and have their layout params.
        super.init(context);
    }
}
