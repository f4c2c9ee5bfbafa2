/*
 * Builds a full-screen translucent overlay that shows an ad image, an asset-loaded tip image, two
 * text buttons and the parent's ad label, all placed with ScreenAdapter layout params. init
 * creates and adds the children in a fixed order, so later children draw above earlier ones, and
 * it runs the parent's init between the tip image and the buttons. A separate border view is kept
 * out of the tree; onFocusChange adds it when the ad image gains focus and removes it when focus
 * leaves. drawOverlay restyles the parent's ad label and re-adds it so that it sits last among the
 * children.
 */
package ad.exit.recommend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AdTextView;
import app.util.DrawableUtils;
import app.util.ScreenAdapter;

public class AdOverlayView extends SplashAdView implements View.OnFocusChangeListener {
    public ImageView adImageView;
    public TextView cancelButton;
    public TextView exitButton;
    /**
     * Background color of the ad label set in drawOverlay; changing this field only takes effect
     * on the next drawOverlay call.
     */
    public int fontBgColor = 0xFFFFFFFF;
    public ImageView okTipView;
    public View focusBorder;

    public AdOverlayView(Context context) {
        this(context, null);
    }

    public AdOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public ImageView getAdImageView() {
        return this.adImageView;
    }

    public TextView getBtCancel() {
        return this.cancelButton;
    }

    /**
     * Selected and focused states map to opaque black text, and every other state falls through to
     * the last, empty-state row, a translucent color. Row order matters because ColorStateList
     * picks the first row that matches.
     */
    private ColorStateList createTextColors() {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[0]}, new int[]{-16777216, -16777216, -1711276033});
    }

    /**
     * Both buttons get the same styling from here; the background is built by
     * DrawableUtils.createStateDrawable from a bordered drawable and a plain rounded rectangle,
     * both with a corner radius of scaleWidth(40).
     */
    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(createTextColors());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(ScreenAdapter.getInstance().toDp(32));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(DrawableUtils.createStateDrawable(DrawableUtils.createBorderDrawable(getContext(), 0xFF000000, 8, 0xFFFFFFFF, 4, 0xFFFFFFFF, ScreenAdapter.getInstance().scaleWidth(40)), DrawableUtils.createRoundedRect(0xFF3C4046, ScreenAdapter.getInstance().scaleWidth(40))));
        return textView;
    }

    public TextView getBtExit() {
        return this.exitButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The parent check stops a repeated focus event from adding the same view twice, which
            // would throw because a view can have only one parent.
            if (this.focusBorder.getParent() == null) {
                addView(this.focusBorder);
            }
        } else if (this.focusBorder.getParent() != null) {
            removeView(this.focusBorder);
        }
    }

    public void setAdImageBitmap(Bitmap bmp) {
        if (this.adImageView != null) {
            // The corner radius is scaled through ScreenAdapter so the rounding follows the layout
            // scale; the call does nothing before init has created the image view.
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bmp);
            bitmapDrawable.setCornerRadius(ScreenAdapter.getInstance().scaleWidth(6));
            bitmapDrawable.setAntiAlias(true);
            this.adImageView.setImageDrawable(bitmapDrawable);
        }
    }

    public void setOkTipVisible(Integer visible) {
        if (this.okTipView != null) {
            this.okTipView.setVisibility(visible == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public void init(Context context) {
        // 初始化adImageView
        this.adImageView = new ImageView(context);
        setBackgroundColor(0xCC000000);
        this.adImageView.setTag("ad_image");
        RelativeLayout.LayoutParams adImageLayoutParams = ScreenAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        adImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.adImageView.setLayoutParams(adImageLayoutParams);
        this.adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.adImageView);

        // 初始化okTipView
        this.okTipView = new ImageView(context);
        this.okTipView.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(510, 660, 250, 50));

        // If the asset cannot be opened or decoded, the exception is ignored and the tip view is
        // still added, with no image.
        try (InputStream tipStream = context.getAssets().open("db_icon_exit.png")) {
            this.okTipView.setImageDrawable(Drawable.createFromStream(tipStream, "db_icon_exit.png"));
        } catch (Exception e) {
        }

        // The tip view is added before super.init runs, so any views the parent adds are stacked
        // above it and below the two buttons added next.
        addView(this.okTipView);

        // 初始化父类
        super.init(context);

        // 初始化按钮
        this.exitButton = createButton(ScreenAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        addView(this.exitButton);

        this.cancelButton = createButton(ScreenAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        addView(this.cancelButton);

        // Fills the parent; the children's positions all come from ScreenAdapter values rather
        // than from this size.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // 初始化焦点边框
        this.focusBorder = new View(getContext());
        // The first two layout values are 8 lower than the image's (472 vs 480, 192 vs 200) and
        // the last two are 16 higher (976 vs 960, 556 vs 540); the view is only attached later, by
        // onFocusChange.
        this.focusBorder.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(472, 192, 976, 556));
        this.focusBorder.setBackgroundDrawable(DrawableUtils.createBorderDrawable(getContext(), 0xFF000000, 8, 0xFFFFFFFF, 4, 0, ScreenAdapter.getInstance().scaleWidth(6)));
        // Only the ad image drives the border; focus changes on the buttons never reach
        // onFocusChange.
        this.adImageView.setOnFocusChangeListener(this);
    }


    @Override
    public void drawOverlay() {
        AdTextView adFontWidget = getAdFontWidget();
        // Removing and then re-adding the label moves it to the end of the child list, so it draws
        // over the ad image; removeView does nothing if the label is not a child of this view.
        removeView(adFontWidget);
        adFontWidget.setTextSize(ScreenAdapter.getInstance().toDp(20));
        adFontWidget.setWidgetLayoutParams(ScreenAdapter.getInstance().createLayoutParams(1380, 712, 60, 29));
        adFontWidget.getAdTextTv().setTextColor(0xFF4D4D4D);
        // Only the third of the four radius arguments is non-zero, so just one corner of the label
        // background is rounded.
        adFontWidget.getAdTextTv().setBackgroundDrawable(DrawableUtils.createRoundedRectRadii(this.fontBgColor, 0.0f, 0.0f, ScreenAdapter.getInstance().scaleWidth(6), 0.0f));
        addView(adFontWidget);
    }
}
