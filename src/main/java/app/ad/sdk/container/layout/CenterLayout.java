/*
 * Stretches the ad view to fill a RelativeLayout parent and adds a center-in-parent rule. The ad
 * item is ignored, so every item gets the same layout.
 */
package app.ad.sdk.container.layout;

import android.view.View;
import android.widget.RelativeLayout;

import app.ad.model.AdItem;

public class CenterLayout<V extends View> implements LayoutStrategy<V> {
    @Override
    public void layout(V adItemView, AdItem adItem) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                ,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adItemView.setLayoutParams(lp);
        adItemView.invalidate();
    }
}
