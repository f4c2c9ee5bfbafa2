/*
 * Callback interface with two methods, each receiving an int position.
 */
package com.dalsaria.tvlauncher.listner;

public interface OnSetFocusedViewListner {
    void onSetRightFocousedView(int position);
    void onSetUpFocousedView(int position);
}
