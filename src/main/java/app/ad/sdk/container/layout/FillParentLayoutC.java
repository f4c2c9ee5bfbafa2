/*
 * Makes the ad view fill its parent by giving it generic MATCH_PARENT params on both axes; the ad
 * item plays no part in the result.
 */
package app.ad.sdk.container.layout;

import android.view.View;
import android.view.ViewGroup;

import app.ad.model.AdItem;

/**
 * Des:全屏的布局
 */
public class FillParentLayoutC<V extends View> implements LayoutStrategy<V> {
    @Override
    public void layout(V adItemView, AdItem adItem) {
        adItemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                ,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        adItemView.invalidate();
    }
}
