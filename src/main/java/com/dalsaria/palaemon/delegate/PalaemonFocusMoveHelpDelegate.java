/*
 * Geometry helpers for drawing a focus highlight around a view. getGlobalRect gives the view's
 * unscaled bounds in window coordinates, and scaleRect grows such a rectangle in place to the size
 * the view takes when scaled by a ratio.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Des:焦点移动辅助类
 */

public class PalaemonFocusMoveHelpDelegate {


    /**
     * 获取 View 的矩形在window 上边所处的位置
     */
    public Rect getGlobalRect(@NonNull View mCurrentSelected) {
        Rect mGlobalRect = new Rect();
        // getWidth and getHeight are layout sizes, so any current scale on the view is ignored.
        int w = mCurrentSelected.getWidth();
        int h = mCurrentSelected.getHeight();
        int[] position = new int[2];
        mCurrentSelected.getLocationInWindow(position);
        mGlobalRect.left = position[0];
        mGlobalRect.right = mGlobalRect.left + w;
        mGlobalRect.top = position[1];
        mGlobalRect.bottom = mGlobalRect.top + h;
        return mGlobalRect;
    }


    /**
     * 获取当前 View 嵌套一起的放大的尺寸
     *
     * @param currentSelected 当前 View
     * @param layoutClip      要放大的 Rect，会被直接修改
     * @param ratio           放大比例
     * @return 放大的 Rect
     */
    public Rect scaleRect(@NonNull View currentSelected, @NonNull Rect layoutClip, float ratio) {
        // The left edge moves out by half of the size the view still has to grow beyond its
        // current scale, e.g. width 100, scaleX 1, ratio 1.2, left 50 gives 50 - 0.2*100/2 = 40.
        layoutClip.left = (int) (layoutClip.left - ((ratio - currentSelected.getScaleX()) * currentSelected.getWidth() / 2f));
        layoutClip.top = (int) (layoutClip.top - ((ratio - currentSelected.getScaleY()) * currentSelected.getHeight() / 2f));
        // right uses the left value that was just updated, so in the example it becomes 40 +
        // 100*1.2 = 160.
        layoutClip.right = (int) (layoutClip.left + currentSelected.getWidth() * ratio);
        layoutClip.bottom = (int) (layoutClip.top + currentSelected.getHeight() * ratio);
        return layoutClip;
    }


}
