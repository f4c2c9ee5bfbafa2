/*
 * Gives a ViewGroup D-pad focus navigation to chosen neighbour views. The constructor installs the
 * key and focus listeners and finds the activity's decor view. On each key-down, the optional
 * PalaemonKeyListener gets the key first; if it does not consume it, left, up, right or down moves
 * focus. Each direction first looks its neighbour up by id under the decor view and falls back to
 * a View set directly. Neighbour ids and the focus ratio come from XML through initAttributes or
 * from the setters. Before focus is requested, the target is made focusable and its ancestors stop
 * blocking descendant focus.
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
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class BasePalaemonFocusViewGroupSystemDelegate implements PalaemonFocusViewGroup {
    private PalaemonKeyListener palaemonKeyListener;
    /**
     * -1 means no id is set for this direction, and the move then uses the View set for it.
     */
    private int mLeftViewId = -1;
    private int mUpViewId = -1;
    private int mRightViewId = -1;
    private int mDownViewId = -1;
    private float mRatio = 1f;
    private ViewGroup mViewGroup;
    /**
     * Null when the view's context does not lead to an Activity; id lookups then never succeed.
     */
    private View mRootView;
    private PalaemonFocusListener mPalaemonFocusListener;
    private FocusedBgResource focusedBgResource;

    private View mLeftView;
    private View mUpView;
    private View mRightView;
    private View mDownView;

    public BasePalaemonFocusViewGroupSystemDelegate(ViewGroup viewGroup) {
        mViewGroup = viewGroup;

        // Only ACTION_DOWN is handled, so key-up events always return false and pass through.
        mViewGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (palaemonKeyListener != null && palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, event)) {
                                return true;
                            }
                            return left();
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (palaemonKeyListener != null && palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, event)) {
                                return true;
                            }
                            return up();
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (palaemonKeyListener != null && palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, event)) {
                                return true;
                            }
                            return right();
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (palaemonKeyListener != null && palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, event)) {
                                return true;
                            }
                            return down();
                        default:
                            // Keys other than the four D-pad directions go only to the external
                            // listener and are not consumed when there is none.
                            if (palaemonKeyListener != null) {
                                return palaemonKeyListener.onPalaemonKeyListener(v, event.getKeyCode(), event);
                            }
                            return false;
                    }
                }
                return false;
            }
        });
        mViewGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null != mPalaemonFocusListener) {
                    mPalaemonFocusListener.onPalaemonFocusListener(v, hasFocus);
                }
            }
        });
        // The root view is found once, here; if the view group's context changes later, the
        // lookups still search this decor view.
        Context context = getActivityFromView(mViewGroup);

        if (context instanceof Activity) {
            mRootView = ((Activity) context).getWindow().getDecorView();
        }
    }

    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        this.palaemonKeyListener = palaemonKeyListener;
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Each read uses the current field value as its default, so attributes missing from the
        // XML keep earlier values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            mLeftViewId = ta.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, mLeftViewId);
            mRightViewId = ta.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, mRightViewId);
            mUpViewId = ta.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, mUpViewId);
            mDownViewId = ta.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, mDownViewId);
            mRatio = ta.getFloat(R.styleable.PalaemonView_pal_focus_ratio, mRatio);
            // Read after pal_focus_ratio, so when both attributes are set, pal_focus_dimen_ratio
            // wins.
            mRatio = ta.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, mRatio);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            ta.recycle();
        }
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        mPalaemonFocusListener = palaemonFocusListener;
    }

    /**
     * Returns false only when no target is found; once a target exists it returns true whatever
     * requestFocus returns. up, right and down follow the same steps with their own fields and
     * direction.
     */
    public boolean left() {
        testLog("left",mLeftView,mLeftViewId,mRootView != null ? mRootView.findViewById(mLeftViewId) : null);
        // The id path is used only when the root exists, the id is set and a view with that id is
        // found; otherwise the directly set View is tried.
        if (mViewGroup == null || mRootView == null || mLeftViewId == -1 || mRootView.findViewById(mLeftViewId) == null) {
            if (mViewGroup == null || mLeftView == null) {
                return false;
            }
            mLeftView.setFocusable(true);
            unLimitBlockOfParents(mLeftView);
            mLeftView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        View view = mRootView.findViewById(mLeftViewId);
        // Making the target focusable first lets requestFocus accept a view that was declared not
        // focusable.
        view.setFocusable(true);
        unLimitBlockOfParents(view);
        view.requestFocus(View.FOCUS_LEFT);
        return true;
    }

    public boolean up() {
        testLog("up",mUpView,mUpViewId,mRootView != null ? mRootView.findViewById(mUpViewId) : null);
        if (mViewGroup == null || mRootView == null || mUpViewId == -1 || mRootView.findViewById(mUpViewId) == null) {
            if (mViewGroup == null || mUpView == null) {
                return false;
            }
            mUpView.setFocusable(true);
            unLimitBlockOfParents(mUpView);
            mUpView.requestFocus(View.FOCUS_UP);
            return true;
        }
        View view = mRootView.findViewById(mUpViewId);
        view.setFocusable(true);
        unLimitBlockOfParents(view);
        view.requestFocus(View.FOCUS_UP);
        return true;
    }

    public boolean right() {
        testLog("right",mRightView,mRightViewId,mRootView != null ? mRootView.findViewById(mRightViewId) : null);
        if (mViewGroup == null || mRootView == null || mRightViewId == -1 || mRootView.findViewById(mRightViewId) == null) {
            if (mViewGroup == null || mRightView == null) {
                return false;
            }
            mRightView.setFocusable(true);
            unLimitBlockOfParents(mRightView);
            mRightView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }
        View view = mRootView.findViewById(mRightViewId);
        view.setFocusable(true);

        unLimitBlockOfParents(view);
        view.requestFocus(View.FOCUS_RIGHT);
        return true;
    }

    public boolean down() {
        testLog("down",mDownView,mDownViewId,mRootView != null ? mRootView.findViewById(mDownViewId) : null);
        if (mViewGroup == null || mRootView == null || mDownViewId == -1 || mRootView.findViewById(mDownViewId) == null) {
            if (mViewGroup == null || mDownView == null) {
                return false;
            }
            mDownView.setFocusable(true);
            unLimitBlockOfParents(mDownView);
            mDownView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        View view = mRootView.findViewById(mDownViewId);
        view.setFocusable(true);
        unLimitBlockOfParents(view);
        view.requestFocus(View.FOCUS_DOWN);
        return true;
    }

    /**
     * The id and the View for a direction are kept separately; when both are set, the id wins as
     * long as it resolves under the root view.
     */
    public void setFocusLeftId(int nextFocusLeftId) {
        if (mViewGroup != null) {
            mLeftViewId = nextFocusLeftId;
        }
    }

    public void setFocusLeftView(View nextFocusLeftView) {
        if (mViewGroup != null) {
            mLeftView = nextFocusLeftView;
        }
    }

    public void setFocusRightId(int nextFocusRightId) {
        if (mViewGroup != null) {
            mRightViewId = nextFocusRightId;
        }
    }

    public void setFocusRightView(View nextFocusRightView) {
        if (mViewGroup != null) {
            mRightView = nextFocusRightView;
        }
    }


    public void setFocusUpId(int nextFocusUpId) {
        if (mViewGroup != null) {
            mUpViewId = nextFocusUpId;
        }
    }

    public void setFocusUpView(View nextFocusUpView) {
        if (mViewGroup != null) {
            mUpView = nextFocusUpView;
        }
    }


    public void setFocusDownId(int nextFocusDownId) {
        if (mViewGroup != null) {
            mDownViewId = nextFocusDownId;
        }
    }

    public void setFocusDownView(View nextFocusDownView) {
        if (mViewGroup != null) {
            mDownView = nextFocusDownView;
        }
    }


    /**
     * Overrides any ratio read by initAttributes; the delegate only stores it for getOnFocusRatio
     * and does not use it itself.
     */
    public void setOnFocusRatio(float ratio) {
        mRatio = ratio;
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

    private Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Unwraps nested ContextWrappers until an Activity appears; returns null once the chain
        // ends in a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Writes debug output on every directional move, including the result of a separate
     * findViewById lookup.
     */
    private void testLog(String action, View actionView, int actionId, View findActionViewById) {
        Log.d("palaemon_focus",
                getClass().getName() +
                        "------------------\n" +
                        "this: " + this + "\naction: " + action + "\nmViewGroup: " + mViewGroup + "\nmRootView: " + mRootView + "\nactionView: " + actionView + "\nactionId: " + actionId +
                        "\nfindActionViewById: " + findActionViewById);
    }

    /**
     * 设置分发链上所有的和父布局的DescendantFocusability  -> FOCUS_BLOCK_DESCENDANTS ———> FOCUS_AFTER_DESCENDANTS
     *
     * @param view 传进去 view , 然后看该布局是否是 FOCUS_BLOCK_DESCENDANTS , 将其提升层级
     */
    private void unLimitBlockOfParents(View view) {
        while (view != null) {
            // The view itself is checked as well as its parents, so a target that is a blocking
            // ViewGroup is also unblocked.
            if (view instanceof ViewGroup && ((ViewGroup) view).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            // The walk stops at the first parent that is not a View, which ends it at the top of
            // the view tree.
            if (view.getParent() != null && view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                break;
            }

        }
    }


}
