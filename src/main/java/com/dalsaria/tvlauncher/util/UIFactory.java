/*
 * Builds and adjusts RelativeLayout.LayoutParams from design-size numbers, passing positions,
 * sizes and margins through Axis scaling before applying them. createRelativeLayoutParams makes
 * new params that place a view by its top and left margins. The setRelativeLayoutMargin overloads
 * rewrite the params a view already has and reapply them with setLayoutParams.
 */
package com.dalsaria.tvlauncher.util;

import android.view.View;
import android.widget.RelativeLayout;

public class UIFactory {

    /**
     * 设置view的绝对位置
     * 
     * @param x
     *            相对于父容器x
     * @param y
     *            相对于父容器y
     * @param rwidth
     *            view的宽度
     * @param rheight
     *            view的高度
     * @return 返回创建好的LayoutParams
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int rwidth,
            int rheight) {
        // Defaults to scaling width and height each along its own axis.
        return createRelativeLayoutParams(x, y, rwidth, rheight, false);
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int rwidth,
            int rheight, boolean isAll) {
        // The position becomes the left and top margins. The right and bottom margins stay 0.
        int left = Axis.scaleX(x);
        int top = Axis.scaleY(y);
        int width;
        // WRAP_CONTENT and MATCH_PARENT are negative flags, not sizes, so they pass through
        // unscaled.
        if (rwidth == RelativeLayout.LayoutParams.WRAP_CONTENT || rwidth == RelativeLayout.LayoutParams.MATCH_PARENT) {
            width = rwidth;
        } else {
            // When isAll is true, both dimensions use the single Axis.scale factor. When it is
            // false, width uses scaleX and height uses scaleY.
            if (isAll == true) {
                width = Axis.scale(rwidth);
            } else {
                width = Axis.scaleX(rwidth);
            }
        }

        int height;
        if (rheight == RelativeLayout.LayoutParams.WRAP_CONTENT || rheight == RelativeLayout.LayoutParams.MATCH_PARENT) {
            height = rheight;
        } else {

            if (isAll == true) {
                height = Axis.scale(rheight);
            } else {
                height = Axis.scaleY(rheight);
            }
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        param.setMargins(left, top, 0, 0);
        return param;
    }

    /**
     * 设置RelativeLayout的Margin
     */
    public static void setRelativeLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // The view must already hold RelativeLayout params, either by sitting in a RelativeLayout
        // or by having them set; other params make this cast throw. A view with no params yet is
        // left unchanged.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(Axis.scale(left), Axis.scale(top), Axis.scale(right),
                    Axis.scale(bottom));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param view
     *            View
     * @param width
     *            大于0时按比例缩放
     * @param height
     *            大于0时按比例缩放
     * @param verb
     *            rule
     */
    public static void setRelativeLayoutMargin(View view, int left, int top, int right, int bottom,
            int width, int height, int... verb) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(Axis.scale(left), Axis.scale(top), Axis.scale(right),
                    Axis.scale(bottom));
            // Only positive sizes are scaled. 0, WRAP_CONTENT and MATCH_PARENT are stored as
            // given.
            layoutParams.width = width > 0 ? Axis.scale(width) : width;
            layoutParams.height = height > 0 ? Axis.scale(height) : height;
            // Each verb is added as a parent-relative rule. An empty verb list adds none and
            // leaves earlier rules in place.
            for (int v : verb) {
                layoutParams.addRule(v);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param anchor
     *            {@link RelativeLayout.LayoutParams#addRule(int, int)}的anchor
     * @param view
     *            View
     * @param width
     *            大于0时按比例缩放
     * @param height
     *            大于0时按比例缩放
     * @param verb
     *            rule
     */
    public static void setRelativeLayoutMargin(int anchor, View view, int left, int top, int right,
            int bottom, int width, int height, int... verb) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(Axis.scale(left), Axis.scale(top), Axis.scale(right),
                    Axis.scale(bottom));
            layoutParams.width = width > 0 ? Axis.scale(width) : width;
            layoutParams.height = height > 0 ? Axis.scale(height) : height;
            for (int v : verb) {
                // Every verb is tied to the same anchor id. For example, RelativeLayout.BELOW with
                // a sibling's id as anchor places the view under that sibling.
                layoutParams.addRule(v, anchor);
            }
            view.setLayoutParams(layoutParams);
        }
    }

}
