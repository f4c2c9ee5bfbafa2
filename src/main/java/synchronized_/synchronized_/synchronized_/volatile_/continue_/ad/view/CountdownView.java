/*
 * Builds the countdown badge of an ad: a rounded, semi-transparent black box holding a fixed
 * label, the seconds left, and a hidden divider and back-key hint. The order is setContainer to
 * create the widgets, then setTime and setStyle to store values, then setLayoutPatams to apply
 * params and draw text and background from those values. A later setTime does not refresh the text
 * until setLayoutPatams runs again. release hides the box.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;

public class CountdownView extends AdBaseView {
    public RelativeLayout container;
    public TextView adLabel, // "广告"
            countdownText, //倒计时
            hintText; // 按返回键退出
    public View dividerView; // 分隔线

    public int time, textSize, cornerRadius;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContainer(SplashAdView adContainer) {
        // Widgets are created once. The box itself, not this view, is attached to adContainer, so
        // this CountdownView stays out of the layout and only manages the box.
        if (container == null) {
            container = new RelativeLayout(getContext());
            adLabel = new TextView(getContext());
            dividerView = new TextView(getContext());
            countdownText = new TextView(getContext());
            hintText = new TextView(getContext());
            dividerView.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            container.addView(adLabel);
            container.addView(dividerView);
            container.addView(countdownText);
            container.addView(hintText);
            adContainer.addView(container);
        }
        // Runs on every call, so each setContainer hides the box and label again until
        // setAdSkipVisibity is called with VISIBLE.
        setAdSkipVisibity(INVISIBLE);
    }

    public int getTime() {
        return time;
    }

    private float getTextSize() {
        return textSize;
    }

    private float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Needs setContainer first, since container and adLabel are only created there.
     */
    public void setAdSkipVisibity(int visibity) {
        container.setVisibility(visibity);
        adLabel.setVisibility(visibity);
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams layoutParams) {

    }

    /**
     * Expects at least five params: index 0 goes to the label, 1 to the divider, 2 to the
     * countdown text, 3 to the hint and 4 to the box. Fewer throws ArrayIndexOutOfBoundsException.
     */
    public void setLayoutPatams(LayoutParams... layoutParams) {
        if (container != null) {
            container.setLayoutParams(layoutParams[4]);
            adLabel.setLayoutParams(layoutParams[0]);
            dividerView.setLayoutParams(layoutParams[1]);
            countdownText.setLayoutParams(layoutParams[2]);
            hintText.setLayoutParams(layoutParams[3]);
        }
        updateStyle();
    }

    private void updateStyle() {
        // container背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x80000000);
        gradientDrawable.setCornerRadius(getCornerRadius());
        container.setBackgroundDrawable(gradientDrawable);
        // 广告 TextView
        adLabel.setText("广告");
        // The stored int goes to TextView.setTextSize(float), which reads it as sp.
        adLabel.setTextSize(getTextSize());
        adLabel.setTextColor(0xFFFFFFFF);
        // 倒计时 TextView
        countdownText.setText(getTime() + "s");
        countdownText.setTextSize(getTextSize());
        countdownText.setTextColor(0xFFFFFFFF);
        // 中间分界线view
        dividerView.setBackgroundColor(0xFFFFFFFF);
        hintText.setText("按返回键退出");
        hintText.setTextSize(getTextSize());
        hintText.setTextColor(0xFFFFFFFF);

    }

    // 设置倒计时秒数
    public void setTime(int time) {
        this.time = time;
    }

    // 设置退出提示和分隔线的可见性，返回是否可见
    public boolean setSkipButtonVisible(int visibility) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both return false.
        boolean isShow = visibility == VISIBLE;
        hintText.setVisibility(visibility);
        dividerView.setVisibility(visibility);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                1.0f, 1.0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        return isShow;
    }

    // 设置显示的字体大小和圆角圆弧
    public void setStyle(int textSize, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.textSize = textSize;
    }

    @Override
    public void release() {
        // Only the box is hidden and dropped; the label, divider and text views keep their
        // references.
        if (container != null) {
            container.setVisibility(View.GONE);
            container = null;
        }
    }
}
