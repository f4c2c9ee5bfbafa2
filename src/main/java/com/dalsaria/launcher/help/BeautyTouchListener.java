package com.dalsaria.launcher.help;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a finger on a view into what the focus-driven views understand: PRESSED when it goes down
 * (show as focused), CLICK when it lifts on the view (then RELEASED), RELEASED when it lifts
 * elsewhere, LEFT when it slides off, CANCELLED when the system takes the gesture.
 */
public class BeautyTouchListener implements View.OnTouchListener {

    public static final int CLICK = 0;
    public static final int RELEASED = 1;
    public static final int LEFT = 7;
    public static final int CANCELLED = 9;
    public static final int PRESSED = 10;

    public interface OnBeautyTouchLisener {
        void onBeautyTouch(View view, int action);
    }

    private final OnBeautyTouchLisener listener;
    private boolean inside;

    public BeautyTouchListener(OnBeautyTouchLisener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inside = true;
                listener.onBeautyTouch(view, PRESSED);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean within = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() < view.getWidth() && event.getY() < view.getHeight();
                if (inside && !within) {
                    inside = false;
                    listener.onBeautyTouch(view, LEFT);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inside) {
                    listener.onBeautyTouch(view, CLICK);
                }
                listener.onBeautyTouch(view, RELEASED);
                inside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                inside = false;
                listener.onBeautyTouch(view, CANCELLED);
                break;
            default:
                break;
        }
        return true;
    }
}
