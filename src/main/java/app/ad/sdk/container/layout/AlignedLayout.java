/*
 * Sizes an ad view from its item and pins it to one corner of a RelativeLayout parent. Image and
 * GIF items get fixed sizes, with each side clamped to half the screen before ScreenAdapter scales
 * it. Other items wrap their content. The corner comes from adBanneAlign, which setAlignment sets
 * and which starts as DEFAULT, meaning bottom right.
 */
package app.ad.sdk.container.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.ui.AdContainerAlign;

import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdModel;
import ad.sdk.core.ui.ads.gif.GifAdData;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.gif.GifImageView;
import app.ad.model.AdItem;
import app.util.ScreenAdapter;

public class AlignedLayout<V extends View> implements LayoutStrategy<V> {

    /**
     * Read on every layout call, so a change takes effect at the next layout.
     */
    public AdContainerAlign adBanneAlign = AdContainerAlign.DEFAULT;

    @Override
    public void layout(V adItemView, AdItem adItem) {
        RelativeLayout.LayoutParams lp = null;

        // 加载Ad的view对Activity中的view初始化
        if (adItem instanceof ImageAdModel) {
            // If the view contains a child tagged ad_image, its background is cleared to fully
            // transparent; the cast assumes that child is an ImageView.
            ImageView imageView = (ImageView) adItemView.findViewWithTag("ad_image");
            if (imageView != null) {
                imageView.setBackgroundColor(0x00000000);
            }
            ImageAdModel imageAdModel = (ImageAdModel) adItem;

            // Example: with screenWidth 1080, an 800-wide image is clamped to 540 while a 300-wide
            // one keeps 300, and scaleWidth then maps the result; height works the same way with
            // screenHeight.
            int adWidth = ScreenAdapter.getInstance().scaleWidth(Math.min(imageAdModel.getWidth(), ScreenAdapter.getInstance().screenWidth / 2));
            int adHeight = ScreenAdapter.getInstance().scaleHeight(Math.min(imageAdModel.getHeight(), ScreenAdapter.getInstance().screenHeight / 2));

            lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
        } else if (adItem instanceof GifAdData) {
            // Same steps as the image branch, using the ad_gif tag and the GIF item's size.
            ImageView imageView = (GifImageView) adItemView.findViewWithTag("ad_gif");
            if (imageView != null) {
                imageView.setBackgroundColor(0x00000000);
            }
            GifAdData gifAdData = (GifAdData) adItem;

            int adWidth = ScreenAdapter.getInstance().scaleWidth(Math.min(gifAdData.getWidth(), ScreenAdapter.getInstance().screenWidth / 2));
            int adHeight = ScreenAdapter.getInstance().scaleHeight(Math.min(gifAdData.getHeight(), ScreenAdapter.getInstance().screenHeight / 2));

            lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
        } else {
            // Items of any other type keep their own measured size.
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                    ,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
        }

        // 设置广告banner的位置
        switch (adBanneAlign) {
            // Each case adds one horizontal and one vertical parent-edge rule; these rules take
            // effect only when the parent is a RelativeLayout.
            case LEFT_TOP:
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case LEFT_BOTTOM:
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case RIGHT_TOP:
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case RIGHT_BOTTOM:
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case DEFAULT:
            default:
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        adItemView.setLayoutParams(lp);
        adItemView.invalidate();
    }


    public void setAlignment(AdContainerAlign adBanneAlign) {
        // Maps null to DEFAULT, since the switch in layout would throw a NullPointerException on a
        // null enum.
        this.adBanneAlign = adBanneAlign == null ? AdContainerAlign.DEFAULT : adBanneAlign;
    }

}
