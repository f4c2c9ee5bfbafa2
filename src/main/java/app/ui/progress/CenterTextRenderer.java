/*
 * Draws the progress number centered inside a CircleProgressBar ring, serving as its CenterDrawer.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.ads.view.SplashAdView;
import app.util.ProcessUtils;

public class CenterTextRenderer implements CircleProgressBar.CenterDrawer {
    public int textColor = 0xffffea04;

    @Override
    public void drawCenter(final Canvas canvasBg, final RectF oval, final float cx, final float cy, final float strokeWidth, final int progress, final int fontSizeDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(ProcessUtils.dpToPx(fontSizeDp));
        paint.setColor(textColor);
        // Shows progress divided by SplashAdView's scale, rounded, plus one; a scale of 1000 with
        // progress 2000 gives "3".
        String text = String.valueOf(Math.round(progress / SplashAdView.getProgressScale()) + 1);
        float textWidth = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this baseline places the glyph box's middle on cy.
        float baseLine = cy - (fm.descent + fm.ascent) / 2;
        canvasBg.drawText(text, cx - textWidth / 2, baseLine, paint);
    }
}
