/*
 * Builds shape drawables in code: solid rounded rectangles, a two-state focused/unfocused
 * selector, and a two-layer bordered background whose stroke widths are scaled through
 * ScreenAdapter.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

	public static Drawable createRoundedRect(int color, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	public static Drawable createRoundedRectRadii(int color, float tl, float tr, float br, float bl) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
		// bottom-left, so each argument is repeated.
		drawable.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
		return drawable;
	}

	public static Drawable createStateDrawable(Drawable focusedDrawable, Drawable defaultDrawable) {
		StateListDrawable listDrawable = new StateListDrawable();
		// The focused state is added before its negation, so the selector shows focusedDrawable
		// whenever the view has focus.
		listDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
		listDrawable.addState(new int[]{-android.R.attr.state_focused}, defaultDrawable);
		return listDrawable;
	}

	public static Drawable createBorderDrawable(Context context, int borderColor, int borderWidth, int layerBorderColor,
			int layerBorderWidth, int bg, float cornerRadius) {
		// Layer 0 holds the fill and its border. Layer 1 has no color set and only draws the
		// second stroke over it, so both borders appear together.
		Drawable[] layers = new Drawable[2];
		GradientDrawable btnNormal = new GradientDrawable();
		// Widths are design pixels on a 1920-wide layout. For example, 3 on a 1280-pixel-wide
		// screen becomes 3*1280/1920 = 2. The corner radius is used unscaled.
		btnNormal.setStroke(ScreenAdapter.getInstance().scaleWidth(borderWidth), borderColor);
		btnNormal.setColor(bg);
		btnNormal.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		layers[0] = btnNormal;
		GradientDrawable btnFocused = new GradientDrawable();
		btnFocused.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		btnFocused.setStroke(ScreenAdapter.getInstance().scaleWidth(layerBorderWidth), layerBorderColor);
		layers[1] = btnFocused;
		return new LayerDrawable(layers);
	}

}
