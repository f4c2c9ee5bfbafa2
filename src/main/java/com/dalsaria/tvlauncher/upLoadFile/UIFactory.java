/*
 * Turns positions and sizes given in caller units into RelativeLayout.LayoutParams for views built
 * in code. Coordinates and explicit sizes pass through Axis. Sizes are converted per axis, or with
 * Axis.scale for both dimensions when sameScale is set. Position relationships are given as bit
 * flags, which the anchor builders translate into RelativeLayout rules against a view id. Every
 * builder returns a new params object and keeps no state between calls.
 */
package com.dalsaria.tvlauncher.upLoadFile;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.util.Axis;

public class UIFactory {
    /**
     * Each flag is a single bit so callers can OR them together. For example, RIGHT_OF | VCENTER
     * is 0x240 and adds two rules. Each bit is tested independently, so conflicting flags are all
     * applied.
     */
    public static final int LEFT = 0x1;
    public static final int TOP = 0x2;
    public static final int RIGHT = 0x4;
    public static final int BOTTOM = 0x8;
    public static final int LEFT_OF = 0x10;
    public static final int ABOVE = 0x20;
    public static final int RIGHT_OF = 0x40;
    public static final int BELOW = 0x80;
    public static final int HCENTER = 0x100;
    public static final int VCENTER = 0x200;
    /**
     * Among the anchor builders, only the four-argument createAnchorParams checks this flag; the
     * others ignore it.
     */
    public static final int CENTER_IN_PARENT = 0x400;//居中布局


