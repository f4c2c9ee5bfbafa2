/*
 * Small "广告" ad label overlay for a splash ad. setContainer creates a hidden TextView once and
 * attaches this view to the SplashAdView. setWidgetLayoutParams places the label and applies its
 * colours, text and size, and the visibility methods show or hide it. After release the label is
 * gone, and the methods return early until setContainer builds a new one.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;

/**
 * @description: 广告视图处理
 */
public class AdTextView extends AdBaseView {

    public TextView adText;

    /**
     * Label size in pixels. It is converted to sp when the style is applied, and it stays 0 until
     * setTextSize is called.
     */
    public int textSize;

    public AdTextView(Context context) {
        super(context);
    }

    public AdTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContainer(SplashAdView splashAdView){
        if(adText == null){
            adText = new TextView(context);
            adText.setTag("ad_tag");
            adText.setVisibility(INVISIBLE);
            addView(adText);
            splashAdView.addView(this);
        }
    }

    public TextView getAdTextTv() {
        return adText;
    }

    public void setAdTagVisibility(boolean visibility){
        if(adText == null){
            return;
        }
        // Visibility is set only when it would change.
        if(!visibility){
            if(adText.getVisibility() != GONE){
                adText.setVisibility(View.GONE);
            }
        }else{
            if(adText.getVisibility() != VISIBLE){
                adText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams params) {
        if(adText != null){
            adText.setLayoutParams(params);
            // The style is reapplied on every call and reads textSize at that moment, so
            // setTextSize must come first for the size to take effect.
            applyStyle();
        }
    }

    private void applyStyle() {
        adText.setTextColor(0xfffcfdfd);
        adText.setGravity(Gravity.CENTER);
        adText.setBackgroundColor(0x66b5bcc2);
        adText.setText("广告");
        adText.setTextSize(getTextSize());
    }


    private float getTextSize() {
        // Converts pixels to sp, because TextView.setTextSize(float) takes sp. For example, 36 px
        // at scaledDensity 3.0 gives 12 sp, which renders back as 36 px.
        return textSize / this.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void release() {
        if(adText != null){
            adText.setVisibility(View.GONE);
            adText = null;
        }
    }

    /**
     * 更新广告标签显示方式
     */
    public boolean updateTagVisibility(boolean hide) {
        // Returns whether the label is now visible. It also returns false when the label has been
        // released.
        if (this.adText == null) {
            return false;
        }
        if (hide) {
            adText.setVisibility(View.GONE);
            return false;
        } else {
            adText.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
