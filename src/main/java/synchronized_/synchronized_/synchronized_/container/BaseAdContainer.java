/*
 * Drives one ad through its whole life inside an Android view hierarchy: request, load, view
 * creation, display and teardown. open starts a timeout timer and asks the controller for a
 * placement; the controller calls back onResult, which hands the placement to the holder's load
 * task; its onSuccess builds, lays out, attaches and binds the view, and the binder's onBind marks
 * it displayed. User and view events (skip, dismiss, confirm, message, close, detach) and errors
 * each run one resolve method. That method sets the shared AdDisplayState on the calling thread,
 * then posts listener notification and cleanup to the main thread. The state only moves forward,
 * so each instance serves one open call.
 */
package synchronized_.synchronized_.synchronized_.container;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalvino.downloader.DownloadManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.ad.sdk.container.controller.AdController;
import app.ad.sdk.container.controller.AdControllerApi;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.AlignedLayout;
import app.ad.sdk.container.layout.LayoutStrategy;
import creator.FloatAd;
import creator.SplashAppFactory;
import creator.SplashImageFactory;
import ad.exit.recommend.AdView;
import ad.exit.recommend.ExitView;
import ad.display.state.AdDisplayState;
import ad.display.listener.AdDisplayListener;
import app.ad.exception.AdException;
import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ad.load.callback.AdLoadCallback;
import ad.load.callback.AdLoadTask;
import app.ad.model.AdItem;
import app.callback.ResultCallback;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import app.ad.status.AdStatusChecker;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import app.util.ActivityUtils;

/**
 * <p>广告的基本容器
 */

