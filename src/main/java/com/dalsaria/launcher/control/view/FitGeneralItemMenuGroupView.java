/*
 * Wraps a FitGeneralItemView tile with a two-button pop-up menu (replace and remove) and mirrors
 * download progress for the tile's third-party app. showMenu(true) slides the buttons in one after
 * the other and then focuses replace; showMenu(false) slides them out and gives focus back to the
 * inner item view. Key listeners on the buttons move focus between them, close the menu and fire
 * the replace and remove callbacks. Clicking the item builds a DownloadEntry and routes it through
 * DownloadActionHelper. A DataWatcher, registered at construction, turns DownloadManager updates
 * for the matching package into an AppVm pushed to the item view; pauseDownload() and release()
 * pause that entry, and release() also unregisters the watcher.
 */
package com.dalsaria.launcher.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.impl.ViewAnimators;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.library.KeyListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DownloadActionHelper;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc2;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

/**
 * The menu buttons start INVISIBLE and keep their layout space. The inner item view is the one
 * that takes focus whenever the menu is closed.
 */
public class FitGeneralItemMenuGroupView extends FitLinearLayout {

    @BindView(R.id.layout_general_remove_ll) FitLinearLayout layoutGeneralRemoveLl;
    @BindView(R.id.layout_general_replace_ll) FitLinearLayout layoutGeneralReplaceLl;

    @BindView(R.id.layout_general_replace_text) FitTextView  layoutGeneralReplaceText;
    @BindView(R.id.layout_general_remove_tv) FitTextView      layoutGeneralRemoveTv;

    @BindView(R.id.layout_general_replace_iv) FitImageView   layoutGeneralReplaceIv;
    @BindView(R.id.layout_general_remove_iv) FitImageView    layoutGeneralRemoveIv;
    @BindView(R.id.layout_general_view) FitGeneralItemView   layoutGeneralView;

    /**
     * Both download icons are loaded once in init and only handed out through the getters; this
     * class never draws them.
     */
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private XFunc1<View>   showCallback;
    private XFunc1<View>   hideCallback;
    private XFunc1<View>   replaceCallback;
    private XFunc1<View>   removeCallback;

    /**
     * Holds the latest focus animation on the item view so startFocusAnimation can cancel it
     * before starting another.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Set by onItemLongClick and cleared by the next ACTION_UP that reaches the replace button's
     * key listener.
     */
    private boolean     longPressed;

    /**
     * Hooks for the owner of this view, called from key handling on the item view and the replace
     * button. bindListeners calls onUpKey for a DPAD_DOWN press on the item view.
     */
    public static interface ActionViewHolderListener {

        void onMenuKey();

        void onFocusGained();

        void onLeftKey(View itemView);

        void onRightKey(View itemView);

        void onUpKey();

    }

    public FitGeneralItemMenuGroupView(Context context) {
        this(context, null);
    }