    ;
    /**
     * Shorthand with sameScale false, so width goes through scaleX and height through scaleY.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int width, int height) {
        return createRelativeLayoutParams(x, y, width, height, false);
    }

    /**
     * x and y become the left and top margins, and the right and bottom margins are zero. Position
     * therefore depends on the parent laying the child out from its top-left corner plus margins.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int width, int height, boolean sameScale) {
        int ix = Axis.scaleX(x);
        int iy = Axis.scaleY(y);

        int iw;
        int ih;

        // 传入的WRAP_CONTENT与MATCH_PARENT在这里互换
        if (width == FrameLayout.LayoutParams.WRAP_CONTENT) {
            // With Android's constants WRAP_CONTENT (-2) and MATCH_PARENT (-1), passing -2 yields
            // -1 and passing -1 yields -2. Any other value, including 0, goes through Axis.
            iw = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (width == FrameLayout.LayoutParams.MATCH_PARENT) {
            iw = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // With sameScale, both width and height go through Axis.scale, so a square request
            // stays square. Without it, each dimension follows its own axis through scaleX or
            // scaleY.
            iw = sameScale ? Axis.scale(width) : Axis.scaleX(width);
        }

        if (height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            ih = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            ih = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ih = sameScale ? Axis.scale(height) : Axis.scaleY(height);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(iw, ih);
        param.setMargins(ix, iy, 0, 0);
        return param;
    }

    /**
     * Same as the five-argument builder, except that y goes through Axis.toDesignY instead of
     * Axis.scaleY. Width, height and the constant swap are handled identically.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams2(int x, int y, int width, int height, boolean sameScale) {
        int ix = Axis.scaleX(x);
        int iy = Axis.toDesignY(y);

        int iw;
        int ih;

        if (width == FrameLayout.LayoutParams.WRAP_CONTENT) {
            iw = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (width == FrameLayout.LayoutParams.MATCH_PARENT) {
            iw = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            iw = sameScale ? Axis.scale(width) : Axis.scaleX(width);
        }

        if (height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            ih = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            ih = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ih = sameScale ? Axis.scale(height) : Axis.scaleY(height);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(iw, ih);
        param.setMargins(ix, iy, 0, 0);
        return param;
    }

    /**
     * Sets all four margins, with left and right through scaleX and top and bottom through scaleY.
     * Width and height follow the same swap and conversion as the other builders.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int left, int top, int right,
                                                                         int bottom, int width,
                                                                         int height, boolean sameScale) {
        int il = Axis.scaleX(left);
        int it = Axis.scaleY(top);
        int ir = Axis.scaleX(right);
        int ib = Axis.scaleY(bottom);
        int iw;
        int ih;

        if (width == FrameLayout.LayoutParams.WRAP_CONTENT) {
            iw = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (width == FrameLayout.LayoutParams.MATCH_PARENT) {
            iw = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            iw = sameScale ? Axis.scale(width) : Axis.scaleX(width);
        }

        if (height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            ih = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            ih = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ih = sameScale ? Axis.scale(height) : Axis.scaleY(height);
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(iw, ih);

        param.setMargins(il, it, ir, ib);

        return param;
    }

    /**
     * 相对某个view来创建一个RelativeLayout的位置
     *
     * @param anchor 参考对象的Id 如果是-1，就是父控件
     * @param margin_Left 绝对左边
     * @param margin_top 绝对上边
     * @param anchorPosition 相对某个控件4个方向的位置
     */
    public static RelativeLayout.LayoutParams createAnchorParams(int anchor, int margin_Left, int margin_top, int margin_Right, int margin_Bottom, int anchorPosition) {
        // Size is always WRAP_CONTENT here; only the rules and margins vary with the arguments.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each set flag adds its rule against the same anchor id. For example, LEFT | BELOW (0x81)
        // adds both ALIGN_LEFT and BELOW for that anchor.
        if ((anchorPosition & LEFT) == LEFT) {
            param.addRule(RelativeLayout.ALIGN_LEFT, anchor);
        }
        if ((anchorPosition & TOP) == TOP) {
            param.addRule(RelativeLayout.ALIGN_TOP, anchor);
        }
        if ((anchorPosition & RIGHT) == RIGHT) {
            // Only the RIGHT flag treats anchor -1 specially, switching to ALIGN_PARENT_RIGHT.
            // Every other anchored flag passes -1 on as the anchor id.
            if (anchor == -1) {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                param.addRule(RelativeLayout.ALIGN_RIGHT, anchor);
            }
        }
        if ((anchorPosition & BOTTOM) == BOTTOM) {
            param.addRule(RelativeLayout.ALIGN_BOTTOM, anchor);
        }
        if ((anchorPosition & LEFT_OF) == LEFT_OF) {
            param.addRule(RelativeLayout.LEFT_OF, anchor);
        }

        if ((anchorPosition & ABOVE) == ABOVE) {
            param.addRule(RelativeLayout.ABOVE, anchor);
        }
        if ((anchorPosition & RIGHT_OF) == RIGHT_OF) {
            param.addRule(RelativeLayout.RIGHT_OF, anchor);
        }
        if ((anchorPosition & BELOW) == BELOW) {
            param.addRule(RelativeLayout.BELOW, anchor);
        }
        // HCENTER and VCENTER add parent-centering rules and do not use the anchor.
        if ((anchorPosition & HCENTER) == HCENTER) {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if ((anchorPosition & VCENTER) == VCENTER) {
            param.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // All four margins are converted per axis here. The four-argument overload, by contrast,
        // sets only the left and top margins.
        int il = Axis.scaleX(margin_Left);
        int it = Axis.scaleY(margin_top);
        int ir = Axis.scaleX(margin_Right);
        int ib = Axis.scaleY(margin_Bottom);
        param.setMargins(il, it, ir, ib);
        return param;
    }


    /**
     * 相对某个view来创建一个RelativeLayout的位置
     *
     * @param anchor         参考对象的Id
     * @param x              绝对左边
     * @param y              绝对上边
     * @param anchorPosition 相对某个控件4个方向的位置
     */
    public static RelativeLayout.LayoutParams createAnchorParams(int anchor, int x, int y, int anchorPosition) {
        // Adds the same rules as the six-argument overload, but RIGHT always uses ALIGN_RIGHT with
        // the anchor, even when the anchor is -1. The CENTER_IN_PARENT bit is also checked.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if ((anchorPosition & LEFT) == LEFT) {
            param.addRule(RelativeLayout.ALIGN_LEFT, anchor);
        }
        if ((anchorPosition & TOP) == TOP) {
            param.addRule(RelativeLayout.ALIGN_TOP, anchor);
        }
        if ((anchorPosition & RIGHT) == RIGHT) {
            param.addRule(RelativeLayout.ALIGN_RIGHT, anchor);
        }
        if ((anchorPosition & BOTTOM) == BOTTOM) {
            param.addRule(RelativeLayout.ALIGN_BOTTOM, anchor);
        }
        if ((anchorPosition & LEFT_OF) == LEFT_OF) {
            param.addRule(RelativeLayout.LEFT_OF, anchor);
        }

        if ((anchorPosition & ABOVE) == ABOVE) {
            param.addRule(RelativeLayout.ABOVE, anchor);
        }
        if ((anchorPosition & RIGHT_OF) == RIGHT_OF) {
            param.addRule(RelativeLayout.RIGHT_OF, anchor);
        }
        if ((anchorPosition & BELOW) == BELOW) {
            param.addRule(RelativeLayout.BELOW, anchor);
        }
        if ((anchorPosition & HCENTER) == HCENTER) {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if ((anchorPosition & VCENTER) == VCENTER) {
            param.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        //在父控件中居中
        if ((anchorPosition & CENTER_IN_PARENT) == CENTER_IN_PARENT) {
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // x and y become only the left and top margins; the right and bottom margins stay zero.
        int ix = Axis.scaleX(x);
        int iy = Axis.scaleY(y);

        param.setMargins(ix, iy, 0, 0);
        return param;
    }


    /**
     * 相对某个view来创建一个RelativeLayout的位置
     *
     * @param anchor 参考对象的Id
     * @param x 绝对左边
     * @param y 绝对上边
     * @param anchorPosition 相对某个控件4个方向的位置
     * @param width 宽
     * @param height 高
     * @param sameScale 宽高是否使用同一缩放
     */
    public static RelativeLayout.LayoutParams createAnchorParams(int anchor, int x, int y, int width, int height, boolean sameScale, int anchorPosition) {
        // Applies the same size swap and conversion as createRelativeLayoutParams, then adds the
        // anchor rules. The CENTER_IN_PARENT bit is not checked in this overload.
        int ix = Axis.scaleX(x);
        int iy = Axis.scaleY(y);
        int iw;
        int ih;

        if (width == FrameLayout.LayoutParams.WRAP_CONTENT) {
            iw = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (width == FrameLayout.LayoutParams.MATCH_PARENT) {
            iw = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            iw = sameScale ? Axis.scale(width) : Axis.scaleX(width);
        }

        if (height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            ih = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            ih = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ih = sameScale ? Axis.scale(height) : Axis.scaleY(height);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(iw, ih);

        param.setMargins(ix, iy, 0, 0);
        if ((anchorPosition & LEFT) == LEFT) {
            param.addRule(RelativeLayout.ALIGN_LEFT, anchor);
        }
        if ((anchorPosition & TOP) == TOP) {
            param.addRule(RelativeLayout.ALIGN_TOP, anchor);
        }
        if ((anchorPosition & RIGHT) == RIGHT) {
            param.addRule(RelativeLayout.ALIGN_RIGHT, anchor);
        }
        if ((anchorPosition & BOTTOM) == BOTTOM) {
            param.addRule(RelativeLayout.ALIGN_BOTTOM, anchor);
        }
        if ((anchorPosition & LEFT_OF) == LEFT_OF) {
            param.addRule(RelativeLayout.LEFT_OF, anchor);
        }

        if ((anchorPosition & ABOVE) == ABOVE) {
            param.addRule(RelativeLayout.ABOVE, anchor);
        }
        if ((anchorPosition & RIGHT_OF) == RIGHT_OF) {
            param.addRule(RelativeLayout.RIGHT_OF, anchor);
        }
        if ((anchorPosition & BELOW) == BELOW) {
            param.addRule(RelativeLayout.BELOW, anchor);
        }
        if ((anchorPosition & HCENTER) == HCENTER) {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if ((anchorPosition & VCENTER) == VCENTER) {
            param.addRule(RelativeLayout.CENTER_VERTICAL);
        }


        return param;
    }


    /**
     * Passes all values straight into the params without Axis and without the
     * WRAP_CONTENT/MATCH_PARENT swap. So -2 stays WRAP_CONTENT, and x and y are used as margins
     * exactly as given.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParamsNoScale(int x, int y, int width, int height) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);

        param.setMargins(x, y, 0, 0);
        return param;
    }


}
