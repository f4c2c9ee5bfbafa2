/*
 * Builds RelativeLayout.LayoutParams for views placed either by absolute position or by rules
 * relative to another view. Positions become the left and top margins, and the right and bottom
 * margins are always zero. Horizontal values go through Axis.scaleX and vertical ones through
 * Axis.scaleY; the first form also accepts offsets. A size equal to WRAP_CONTENT or MATCH_PARENT
 * is passed on as the other constant instead of being scaled, and any other size is scaled like a
 * position. createAnchorParams instead sizes the view to its content and adds rules chosen by the
 * bits of an anchor mask.
 */
package com.dalsaria.filemanager.libs.apprecomand.factory;

import android.widget.RelativeLayout;

import com.dalsaria.filemanager.libs.apprecomand.util.Axis;

public class Factory {

    /**
     * Same as the offset form with both offsets set to zero.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int w, int h) {
        return createRelativeLayoutParams(x, y, w, h, 0.0f, 0.0f);
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int w, int h, float ox, float oy) {
        int marginLeft = Axis.scaleX(x, ox);
        int marginTop = Axis.scaleY(y, oy);

        // WRAP_CONTENT and MATCH_PARENT are swapped on purpose
        int width, height;
        if (w == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (w == RelativeLayout.LayoutParams.MATCH_PARENT) {
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            width = Axis.scaleX(w, ox);
        }
        if (h == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (h == RelativeLayout.LayoutParams.MATCH_PARENT) {
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            height = Axis.scaleY(h, oy);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(marginLeft, marginTop, 0, 0);
        return params;
    }

    /**
     * When same is true, both width and height go through Axis.scale, so one factor applies to
     * both axes instead of separate X and Y factors. Margins still use the per-axis functions
     * either way.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int w, int h, boolean same) {
        int marginLeft = Axis.scaleX(x);
        int marginTop = Axis.scaleY(y);

        int width, height;
        if (w == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (w == RelativeLayout.LayoutParams.MATCH_PARENT) {
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            if (same) {
                width = Axis.scale(w);
            } else {
                width = Axis.scaleX(w);
            }
        }
        if (h == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (h == RelativeLayout.LayoutParams.MATCH_PARENT) {
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            if (same) {
                height = Axis.scale(h);
            } else {
                height = Axis.scaleY(h);
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(marginLeft, marginTop, 0, 0);
        return params;
    }

    public static RelativeLayout.LayoutParams createAnchorParams(int id, int x, int y, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each set bit of anchor adds one rule. Bits 0x1 to 0x8 align the view's left, top, right
        // or bottom edge with view id. Bits 0x10 to 0x80 place it left of, above, right of or
        // below that view. Bits 0x100 and 0x200 center it in the parent and do not use id. For
        // example, anchor 0x300 only centers the view both ways, so id has no effect.
        if ((anchor & 0x1) == 0x1) {
            params.addRule(RelativeLayout.ALIGN_LEFT, id);
        }
        if ((anchor & 0x2) == 0x2) {
            params.addRule(RelativeLayout.ALIGN_TOP, id);
        }
        if ((anchor & 0x4) == 0x4) {
            params.addRule(RelativeLayout.ALIGN_RIGHT, id);
        }
        if ((anchor & 0x8) == 0x8) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, id);
        }
        if ((anchor & 0x10) == 0x10) {
            params.addRule(RelativeLayout.LEFT_OF, id);
        }
        if ((anchor & 0x20) == 0x20) {
            params.addRule(RelativeLayout.ABOVE, id);
        }
        if ((anchor & 0x40) == 0x40) {
            params.addRule(RelativeLayout.RIGHT_OF, id);
        }
        if ((anchor & 0x80) == 0x80) {
            params.addRule(RelativeLayout.BELOW, id);
        }
        if ((anchor & 0x100) == 0x100) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if ((anchor & 0x200) == 0x200) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // Margins are applied on top of the rules, so x and y still shift the view from where the
        // rules put it.
        int marginLeft = Axis.scaleX(x);
        int marginTop = Axis.scaleY(y);
        params.setMargins(marginLeft, marginTop, 0, 0);
        return params;
    }

}
