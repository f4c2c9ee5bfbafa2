/*
 * Builds the skip hint of an ad: a background image, a skip icon and a text telling the user to
 * press the right key. setContainer loads both images from assets, adds the three views straight
 * to the ad container rather than to this view, hides them and registers them in subElements.
 * layoutViews then applies params, images and the styled text. The views stay hidden until
 * setSkipButtonVisible(VISIBLE) is called, and release hides and drops them.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import app.util.IoUtils;
import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;

public class SkipAdView extends AdBaseView {
    public ImageView backgroundImage, skipIcon; // 背景和图标
    public Drawable backgroundDrawable, skipDrawable;
    public TextView tagText; // 跳过文字
    // 像素
    public int textSize;

    public SkipAdView(Context context) {
        super(context);
    }

    public SkipAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContainer(SplashAdView adContainer) {
        // 从assets中获取引导assets图片
        InputStream backgroundStream = null, iconStream = null;
        // Any failure to open or decode an asset is swallowed. A drawable then keeps its earlier
        // value, which is null on a first call, and layoutViews shows no image for it.
        try {
            AssetManager assets = context.getAssets();
            backgroundStream = assets.open("db_icon_bg.png");
            backgroundDrawable = Drawable.createFromStream(backgroundStream, "db_icon_bg.png");
            iconStream = assets.open("db_icon_skip.png");
            skipDrawable = Drawable.createFromStream(iconStream, "db_icon_skip.png");
        } catch (Throwable e) {
            //ignore
        } finally {
            IoUtils.closeStreams(backgroundStream, iconStream);
        }

        // Each view is created and added once, so repeated calls do not stack duplicates in the
        // container.
        if (backgroundImage == null) {
            backgroundImage = new ImageView(context);
            adContainer.addView(backgroundImage);
        }
        if (skipIcon == null) {
            skipIcon = new ImageView(context);
            adContainer.addView(skipIcon);
        }
        if (tagText == null) {
            tagText = new TextView(context);
            adContainer.addView(tagText);
        }
        setSkipVisibility(View.INVISIBLE);
        // Puts under the same keys replace earlier entries. After release the map still holds the
        // last three views.
        subElements.put(SkipAdElement.SKIP_AD_BG, backgroundImage);
        subElements.put(SkipAdElement.SKIP_AD_ICON, skipIcon);
        subElements.put(SkipAdElement.SKIP_AD_TAG, tagText);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * textSize is stored in pixels while TextView.setTextSize(float) expects sp, so it is divided
     * by scaledDensity. For example, 36 px at a scaledDensity of 3.0 gives 12 sp.
     */
    private float getTextSize() {
        return textSize / getResources().getDisplayMetrics().scaledDensity;
    }

    // 设置跳过控件的可见性
    private void setSkipVisibility(int visibility) {
        // Needs setContainer first; the three views are null before it and after release.
        backgroundImage.setVisibility(visibility);
        skipIcon.setVisibility(visibility);
        tagText.setVisibility(visibility);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {

    }

    @Override
    public void release() {
        // Acts only when all three views are present. They stay attached to the container and are
        // only hidden with GONE.
        if (backgroundImage != null && skipIcon != null && tagText != null) {
            backgroundImage.setVisibility(View.GONE);
            skipIcon.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
            backgroundImage = null;
            skipIcon = null;
            tagText = null;
        }
    }

    /**
     * Expects at least three params: 0 for the background, 1 for the icon and 2 for the text.
     */
    public void layoutViews(SplashAdView adContainer, RelativeLayout.LayoutParams... layoutParams) {
        backgroundImage.setLayoutParams(layoutParams[0]);
        skipIcon.setLayoutParams(layoutParams[1]);
        tagText.setLayoutParams(layoutParams[2]);
        skipIcon.setImageDrawable(skipDrawable);
        backgroundImage.setImageDrawable(backgroundDrawable);
        setUpSkipWidget(adContainer);
    }

    // 设置skip
    private void setUpSkipWidget(SplashAdView adContainer) {
        // 将 "右键" 设为橙色
        SpannableStringBuilder skipAdTagSpanStr = new SpannableStringBuilder("按 \"右键\" 跳过广告");
        // Indices 2 to 6 cover the quoted key name including both quote marks. EXCLUSIVE_INCLUSIVE
        // lets text inserted at the end of the span take the color too.
        skipAdTagSpanStr.setSpan(new ForegroundColorSpan(0xffff8a00), 2, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tagText.setText(skipAdTagSpanStr);
        tagText.setTextColor(0xffffffff);
        tagText.setTextSize(this.getTextSize());
        // 容器不满足显示条件时隐藏跳过控件
        if (!adContainer.isScreenSize()) {
            setSkipVisibility(INVISIBLE);
        }
    }


    // 设置跳过控件的可见性，返回是否可见
    public boolean setSkipButtonVisible(int visibility) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both return false.
        boolean isShow = (visibility == VISIBLE);
        setSkipVisibility(visibility);
        return isShow;
    }

    // 跳过控件的子元素
    public enum SkipAdElement {
        SKIP_AD_BG, SKIP_AD_ICON, SKIP_AD_TAG
    }
}
