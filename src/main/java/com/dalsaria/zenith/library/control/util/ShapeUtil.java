package com.dalsaria.zenith.library.control.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.util.ResourceUtil;

/**
 * Backgrounds and avatar transformations of the quiz game. Focusable backgrounds are purple when
 * focused and translucent white otherwise.
 */
public final class ShapeUtil {
    private ShapeUtil() {
    }

    private static final int FOCUSED = 0xff8e45ff;
    private static final int FOCUSED_END = 0xffd045ff;
    private static final int NORMAL = 0x33ffffff;

    public static final int placeholderImage = R.mipmap.icon_avatar_defult;
    public static final int avatarPlaceholder = R.mipmap.icon_avatar_defult;

    public static final Value<BitmapTransformation> CENTER_CROP = () -> new CenterCrop(ZenithApplication.instance);
    public static final Value<BitmapTransformation> CIRCLE_CROP = () -> new CircleTransformation(0);
    public static final Value<BitmapTransformation> roundedTransform = CENTER_CROP;
    public static final Value<BitmapTransformation> borderTransform = () -> new CircleTransformation(4);
    public static final Value<BitmapTransformation> avatarBaseTransformation = CENTER_CROP;
    public static final Value<BitmapTransformation> avatarShapeTransformation = CIRCLE_CROP;

    public interface Value<T> {
        T get();
    }

    public static Drawable createRoundRectDrawable(int radius) {
        return focusable(round(radius, FOCUSED), round(radius, NORMAL));
    }

    public static Drawable createRoundShape(int radius) {
        return createButtonBackground(radius);
    }

    public static Drawable createButtonBackground(int radius) {
        return focusable(gradient(radius, FOCUSED, FOCUSED_END), round(radius, NORMAL));
    }

    public static Drawable createConfirmButtonBackground(int radius) {
        return focusable(gradient(radius, FOCUSED, FOCUSED_END), round(radius, 0x998e45ff));
    }

    public static Drawable createInputBackground(float radius) {
        GradientDrawable focused = round((int) radius, Color.WHITE);
        focused.setStroke(4, FOCUSED);
        return focusable(focused, round((int) radius, 0xccffffff));
    }

    /**
     * Focused: the start to end colour gradient; otherwise the background colour. Colours are
     * resource ids.
     */
    public static Drawable createGradientDrawable(int radius, int startColorRes, int endColorRes, int bgColorRes) {
        return focusable(createGradientRoundDrawable(radius, startColorRes, endColorRes, bgColorRes),
                round(radius, ResourceUtil.getColor(bgColorRes)));
    }

    /**
     * The start to end colour gradient alone, whatever the state.
     */
    public static GradientDrawable createGradientRoundDrawable(int radius, int startColorRes, int endColorRes, int bgColorRes) {
        return gradient(radius, ResourceUtil.getColor(startColorRes), ResourceUtil.getColor(endColorRes));
    }

    public static Drawable createRoundBackground(int radius, int startColorRes, int endColorRes, int bgColorRes) {
        return createGradientRoundDrawable(radius, startColorRes, endColorRes, bgColorRes);
    }

    private static GradientDrawable round(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    private static GradientDrawable gradient(int radius, int start, int end) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static Drawable focusable(Drawable focused, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{android.R.attr.state_selected}, focused);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * Cuts the image to a circle, with a white ring of the given width.
     */
    private static class CircleTransformation extends BitmapTransformation {
        private final int border;

        CircleTransformation(int border) {
            super(ZenithApplication.instance);
            this.border = border;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (border > 0) {
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setStyle(Paint.Style.STROKE);
                ring.setStrokeWidth(border);
                ring.setColor(Color.WHITE);
                canvas.drawCircle(r, r, r - border / 2f, ring);
            }
            return result;
        }

        @Override
        public String getId() {
            return "zenith.circle." + border;
        }
    }
}