public abstract class BaseAdContainer<V extends View, M extends AdItem<AdPlacement>> implements
        View.OnAttachStateChangeListener, IAdContainer,
        AdLoadCallback<AdPlacement, M>, AdDisplayListener<V, M>, ResultCallback {

    public static final String TAG = BaseAdContainer.class.getSimpleName();

    /**
     * Context and parent are held weakly so a pending ad does not keep the activity alive; every
     * callback reads them through getContextRef and getParentGroupRef and stops when the context
     * is gone.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<ViewGroup> parentViewRef;

    /**
     * 定时器超时时间
     */
    public int timeOut = 5000;
    /**
     * Built in the constructor with this container as its listener, so the requested placement
     * comes back through onResult and request failures through onError.
     */
    public AdControllerApi controller;

    public AdContainerAlign containerAlign;
    /**
     * Both are written only inside the synchronized startTimeout and cancelTimeout; null means no
     * timeout is pending.
     */
    public Timer timeoutTimer;
    public TimerTask timeoutTask;
    /**
     * Supplies the load task, view binder and layout strategy; setContainerProvider registers this
     * container as listener on the first two, so their callbacks land in onSuccess,
     * onConvertFailed and onBind.
     */
    public AdHolderBase<V, ? extends V, M, ? extends M> containerProvider;

    /**
     * 广告的状态
     */
    @NonNull
    public AdDisplayState status;

    /**
     * Read only by resolveFinished: when false, a finished ad keeps its view attached and its ad
     * object is not handed back.
     */
    public boolean closeOnFinish = true;
    public WeakReference<V> adViewRef;
    public AdPosition adPosition;
    /**
     * Set in onSuccess just before binding; recycleAd and the report methods read it, and nothing
     * here clears it afterwards.
     */
    public M currentAd;

    /**
     * 注册的广告回调监听
     */
    @Nullable
    public OnAdDisplayListener displayListener;
    public String contextName;

    /**
     * Records the context weakly, wires the controller and holder to this container, and leaves
     * the state initialized, the only state in which open will send a request.
     */
    public BaseAdContainer(@NonNull Context context, @NonNull AdPosition adPosition,
                           @NonNull AdRequester adRequester,
                           @NonNull AdHolderBase<V, ? extends V, M, ?> containerProvider) {
        this.contextRef = new WeakReference<>(context);
        this.adPosition = adPosition;
        this.contextName = context.getClass().getCanonicalName();
        this.controller = new AdController(adRequester);
        this.controller.setListener(this);
        setContainerProvider(containerProvider);
        this.status = new AdDisplayState();
        this.status.markInitialized();
    }

    /**
     * 上报广告展示
     */
    private void reportDisplay() {
        // Called from onBind on the thread that delivered the bind, after the displaying
        // notification has been posted.
        controller.reportAdStatus(currentAd, false);
    }

    /**
     * 通知控制器广告已展示
     */
    private void reportTrigger() {
        controller.reportTrigger(currentAd);
    }

    /**
     * 回收广告
     */
    private void recycleAd() {
        // Hands the current ad back to the load task; any exception is swallowed so the remaining
        // cleanup steps still run.
        AdLoadTask<? extends M> loadTask = containerProvider.getLoadTask();
        if (currentAd != null) {
            try {
                loadTask.deliver(currentAd);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 重置监听
     */
    private void resetListener() {
        // Final step of every teardown: the listener is cleared only after it has been notified,
        // so any later callback reaches nobody, and a still-pending timeout is cancelled.
        this.displayListener = null;
        cancelTimeout();
    }

    /**
     * 回收视图
     */
    private void recycleViewBinder() {
        V view = getAdView();
        if (view != null) {
            try {
                containerProvider.getViewBinder().recycleView(view);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 取消定时器超时
     */
    private synchronized void cancelTimeout() {
        // Safe to call repeatedly: null fields are skipped and both end null, so a later
        // startTimeout can schedule again.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTask = null;
        timeoutTimer = null;
        // Each cancellation, including those from onBind and every teardown, also clears the
        // placement manager's cached ads.
        AdPlacementManager.clearCachedAds();
    }

    /**
     * 容器提供者
     */
    public final void setContainerProvider(@NonNull AdHolderBase<V, ? extends V, M, ?> containerProvider) {
        // Replacing the holder re-registers this container on the new binder and load task.
        this.containerProvider = containerProvider;
        this.containerProvider.getViewBinder().setListener(this);
        this.containerProvider.getLoadTask().setListener(this);
    }

    @Override
    @MainThread
    public void openedNoRemove() {
        // Same path as open(), but a finished ad keeps its view on screen.
        openInternal(false);
    }

    @Override
    @MainThread
    public void open() {
        openInternal(true);
    }

    @Override
    @MainThread
    public void open(boolean closeOnFinish) {
        // Skips the availability check done by openInternal. A second call on the same instance
        // finds the state past initialized, throws, and the catch turns it into reportError, so
        // the listener receives onFailed.
        try {
            startTimeout();
            if (status.isInitialized()) {
                this.closeOnFinish = closeOnFinish;
                status.markFetched();
                controller.requestAd(adPosition);
            } else {
                throw new AdException("The AdContainer CAN NOT be reused, please create a new AdContainer instance.");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            reportError("open error=" + t.getMessage());
        }
    }


    @Override
    public void setAdContainerAlign(AdContainerAlign containerAlign) {
        // Only FloatAd subclasses accept an alignment; any other container throws AdException
        // straight to the caller. The value is applied in onSuccess when the layout strategy is an
        // AlignedLayout.
        if (this instanceof FloatAd) {
            this.containerAlign = containerAlign;
        } else
            throw new AdException("只有角标广告支持此方法");
    }

    @Override
    public void setOnAdDisplayListener(@Nullable OnAdDisplayListener listener) {
        this.displayListener = listener;
    }

    @Override
    public void setParentView(ViewGroup adParentView) {
        this.parentViewRef = new WeakReference<>(adParentView);
    }


    @Override
    public void setTimeOut(final int timeOut) {
        // Values under 2000 ms are ignored: setTimeOut(1500) keeps the default 5000,
        // setTimeOut(3000) replaces it. It must be set before open, because startTimeout reads it
        // when scheduling.
        if (timeOut >= 2000) this.timeOut = timeOut;

    }


    /**
     * The state is marked failed at once on the calling thread, which may be the timer thread; the
     * listener is told before the view is removed, and resetListener runs last so the listener is
     * still set when notified.
     */
    private void resolveError(Throwable errorTrace) {
        status.markFailed();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                notifyFailed(errorTrace);
                recycleViewBinder();
                removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                recycleAd();
                resetListener();
            }
        });
    }

    /**
     * With closeOnFinish false, only the listener is notified and cleared; the view and ad stay in
     * place.
     */
    private void resolveFinished() {
        status.markFinished();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                if (closeOnFinish) {
                    recycleViewBinder();
                    removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                    recycleAd();
                }
                notifyFinished();
                resetListener();
            }
        });
    }


    /**
     * Same teardown order as an error: notify, recycle the view, detach it, return the ad, drop
     * the listener.
     */
    private void resolveClose() {
        status.markClosed();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                notifyClosed();
                recycleViewBinder();
                removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                recycleAd();
                resetListener();
            }
        });
    }

    private void resolveDetach() {
        // Reached when the ad view leaves its window before the state moves past display; the view
        // is then removed from the parent group as well.
        status.markTerminated();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                notifyTerminated();
                recycleViewBinder();
                removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                recycleAd();
                resetListener();
            }
        });
    }

    private void resolveSkip() {
        status.markSkipped();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                notifySkipped();
                recycleViewBinder();
                removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                recycleAd();
                resetListener();
            }
        });
    }

    /**
     * Only reports the trigger; the view stays attached and the listener is kept, unlike the other
     * resolve methods.
     */
    private void resolveComplete() {
        status.markDisplayed();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                reportTrigger();
            }
        });
    }


    /**
     * Reports the trigger and tears everything down before notifying, so the listener's
     * onTriggered runs after the view has been removed.
     */
    private void resolveConfirm() {
        status.markTriggered();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                reportTrigger();
                recycleViewBinder();
                removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                recycleAd();
                notifyTriggered();
                resetListener();
            }
        });
    }

    // -----------------------------------------------------------------------------------------
    // Wrapper method for display listener
    // -----------------------------------------------------------------------------------------

    @MainThread
    private void notifyFetch() {
        if (displayListener != null) {
            displayListener.onFetch();
        }
    }

    @MainThread
    private void notifyDisplaying() {
        // Cancels the timeout again; onBind has already cancelled it, and a repeated cancel is
        // harmless.
        cancelTimeout();
        if (displayListener != null) {
            displayListener.onDisplaying();
        }
    }

    @MainThread
    private void notifyFinished() {
        if (displayListener != null) {
            displayListener.onFinished();
        }
    }

    @MainThread
    private void notifyClosed() {
        if (displayListener != null) {
            displayListener.onClosed();
        }
    }

    @MainThread
    private void notifyFailed(Throwable errorTrace) {
        if (displayListener != null) {
            displayListener.onFailed(errorTrace);
        }
    }

    @MainThread
    private void notifyTriggered() {
        if (displayListener != null) {
            displayListener.onTriggered();
        }
    }

    @MainThread
    private void notifyTerminated() {
        if (displayListener != null) {
            displayListener.onTerminated();
        }
    }

    @MainThread
    private void notifySkipped() {
        if (displayListener != null) {
            displayListener.onSkipped();
        }
    }

    /**
     * Same cleanup as resolveError but leaves the state untouched, so it can report problems found
     * after the state has already moved on.
     */
    private void reportError(final String errorTrace) {
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                notifyFailed(new Throwable(errorTrace));
                recycleViewBinder();
                removeAdView(getContextRef(), getAdView(), getParentGroupRef());
                recycleAd();
                resetListener();
            }
        });
    }

    @Override
    @MainThread
    public void onError(Throwable error) {
        // A dead context or a state past display drops the error silently, without telling the
        // listener.
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }

        resolveError(error);
    }

    @Override
    @AnyThread
    public void onConvertFailed(final Throwable errorTrace) {
        // Unlike onError, these early exits still reach the listener through reportError.
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            reportError("[onConvertFailed]The context[" + contextName + "] is not available.");
            return;
        }

        if (status.isPastDisplay()) {
            reportError("[onConvertFailed]The adDisplay is already " + status.getStatus());
            return;
        }

        resolveError(errorTrace);
    }

    @Override
    @MainThread
    public final void onResult(@Nullable AdPlacement apiEntity) {
        // Each early exit reports failure to the listener without changing the state.
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            reportError("context is null, may be sdk not initialed");
            return;
        }
        if (status.isPastDisplay()) {
            reportError("ad status error: ad is playing");
            return;
        }
        try {
            // A null placement becomes an AdException and ends in resolveError, marking the ad
            // failed.
            if (apiEntity == null) {
                throw new AdException("no available advertisement");
            }

            // Subclasses can reject a placement by throwing from prepareAd. The state then goes to
            // failed, and the load task never receives the placement.
            prepareAd(apiEntity);

            // The state is marked converted before submit. The load task's callbacks (onSuccess
            // or onConvertFailed) may arrive during this call.
            status.markConverted();
            containerProvider.getLoadTask().submit(apiEntity);

            // Posted after submit, so onFetch is queued on the main thread after any main-thread
            // work the submit itself posted.
            Dispatchers.MAIN.execute(new Runnable() {
                @Override
                public void run() {
                    notifyFetch();
                }
            });
        } catch (Throwable t) {
            resolveError(t);
        }
    }


    /**
     * No-op by default; an override may inspect the placement and throw to reject it.
     */
    public void prepareAd(@NonNull AdPlacement apiEntity) throws Throwable {
    }

    @Override
    @MainThread
    public void onSuccess(M ad) {
        try {
            final Context contextRef = getContextRef();
            if (!ActivityUtils.isContextAlive(contextRef)) {
                reportError("context is null, may be sdk not initialed");
                return;
            }

            if (status.isPastDisplay()) {
                reportError("ad status error, may be is playing");
                return;
            }

            // A binder returning null is treated as an error and ends in resolveError; any failure
            // in creating, laying out, attaching or binding the view does the same.
            V view = containerProvider.getViewBinder().createView(contextRef);
            if (view == null) {
                throw new AdException("BaseAdContainer::onCreateView can not be return null!");
            }
            // The attach-state listener is what lets onViewDetachedFromWindow end the ad when the
            // view leaves its window.
            view.addOnAttachStateChangeListener(this);
            adViewRef = new WeakReference<>(view);
            LayoutStrategy<V> layoutStrategy = containerProvider.getLayoutStrategy();
            // The alignment is null unless setAdContainerAlign was called on a FloatAd.
            if (layoutStrategy instanceof AlignedLayout) {
                ((AlignedLayout) layoutStrategy).setAlignment(containerAlign);
            }
            containerProvider.getLayoutStrategy().layout(view, ad);
            // Views from ExitView or AdView binders are not added to a parent here.
            if (!(containerProvider.getViewBinder() instanceof ExitView
                    || containerProvider.getViewBinder() instanceof AdView))
                attachToParent(contextRef, view, getParentGroupRef());

            // currentAd is set before bind(). Binding callbacks such as onBind, and later
            // recycleAd, read this field.
            this.currentAd = ad;
            this.currentAd.setTarget(status);
            containerProvider.getViewBinder().bind(view, this.currentAd);
        } catch (Throwable ex) {
            resolveError(ex);
        }
    }

    @Override
    public void onBind(V targetView, M adData) {
        // The error text built below is not used; the listener receives the shorter message.
        if (status.isPastDisplay()) {
            String errorTrace = "[onBind]The adDisplay is already " + status.getStatus();
            reportError("ad status error, may be ad is playing");
            return;
        }

        // Cancelled before the state changes, so the timer cannot fail an ad that has just been
        // displayed.
        cancelTimeout();
        status.markDisplayed();
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                notifyDisplaying();
            }
        });
        reportDisplay();
        // The context check comes after the display was reported, so a dead context at this point
        // still counts a display before the failure is reported.
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            reportError("context is null, may be sdk not initial");
            return;
        }

        // Raises the global splash-or-exit showing flag; onSkip, onDisplayError, onMessage and
        // onConfirm lower it again.
        if (isSplashOrExit()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(true);
        }
    }

    private boolean isSplashOrExit() {
        // True only for SplashAppFactory and SplashImageFactory subclasses.
        return this instanceof SplashAppFactory || this instanceof SplashImageFactory;
    }

    /**
     * Ignored once the context is gone or the state is past display; otherwise only reports the
     * trigger.
     */
    public void onShown() {
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }

        resolveComplete();
    }

    /**
     * Dismissed by the user (Back once the skip time has passed, any key on a screen saver,
     * cancel on an exit dialog): the ad is skipped.
     */
    @Override
    public void onDismiss() {
        // Treated exactly like a skip.
        onSkip();
    }

    @Override
    public void onSkip() {
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }
        if (isSplashOrExit()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        resolveSkip();
    }

    @Override
    public void onDisplayError(Throwable error) {
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }
        if (isSplashOrExit()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        resolveError(error);
    }

    @Override
    public void onMessage(String type) {
        // The message type is not read; any message ends the ad as finished, and for splash
        // containers all downloads are also paused.
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }
        if (isSplashOrExit()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
            DownloadManager.getInstance(getContextRef()).pauseAll();
        }

        resolveFinished();
    }

    @Override
    public void onConfirm() {
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }
        if (isSplashOrExit()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        resolveConfirm();
    }

    /**
     * Empty on purpose: only detachment matters.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {

    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Runs resolveDetach only while the state reports displayed or earlier; each resolve
        // method marks its new state before posting the cleanup that removes the view.
        if (status.isDisplayedOrEarlier()) {
            resolveDetach();
        }
    }

    @Override
    @MainThread
    public void close() {
        // Closing is ignored once the context is gone or the state is past display.
        if (!ActivityUtils.isContextAlive(getContextRef())) {
            return;
        }

        if (status.isPastDisplay()) {
            return;
        }

        resolveClose();
    }

    @Override
    public boolean isDisplaying() {
        // Both queries only read the shared state; they do not look at the view.
        return status.isDisplayed();
    }

    @Override
    public boolean isBeforeDisplaying() {
        return status.isBeforeDisplay();
    }

    /**
     * 启动定时器，用于超时控制
     */
    private synchronized void startTimeout() {
        // Only one timer per container: a second call while one is pending, as when openInternal
        // calls open, schedules nothing new.
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    // cancelTimeout sets this field to null, so a task that runs after
                    // cancellation reports nothing. resolveError marks the ad failed at once and
                    // hands the rest to the main thread, so it is safe to call from this timer
                    // thread.
                    if (timeoutTimer != null) {
                        String errorTrace = "time out=" + status.getStatus();
                        resolveError(new Throwable(errorTrace));
                    }
                }
            };
            // One-shot: with the default, the task fires 5000 ms after open unless onBind or a
            // teardown cancels it first.
            timeoutTimer.schedule(timeoutTask, timeOut);
        }
    }

    @Nullable
    private Context getContextRef() {
        // Returns null both when no reference was set and when the referent has been collected.
        return contextRef == null ? null : contextRef.get();
    }

    @Nullable
    private ViewGroup getParentGroupRef() {
        return parentViewRef == null ? null : parentViewRef.get();
    }

    @Nullable
    private V getAdView() {
        return adViewRef == null ? null : adViewRef.get();
    }

    /**
     * 将广告视图添加到指定父容器
     *
     * @param attachView 广告视图
     */
    public void attachToParent(@Nullable Context context, @Nullable V attachView,@Nullable ViewGroup parentViewGroup) throws Throwable {
        // Checks run in this order; each failure throws AdException, which onSuccess turns into
        // resolveError.
        if (context == null) {
            throw new AdException("Context is null");
        } else if (!(context instanceof Activity)) {
            throw new AdException("Context is not a Activity context");
        } else if (attachView == null) {
            throw new AdException("view is null");
        } else {
            // A VIDEO_FLOAT ad needs an explicit RelativeLayout parent; a null parent also fails
            // here, since null is not an instance of anything.
            if (adPosition == AdPosition.VIDEO_FLOAT) {
                if (!(parentViewGroup instanceof RelativeLayout)) {
                    throw new AdException("FloatAd ParentView must be RelativeLayout");
                }
            }
            // Without a parent the ad goes into the activity's android.R.id.content frame.
            ViewGroup viewGroup = parentViewGroup == null ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : parentViewGroup;
            addViewToGroup(viewGroup, attachView);
        }
    }

    /**
     * 将广告视图添加到指定的容器
     *
     * @param viewGroup  目标父容器
     * @param attachView 广告视图
     */
    private void addViewToGroup(@NonNull ViewGroup viewGroup, @NonNull V attachView) throws Throwable {
        // A view that already has a ViewGroup parent is moved from it; any other kind of parent is
        // an error.
        ViewParent originViewParent = attachView.getParent();
        if (originViewParent == null) {
            viewGroup.addView(attachView);
        } else if (originViewParent instanceof ViewGroup) {
            ViewGroup oldParent = (ViewGroup) originViewParent;
            oldParent.removeView(attachView);
            viewGroup.addView(attachView);
        } else {
            throw new AdException("[BaseAdContainer]attachToWindow error, ad view originViewParent: "
                    + originViewParent + ", ad view: " + attachView);
        }
    }

    /**
     * 移除广告格子
     *
     * @return true: remove from window successful, otherwise false.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean removeAdView(@Nullable Context context,
                                @Nullable V view,
                                @Nullable ViewGroup parentViewGroup) {
        // Returns false for a missing context or view, a context that is not an Activity, or any
        // exception during removal.
        if (context == null || view == null) {
            return false;
        } else if (context instanceof Activity) {
            try {
                // Resolves the parent the same way attachToParent does, so the view is removed
                // from the group it was added to.
                ViewGroup viewGroup = (parentViewGroup == null)
                        ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content)
                        : parentViewGroup;
                viewGroup.removeView(view);
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Starts the timer before the availability check, so an unavailable SDK fails right away
     * through resolveError rather than by timeout.
     */
    private void openInternal(boolean closeOnFinish) {
        try {
            startTimeout();
            // While the server's switch is off (AdStatusChecker) the request is never made. The
            // failure still passes through resolveError, so the listener gets onFailed.
            if (AdStatusChecker.isAvailable()) {
                open(closeOnFinish);
            } else {
                resolveError(new AdException("euthenia sdk is unavailable!!!" + 2));
            }
        } catch (Throwable ex) {
            resolveError(ex);
        }
    }
}
