/*
 * Builds the exit-ad screen: a full-size image with a round, semi-transparent download button on
 * top of it. Each constructor runs init, which adds the image first and the button second so the
 * button draws above it, then calls the parent's init last. ExitAdView fills the image through
 * setAdImageBitmap and recolours the button text through setButtonColor.
 */
package ad.exit.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.appcard.DownloadProgressOverlay;
import app.ads.view.SplashAdView;
import app.util.ScreenAdapter;

public class ExitAdLayout extends SplashAdView implements View.OnFocusChangeListener {
    public ImageView adImageView;
    public TextView exitText;
    public DownloadProgressOverlay exitDownloadWidget;
    /**
     * Assigned only in setButtonColor; the oval built in init is a separate local object placed on
     * the download widget.
     */
    public GradientDrawable buttonDrawable;

    public ExitAdLayout(Context context) {
        super(context);
        this.init(context);
    }


    public ImageView getAdImageView() {
        return this.adImageView;
    }

    public DownloadProgressOverlay getExitDownLoadwidget() {
        return this.exitDownloadWidget;
    }

    @Override
    public final void init(Context context) {
        this.adImageView = new ImageView(context);
        this.adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.adImageView.setBackgroundColor(Color.BLACK);
        this.adImageView.setTag("ad_image");
        this.adImageView.setLayoutParams(this.createLayoutParams(0, 0, -1, -1));
        this.addView(adImageView);
        // Only the download widget is made focusable, so focus goes to the button and not to the
        // image.
        this.adImageView.setFocusable(false);

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.OVAL);
        buttonDrawable.setColor(Color.parseColor("#80000000"));

        this.exitDownloadWidget = new DownloadProgressOverlay(context);
        this.exitDownloadWidget.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(687, 725, 180, 180));
        this.exitDownloadWidget.setBackgroundDrawable(buttonDrawable);
        this.addView(this.exitDownloadWidget);
        this.exitDownloadWidget.setFocusable(true);
        this.exitDownloadWidget.setOnFocusChangeListener(this);
        // exitText is the widget's own click text view, so setButtonColor restyles the text inside
        // the button rather than a separate view.
        this.exitText = exitDownloadWidget.getClickTv();
        super.init(context);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus makes the drawable fully opaque (255); losing focus returns it to 180, the alpha
        // setButtonColor starts with.
        buttonDrawable.setAlpha(hasFocus ? 255 : 180);
    }

    /**
     * Passing null clears the image, as unbindAd does when a layout is recycled.
     */
    public void setAdImageBitmap(Bitmap bitmap) {
        if (this.adImageView != null) {
            this.adImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds a fresh oval on each call instead of changing the old one, and sets the text colour
     * to -1, which is opaque white.
     */
    public void setButtonColor(int color) {
        buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.OVAL);
        buttonDrawable.setColor(color);
        buttonDrawable.setAlpha(180);
        exitText.setTextColor(-1);
        exitText.setBackgroundDrawable(buttonDrawable);
    }

    public ExitAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ExitAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }
}
