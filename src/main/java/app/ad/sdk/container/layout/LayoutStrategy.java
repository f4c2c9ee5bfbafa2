/*
 * Strategy for sizing and placing an ad view according to its item.
 */
package app.ad.sdk.container.layout;

import android.view.View;

import app.ad.model.AdItem;

public interface LayoutStrategy<V extends View> {
    void layout(V adItemView, AdItem adItem);
}
