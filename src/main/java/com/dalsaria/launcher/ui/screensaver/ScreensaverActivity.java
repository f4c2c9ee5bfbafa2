/*
 * Full-screen slideshow of screensaver images that stops the background screensaver service while
 * it is open and restarts it when destroyed. The presenter delivers the list through
 * showScreensavers, which posts the first message 1. handleMessage then calls showImage and queues
 * message 2 as a 13000 ms fallback, while a finished slide queues message 1 after 8000 ms. Each
 * message 1 cancels both pending messages, so only one advance is ever queued. showImage
 * alternates between two image views and their containers, tracked by showingFirst, and
 * animateTransition slides the old one out and the new one in. D-pad keys step forward or back,
 * and other input closes the activity unless AppConfig.DISABLED_FLAG is set.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.ExcludeOnlineScreenSaverEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.help.FaultToleranceHelp;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.viewpage.anim.AnimatorFactories;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.library.utils.ServiceUtils;
import com.dalsaria.library.utils.UrlUtils;
import com.dalsaria.tvlauncher.AppConfig;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.pingbao.AlarmAlertWakeLock;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1R;
import com.dalsaria.xlog.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * 屏保
 */
public class ScreensaverActivity extends BaseActivity implements Handler.Callback, ScreensaverContract.View2,
        ImageLoadCallbacks.OnLoadFailedListener {

    @Inject
    ScreensaverContract.Presenter presenter;
    /**
     * Entries to cycle through, filled by showScreensavers and thinned by the exclude event
     * registered in initData.
     */
    List

            <Screensaver> screensavers;

    @BindView(R.id.fl_root)
    FrameLayout frameLayout;

    @BindView(R.id.fl_root_2)
    FrameLayout frameLayout2;

    @BindView(R.id.activity_screensaver_back_iv)
    FitImageView mBackImage;
    @BindView(R.id.activity_screensaver_back2_iv)
    FitImageView mBackImage2;

    /**
     * Set once the first non-empty list arrives, so later deliveries only append entries and do
     * not post another first message.
     */
    private volatile boolean started = false;
    /**
     * Index of the entry last shown; it starts at -1 so the first forward step lands on 0.
     */
    private volatile int position = -1;
    private final Random random = new Random();

    private ArrayList

            <Animator> animatorList;
    private ArrayList

            <Animator> animatorListBackup;
    private AnimatorSet mAnimatorSet;

    private RxBusSubscription<ExcludeOnlineScreenSaverEvent> excludeEventSubscriber;

    private FaultToleranceHelp faultToleranceHelp;
    /**
     * Nulled in onDestroy, which is why scheduleNext and handleMessage check it for null before
     * posting.
     */
    private MainHandler handler;

    // 当前显示的是不是第一个View
    private boolean showingFirst;

    private ImageRequest glideRequest;
    private List<XFunc1R<View, Animator[]>> animatorFactories;
    // 首次加载的时候不执行动画
    private boolean firstLoad = true;

    /**
     * Time of onCreate or of the last accepted D-pad step; keys within 1000 ms of it do nothing
     * but are still consumed.
     */
    private long lastKeyTime = 0;

    // Entries passed over in a row while looking for one to show.
    private int skippedCount = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. Returns false
     * instead of throwing if startActivity fails.
     */
    public static synchronized boolean start(Context context) {
        try {
            Intent intent = new Intent(context, ScreensaverActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screensaver_new);
        ButterKnife.bind(this);
        // initData must run before startPlayback, because it creates the handler and list that
        // showScreensavers uses once the presenter replies.
        getViewerComponent().inject(this);
        initData();
        initView();
        startPlayback();
        // Also starts the 1000 ms key guard, so a key pressed just as the screensaver opens does
        // not close it at once.
        lastKeyTime = System.currentTimeMillis();
    }

    @Override
    public void showScreensavers(List<Screensaver> screensavers) {
        // Appends rather than replaces, so repeated deliveries accumulate.
        this.screensavers.addAll(screensavers);
        if (this.screensavers.size() != 0 && !started) {
            started = true;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onLoadedFailed(Exception e, Object model) {
        faultToleranceHelp.record(this, model);
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 shows an image. An arg1 of 0x1111 (sent by D-pad left) steps backward, and any
        // other value steps forward, including the 0 left by sendEmptyMessage.
        if (msg.what == 1) {
            // Drops any queued advance or fallback, so a key press or click resets the timing
            // instead of adding a second step.
            handler.removeMessages(1);
            handler.removeMessages(2);
            boolean isLeft = msg.arg1 != 0x1111;
            if (!isDestroyed()) {
                try {
                    showImage(() -> scheduleNext(), isLeft);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (handler != null) {
                    // Fallback for when no callback schedules the next step (the first image, a
                    // single entry, or a failed load): message 2 re-posts message 1 after 13000
                    // ms.
                    handler.sendEmptyMessageDelayed(2, 13000);
                }
            } else {
                handler.removeMessages(1);
            }
        } else if (msg.what == 2) {
            handler.sendEmptyMessage(1);
        }
        return false;
    }

    /**
     * Runs when a transition finishes or when every entry was skipped; the next image follows 8000
     * ms later.
     */
    private void scheduleNext() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 8000);
        }
    }

    /**
     * Passes over the current entry: shows the next one, or, once every entry has been passed
     * over in a row, stops there and calls back as for an empty list.
     */
    private void skipEntry(XFunc0 callback, boolean isLeft) throws Exception {
        // Example with 3 entries all skipped: counts 1 and 2 retry through showImage, the third
        // reaches 3, resets the count and calls back, so a full round of unusable entries ends in
        // one scheduled retry rather than recursing forever.
        if (++skippedCount < screensavers.size()) {
            showImage(callback, isLeft);
            return;
        }
        skippedCount = 0;
        if (callback != null) {
            callback.call();
        }
    }

    private void showImage(XFunc0 callback, boolean isLeft) throws Exception {
        // Detaches the previous request's listeners, view and context before a new one is built,
        // so the old request stops holding this activity's callbacks.
        clearRequestCallbacks();

        if (isDestroyed()) {
            return;
        }

        // An empty list still calls back, so the 8000 ms cycle keeps retrying until entries
        // arrive.
        if (screensavers == null || screensavers.size() == 0) {
            if (callback != null) {
                callback.call();
            }
            return;
        }

        // Wraps in both directions. With 4 entries, forward from 3 gives 0, backward from 0 gives
        // 3, and backward from the initial -1 also gives 3.
        if (isLeft) {
            position++;
            if (position >= screensavers.size() || position < 0) {
                position = 0;
            }
        } else {
            position--;
            if (position < 0) {
                position = screensavers.size() - 1;
            }
        }
        Screensaver screenSaver = null;
        try {
            // Any failure of the lookup leaves screenSaver null, which is handled like an entry to
            // skip.
            screenSaver = screensavers.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (screenSaver == null) {
            skipEntry(callback, isLeft);
            return;
        }
        String images = screenSaver.getImages();
        XLog.i("dev---》", "屏保图片" + " --->" + images + "_____position:" + position);
        // Entries that faultToleranceHelp flags through shouldSkip are passed over without
        // loading.
        if (faultToleranceHelp.shouldSkip(images)) {
            skipEntry(callback, isLeft);
            return;
        }
        // A usable entry ends any run of skips.
        skippedCount = 0;

        // An empty image string, or the literal marker string shown here, loads the bundled
        // default drawable instead of the string itself.
        boolean useDefault = TextUtils.isEmpty(images) || TextUtils.equals(images, "R.drawable.bg_launcher_default");
        ImageRequest.Builder builder = ImageRequest.newBuilder()
                .setModel(useDefault ? R.drawable.bg_launcher_default_new : images);
        // Loads into whichever view showingFirst names and raises that view within its container
        // before the load begins.
        builder.setImageView(showingFirst ? mBackImage : mBackImage2);
        if (showingFirst) {
            mBackImage.bringToFront();
        } else {
            mBackImage2.bringToFront();
        }
        builder.setPlaceholderResId(R.drawable.bg_launcher_default_new);
        builder.setFailedListener(this);
        builder.setSuccessListener(new ImageLoadCallbacks.OnLoadSuccessListener() {
            @Override
            public boolean onLoadedSuccess(Object resource, Object model) {
                return isImageReady((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, model);
            }

            public boolean isImageReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Object model) {
                // Reported on success, just as onLoadedFailed reports on failure.
                faultToleranceHelp.record(ScreensaverActivity.this, images);
                // The first image appears without a slide. Flipping showingFirst here makes the
                // next load target the other view. No callback is called, so the 13000 ms fallback
                // drives the next step.
                if (firstLoad) {
                    firstLoad = false;
                    showingFirst = !showingFirst;
                    return false;
                }
                // With one entry there is nothing to slide between, so showingFirst is left as is
                // and the fallback advances.
                if (screensavers != null && screensavers.size() > 1) {
                    return animateTransition(callback, isLeft);
                }
                return false;
            }
        });

        // Kept so that clearRequestCallbacks can detach it on the next showImage or in onDestroy.
        glideRequest = builder.build(this);
        ImageLoaderManager.getInstance().load(glideRequest);
    }

    private void clearRequestCallbacks() {
        if (glideRequest != null) {
            glideRequest.setOnLoadedSuccessListener((ImageLoadCallbacks.OnLoadSuccessListener) null);
            glideRequest.setOnLoadedFailedListener((ImageLoadCallbacks.OnLoadFailedListener) null);
            glideRequest.setTarget(null);
            glideRequest.setContext(null);
        }
    }

    private final static int animateDuration = 480;

    /**
     * Slides between the two containers over 480 ms. showView is the one just loaded and hideView
     * is the one on screen. It returns false at once, before the animation ends.
     */
    public boolean animateTransition(XFunc0 callback, boolean isLeft) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(animateDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float percent = animation.getAnimatedFraction();
                if (isLeft) {
                    View showView;
                    View hideView;
                    View showContainer;
                    View hideContainer;
                    if (showingFirst) {
                        showView = mBackImage;
                        hideView = mBackImage2;
                        showContainer = frameLayout;
                        hideContainer = frameLayout2;
                    } else {
                        showView = mBackImage2;
                        hideView = mBackImage;
                        showContainer = frameLayout2;
                        hideContainer = frameLayout;
                    }
                    hideContainer.bringToFront();
                    // Forward: the new container glides in from 400 px to the right, while the old
                    // one, raised above it, moves left by its full width. For example, at percent
                    // 0.5 with a 1920 px wide view, the new container sits at 200, the old
                    // container at -960 and its image at 760, which partly offsets the container
                    // move.
                    showContainer.setTranslationX((1 - percent) * 400);
                    showView.setTranslationX((1 - percent) * 400);
                    hideContainer.setTranslationX(-(hideView.getWidth()) * percent);
                    hideView.setTranslationX(((hideView.getWidth()) - 400) * percent);
                } else {
                    View showView;
                    View hideView;
                    View showContainer;
                    View hideContainer;
                    if (showingFirst) {
                        showView = mBackImage;
                        hideView = mBackImage2;
                        showContainer = frameLayout;
                        hideContainer = frameLayout2;
                    } else {
                        showView = mBackImage2;
                        hideView = mBackImage;
                        showContainer = frameLayout2;
                        hideContainer = frameLayout;
                    }
                    // Backward: the new container, on top, enters from the left, starting shifted
                    // by the view's width, while the old one drifts 400 px to the right.
                    showContainer.bringToFront();
                    showContainer.setTranslationX(-(hideView.getWidth()) * (1 - percent));
                    showView.setTranslationX(((hideView.getWidth()) - 400) * (1 - percent));
                    hideContainer.setTranslationX(400 * percent);
                    hideView.setTranslationX(0);
                }
                // On the last frame the callback queues the next step and showingFirst flips, so
                // the next load targets the view now hidden.
                if (percent >= 1.0) {
                    callback.call();
                    showingFirst = !showingFirst;
                }
            }
        });
        animator.start();
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Held while visible; released when input closes the screensaver and again in onDestroy.
        AlarmAlertWakeLock.acquire(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground ends the screensaver rather than pausing it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right and left both post message 1 with a different arg1, at most once per 1000 ms;
            // either key is consumed even when throttled.
            if (System.currentTimeMillis() - lastKeyTime > 1000) {
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = 0x1112;
                    handler.sendMessage(message);
                    lastKeyTime = System.currentTimeMillis();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (System.currentTimeMillis() - lastKeyTime > 1000) {
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = 0x1111;
                    handler.sendMessage(message);
                    lastKeyTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        // Unless DISABLED_FLAG is set, any other key closes the screensaver, subject to the 1000
        // ms guard, and is consumed.
        if (!AppConfig.DISABLED_FLAG) {
            if (System.currentTimeMillis() - lastKeyTime > 1000) {
                AlarmAlertWakeLock.release();

                finish();

                System.gc();
            }
            return true;
        }
        // With DISABLED_FLAG set, only Back closes it; other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastKeyTime > 1000) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch closes it at once, with no 1000 ms guard, unless DISABLED_FLAG is set; in that
        // case the image click listeners advance instead.
        if (!AppConfig.DISABLED_FLAG) {

            AlarmAlertWakeLock.release();

            finish();

            System.gc();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onSearchRequested() {
        AlarmAlertWakeLock.release();

        finish();

        System.gc();
        return super.onSearchRequested();
    }

    @Override
    protected void onDestroy() {
        clearRequestCallbacks();

        // startPlayback stopped the background service, so it is restarted here unless it is
        // already running.
        if (!ServiceUtils.isServiceRunning(ScreensaverService.class)) {
            ScreensaverService.startScreensaver(this);
        }

        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            // With the handler gone, scheduleNext and handleMessage no longer post further steps.
            handler = null;
        }

        // Undoes the HIGH memory category set in startPlayback.
        com.bumptech.glide.Glide.get(this).setMemoryCategory(com.bumptech.glide.MemoryCategory.NORMAL);

        if (excludeEventSubscriber != null) {
            RxBus.get().unregister(ExcludeOnlineScreenSaverEvent.class, excludeEventSubscriber);
        }

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            mAnimatorSet.getListeners().clear();
        }

        if (animatorListBackup != null) {
            animatorListBackup.clear();
        }

        if (animatorList != null) {
            animatorList.clear();
        }

        AlarmAlertWakeLock.release();
        super.onDestroy();
    }

    private void startPlayback() {
        presenter.requestScreensavers();
        // The background screensaver service stays stopped while this activity shows images;
        // onDestroy restarts it.
        ScreensaverService.stopScreensaver(this);
        com.bumptech.glide.Glide.get(this).setMemoryCategory(com.bumptech.glide.MemoryCategory.HIGH);
    }

    private void initView() {
        mBackImage.setFocusable(false);
        mBackImage2.setFocusable(false);
        // With DISABLED_FLAG set, clicking either image steps forward instead of closing.
        if (AppConfig.DISABLED_FLAG) {
            mBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screensavers != null && screensavers.size() != 0) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });

            mBackImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screensavers != null && screensavers.size() != 0) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    private void initData() {
        screensavers = Collections.synchronizedList(new ArrayList<Screensaver>());

        animatorFactories = AnimatorFactories.getAll();

        faultToleranceHelp = new FaultToleranceHelp(this);

        handler = new MainHandler(this);


        // Listens for the exclude event until onDestroy unregisters it.
        excludeEventSubscriber = RxBus.get().register(ExcludeOnlineScreenSaverEvent.class);
        //noinspection ConstantConditions
        excludeEventSubscriber.getProcessor().subscribe(excludeEventSubscriber.new RxBusSubscriber<ExcludeOnlineScreenSaverEvent>() {
            @Override
            public void onNextCompat(ExcludeOnlineScreenSaverEvent object) {
                Iterator<Screensaver> iterator = screensavers.iterator();
                while (iterator.hasNext()) {
                    // Drops every entry whose image string UrlUtils treats as a URL, keeping the
                    // rest.
                    if (UrlUtils.isUrl(iterator.next().getImages())) {
                        try {
                            iterator.remove();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

    }

}
