/*
 * Attaches key and focus listeners to one view and turns D-pad presses into explicit focus moves
 * toward configured neighbours. Each key-down first passes a debounce window and is then offered
 * to the optional key listener. If the listener does not consume it, left(), right(), up() or
 * down() looks the neighbour up by id in the activity's decor view, or uses a view set directly.
 * Before a target is focused, its ancestors that block descendant focus are opened up. Neighbours
 * come from XML through initAttributes or from the setters, and the focus ratio and background
 * config are exposed through FocusStyle.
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
import com.dalsaria.palaemon.interfaces.FocusStyle;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class FocusViewManager implements FocusStyle {

    /**
     * Neighbour views set directly; each is tried only when the matching id cannot be resolved in
     * mRootView.
     */
    private View focusLeftView;
    private View focusRightView;
    private View focusUpView;
    private View focusDownView;

    private View mRootView;
    private View mView;

    private PalaemonKeyListener keyListener;
    private PalaemonFocusListener focusListener;
    private float focusRatio = 1f;
    private CursorConfig focusBgRes;

    /**
     * Neighbour resource ids, -1 when unset, looked up again in mRootView on every press, so the
     * target view only has to exist when the key arrives.
     */
    private int focusLeftId = -1;
    private int focusRightId = -1;
    private int focusUpId = -1;
    private int focusDownId = -1;

    /**
     * Minimum gap in milliseconds between accepted key-downs; the default of 0 lets every press
     * through.
     */
    private int interactKeyDuration;
    /**
     * Time of the last accepted key-down, updated only when a press gets past the debounce check.
     */
    private long lastKeyTime;

    public FocusViewManager(View view) {
        mView = view;

        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                Log.d("PalaemonFocusViewSystem", "keyEvent.getKeyCode():" + v + ":" + keyEvent.getKeyCode() + ":" + keyEvent.getAction());
                // Only ACTION_DOWN is processed; key-up and other actions fall through to return
                // false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: duration 300, last accepted press at 1000, new press at 1200; 200 <
                    // 300, so the press is consumed and ignored, and lastKeyTime stays 1000, so a
                    // press at 1310 is accepted.
                    if (currentTimeMillis - lastKeyTime < interactKeyDuration) {
                        return true;
                    } else {
                        lastKeyTime = currentTimeMillis;
                    }

                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // The listener is asked first; if it returns true, left() never runs,
                            // otherwise the built-in move decides the result.
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, keyEvent)) || left();

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent)) || right();

                        case KeyEvent.KEYCODE_DPAD_UP:
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, keyEvent)) || up();

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return (keyListener != null && keyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, keyEvent)) || down();

                        default:
                            // Non-directional keys go only to the listener; without one they are
                            // not consumed.
                            if (keyListener != null) {
                                return keyListener.onPalaemonKeyListener(v, keyEvent.getKeyCode(), keyEvent);
                            }
                            break;

                    }
                }
                return false;
            }
        });

        mView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onPalaemonFocusListener(v, hasFocus);
                }
            }
        });

        // When the context chain holds no Activity, mRootView stays null and only directly set
        // neighbour views can be used.
        Activity activity = findActivity(view);
        if (activity instanceof Activity) {
            mRootView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Attributes missing from the XML keep the current field values as defaults.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            focusLeftId = a.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, focusLeftId);
            focusRightId = a.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, focusRightId);
            focusUpId = a.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, focusUpId);
            focusDownId = a.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, focusDownId);
            focusRatio = a.getFloat(R.styleable.PalaemonView_pal_focus_ratio, focusRatio);
            // Read after pal_focus_ratio, so this value wins when both attributes are present.
            focusRatio = a.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, focusRatio);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

    }

    public void setInteractKeyDuration(int keyInteractDuration) {
        this.interactKeyDuration = keyInteractDuration;
    }

    /**
     * Ancestors are unblocked first because a view inside a ViewGroup with FOCUS_BLOCK_DESCENDANTS
     * cannot take focus.
     */
    public void requestPalaemonFocus() {
        if (mView != null) {
            fixDescendantFocusability(mView);
            mView.setFocusable(true);
            mView.requestFocus();
        }
    }

    /**
     * An id target that resolves wins over a directly set view; true is returned once a target is
     * found, whatever requestFocus reports, and false leaves the key unconsumed.
     */
    public boolean left() {
        logFocusAction("left",focusLeftView, focusLeftId, mRootView != null ? mRootView.findViewById(focusLeftId) : null);
        if (mView != null && mRootView != null && focusLeftId != -1 && mRootView.findViewById(focusLeftId) != null) {
            View actionView = mRootView.findViewById(focusLeftId);

            actionView.setFocusable(true);
            fixDescendantFocusability(actionView);
            // The direction hint tells a ViewGroup target which of its children to focus first.
            actionView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        if (mView != null && focusLeftView != null) {
            focusLeftView.setFocusable(true);
            fixDescendantFocusability(focusLeftView);
            focusLeftView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        return false;
    }

    /**
     * Same lookup order and result as left(), moving upward.
     */
    public boolean up() {
        logFocusAction("up", focusUpView, focusUpId, mRootView != null ? mRootView.findViewById(focusUpId) : null);
        if (mView != null && mRootView != null && focusUpId != -1 && mRootView.findViewById(focusUpId) != null) {
            View actionView = mRootView.findViewById(focusUpId);

            actionView.setFocusable(true);
            fixDescendantFocusability(actionView);
            actionView.requestFocus(View.FOCUS_UP);

            return true;
        }

        if (mView != null && focusUpView != null) {
            focusUpView.setFocusable(true);
            fixDescendantFocusability(focusUpView);
            focusUpView.requestFocus(View.FOCUS_UP);
            return true;
        }

        return false;
    }

    /**
     * Same lookup order and result as left(), moving right.
     */
    public boolean right() {
        logFocusAction("right", focusRightView, focusRightId, mRootView != null ? mRootView.findViewById(focusRightId) : null);
        if (mView != null && mRootView != null && focusRightId != -1 && mRootView.findViewById(focusRightId) != null) {
            View actionView = mRootView.findViewById(focusRightId);
            actionView.setFocusable(true);
            fixDescendantFocusability(actionView);
            actionView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }

        if (mView != null && focusRightView != null) {
            focusRightView.setFocusable(true);
            fixDescendantFocusability(focusRightView);
            focusRightView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }

        return false;
    }

    /**
     * Same structure as left(): id target first, then the directly set view, moving down.
     */
    public boolean down() {
        logFocusAction("down", focusDownView, focusDownId, mRootView != null ? mRootView.findViewById(focusDownId) : null);
        if (mView != null && mRootView != null && focusDownId != 0 && mRootView.findViewById(focusDownId) != null) {
            View actionView = mRootView.findViewById(focusDownId);
            actionView.setFocusable(true);
            fixDescendantFocusability(actionView);
            actionView.requestFocus(View.FOCUS_DOWN);
            return true;
        }

        if (mView != null && focusDownView != null) {
            focusDownView.setFocusable(true);
            fixDescendantFocusability(focusDownView);
            focusDownView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        return false;
    }

    /**
     * Id and view setters are independent, so both can be set; the id is used whenever it
     * resolves.
     */
    public void setFocusLeftId(int focusLeftId) {
        if (mView != null) {
            this.focusLeftId = focusLeftId;
        }
    }

    public void setFocusLeftView(View focusLeftView) {
        if (mView != null) {
            this.focusLeftView = focusLeftView;
        }
    }

    public void setFocusRightId(int focusRightId) {
        if (mView != null) {
            this.focusRightId = focusRightId;
        }
    }

    public void setFocusRightView(View focusRightView) {
        if (mView != null) {
            this.focusRightView = focusRightView;
        }
    }

    public void setFocusUpId(int focusUpId) {
        if (mView != null) {
            this.focusUpId = focusUpId;
        }
    }

    public void setFocusUpView(View focusUpView) {
        if (mView != null) {
            this.focusUpView = focusUpView;
        }
    }

    public void setFocusDownId(int focusDownId) {
        if (mView != null) {
            this.focusDownId = focusDownId;
        }
    }

    public void setFocusDownView(View focusDownView) {
        if (mView != null) {
            this.focusDownView = focusDownView;
        }
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Defaults to 1 when neither this nor an XML attribute sets it.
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
     * Unwraps ContextWrapper layers, since a view's context may wrap the activity, for example in
     * a themed wrapper; returns null for a chain that ends without an Activity, such as the
     * application context.
     */
    private Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    private void logFocusAction(String actionName, View actionView, int actionId, View findActionViewById) {
        Log.d("palaemon_focus", getClass().getName() + "------------------\n" +
                "this: " + this + "\n" +
                "action: " + actionName + "\n" +
                "mView: " + mView + "\n" +
                "mRootView: " + mRootView + "\n" +
                "actionView: " + actionView + "\n" +
                "actionId: " + actionId + "\n" +
                "findActionViewById: " + findActionViewById);
    }

    /**
     * Climbs from the view itself through every parent that is a View, switching
     * FOCUS_BLOCK_DESCENDANTS to FOCUS_AFTER_DESCENDANTS, and leaves other modes alone. The walk
     * stops at the first parent that is not a View. The change persists after the focus request.
     */
    private void fixDescendantFocusability(View view) {
        View tempAction = view;

        while (tempAction != null) {
            if (tempAction instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) tempAction;
                if (vg.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    vg.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            if (tempAction.getParent() != null && tempAction.getParent() instanceof View) {
                tempAction = (View) tempAction.getParent();
            } else {
                break;
            }
        }
    }

}
