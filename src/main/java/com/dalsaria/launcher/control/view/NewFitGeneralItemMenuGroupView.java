/*
 * A TV launcher tile that wraps a NewFitGeneralItemView with a two-button overlay menu (replace
 * and remove), a blurred copy of the tile's icon behind it, and a download flow for the tile's
 * push-event app. initViews inflates the layout, binds the views, styles and hides the buttons,
 * and wires the listeners that route D-pad keys between the tile, the buttons and the outside
 * ActionListener and callbacks. setMenuVisible animates the menu in or out and moves focus.
 * bindItem reads the item already set through setGeneralItem, so setGeneralItem must come first.
 * It builds a DownloadEntry and hands it to DownloadHelper, and a DataWatcher then feeds download
 * progress back into the tile. The fields focusedState, longPressed, dataWatcher, downloadEntry
 * and lastAddTime carry state between these handlers.
 */
package com.dalsaria.launcher.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.calendar.util.BlurUtils;
import com.dalsaria.gonzalez.DBScreenAdapterHelper;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.WidgetChangeEvent;
import com.dalsaria.launcher.control.base.DBConstraintLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DownloadHelper;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc2;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

/**
 * 通用的ITEM控件，可对选中的ITEM进行管理
 */
public class NewFitGeneralItemMenuGroupView extends DBConstraintLayout {

    private static final String TAG = NewFitGeneralItemMenuGroupView.class.getSimpleName();

    /**
     * Stored by bindItem or setItem. openAbility uses them, and a tile click passes them back into
     * bindItem.
     */
    Ability.Item item;
    int position;

    /**
     * Receives key and focus events from the tile and the replace button. onMoveDown consumes the
     * DPAD_DOWN key, while onMoveLeft and onMoveRight are only notified and the key still goes on
     * to normal focus search.
     */
    public interface ActionListener {
        void onMoveLeft(View v);

        void onMoveRight(View v);

        void onReplaceFocused();

        void onMenuRequested();

        void onMoveDown();
    }


    /**
     * These views are filled in by ButterKnife.bind in initViews and stay null before it runs.
     */
    @BindView(R.id.layout_general_remove_tv)
    FitTextView layoutGeneralRemoveTv;
    @BindView(R.id.layout_general_remove_iv)
    FitImageView layoutGeneralRemoveIv;
    @BindView(R.id.layout_general_replace_text)
    FitTextView layoutGeneralReplaceText;
    @BindView(R.id.layout_general_replace_iv)
    FitImageView layoutGeneralReplaceIv;
    @BindView(R.id.layout_general_replace_ll)
    FitLinearLayout layoutGeneralReplaceLl;
    @BindView(R.id.layout_general_remove_ll)
    FitLinearLayout layoutGeneralRemoveLl;
    @BindView(R.id.layout_general_view)
    NewFitGeneralItemView layoutGeneralView;
    /**
     * Scaled to 1.2 while the tile has focus. While the menu is open it shows a blurred, darkened
     * copy of the tile's icon or folder view.
     */
    @BindView(R.id.iv_app_icon_blur_bg)
    GonImageView mIvAppIconBlurBg;
    private ActionListener actionListener;

    /**
     * Whether the tile or either menu button held focus at the last tile focus change. It is kept
     * so the outside focus listener fires only when that combined state flips.
     */
    private boolean focusedState = false;
    /**
     * Each callback is optional and is called with this group view. hideCallback and showCallback
     * run when setMenuVisible closes or opens the menu.
     */
    private XFunc1<View> hideCallback;
    private XFunc1<View> showCallback;
    private XFunc1<View> replaceCallback;
    private XFunc1<View> removeCallback;
    private XFunc1<View> backCallback;


    public NewFitGeneralItemMenuGroupView(Context context) {
        this(context, null);
    }

    public NewFitGeneralItemMenuGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFitGeneralItemMenuGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views exist and are bound by the time any
        // constructor returns.
        initViews(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because bind looks up the children of the
     * inflated layout. The buttons start INVISIBLE and only appear through setMenuVisible(true).
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_general_item_menu_group, this, true);
        ButterKnife.bind(this);
        // The tile's focus callback scales the blur background, so the blur grows with the focused
        // tile.
        layoutGeneralView.setFocusChange(new XFunc2<View, Boolean>() {

            @Override
            public void call(View view, Boolean aBoolean) {
                updateIconScale(view, aBoolean);
            }

            public void updateIconScale(View view, Boolean aBoolean) {
                mIvAppIconBlurBg.setScaleX(aBoolean ? 1.2f : 1f);
                mIvAppIconBlurBg.setScaleY(aBoolean ? 1.2f : 1f);
            }

        });
        setMenuItemBg(layoutGeneralReplaceIv);
        setMenuItemBg(layoutGeneralRemoveIv);

        setButtonsVisible(false);
        bindListeners();
    }

    /**
     * 设置菜单ITEM背景色
     */
    private void setMenuItemBg(FitImageView view) {
        // The corner radius is 12 units passed through the screen adapter's X scale, and the same
        // value is used for all eight radius entries, so all four corners are round.
        final int r = DBScreenAdapterHelper
                .getScreenAdapterHandler()
                .scaleX(12);
        float[] drawRadius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape roundRectBg = new RoundRectShape(drawRadius, null, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        ShapeDrawable drawable = new ShapeDrawable(roundRectBg);
        Paint paint = drawable.getPaint();
        paint.setColor(getContext().getResources().getColor(R.color.a50_black));

        // Both drawables share one RoundRectShape and differ only in paint colour: white when
        // focused, the a50_black colour otherwise.
        ShapeDrawable selectDrawable = new ShapeDrawable(roundRectBg);
        paint = selectDrawable.getPaint();
        paint.setColor(getContext().getResources().getColor(R.color.white));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The focused state must be added before the empty state set, because StateListDrawable
        // picks the first entry that matches and the empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, selectDrawable);
        stateListDrawable.addState(new int[]{}, drawable);
        view.setBackground(stateListDrawable);
    }

    /**
     * 设置ITEM对像
     */
    public void setGeneralItem(GeneralItem item) {
        layoutGeneralView.setGeneralItem(item);
    }

    /**
     * 返回项目对像
     */
    public GeneralItem getGeneralItem() {
        return layoutGeneralView.getGeneralItem();
    }

    /**
     * 显示小标
     */
    public void showUpdateSubscript() {
        layoutGeneralView.showUpdateSubscript();
    }


    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Counts the group as focused when the tile has focus or either menu button reports focus,
        // so moving between the tile and its own buttons does not count as leaving.
        // applyFocusState and the outside listener run only when this combined value differs from
        // focusedState.
        layoutGeneralView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean hasFocused = false;
                if (hasFocus || layoutGeneralReplaceLl.isFocused() || layoutGeneralRemoveLl.isFocused()) {
                    hasFocused = true;
                }
                if (focusedState != hasFocused) {
                    layoutGeneralView.applyFocusState(hasFocused);
                    if (focusChangeListener != null) {
                        GeneralItem item = layoutGeneralView.getGeneralItem();
                        WidgetChangeEvent event = new WidgetChangeEvent();
                        // The event carries the tile's own hasFocus, not the combined value that
                        // gated the call, and it carries a null package when no item is set.
                        event.setHasFocus(hasFocus);
                        event.setPackageName(item != null ? item.getPackageName() : null);
                        focusChangeListener.call(NewFitGeneralItemMenuGroupView.this, event);
                    }
                }
                // This is written after the comparison, so the next focus change is measured
                // against this one.
                focusedState = hasFocused;
            }
        });

        // Only key-down events act here. DOWN is consumed only when an ActionListener is set. LEFT
        // and RIGHT notify the listener but return false, so the framework still moves focus.
        layoutGeneralView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (actionListener != null) {
                        actionListener.onMoveDown();
                        return true;
                    } else {
                        return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (actionListener != null) {
                        actionListener.onMoveLeft(v);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (actionListener != null) {
                        actionListener.onMoveRight(v);
                    }
                }
                return false;
            }
        });

        //更换、删除按钮焦点变化TEXT的显示隐藏
        layoutGeneralReplaceLl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switchTextVisibility(layoutGeneralReplaceLl, layoutGeneralReplaceText, hasFocus);
                if (hasFocus && actionListener != null) {
                    actionListener.onReplaceFocused();
                }
            }
        });

        // The menu is closed before replaceCallback runs, so the callback sees the closing state
        // and the tile re-requests focus.
        layoutGeneralReplaceLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuVisible(false);
                if (replaceCallback != null) {
                    replaceCallback.call(NewFitGeneralItemMenuGroupView.this);
                }

            }
        });

        // Keeps focus inside the menu. LEFT and UP are swallowed, RIGHT jumps to the remove
        // button, DOWN and BACK close the menu and return focus to the tile, and any other
        // key-down is consumed.
        layoutGeneralReplaceLl.setOnKeyListener(new OnKeyListenerWrapper(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // longPressed is set by the tile's long click and cleared only by a key-up
                        // on this button. If the menu opened from a held press and focus landed
                        // here, the rest of that press falls through instead of triggering
                        // replace.
                        if (longPressed) {
                            return false;

                        } else {
                            setMenuVisible(false);
                            if (replaceCallback != null) {
                                replaceCallback.call(NewFitGeneralItemMenuGroupView.this);
                            }
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
                        setMenuVisible(false);
                        layoutGeneralView.requestFocus();
                        if (backCallback != null) {
                            backCallback.call(NewFitGeneralItemMenuGroupView.this);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        layoutGeneralRemoveLl.requestFocus();
                        return true;
                    } else {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // A key-up here ends any long press, so the next center or enter press
                    // triggers replace.
                    longPressed = false;
                }
                return false;
            }
        }));

        layoutGeneralRemoveLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuVisible(false);
                if (removeCallback != null) {
                    removeCallback.call(NewFitGeneralItemMenuGroupView.this);
                }
            }
        });
        // This mirrors the replace button with the directions swapped: RIGHT and UP are swallowed,
        // and LEFT jumps back to replace. Unlike the replace button, a key-down not listed here
        // closes the menu and is not consumed.
        layoutGeneralRemoveLl.setOnKeyListener(new OnKeyListenerWrapper(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        setMenuVisible(false);
                        if (removeCallback != null) {
                            removeCallback.call(NewFitGeneralItemMenuGroupView.this);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
                        setMenuVisible(false);
                        layoutGeneralView.requestFocus();
                        if (backCallback != null) {
                            backCallback.call(NewFitGeneralItemMenuGroupView.this);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        layoutGeneralReplaceLl.requestFocus();
                        return true;
                    } else {
                        setMenuVisible(false);
                    }
                }

                return false;
            }
        }));
        layoutGeneralRemoveLl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switchTextVisibility(layoutGeneralRemoveLl, layoutGeneralRemoveTv, hasFocus);
            }
        });


    }

    /**
     * 设置文本的显示和隐藏
     */
    private void switchTextVisibility(final FitLinearLayout group, final FitTextView textView, final boolean show) {
        // Returns early when the label is already in the requested state. Hiding sets INVISIBLE,
        // not GONE, so the GONE check only stops a hide while the view is still GONE. Otherwise
        // the height animates over 200 ms, from 0 to scaleX(33) when showing or back to 0 when
        // hiding.
        Log.d(TAG, "switchingStateView: " + show + ",text:" + textView);
        if (textView.getVisibility() == GONE && !show) {
            return;
        }
        if (textView.getVisibility() == VISIBLE && show) {
            return;
        }
        int layoutHeight = DBScreenAdapterHelper
                .getScreenAdapterHandler()
                .scaleX(33);
        textView.setVisibility(show ? VISIBLE : INVISIBLE);
        ValueAnimator va = show ? ValueAnimator.ofInt(0, layoutHeight) : ValueAnimator.ofInt(layoutHeight, 0);
        va.setDuration(200);
        va.addUpdateListener((valueAnimator) -> updateTextHeight(textView, valueAnimator));
        va.start();
    }


    /**
     * 设置高度
     */
    private static void updateTextHeight(FitTextView textView, ValueAnimator valueAnimator) {
        Object height = valueAnimator.getAnimatedValue();
        if (height instanceof Integer) {
            textView.setHeight((Integer) height);
        }
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so showing them later does not shift the tile.
     */
    private void setButtonsVisible(boolean visible) {
        layoutGeneralRemoveLl.setVisibility(visible ? VISIBLE : INVISIBLE);
        layoutGeneralReplaceLl.setVisibility(visible ? VISIBLE : INVISIBLE);
    }


    /**
     * Fades alpha from 0 to 1 over 200 ms, then runs the optional callback when the animation
     * ends.
     */
    private void fadeIn(View llView, XFunc0 actionCallback) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(llView, "alpha", 0f, 1f);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (actionCallback != null) {
                    actionCallback.call();
                }
            }
        });
        fadeIn.setDuration(200l);
        fadeIn.start();
    }

    /**
     * Moves the view down by scaleY(30) while fading it out over 200 ms. When it ends, the view is
     * hidden and its translation is reset to 0, so the next fadeIn starts at the original
     * position.
     */
    private void slideOut(final View view) {

        int y = DBScreenAdapterHelper
                .getScreenAdapterHandler()
                .scaleY(30);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, y);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animatorSet.playTogether(translationY, fadeOut);
        animatorSet.setDuration(200l);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility changes only at the end, so isMenuShowing still returns true during
                // the 200 ms slide.
                view.setVisibility(View.INVISIBLE);
                view.setTranslationY(0);
            }
        });
        animatorSet.start();

    }


    /**
     * 外部焦点
     */
    private XFunc2<View, WidgetChangeEvent> focusChangeListener;

    /**
     * Returns this so the setters can be chained. It is called on combined tile and button focus
     * transitions, not on every focus event.
     */
    public NewFitGeneralItemMenuGroupView setFocusChangeListener(@NonNull XFunc2<View, WidgetChangeEvent> focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
        return this;
    }

    /**
     * Set by the tile's long click and cleared by a key-up on the replace button.
     */
    private boolean longPressed;

    /**
     * When opening, the replace button fades in at once and the remove button follows 100 ms
     * later. Focus moves to replace only when the remove fade ends, about 300 ms after the call.
     * When closing, both buttons slide out, the blur is hidden, and the tile takes focus back.
     */
    public void setMenuVisible(boolean visible) {
        if (visible) {
            layoutGeneralReplaceLl.setVisibility(VISIBLE);
            fadeIn(layoutGeneralReplaceLl, null);
            layoutGeneralRemoveLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutGeneralRemoveLl.setVisibility(VISIBLE);
                    fadeIn(layoutGeneralRemoveLl, new XFunc0() {
                        @Override
                        public void call() {
                            layoutGeneralReplaceLl.requestFocus();
                        }
                    });
                }
            }, 100);

            if (showCallback != null) {
                showCallback.call(this);
            }

            // The old background is cleared before the new blur is drawn. FOLDER items blur their
            // folder view instead of the icon view, and nothing is blurred if the chosen view is
            // null.
            mIvAppIconBlurBg.setBackground(null);
            mIvAppIconBlurBg.setVisibility(View.VISIBLE);
            GeneralItem generalItem = getGeneralItem();

            View sourceView = layoutGeneralView.getIconView();
            if (generalItem != null && "FOLDER".equals(generalItem.getType())) {
                sourceView = layoutGeneralView.getFolderView();
            }
            if (sourceView != null) {
                int w = DBScreenAdapterHelper
                        .getScreenAdapterHandler()
                        .scaleX(18);
                int h = DBScreenAdapterHelper
                        .getScreenAdapterHandler()
                        .scaleY(18);
                BlurUtils.blurViewInto(sourceView, mIvAppIconBlurBg, 10, 2,
                        getContext().getResources().getColor(R.color.a50_black), w, h);
            }
        } else {

            if (hideCallback != null) {
                hideCallback.call(this);
            }

            mIvAppIconBlurBg.setVisibility(View.INVISIBLE);
            slideOut(layoutGeneralRemoveLl);
            slideOut(layoutGeneralReplaceLl);
            layoutGeneralView.requestFocus();
        }
    }

    /**
     * With fadeIn true, alpha goes from 1 down to 0.2; with false, it goes from 0.2 back to 1.
     * Both take 200 ms.
     */
    public void startInvisibleAnim(boolean fadeIn) {
        Log.d(TAG, "startInvisibleAnim: " + fadeIn);
        ObjectAnimator animator;
        if (fadeIn) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f);
        } else {
            animator = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        }
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Same as startInvisibleAnim, but it dims to 0.5 instead of 0.2.
     */
    public void startInvisibleAnim2(boolean fadeIn) {
        Log.d(TAG, "startInvisibleAnim2: " + fadeIn);
        ObjectAnimator animator;
        if (fadeIn) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        } else {
            animator = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f);
        }
        animator.setDuration(200);
        animator.start();
    }

    /**
     * When isFading is false, alpha snaps to 1 with no animation, whatever fadeIn is.
     */
    public void animateAlpha(boolean fadeIn, boolean isFading) {
        Log.d(TAG, "startInvisibleAnim2: " + fadeIn);
        if (isFading) {
            startInvisibleAnim2(fadeIn);
        } else {
            setAlpha(1);
        }
    }

    /**
     * 撤销功能按钮焦点，返回当前ITEM的焦点
     */
    public void focusIcon() {
        // Both calls are made so the tile regains focus in both normal and touch mode.
        layoutGeneralView.requestFocus();
        layoutGeneralView.requestFocusFromTouch();
    }

    /**
     * True while either button is VISIBLE, which includes the slide-out animation.
     */
    public boolean isMenuShowing() {
        return layoutGeneralReplaceLl.getVisibility() == VISIBLE
                || layoutGeneralRemoveLl.getVisibility() == VISIBLE;

    }

    /** Runs when the menu closes (the tile is un-masked). */
    public NewFitGeneralItemMenuGroupView setHideCallback(@NonNull XFunc1<View> hideCallback) {
        this.hideCallback = hideCallback;
        return this;
    }


    /**
     * Runs after the menu is closed, from either a click or center/enter on the replace button.
     */
    public NewFitGeneralItemMenuGroupView setReplaceCallback(@NonNull XFunc1<View> replaceCallback) {
        this.replaceCallback = replaceCallback;
        return this;
    }

    /**
     * Runs after the menu is closed, from either a click or center/enter on the remove button.
     */
    public NewFitGeneralItemMenuGroupView setRemoveCallback(@NonNull XFunc1<View> removeCallback) {
        this.removeCallback = removeCallback;
        return this;
    }

    /**
     * Runs after the menu closes and the tile regains focus, from DOWN or BACK on either button.
     */
    public NewFitGeneralItemMenuGroupView setBackCallback(@NonNull XFunc1<View> backCallback) {
        this.backCallback = backCallback;
        return this;
    }

    /**
     * Wraps the given listener so it always receives this group view instead of the inner tile. A
     * click also re-runs bindItem with the stored item and position, which re-checks the download
     * state. A long click sets longPressed before forwarding.
     */
    public NewFitGeneralItemMenuGroupView setItemActionListener(@NonNull NewFitGeneralItemView.OnItemActionListener actionListener) {
        layoutGeneralView.setOnFitGeneralItemViewListener(new NewFitGeneralItemView.OnItemActionListener() {
            @Override
            public void onItemClick(View view) {
                actionListener.onItemClick(NewFitGeneralItemMenuGroupView.this);
                bindItem(NewFitGeneralItemMenuGroupView.this.item, NewFitGeneralItemMenuGroupView.this.position);
            }

            @Override
            public void onItemMenu(View view) {
                actionListener.onItemMenu(NewFitGeneralItemMenuGroupView.this);

            }

            @Override
            public void onItemLongClick(View view) {
                longPressed = true;
                actionListener.onItemLongClick(NewFitGeneralItemMenuGroupView.this);

            }

            @Override
            public boolean onItemUp(View view) {
                // UP on the tile asks for the menu only when an ActionListener is set and both
                // buttons are hidden. Otherwise it returns false so the key is handled normally.
                if (NewFitGeneralItemMenuGroupView.this.actionListener != null && layoutGeneralReplaceLl.getVisibility() != VISIBLE

                        && layoutGeneralRemoveLl.getVisibility() != VISIBLE) {
                    NewFitGeneralItemMenuGroupView.this.actionListener.onMenuRequested();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return this;
    }


    /**
     * Not chainable, unlike the other setters. This is the listener that the key handlers call.
     */
    public void setOnActionViewHolderListener(ActionListener holderListener) {
        this.actionListener = holderListener;
    }

    /**
     * Creates the watcher only once. While dataWatcher is set, later calls return at once and
     * register nothing.
     */
    public void startDownloadWatch() {

        if (dataWatcher != null) {
            return;
        }
        dataWatcher = new DataWatcher() {


            @Override
            public void notifyUpdate(DownloadEntry entry) {
                // Notifications are ignored unless the entry's package matches the push-event app
                // of the item shown right now, so a recycled tile only reacts to its current app.
                if (entry == null) {
                    return;
                }
                if (layoutGeneralView == null) {
                    return;
                }
                final GeneralItem generalItem = layoutGeneralView.getGeneralItem();

                if (generalItem == null || generalItem.getPushEventApp() == null) {
                    return;
                }
                ThirdpartAppBean thirdpartAppBean = generalItem.getPushEventApp();
                if (!TextUtils.equals(entry.packName, thirdpartAppBean.getPackageName()))
                    return;

                // A fresh AppVm is built on every notification, so no view-model state carries
                // between updates. The shown state comes from the entry's status and progress.
                AppDemoBean appDemo = new AppDemoBean();
                appDemo.setAppico(thirdpartAppBean.getIconUrl());
                appDemo.setAppid(thirdpartAppBean.getAppId());
                appDemo.setApptitle(thirdpartAppBean.getName());
                appDemo.setDownurl(thirdpartAppBean.getDownloadUrl());
                appDemo.setReurl(thirdpartAppBean.getReDownloadUrl1());
                appDemo.setReurl2(thirdpartAppBean.getReDownloadUrl2());
                appDemo.setPackname(thirdpartAppBean.getPackageName());
                AppVm appVm = new AppVm(appDemo);
                appVm.originalTitle = thirdpartAppBean.getName();
                switch (entry.status) {
                    case connecting:
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case error:
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case downloading:
                        // entry.progress is cast to int, and only the downloading case stores it
                        // on the view-model.
                        updateStatusText(appVm, DownloadStatus.downloading, (int) entry.progress);
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case pauseding:
                        updateStatusText(appVm, DownloadStatus.pauseding, (int) entry.progress);
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case paused:
                        updateStatusText(appVm, DownloadStatus.paused, (int) entry.progress);
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case resumed:
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case waiting:
                        updateStatusText(appVm, DownloadStatus.waiting, (int) entry.progress);
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case cancelled:
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case idle:
                        setDownloadView(appVm.downloadStatus, appVm);
                        break;
                    case completed:
                        // Completion is handled 1500 ms later on this view's handler. The entry
                        // goes back through DownloadHelper, is posted as an OperationAppEvent, the
                        // tile is refreshed, and a downloaded action is reported.
                        NewFitGeneralItemMenuGroupView.this.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        handleDownload(appVm, entry);
                                        OperationAppEvent.post(entry);
                                        setDownloadView(appVm.downloadStatus, appVm);
                                        DataReportUtil.getInstance().reportAppAction(entry.packName, entry.name, entry.md5v, DataReportConstant.APP_ACTION.VALUE_APP_FIRST_RECOMMEND, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_DOWNLOADED);
                                    }
                                },
                                1500);

                        break;
                    default:
                        break;
                }
            }
        };
        // The watcher is registered with DownloadManager and posted as an OperationAppEvent.
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    /**
     * Returns early, after storing item and position, when there is no general item, no push-event
     * app, or the app's package is already installed. In those cases downloadEntry keeps whatever
     * an earlier call set.
     */
    public void bindItem(Ability.Item item, int position) {

        this.item = item;
        this.position = position;
        final GeneralItem generalItem = layoutGeneralView.getGeneralItem();

        if (generalItem == null) {
            return;
        }

        ThirdpartAppBean thirdpartAppBean = generalItem.getPushEventApp();

        if (thirdpartAppBean == null) {
            Log.e("downloader", "thirdpartAppBean is null");
            return;
        }

        if (!TextUtils.isEmpty(thirdpartAppBean.getPackageName()) && AppUtils.isAppInstalled(thirdpartAppBean.getPackageName())) {
            Log.e("downloader", "thirdpartAppBean.getPackageName() is installed not download");
            return;
        }

        Log.e("downloader", "check downloader");

        AppDemoBean appDemo = new AppDemoBean();
        appDemo.setAppico(thirdpartAppBean.getIconUrl());
        appDemo.setAppid(thirdpartAppBean.getAppId());
        appDemo.setApptitle(thirdpartAppBean.getName());
        appDemo.setDownurl(thirdpartAppBean.getDownloadUrl());
        appDemo.setReurl(thirdpartAppBean.getReDownloadUrl1());
        appDemo.setReurl2(thirdpartAppBean.getReDownloadUrl2());
        appDemo.setPackname(thirdpartAppBean.getPackageName());
        AppVm appVm = new AppVm(appDemo);
        appVm.originalTitle = thirdpartAppBean.getName();

        // The entry is rebuilt on every call that passes the checks, and pause and openAbility use
        // the latest one.
        downloadEntry = new DownloadEntry(thirdpartAppBean.getAppId(), thirdpartAppBean.getDownloadUrl(),
                thirdpartAppBean.getName(), thirdpartAppBean.getIconUrl(),
                thirdpartAppBean.getPackageName(), thirdpartAppBean.getMd5(), 0,
                thirdpartAppBean.getReDownloadUrl1(), thirdpartAppBean.getReDownloadUrl2());
        handleDownload(appVm, downloadEntry);
        if (dataWatcher == null) {
            startDownloadWatch();
        }
        // The observer is registered and posted on every call that gets this far, including just
        // after startDownloadWatch has done the same.
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);

    }

    /**
     * dataWatcher is never cleared once created. lastAddTime holds the time of the last accepted
     * add, for the 500 ms debounce in onDownloadAction.
     */
    private DataWatcher dataWatcher;
    private DownloadEntry downloadEntry;
    private long lastAddTime = 0;


    /**
     * 更新下载中状态的文本内容
     */
    private void updateStatusText(AppVm vm, DownloadStatus status, int progress) {
        // Always stores the new status, then sets the title for waiting, downloading and paused.
        // Completed restores the original title, and any other status leaves the title unchanged.
        vm.downloadStatus = status;
        switch (status) {
            case waiting:
                vm.getModel().setApptitle("等待中");

                break;
            case downloading:
                vm.getModel().setApptitle("正在下载");
                vm.progress = progress;


                break;
            case paused:
                vm.getModel().setApptitle("已暂停");

                break;
            case completed:
                vm.getModel().setApptitle(vm.originalTitle);

                break;
        }
    }


    /**
     * 处理下载事件
     */
    private void handleDownload(AppVm vm, DownloadEntry prepareDownload) {
        // DownloadHelper chooses the action for this entry and reports it back through
        // onDownloadAction.
        DownloadHelper.getInstance().handleButtonClick(getContext(), prepareDownload, (action) -> {
            onDownloadAction(prepareDownload, vm, action);
        }, true);

    }

    private void onDownloadAction(DownloadEntry prepareDownload, AppVm vm, DownloadHelper.DownloadButtonListener.ButtonAction action) {
        switch (action) {
            case Action_downloadButton_onclick_doStart:
                // Debounces adds to one per 500 ms. For example, start actions at t=0 and t=300 ms
                // add only once, while t=0 and t=600 ms add twice.
                if (System.currentTimeMillis() - lastAddTime > 500) {
                    Log.e("downloader", "NewFitGeneralItemMenuGroupView-adding:" + prepareDownload.toString());
                    lastAddTime = System.currentTimeMillis();
                    DownloadManager.getInstance(getContext()).add(prepareDownload);
                }
                break;

            case Action_downloadButton_onclick_doInstall:
                // An install action means the file is ready, so the tile is shown as completed
                // with its original title.
                updateStatusText(vm, DownloadStatus.completed, 0);
                setDownloadView(DownloadStatus.completed, vm);
                break;
        }
    }


    /**
     * The tile renders the download state from the view-model.
     */
    private void setDownloadView(DownloadStatus waiting, AppVm vm) {


        layoutGeneralView.setDownLoad(vm);
    }

    /**
     * Hides the download overlays, then, if a watcher exists, pauses the current entry and
     * unregisters the watcher. Because dataWatcher stays set, a later startDownloadWatch creates
     * nothing, and only bindItem registers it again.
     */
    public void pauseAndStopWatch() {

        try {

            layoutGeneralView.downloadingBg.setVisibility(View.GONE);
            layoutGeneralView.appStateImg.setVisibility(View.GONE);
            if (dataWatcher != null) {
                DownloadManager.getInstance(getContext()).pause(downloadEntry);
                DownloadManager.getInstance(getContext()).removeObserver(dataWatcher);
            }
        } catch (Exception e) {

            // Any exception while pausing is printed and swallowed, so callers never see a
            // failure.
            e.printStackTrace();
        }

    }

    /**
     * Same as pauseAndStopWatch, but the watcher stays registered, so later progress still reaches
     * the tile.
     */
    public void pauseDownload() {

        try {

            layoutGeneralView.downloadingBg.setVisibility(View.GONE);
            layoutGeneralView.appStateImg.setVisibility(View.GONE);
            if (dataWatcher != null) {
                DownloadManager.getInstance(getContext()).pause(downloadEntry);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void openAbility() {
        // The package name comes from downloadEntry, so nothing opens until bindItem has passed
        // its checks at least once.
        if (item != null && downloadEntry != null) {
            OpenAbilityUtils.sendOpenAbilityIntent(getContext(), downloadEntry.packName, item, position);
        }
    }

    /**
     * Changes only the stored item. Position and the download entry stay as they are.
     */
    public void setItem(Ability.Item item) {
        this.item = item;
    }

    public Ability.Item getItem() {
        return item;
    }
}
