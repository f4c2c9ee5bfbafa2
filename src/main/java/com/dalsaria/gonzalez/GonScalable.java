package com.dalsaria.gonzalez;

import android.view.View;
import android.view.ViewGroup;

/**
 * The Gon setters of a view: each takes design pixels (1920x1080) and sets the scaled size,
 * margin or padding; x values scale by the width, y values by the height. Implemented by views.
 */
public interface GonScalable {

    default void setGonSize(int width, int height) {
        ViewGroup.LayoutParams params = gonLayoutParams();
        params.width = GonScreenAdapter.getInstance().scaleX(width);
        params.height = GonScreenAdapter.getInstance().scaleY(height);
        ((View) this).setLayoutParams(params);
    }

    default void setGonWidth(int width) {
        ViewGroup.LayoutParams params = gonLayoutParams();
        params.width = GonScreenAdapter.getInstance().scaleX(width);
        ((View) this).setLayoutParams(params);
    }

    default void setGonHeight(int height) {
        ViewGroup.LayoutParams params = gonLayoutParams();
        params.height = GonScreenAdapter.getInstance().scaleY(height);
        ((View) this).setLayoutParams(params);
    }

    default void setGonMargin(int margin) {
        ViewGroup.MarginLayoutParams params = gonMarginParams();
        GonScreenAdapter adapter = GonScreenAdapter.getInstance();
        params.setMargins(adapter.scaleX(margin), adapter.scaleY(margin), adapter.scaleX(margin), adapter.scaleY(margin));
        ((View) this).setLayoutParams(params);
    }

    default void setGonMarginLeft(int left) {
        ViewGroup.MarginLayoutParams params = gonMarginParams();
        params.leftMargin = GonScreenAdapter.getInstance().scaleX(left);
        ((View) this).setLayoutParams(params);
    }

    default void setGonMarginTop(int top) {
        ViewGroup.MarginLayoutParams params = gonMarginParams();
        params.topMargin = GonScreenAdapter.getInstance().scaleY(top);
        ((View) this).setLayoutParams(params);
    }

    default void setGonMarginRight(int right) {
        ViewGroup.MarginLayoutParams params = gonMarginParams();
        params.rightMargin = GonScreenAdapter.getInstance().scaleX(right);
        ((View) this).setLayoutParams(params);
    }

    default void setGonPadding(int left, int top, int right, int bottom) {
        GonScreenAdapter adapter = GonScreenAdapter.getInstance();
        ((View) this).setPadding(adapter.scaleX(left), adapter.scaleY(top), adapter.scaleX(right), adapter.scaleY(bottom));
    }

    default void setGonPaddingLeft(int left) {
        View view = (View) this;
        view.setPadding(GonScreenAdapter.getInstance().scaleX(left), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    default void setGonPaddingTop(int top) {
        View view = (View) this;
        view.setPadding(view.getPaddingLeft(), GonScreenAdapter.getInstance().scaleY(top), view.getPaddingRight(), view.getPaddingBottom());
    }

    default void setGonPaddingRight(int right) {
        View view = (View) this;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), GonScreenAdapter.getInstance().scaleX(right), view.getPaddingBottom());
    }

    default void setGonPaddingBottom(int bottom) {
        View view = (View) this;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), GonScreenAdapter.getInstance().scaleY(bottom));
    }

    /**
     * The top padding in design pixels, rounded back from the scaled one.
     */
    default int getGonPaddingTop() {
        return Math.round(((View) this).getPaddingTop() * (float) GonScreenAdapter.DESIGN_HEIGHT
                / GonScreenAdapter.getInstance().scaleY(GonScreenAdapter.DESIGN_HEIGHT));
    }

    default int getGonPaddingBottom() {
        return Math.round(((View) this).getPaddingBottom() * (float) GonScreenAdapter.DESIGN_HEIGHT
                / GonScreenAdapter.getInstance().scaleY(GonScreenAdapter.DESIGN_HEIGHT));
    }

    /**
     * The view's layout params, or new wrap-content ones when it has none yet.
     */
    private ViewGroup.LayoutParams gonLayoutParams() {
        ViewGroup.LayoutParams params = ((View) this).getLayoutParams();
        return params != null ? params : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ViewGroup.MarginLayoutParams gonMarginParams() {
        ViewGroup.LayoutParams params = gonLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(params);
    }
}
