/*
 * Gives a view D-pad focus moves toward chosen neighbours, plus optional focus and key callbacks.
 * The constructor puts a key listener and a focus-change listener on the wrapped view, and finds
 * the window's decor view through the hosting Activity. On each accepted key press the external
 * key listener is asked first. If it declines, the matching direction method moves focus to the
 * neighbour found by id in the decor view, or else to a view set directly. Neighbour ids come from
 * XML through initAttributes or from the setters; the ratio and background resource are only
 * stored and returned through the interface.
 */
package com.dalsaria.palaemon.delegate;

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
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class PalaemonFocusViewSystemDelegate implements PalaemonFocusView {

    private PalaemonFocusListener mPalaemonFocusListener;
    private PalaemonKeyListener mPalaemonKeyListener;
    /**
     * Each direction keeps a view reference and an id, and each id starts at -1. When the id
     * resolves in the decor view, that view is the target; otherwise the direct reference is used.
     */
    private View mLeftView;
    private int mLeftViewId = -1;
    private View mUpView;
    private int mUpViewId = -1;
    private View mRightView;
    private int mRightViewId = -1;
    private View mDownView;
    private int mDownViewId = -1;
    //计时间隔
    private int interactKeyDuration;
    //上一次时间
    private long lastDownTime;

    /**
     * Stays 1.0 unless XML or setOnFocusRatio changes it; this class only hands it back through
     * getOnFocusRatio.
     */
    private float mRatio = 1.0f;



    private View mView;
    /**
     * Decor view of the hosting Activity. It stays null when the view's context does not unwrap to
     * an Activity, and then only the direct view references can become focus targets.
     */
    private View mRootView;

    private FocusedBgResource focusedBgResource;

    public PalaemonFocusViewSystemDelegate(View view) {
        mView = view;
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                boolean consumed = false;

                Log.d("PalaemonFocusViewSystem", "keyEvent.getKeyCode()" + ":" + v + ":" + keyEvent.getKeyCode() + ":" + keyEvent.getAction());
                // Only ACTION_DOWN is handled; ACTION_UP and other actions skip this block and
                // return false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    long thisDownTime = System.currentTimeMillis();

                    // Throttles presses: with a duration of 300, a press at 1000 ms is accepted,
                    // one at 1200 is swallowed, and one at 1300 is accepted again.
                    if ((thisDownTime - lastDownTime) < interactKeyDuration) {
                        // Returning true swallows the press, so the system's default focus search
                        // does not move focus either.
                        return true;
                    } else {
                        // Only accepted presses update the timestamp, so the window is measured
                        // from the last press that went through, not from swallowed ones.
                        lastDownTime = thisDownTime;
                        switch (keyEvent.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (mPalaemonKeyListener != null) {
                                    // The key listener gets the first chance; because of the
                                    // short-circuit below, up() runs only when the listener
                                    // returns false or is absent.
                                    consumed = mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, keyEvent);
                                }
                                if (consumed || up()) {
                                    consumed = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (mPalaemonKeyListener != null) {
                                    consumed = mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent);
                                }
                                if (consumed || right()) {
                                    consumed = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (mPalaemonKeyListener != null) {
                                    consumed = mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, keyEvent);
                                }
                                if (consumed || down()) {
                                    consumed = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (mPalaemonKeyListener != null) {
                                    consumed = mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, keyEvent);
                                }
                                if (consumed || left()) {
                                    consumed = true;
                                }
                                break;
                            default:
                                // Non-directional keys go only to the key listener; with no
                                // listener they return false and keep Android's own handling.
                                if (mPalaemonKeyListener != null) {
                                    consumed = mPalaemonKeyListener.onPalaemonKeyListener(v, keyEvent.getKeyCode(), keyEvent);
                                }
                                break;
                        }
                    }
                }
                // False lets Android carry on with its own handling, such as its default focus
                // search.
                return consumed;
            }
        });
        mView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mPalaemonFocusListener != null) {
                    mPalaemonFocusListener.onPalaemonFocusListener(v, hasFocus);
                }
            }
        });
        // Runs only here, so a view whose context is not an Activity at construction keeps
        // mRootView null for this object's lifetime.
        Context context = getActivityFromView(view);
        if (context instanceof Activity) {
            mRootView = ((Activity) context).getWindow().getDecorView();
        }
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            // Each lookup falls back to the field's current value, so an id absent from XML stays
            // at -1 or at whatever a setter stored earlier.
            mLeftViewId = mTypedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, mLeftViewId);
            mRightViewId = mTypedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, mRightViewId);
            mUpViewId = mTypedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, mUpViewId);
            mDownViewId = mTypedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, mDownViewId);
            mRatio = mTypedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio, mRatio);
            // Read after pal_focus_ratio, so when both attributes are present the dimen ratio
            // wins.
            mRatio = mTypedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, mRatio);
        } finally {
            // Recycling in finally returns the TypedArray to the system even if a read throws.
            mTypedArray.recycle();
        }
    }

    /**
     * In milliseconds. With the default 0, a press is swallowed only if the clock reads earlier
     * than the last accepted press.
     */
    public void setInteractKeyDuration(int interactKeyDuration) {
        this.interactKeyDuration = interactKeyDuration;
    }

    /**
     * Prefers the view found by mLeftViewId in the decor view, else mLeftView. It returns true
     * once a target has been asked for focus, even if requestFocus refuses, and false when neither
     * exists.
     */
    public boolean left() {
        testLog("left", this.mLeftView, this.mLeftViewId, this.mRootView != null ? this.mRootView.findViewById(this.mLeftViewId) : null);
        if ((mView == null || mRootView == null || mLeftViewId == -1 || mRootView.findViewById(mLeftViewId) == null)) {
            if (mView == null || mLeftView == null) {
                return false;
            } else {
                // Made focusable first because requestFocus does nothing on a non-focusable view;
                // the change stays on the target afterwards.
                mLeftView.setFocusable(true);
                // Clears any ancestor that blocks its descendants, since such an ancestor would
                // make requestFocus fail.
                unLimitBlockOfParents(mLeftView);
                mLeftView.requestFocus(View.FOCUS_LEFT);
            }
        } else {
            View leftView = mRootView.findViewById(this.mLeftViewId);
            leftView.setFocusable(true);
            unLimitBlockOfParents(leftView);
            leftView.requestFocus(View.FOCUS_LEFT);
        }
        return true;
    }

    /**
     * Same resolution order as left(): id in the decor view first, then mUpView, with FOCUS_UP as
     * the direction hint.
     */
    public boolean up() {
        testLog("up", this.mUpView, this.mUpViewId, this.mRootView != null ? this.mRootView.findViewById(this.mUpViewId) : null);
        if (mView == null || mRootView == null || mUpViewId == -1 || mRootView.findViewById(mUpViewId) == null) {
            if (mView == null || mUpView == null) {
                return false;
            } else {
                mUpView.setFocusable(true);

                unLimitBlockOfParents(mUpView);

                mUpView.requestFocus(View.FOCUS_UP);
            }
        } else {
            View upView = mRootView.findViewById(this.mUpViewId);
            upView.setFocusable(true);

            unLimitBlockOfParents(upView);

            upView.requestFocus(View.FOCUS_UP);
        }
        return true;
    }

    /**
     * Same resolution order as left(), with mRightViewId, then mRightView, and FOCUS_RIGHT.
     */
    public boolean right() {
        testLog("right", this.mRightView, this.mRightViewId, this.mRootView != null ? this.mRootView.findViewById(this.mRightViewId) : null);
        if ((mView == null || mRootView == null || mRightViewId == -1 || mRootView.findViewById(mRightViewId) == null)) {
            if (mView == null || mRightView == null) {
                return false;
            } else {
                mRightView.setFocusable(true);

                unLimitBlockOfParents(mRightView);

                mRightView.requestFocus(View.FOCUS_RIGHT);
            }
        } else {
            View rightView = mRootView.findViewById(this.mRightViewId);
            rightView.setFocusable(true);

            unLimitBlockOfParents(rightView);

            rightView.requestFocus(View.FOCUS_RIGHT);
        }
        return true;
    }

    /**
     * Resolves the downward neighbour the same way as left(), with FOCUS_DOWN as the direction
     * hint.
     */
    public boolean down() {
        testLog("down", this.mDownView, this.mDownViewId, this.mRootView != null ? this.mRootView.findViewById(this.mDownViewId) : null);
        if (mView == null || mRootView == null || mDownViewId == 0 || mRootView.findViewById(mDownViewId) == null) {
            if (mView == null || mDownView == null) {
                return false;
            } else {
                mDownView.setFocusable(true);

                unLimitBlockOfParents(mDownView);

                mDownView.requestFocus(View.FOCUS_DOWN);
            }
        } else {
            View downView = mRootView.findViewById(this.mDownViewId);
            downView.setFocusable(true);
            unLimitBlockOfParents(downView);

            downView.requestFocus(View.FOCUS_DOWN);
        }
        return true;
    }

    /**
     * The id is looked up again on every key press, so a view added to the window later can still
     * be found.
     */
    public void setFocusLeftId(int id) {
        if (mView != null) {
            mLeftViewId = id;
        }
    }

    /**
     * Used only when the id route yields no view, for example when mRootView is null.
     */
    public void setFocusLeftView(View v) {
        if (mView != null) {
            mLeftView = v;
        }
    }

    public void setFocusRightId(int id) {
        if (mView != null) {
            mRightViewId = id;
        }
    }

    public void setFocusRightView(View v) {
        if (mView != null) {
            mRightView = v;
        }
    }

    public void setFocusUpId(int id) {
        if (mView != null) {
            mUpViewId = id;
        }
    }

    public void setFocusUpView(View v) {
        if (mView != null) {
            mUpView = v;
        }
    }

    public void setFocusDownId(int id) {
        if (mView != null) {
            mDownViewId = id;
        }
    }

    public void setFocusDownView(View v) {
        if (mView != null) {
            mDownView = v;
        }
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener listener) {
        mPalaemonFocusListener = listener;
    }

    public void setOnPalaemonKeyListener(PalaemonKeyListener listener) {
        mPalaemonKeyListener = listener;
    }

    public void setOnFocusRatio(float ratio) {
        this.mRatio = ratio;
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return focusedBgResource;
    }

    public void setOnFocusBgRes(FocusedBgResource focusedBgResource) {
        this.focusedBgResource = focusedBgResource;
    }

    @Override
    public float getOnFocusRatio() {
        return mRatio;
    }


    //以下是内部方法，无关接口
    private Activity getActivityFromView(View view) {
        Context context = view.getContext();
        Activity activity = null;
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around the Activity, until
        // an Activity appears. It returns null when the chain ends at a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                return activity;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return activity;
    }

    private void testLog(String action, View actionView, int actionId, View findActionViewById) {
        // Dumps the delegate's state to logcat under the tag palaemon_focus before each direction
        // move.
        Log.d("palaemon_focus", this.getClass().getName() + "------------------" +
                "\nthis: " + this +
                "\naction: " + action +
                "\nmView: " + this.mView +
                "\nmRootView: " + this.mRootView +
                "\nactionView: " + actionView +
                "\nactionId: " + actionId +
                "\nfindActionViewById: " + findActionViewById);
    }

    // 解除自身及所有父容器对子控件焦点的阻断
    private void unLimitBlockOfParents(View v) {
        // Walks from the target up through its ancestors, switching any FOCUS_BLOCK_DESCENDANTS
        // group to FOCUS_AFTER_DESCENDANTS. The change is never undone, so those groups stay open
        // to child focus afterwards.
        while (v != null) {
            if (v instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) v;
                if (parent.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            // The walk stops at the first parent that is null or not a View, which is where the
            // view hierarchy ends.
            if (v.getParent() != null && v.getParent() instanceof View) {
                v = (View) v.getParent();
            } else {
                break;
            }
        }
    }
}
