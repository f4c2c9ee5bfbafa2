package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The home screen's pager; it can page vertically (orientation 1).
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * The page-change callback of this pager (the support library's).
     */
    public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
    }

    /**
     * A page scroller with its own speed, set into a pager's "mScroller".
     */
    public static class SpeedScroller extends Scroller {
        private int duration = 250;

        public SpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    private int orientation = HORIZONTAL;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, (page, position) -> {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swap(ev));
        swap(ev); // back to the finger's place: the touch goes on to the pages' views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swap(ev));
    }

    /**
     * A vertical pager handles the finger as a horizontal one would the other way round.
     */
    private MotionEvent swap(MotionEvent ev) {
        if (orientation == VERTICAL) {
            float width = getWidth();
            float height = getHeight();
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }
}
