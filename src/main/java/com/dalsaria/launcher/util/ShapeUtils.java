package com.dalsaria.launcher.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Plain rounded-rectangle backgrounds made in code.
 */
public class ShapeUtils {
    public static class Builder {
        private float topLeft;
        private float topRight;
        private float bottomRight;
        private float bottomLeft;
        private int color;

        public Builder topLeftRadius(float radius) {
            topLeft = radius;
            return this;
        }

        public Builder topRightRadius(float radius) {
            topRight = radius;
            return this;
        }

        public Builder bottomRightRadius(float radius) {
            bottomRight = radius;
            return this;
        }

        public Builder bottomLeftRadius(float radius) {
            bottomLeft = radius;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public ShapeDrawable build() {
            float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
            drawable.getPaint().setColor(color);
            return drawable;
        }
    }
}
