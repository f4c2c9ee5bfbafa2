/*
 * Resizes an activity's root content view when the visible window area shrinks, such as when a
 * soft keyboard opens. attachTo hooks a global-layout listener on the first child of the content
 * frame. On each layout, adjustHeight compares the visible height with the root height and sets
 * the layout height to match. The listener and the saved fields are cleared when that view is
 * detached.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowResizeHelper {
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentLayoutParams;
    public View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public WindowResizeHelper() {
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static WindowResizeHelper INSTANCE = new WindowResizeHelper();

        public static WindowResizeHelper getInstance() {
            return INSTANCE;
        }
    }

    public static WindowResizeHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Removes the listener from any earlier view first, so only one content view is tracked at a
     * time.
     */
    public void attachTo(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (contentView != null && layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        contentView = content.getChildAt(0);

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WindowResizeHelper.this.adjustHeight();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (contentView == v) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    layoutListener = null;
                    contentView = null;
                    contentLayoutParams = null;
                }
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * lastVisibleHeight starts at 0, so the first layout always adjusts. With a root height of
     * 1080 and a visible height of 600, the hidden 480 exceeds 1080/5 = 216, so the height becomes
     * 600. With a visible height of 1000, the 80 hidden is below that, so the height returns to
     * 1080.
     */
    private void adjustHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keypadHeight = rootHeight - visibleHeight;

            if (keypadHeight > rootHeight / 5) {
                contentLayoutParams.height = rootHeight - keypadHeight;
            } else {
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    /**
     * The visible window frame's height, which shrinks when part of the window is covered.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
