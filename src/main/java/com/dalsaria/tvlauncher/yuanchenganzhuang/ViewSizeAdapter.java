package com.dalsaria.tvlauncher.yuanchenganzhuang;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Scales a layout drawn for a design screen (e.g. 1920x1080) to this screen.
 */
public class ViewSizeAdapter {

    private final float scaleX;
    private final float scaleY;
    private final float scaledDensity;

    public ViewSizeAdapter(Context context, int designWidth, int designHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        scaleX = (float) dm.widthPixels / designWidth;
        scaleY = (float) dm.heightPixels / designHeight;
        scaledDensity = dm.scaledDensity;
    }

    /** A text size of designPx design pixels, in sp for TextView.setTextSize. */
    public float setTextSize(int designPx) {
        return designPx * Math.min(scaleX, scaleY) / scaledDensity;
    }

    /** Sizes and places each view in its parent. */
    public void setViewLayout(List<LayoutInformation> list) {
        for (LayoutInformation info : list) {
            if (info.parentType == LayoutInformation.R) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        Math.round(info.width * scaleX), Math.round(info.height * scaleY));
                lp.leftMargin = Math.round(info.x * scaleX);
                lp.topMargin = Math.round(info.y * scaleY);
                info.view.setLayoutParams(lp);
            }
        }
    }
}