    public FitGeneralItemMenuGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance.
     */
    public FitGeneralItemMenuGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because bind looks the views up in the
     * inflated tree. The watcher is registered here, so the tile tracks downloads for its package
     * even before download() is ever called.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_general_item_menu_group, this, true);
        ButterKnife.bind(this);
        focusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_download_foc);
        normalDrawable = ContextCompat.getDrawable(context, R.drawable.icon_download_nor);
        updateRemoveIcon(false);
        updateReplaceIcon(false);

        setMenuButtonsVisible(false);
        bindListeners();
        registerDownloadObserver();
    }


    /**
     * Wires key, focus and click listeners for the item view and both menu buttons.
     */
    private void bindListeners() {
        // A DPAD_DOWN press is consumed only when an action listener is set. Left and right notify
        // the listener but return false, so normal focus search still moves focus.
        layoutGeneralView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (actionListener != null) {
                    actionListener.onUpKey();
                    return true;
                }
                return false;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (actionListener != null) {
                    actionListener.onLeftKey(v);
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (actionListener != null) {
                    actionListener.onRightKey(v);
                }
            }
            return false;
        });
        // On gaining focus the replace button plays the shared focus animation and swaps to its
        // focused icon, background and text colour, then notifies the action listener. On losing
        // focus only the unfocused style is applied.
        layoutGeneralReplaceLl.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewAnimators.createFocusAnimator(v, null).start();
            }
            updateReplaceIcon(hasFocus);
            updateMenuItemStyle(layoutGeneralReplaceLl, layoutGeneralReplaceText, hasFocus);
            if (hasFocus && actionListener != null) {
                actionListener.onFocusGained();
            }
        });
        layoutGeneralReplaceLl.setOnClickListener(v -> {
            showMenu(false);
            if (replaceCallback != null) {
                replaceCallback.call(FitGeneralItemMenuGroupView.this);
            }
        });
        // This listener keeps focus inside the open menu. Right moves to remove; left, up and
        // every unlisted key are consumed so focus cannot leave. Back and down close the menu.
        layoutGeneralReplaceLl.setOnKeyListener(new KeyListenerWrapper((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        layoutGeneralRemoveLl.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // A center/enter press held over from a long press on the item is not
                        // taken as a replace choice. The listener returns false here without
                        // acting, and the flag stays set until a key-up clears it.
                        if (longPressed) {
                            return false;
                        }
                        showMenu(false);
                        if (replaceCallback != null) {
                            replaceCallback.call(FitGeneralItemMenuGroupView.this);
                        }
                        break;
                    // Focus is sent back to the item view explicitly. showMenu(false) also
                    // requests it, so the result is the same either way.
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        showMenu(false);
                        layoutGeneralView.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    default:
                        return true;

                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                longPressed = false;
            }
            return false;
        }));
        layoutGeneralRemoveLl.setOnClickListener(v -> {
            showMenu(false);
            if (removeCallback != null) {
                removeCallback.call(FitGeneralItemMenuGroupView.this);
            }
        });
        // Remove is the right-hand button, so right and up are swallowed and left returns to
        // replace. Down closes the menu. Any other key, back included, closes the menu and still
        // returns false, so the event goes on to further handling.
        layoutGeneralRemoveLl.setOnKeyListener(new KeyListenerWrapper((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        showMenu(false);
                        if (removeCallback != null) {
                            removeCallback.call(FitGeneralItemMenuGroupView.this);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        showMenu(false);
                        layoutGeneralView.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        layoutGeneralReplaceLl.requestFocus();
                        return true;
                    default:
                        showMenu(false);
                        break;
                }
            }
            return false;
        }));

        // Mirrors the replace button's focus styling, but does not call onFocusGained.
        layoutGeneralRemoveLl.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewAnimators.createFocusAnimator(v, null).start();
            }
            updateRemoveIcon(hasFocus);
            updateMenuItemStyle(layoutGeneralRemoveLl, layoutGeneralRemoveTv, hasFocus);
        });
    }

    /**
     * Cancelling first stops two focus animators from running on the same view when the menu is
     * opened again quickly.
     */
    private void startFocusAnimation() {
        if(mAnimatorSet!=null){
            mAnimatorSet.cancel();
        }
        mAnimatorSet = ViewAnimators.createFocusAnimator(layoutGeneralView, null);
        mAnimatorSet.start();
    }
    private void updateReplaceIcon(boolean hasFocus) {
        layoutGeneralReplaceIv.setBackground(ContextCompat
                .getDrawable(getContext(), hasFocus ? R.drawable.icon_menu_reset_foc : R.drawable.icon_menu_reset_nor));
    }

    private void updateRemoveIcon(boolean hasFocus) {
        layoutGeneralRemoveIv.setBackground(ContextCompat
                .getDrawable(getContext(), hasFocus ? R.drawable.icon_menu_del_foc : R.drawable.icon_menu_del_nor));
    }

    /**
     * Focused items get the bg_foc background with dark text; unfocused items get bg_black_nor
     * with light text. The text colour is parsed from the fixed strings each time this runs.
     */
    private void updateMenuItemStyle(FitLinearLayout linearLayout, FitTextView tv, boolean hasFocus) {
        linearLayout.setBackground(ContextCompat
                .getDrawable(getContext(), hasFocus ? R.drawable.bg_foc : R.drawable.bg_black_nor));
        tv.setTextColor(Color.parseColor(hasFocus ? "#FF333333" : "#FFF1F1F1"));
    }

    /**
     * INVISIBLE rather than GONE keeps the item view from moving when the buttons appear or
     * disappear.
     */
    private void setMenuButtonsVisible(boolean b) {
        layoutGeneralRemoveLl.setVisibility(b ? VISIBLE : INVISIBLE);
        layoutGeneralReplaceLl.setVisibility(b ? VISIBLE : INVISIBLE);
    }

    /**
     * The view rises from GonScreenAdapter.scaleY(30) below its place to 0 while alpha goes 0 to 1 over
     * 200 ms. endAction runs in onAnimationEnd, which Android also calls after cancel().
     */
    private void animateIn(View view, XFunc0 endAction) {
        int top = GonScreenAdapter.getInstance().scaleY(30);
        AnimatorSet hideAnimation = new AnimatorSet();
        hideAnimation.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", top, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        );
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.call();
                }
            }
        });
        hideAnimation.setDuration(200);
        hideAnimation.start();
    }

    /**
     * The reverse of animateIn: over 200 ms the view drops by the same scaled 30 and fades to 0.
     * Visibility becomes INVISIBLE only in onAnimationEnd, so isMenuShowing still returns true
     * during the fade-out.
     */
    private void animateOut(View view) {
        int top = GonScreenAdapter.getInstance().scaleY(30);
        AnimatorSet hideAnimation = new AnimatorSet();
        hideAnimation.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, top),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        );
        hideAnimation.setDuration(200);
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(INVISIBLE);
            }
        });
        hideAnimation.start();
    }

    /**
     * The callback fires on every focus change of the item view, gain or loss. It ignores hasFocus
     * and receives this whole group, not the inner view.
     */
    public FitGeneralItemMenuGroupView setFocusCallback(@NonNull final XFunc1<View> callback) {
        layoutGeneralView.setFocusChange(new XFunc2<View, Boolean>() {
            @Override
            public void call(View view, Boolean hasFocus) {
                callback.call(FitGeneralItemMenuGroupView.this);
            }
        });
        return this;
    }

    public FitGeneralItemView getLayoutGeneralView() {
        return layoutGeneralView;
    }

    public Drawable getFocusDrawable() {
        return focusDrawable;
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    /**
     * When opening, replace animates in at 0 to 200 ms and remove at 100 to 300 ms. Focus goes to
     * replace only when remove's animation ends, at about 300 ms, so keys pressed earlier still
     * reach the item view. When closing, hideCallback runs before the buttons start animating out,
     * even if the menu was already hidden.
     */
    public void showMenu(final boolean visible) {
        if (visible) {
            startFocusAnimation();
            // visible is always true on this branch, so this sets VISIBLE; animateIn then starts
            // it at alpha 0.
            layoutGeneralReplaceLl.setVisibility(visible ? VISIBLE : INVISIBLE);
            animateIn(layoutGeneralReplaceLl, null);
            layoutGeneralRemoveLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutGeneralRemoveLl.setVisibility(visible ? VISIBLE : INVISIBLE);
                    // 动画显示结束后再获取焦点
                    animateIn(layoutGeneralRemoveLl, new XFunc0() {
                        @Override
                        public void call() {
                            layoutGeneralReplaceLl.requestFocus();
                        }
                    });
                }
            }, 100);
            // The two title views swap while the menu is open, and showMenu(false) swaps them
            // back.
            layoutGeneralView.findViewById(R.id.layout_first_general_focus_title_tv).setVisibility(GONE);
            layoutGeneralView.findViewById(R.id.layout_general_item_title_tv).setVisibility(VISIBLE);

            if (showCallback != null) {
                showCallback.call(this);
            }
        } else {
            if (hideCallback != null) {
                hideCallback.call(this);
            }
            animateOut(layoutGeneralRemoveLl);
            animateOut(layoutGeneralReplaceLl);

            layoutGeneralView.findViewById(R.id.layout_first_general_focus_title_tv).setVisibility(VISIBLE);
            layoutGeneralView.findViewById(R.id.layout_general_item_title_tv).setVisibility(GONE);

            // 返回 general view 获取焦点
            layoutGeneralView.requestFocus();
        }
    }

    /**
     * Fades the whole group between 1 and 0.2 over 200 ms. Each run starts from a fixed value, not
     * the current alpha, so a reversal midway jumps before it fades.
     */
    public void animateAlpha(boolean focus) {
        ObjectAnimator animator;
        if (focus) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f);
        } else {
            animator = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        }
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Calls both the plain and the touch-mode focus request on the inner item view.
     */
    public void requestViewFocus() {
        layoutGeneralView.requestFocus();
        layoutGeneralView.requestFocusFromTouch();
    }

    public void setItemSelected(boolean select) {
        layoutGeneralView.setItemSelected(select);
    }

    /**
     * True while either button is VISIBLE, which includes the 200 ms fade-out.
     */
    public boolean isMenuShowing() {
        return layoutGeneralReplaceLl.getVisibility() == VISIBLE
                || layoutGeneralRemoveLl.getVisibility() == VISIBLE;
    }

    public FitGeneralItemMenuGroupView setShowCallback(XFunc1<View> showCallback) {
        this.showCallback = showCallback;
        return this;
    }

    public FitGeneralItemMenuGroupView setHideCallback(@NonNull XFunc1<View> hideCallback) {
        this.hideCallback = hideCallback;
        return this;
    }

    public FitGeneralItemMenuGroupView setReplaceCallback(@NonNull XFunc1<View> replaceCallback) {
        this.replaceCallback = replaceCallback;
        return this;
    }

    public FitGeneralItemMenuGroupView setRemoveCallback(@NonNull XFunc1<View> removeCallback) {
        this.removeCallback = removeCallback;
        return this;
    }

    /**
     * Wraps the caller's listener so it always receives this group rather than the inner view. A
     * click first runs download() and then forwards. A long click sets longPressed before
     * forwarding. The menu key is consumed, and onMenuKey fired, only when an action listener is
     * set and both buttons are not VISIBLE.
     */
    public FitGeneralItemMenuGroupView setItemListener(@NonNull FitGeneralItemView.OnFitGeneralItemViewListener listener) {
        layoutGeneralView.setOnFitGeneralItemViewListener(new FitGeneralItemView.OnFitGeneralItemViewListener() {
            @Override
            public void onItemClick(View view) {
                download();
                listener.onItemClick(FitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemMenu(View view) {
                listener.onItemMenu(FitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemLongClick(View view) {
                longPressed = true;
                listener.onItemLongClick(FitGeneralItemMenuGroupView.this);
            }

            @Override
            public boolean onItemMenuKey(View view) {
                if (actionListener != null) {
                    if (layoutGeneralReplaceLl.getVisibility() != VISIBLE && layoutGeneralRemoveLl.getVisibility() != VISIBLE) {
                        actionListener.onMenuKey();
                        return true;
                    }
                }
                return false;
            }
        });
        return this;
    }

    private ActionViewHolderListener actionListener;

    public void setOnActionViewHolderListener(ActionViewHolderListener actionListener) {
        this.actionListener = actionListener;
    }

    private DataWatcher dataWatcher;
    private DownloadEntry downloadEntry;

    /**
     * Each update is dropped unless it carries the same package name as the current item's
     * ThirdpartAppBean. A fresh AppVm is built from the bean every time, so no status carries over
     * between updates.
     */
    private void registerDownloadObserver() {
        dataWatcher = new DataWatcher() {

            @Override
            public void notifyUpdate(DownloadEntry entry) {
                if (entry == null) {
                    return;
                }
                if (getLayoutGeneralView() ==null){
                    return;
                }
                GeneralItem generalItem = getLayoutGeneralView().getGeneralItem();
                if (generalItem == null || generalItem.getThirdpartAppBean() == null) {
                    return;
                }
                ThirdpartAppBean thirdpartAppBean = generalItem.getThirdpartAppBean();
                if (!TextUtils.equals(entry.packName, thirdpartAppBean.getPackageName())) {
                    return;
                }
                AppDemoBean appDemoBean = new AppDemoBean();
                appDemoBean.setAppico(thirdpartAppBean.getIconUrl());
                appDemoBean.setAppid(thirdpartAppBean.getAppId());
                appDemoBean.setApptitle(thirdpartAppBean.getName());
                appDemoBean.setDownurl(thirdpartAppBean.getDownloadUrl());
                appDemoBean.setReurl(thirdpartAppBean.getReDownloadUrl1());
                appDemoBean.setReurl2(thirdpartAppBean.getReDownloadUrl2());
                appDemoBean.setPackname(thirdpartAppBean.getPackageName());
                AppVm vm = new AppVm(appDemoBean);
                vm.appName = thirdpartAppBean.getName();

                // Only downloading, pauseding, paused and waiting pass through updateDownloadText,
                // which sets vm.downloadStatus and the title. For the other listed statuses the
                // AppVm reaches the item view with whatever status its constructor gave it.
                switch (entry.status) {

                    case downloading:
                        updateDownloadText(vm, DownloadStatus.downloading, (int) entry.progress);
                        updateDownloadState(vm.downloadStatus, vm);
                        break;

                    case resumed:
                    case cancelled:
                    case error:
                    case connecting:
                    case idle:
                        updateDownloadState(vm.downloadStatus, vm);
                        break;

                    case completed:
                        // Completion is handled 1.5 s later on this view's handler: the entry goes
                        // through handleDownloadAction, is posted as an OperationAppEvent, and the
                        // view model is pushed.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleDownloadAction(vm, entry);
                                OperationAppEvent.post(entry);
                                updateDownloadState(vm.downloadStatus, vm);
                            }
                        }, 1500l);
                        break;

                    case pauseding:
                        updateDownloadText(vm, DownloadStatus.pauseding, (int) entry.progress);
                        updateDownloadState(vm.downloadStatus, vm);
                        break;

                    case paused:
                        updateDownloadText(vm, DownloadStatus.paused, (int) entry.progress);
                        updateDownloadState(vm.downloadStatus, vm);
                        break;

                    case waiting:
                        updateDownloadText(vm, DownloadStatus.waiting, (int) entry.progress);
                        updateDownloadState(vm.downloadStatus, vm);
                        break;

                }
            }
        };
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    /**
     * Does nothing when the item or its ThirdpartAppBean is null. Otherwise it builds the same
     * AppVm as notifyUpdate and a DownloadEntry from the bean, keeps that entry for pauseDownload
     * and release, and lets DownloadActionHelper decide what to do with it.
     */
    private void download() {
        GeneralItem generalItem = getLayoutGeneralView().getGeneralItem();
        if (generalItem == null) {
            return;
        }

        ThirdpartAppBean thirdpartAppBean = generalItem.getThirdpartAppBean();
        if (thirdpartAppBean == null) {
            return;
        }
        AppDemoBean appDemoBean = new AppDemoBean();
        appDemoBean.setAppico(thirdpartAppBean.getIconUrl());
        appDemoBean.setAppid(thirdpartAppBean.getAppId());
        appDemoBean.setApptitle(thirdpartAppBean.getName());
        appDemoBean.setDownurl(thirdpartAppBean.getDownloadUrl());
        appDemoBean.setReurl(thirdpartAppBean.getReDownloadUrl1());
        appDemoBean.setReurl2(thirdpartAppBean.getReDownloadUrl2());
        appDemoBean.setPackname(thirdpartAppBean.getPackageName());
        AppVm vm = new AppVm(appDemoBean);
        vm.appName = thirdpartAppBean.getName();

        downloadEntry = new DownloadEntry(thirdpartAppBean.getAppId(), thirdpartAppBean.getDownloadUrl(),
                thirdpartAppBean.getName(), thirdpartAppBean.getIconUrl(),
                thirdpartAppBean.getPackageName(), thirdpartAppBean.getMd5(), 0,
                thirdpartAppBean.getReDownloadUrl1(), thirdpartAppBean.getReDownloadUrl2());

        handleDownloadAction(vm, downloadEntry);

        // The watcher was already added in init; this passes the same instance to the manager and
        // the event again after each click.
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    /**
     * Stores the status on the view model and rewrites the model's title according to the status
     * ordinal. Only one branch copies progress; the casts in notifyUpdate truncate any fraction,
     * so 42.9 becomes 42.
     */
    private void updateDownloadText(AppVm vm, DownloadStatus status, int progress) {
        vm.downloadStatus = status;
        // Title text is chosen by the status ordinal
        switch (status.ordinal()) {
            case 3:
                vm.getModel().setApptitle("正在下载");
                vm.progress = progress;
                break;
            case 8:
                vm.getModel().setApptitle(vm.appName);
                break;
            case 4:
                vm.getModel().setApptitle("已暂停");
                break;
            case 1:
                vm.getModel().setApptitle("请稍等");
                break;
            default:
                break;
        }
    }

    /**
     * DownloadActionHelper chooses an action for the entry. A start action queues the entry in
     * DownloadManager; an install action marks the model completed and pushes it. Every other
     * action is ignored here.
     */
    private void handleDownloadAction(AppVm vm, DownloadEntry entry) {
        DownloadActionHelper.getInstance().dispatch(getContext(), entry, action -> {
            switch (action) {
                case Action_downloadButton_onclick_doStart:
                    DownloadManager.getInstance(getContext()).add(entry);
                    break;
                case Action_downloadButton_onclick_doInstall:
                    updateDownloadText(vm, DownloadStatus.completed, 0);
                    updateDownloadState(DownloadStatus.completed, vm);
                    break;
                default:
                    break;
            }
        }, true);
    }

    /**
     * Only vm is used. The item view reads the status from vm.downloadStatus, not from the status
     * argument.
     */
    private void updateDownloadState(DownloadStatus status, AppVm vm) {

        layoutGeneralView.setDownLoad(vm);
    }

    /**
     * Hides the progress and status views, pauses the entry from the latest download() call, and
     * detaches the watcher so no further updates reach this tile. Any exception is caught, so
     * teardown never throws to the caller.
     */
    public void release() {
        try {
            layoutGeneralView.downloadProgressView.setVisibility(GONE);
            layoutGeneralView.downloadStatusView.setVisibility(GONE);
            if (dataWatcher != null) {
                DownloadManager.getInstance(getContext()).pause(downloadEntry);
                DownloadManager.getInstance(getContext()).removeObserver(dataWatcher);
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.u(e);
        }
    }

    /**
     * Like release, but the watcher stays registered, so later updates for this package still
     * refresh the tile.
     */
    public void pauseDownload() {
        try {
            layoutGeneralView.downloadProgressView.setVisibility(GONE);
            layoutGeneralView.downloadStatusView.setVisibility(GONE);
            if (dataWatcher != null) {
                DownloadManager.getInstance(getContext()).pause(downloadEntry);
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.u(e);
        }
    }
}
