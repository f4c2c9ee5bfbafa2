/*
 * Attaches to a ViewGroup and moves focus to configured neighbour views when D-pad keys are
 * pressed on it. The constructor installs key and focus listeners and finds the window's decor
 * view through the Activity in the context chain; that decor view is where neighbour ids are
 * resolved. Each direction tries its id first and then its explicitly set view. Before requesting
 * focus, it opens any ancestor that blocks descendant focus. The focus ratio and cursor config are
 * only stored and exposed through FocusAttributes.
 */
package com.dalsaria.palaemon.focus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.interfaces.FocusAttributes;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class FocusHandler implements FocusAttributes {


    //上下左右焦点view
    private View focusLeftView;
    /**
     * Fallback targets, used only when the matching id is NO_ID or can't be found under mRootView.
     */
    private View focusUpView;
    private View focusRightView;
    private View focusDownView;

    //上下左右焦点id
    private int focusLeftId = View.NO_ID;
    /**
     * Ids take priority over the views above; NO_ID (-1) turns off the id lookup for that
     * direction.
     */
    private int focusUpId = View.NO_ID;
    private int focusRightId = View.NO_ID;
    private int focusDownId = View.NO_ID;

    //焦点缩放倍率
    private float focusRatio = 1f;
    //焦点资源
    private CursorConfig focusBgRes;
    //按键监听
    private PalaemonKeyListener keyListener;
    //焦点监听
    private PalaemonFocusListener focusChangeListener;
    //根容器
    private View mRootView;
    //本容器
    private ViewGroup mViewGroup;

    /**
     * Setting these listeners replaces any OnKeyListener or OnFocusChangeListener already on the
     * group, so callers should hook in through setPalaemonKeyListener and
     * setOnPalaemonFocusListener.
     */
    public FocusHandler(ViewGroup mViewGroup) {
        this.mViewGroup = mViewGroup;
        this.mViewGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key-up returns false and passes on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // The custom listener gets first chance; if it returns true, the
                            // short-circuit || skips left(). Otherwise left() decides, e.g. with
                            // no listener and no left target the result is false and the event is
                            // not consumed.
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, event)) || left();
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, event)) || right();
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, event)) || down();
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, event)) || up();
                        default:
                            // Non-directional keys are consumed only when the custom listener
                            // returns true.
                            return keyListener != null && keyListener.onPalaemonKeyListener(v, event.getKeyCode(), event);
                    }
                }
                return false;
            }
        });
        this.mViewGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onPalaemonFocusListener(v, hasFocus);
                }
            }
        });
        // findActivity returns null when no Activity is in the chain; instanceof then also acts as
        // the null check, leaving mRootView null so every id-based move is skipped.
        Activity activity = findActivity(mViewGroup);
        if (activity instanceof Activity) {
            mRootView = activity.getWindow().getDecorView();
        }
    }

    public void setPalaemonKeyListener(PalaemonKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * 读取attrs中的参数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        // Each getter falls back to the current field value, so attributes missing from XML keep
        // their defaults or earlier values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            focusLeftId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, focusLeftId);
            focusRightId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, focusRightId);
            focusUpId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, focusUpId);
            focusDownId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, focusDownId);

            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio, focusRatio);

            // When both ratio attributes are set, pal_focus_dimen_ratio is read second and wins.
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, focusRatio);
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            typedArray.recycle();
        }
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener listener) {
        this.focusChangeListener = listener;
    }


    public void requestPalaemonFocus() {
        if (mViewGroup != null) {
            mViewGroup.requestFocus();
        }
    }

    /**
     * Returns true as soon as a target exists, even if requestFocus itself fails, so the key is
     * consumed whenever a left id or view is configured.
     */
    public boolean left() {
        // Logging runs before any checks, so moves that find no target are traced too.
        logFocus("left", focusLeftView, focusLeftId, mRootView != null ? mRootView.findViewById(focusLeftId) : null);
        // The id is looked up in the decor view, not in mViewGroup, so the target may sit anywhere
        // in the window.
        if (mViewGroup != null && mRootView != null && focusLeftId != -1 && mRootView.findViewById(focusLeftId) != null) {

            View mFocusView = mRootView.findViewById(focusLeftId);
            mFocusView.setFocusable(true);
            // Without this, an ancestor set to FOCUS_BLOCK_DESCENDANTS would keep requestFocus
            // from moving focus to the target.
            resetDescendantFocusability(mFocusView);
            mFocusView.requestFocus(View.FOCUS_LEFT);
            return true;
        }

        if (mViewGroup != null && focusLeftView != null) {
            focusLeftView.setFocusable(true);
            resetDescendantFocusability(focusLeftView);
            focusLeftView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        return false;
    }

    /**
     * Same two-step lookup as left(), using the up id or view and FOCUS_UP as the direction hint.
     */
    public boolean up() {
        logFocus("up", focusUpView, focusUpId, mRootView != null ? mRootView.findViewById(focusUpId) : null);
        if (mViewGroup != null && mRootView != null && focusUpId != -1 && mRootView.findViewById(focusUpId) != null) {
            View mFocusView = mRootView.findViewById(focusUpId);
            mFocusView.setFocusable(true);
            resetDescendantFocusability(mFocusView);
            mFocusView.requestFocus(View.FOCUS_UP);
            return true;
        }

        if (mViewGroup != null && focusUpView != null) {
            focusUpView.setFocusable(true);
            resetDescendantFocusability(focusUpView);
            focusUpView.requestFocus(View.FOCUS_UP);
            return true;
        }
        return false;
    }

    /**
     * Same two-step lookup as left(), for the right id or view with FOCUS_RIGHT.
     */
    public boolean right() {
        logFocus("right", focusRightView, focusRightId, mRootView != null ? mRootView.findViewById(focusRightId) : null);
        if (mViewGroup != null && mRootView != null && focusRightId != -1 && mRootView.findViewById(focusRightId) != null) {
            View mFocusView = mRootView.findViewById(focusRightId);
            mFocusView.setFocusable(true);
            resetDescendantFocusability(mFocusView);
            mFocusView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }

        if (mViewGroup != null && focusRightView != null) {
            focusRightView.setFocusable(true);
            resetDescendantFocusability(focusRightView);
            focusRightView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }
        return false;
    }

    /**
     * Same two-step lookup as left(), for the down id or view with FOCUS_DOWN.
     */
    public boolean down() {
        logFocus("down", focusDownView, focusDownId, mRootView != null ? mRootView.findViewById(focusDownId) : null);
        if (mViewGroup != null && mRootView != null && focusDownId != -1 && mRootView.findViewById(focusDownId) != null) {
            View mFocusView = mRootView.findViewById(focusDownId);
            mFocusView.setFocusable(true);
            resetDescendantFocusability(mFocusView);
            mFocusView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        if (mViewGroup != null && focusDownView != null) {
            focusDownView.setFocusable(true);
            resetDescendantFocusability(focusDownView);
            focusDownView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        return false;
    }

    /**
     * An id set here overrides the one read by initAttributes. Because the id path is checked
     * first, a view set for the same direction is only used when this id isn't found.
     */
    public void setFocusLeftId(int focusLeftId) {
        if (mViewGroup != null) {
            this.focusLeftId = focusLeftId;
        }
    }

    /**
     * This view is consulted only when the left id is NO_ID or has no match under the decor view.
     */
    public void setFocusLeftView(View focusLeftView) {
        if (mViewGroup != null) {
            this.focusLeftView = focusLeftView;
        }
    }

    public void setFocusRightId(int focusRightId) {
        if (mViewGroup != null) {
            this.focusRightId = focusRightId;
        }
    }

    public void setFocusRightView(View focusRightView) {
        if (mViewGroup != null) {
            this.focusRightView = focusRightView;
        }
    }

    public void setFocusUpId(int focusUpId) {
        if (mViewGroup != null) {
            this.focusUpId = focusUpId;
        }
    }

    public void setFocusUpView(View focusUpView) {
        if (mViewGroup != null) {
            this.focusUpView = focusUpView;
        }
    }

    public void setFocusDownId(int focusDownId) {
        if (mViewGroup != null) {
            this.focusDownId = focusDownId;
        }
    }

    public void setFocusDownView(View focusDownView) {
        if (mViewGroup != null) {
            this.focusDownView = focusDownView;
        }
    }

    /**
     * No range check is made; getOnFocusRatio returns the value unchanged.
     */
    public void setOnFocusRatio(float focusRatio) {
        this.focusRatio = focusRatio;
    }

    @Override
    public CursorConfig getOnFocusBgRes() {
        return focusBgRes;
    }

    public void setOnFocusBgRes(CursorConfig focusBgRes) {
        this.focusBgRes = focusBgRes;
    }

    @Override
    public float getOnFocusRatio() {
        return focusRatio;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears. It returns
     * null once a context that isn't a wrapper is reached, as with a view built on the application
     * context.
     */
    private Activity findActivity(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Builds the full message on every directional key press, whatever the log level.
     */
    private void logFocus(String action, View actionView, int actionId, View findActionViewById) {
        Log.d("palaemon_focus",
                new StringBuilder(getClass().getName())
                        .append("------------------").append("\n")
                        .append("this: ").append(this).append("\n")
                        .append("action: ").append(action).append("\n")
                        .append("mViewGroup: ").append(mViewGroup).append("\n")
                        .append("mRootView: ").append(mRootView).append("\n")
                        .append("actionView: ").append(actionView).append("\n")
                        .append("actionId: ").append(actionId).append("\n")
                        .append("findActionViewById: ").append(findActionViewById).toString());
    }

    // 向上遍历父容器，解除 FOCUS_BLOCK_DESCENDANTS 以便目标 view 能获得焦点
    private void resetDescendantFocusability(View view) {
        // The walk starts at the target itself, so a target ViewGroup that blocks descendants is
        // opened too. Only FOCUS_BLOCK_DESCENDANTS is changed, and the change is never undone.
        while (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                if (group.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    group.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }

            // Stops at the first parent that isn't a View, such as the ViewRootImpl above the
            // decor view.
            if (view.getParent() != null && (view.getParent() instanceof View)) {
                view = (View) (view.getParent());
            } else {
                break;
            }
        }
    }
}
