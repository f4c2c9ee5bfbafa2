/*
 * Builds and runs a carousel card for one Ability: a ViewPager of item pages with a dot indicator,
 * driven entirely by key and focus events on the play view. Once started, the cycle waits 3 s on
 * an item that has a video URL and then plays the video in the shared VideoView over the page's
 * background image, or waits 5 s on an item without one and then moves to the next page. When a
 * video completes or fails, the image returns and the next page follows 2 s later, so
 * doShowVideoTask, doShowPicTask and showNextAuto form a loop tracked by two Disposable fields.
 * getView must run before startOrStop, key handling or the timers, because it assigns the pager,
 * VideoView, indicator and page adapter that they dereference. A page selected for the first time
 * is queued in uploadList and reported through checkUpload.
 */
package com.dalsaria.launcher.ability.viewer;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ability.adapter.OpenAbilityType1Adapter;
import com.dalsaria.launcher.ability.owner.OpenAbilityIndicatorViewHolderOwner;
import com.dalsaria.launcher.ability.utils.PicUtils;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.util.ScrollInterpolator;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.launcher.widget.viewpage.Indicator;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.palaemon.layout.DBViewPager;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 图文混排，有视频就播放视频，无视频就轮播图片
 */

public class Type1ViewHolder {
    private static final String TAG = "PicAndVideoViewHolder";

    /**
     * Positions waiting to be reported as shown; checkUpload empties it after each successful
     * batch.
     */
    private List<Integer> uploadList = new ArrayList<>();
    /**
     * Every position ever selected; it is never cleared, so a position is queued for reporting at
     * most once per holder.
     */
    private List<Integer> exposureList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Supplies the items; the code indexes getItems() by pager position, so it relies on pages and
     * items sharing the same order and count.
     */
    private Ability ability;
    private String packageName;
    /**
     * Whether the auto cycle is running; startOrStop acts only when the requested state differs
     * from this.
     */
    private boolean isStarted = false;
    private Context context;
    private Indicator indicator;
    private VideoView videoView;
    private View play;
    private DBViewPager dbViewPager;
    private FilteringAdapter<Ability.Item> indicatorAdapter;
    private OpenAbilityType1Adapter openAbilityType1Adapter;
    private GonImageView left;
    private GonImageView right;

    private int myPosition;

    public Type1ViewHolder(Context context, Ability ability, String packageName) {
        this.context = context;
        this.ability = ability;
        this.packageName = packageName;
    }

    /**
     * Minimum gap in milliseconds between two accepted key-down events on the play view.
     */
    private static final long INTERVAL = 480;
    private long lastClickTime;

    /**
     * Returns false and does nothing if the cycle is already in the requested state, e.g. a second
     * startOrStop(true) in a row. Otherwise it starts the timer for the current page, or cancels
     * both timers, and updates the global playing flag.
     */
    public boolean startOrStop(boolean hasFocus) {
        XLog.d(TAG, "hasFocus:" + hasFocus + "___isStarted:" + isStarted);
        if (hasFocus) {
            if (isStarted) {
                return false;
            }
        } else {
            if (!isStarted) {
                return false;
            }
        }
        isStarted = hasFocus;

        // The current pager index picks the item whose timer starts; this requires getView to have
        // bound dbViewPager.
        int currentItem = dbViewPager.getCurrentItem();
        Ability.Item item = ability.getItems().get(currentItem);
        if (hasFocus) {
            doShowVideoTask(item);
            ZMApplication.isAbilityPlaying = true;
        } else {
            closeShowVideoTask();
            ZMApplication.isAbilityPlaying = false;
        }

        // Runs when starting and when stopping: it pauses any video, hides the VideoView and
        // clears its listeners, so a late prepared or completion callback from an earlier item
        // cannot take over the screen.
        showPic();
        return true;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Inflates the layout and wires the pager, indicator, VideoView and play view; with a null
     * ability it returns the bare layout and leaves all those fields null.
     */
    public View getView(ViewGroup parent, final OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_1, parent, false);
        if (ability == null) {
            return view;
        }
        dbViewPager = view.findViewById(R.id.open_ability_type_1_vp);
        // The pager itself takes no focus; the play view receives focus and keys and moves the
        // pager programmatically.
        dbViewPager.setFocusable(false);
        dbViewPager.setBlockFocus(false);

        left = view.findViewById(R.id.iv_left);
        right = view.findViewById(R.id.iv_right);

        videoView = view.findViewById(R.id.vv_bg);
        play = view.findViewById(R.id.play);
        play.setFocusable(false);
        // On each focus change this selects the play view's children, shows or hides the arrows,
        // scales and lifts the view, and starts the cycle if it is not running. Exceptions are
        // caught so a failure here does not propagate out of the focus dispatch.
        play.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                try {
                    if (view instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) view;
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            vg.getChildAt(i).setSelected(hasFocus);
                        }
                    }
                    left.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    right.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    if (!isStarted) {
                        startOrStop(true);
                    }
                    if (hasFocus) {
                        ViewScaleUtils.scale(view, 1.1f);
                    } else {
                        ViewScaleUtils.scale(view, 1.0f);
                    }

                    // setElevation exists only from API 21, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setElevation(hasFocus ? 12 : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the item on the current page, passing its index along with the package
                // name.
                Ability.Item item = ability.getItems().get(dbViewPager.getCurrentItem());
                OpenAbilityUtils.sendOpenAbilityIntent(context, packageName, item, dbViewPager.getCurrentItem());
            }
        });
        play.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyKode, KeyEvent keyEvent) {

                // Debounce: a key-down less than or equal to 480 ms after the last accepted
                // key-down is consumed and ignored. Example: accepted at 1000 ms, a press at 1300
                // ms is dropped (300 ≤ 480), a press at 1500 ms is accepted. Key-up events are
                // never blocked and never update the timestamp.
                if (System.currentTimeMillis() - lastClickTime <= INTERVAL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e(TAG, "TOO SHORT RETURN");
                    return true;
                }

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    lastClickTime = System.currentTimeMillis();
                }

                // Left does not wrap: on the first page the arrow shakes and the press is
                // consumed.
                if (keyKode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int currentItem = dbViewPager.getCurrentItem() - 1;
                    if (currentItem < 0) {
                        AnimImpl.shake(left, 5);
                        return true;
                    }
                    showPic();
                    dbViewPager.setCurrentItem(currentItem);
                    AnimImpl.pulse(left);
                    return true;
                }

                if (keyKode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // With one item there is nowhere to move, so the arrow only shakes.
                    if (ability.getItems().size() == 1) {
                        AnimImpl.shake(right, 5);
                        return true;
                    }
                    int currentItem = dbViewPager.getCurrentItem() + 1;
                    // Right wraps to the start. With 4 items on index 3, the target 4 exceeds 3,
                    // so the pager jumps to page 1 without animation, the indicator is scrolled to
                    // 1, and the target becomes 0, giving an animated move back from 1 to 0.
                    if (currentItem > ability.getItems().size() - 1) {
                        showPic();
                        dbViewPager.setCurrentItem(1, false);
                        indicator.scrollToPosition(1);
                        currentItem = 0;
                    }
                    showPic();
                    dbViewPager.setCurrentItem(currentItem);
                    AnimImpl.pulse(right);
                    return true;
                }
                // Up and down are handed to the callback and consumed even when no callback is
                // set, so focus never leaves by those keys through default handling.
                if (keyKode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                }
                if (keyKode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                // Any other key, and any key-up, is left for default handling.
                return false;
            }
        });
        indicator = view.findViewById(R.id.indicator);
        indicator.setFocusable(false);
        indicator.setEnabled(false);
        int size = ability != null && ability.getItems() != null ? ability.getItems().size() : 0;
        // Width fits at most 8 dots at 20 each plus 26: 3 items give 86, 12 items cap at 8 × 20 +
        // 26 = 186.
        indicator.setMaxWidth(Math.min(size, 8) * 20 + 6 + 20);
        // Each dot gets a scaled 5 on each side, widened to 10 on the outer edge of the first and
        // last. With a single dot the else-if means only the left edge becomes 10.
        indicator.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                Log.e(TAG, "position:" + position + "   count:" + count);
                outRect.left = GonScreenAdapter.getInstance().scaleX(5);
                outRect.right = GonScreenAdapter.getInstance().scaleX(5);
                if (position == 0) {
                    outRect.left = GonScreenAdapter.getInstance().scaleX(10);
                } else if (position == count - 1) {
                    outRect.right = GonScreenAdapter.getInstance().scaleX(10);
                }
            }
        });
        indicatorAdapter = new FilteringAdapter<>();
        // 所有指示点使用同一种类型
        indicatorAdapter.setItemTypeGetter(o -> -214340);
        indicatorAdapter.addViewHolderOwner(-214340, new OpenAbilityIndicatorViewHolderOwner(indicator.getContext(), indicatorAdapter));
        indicatorAdapter.attachToRecyclerView(indicator);
        indicator.setAdapter(AdapterHelper.wrap(indicatorAdapter));
        // The indicator shows the same list as the pager, so dot index and page index coincide.
        indicatorAdapter.setList(ability.getItems());
        indicatorAdapter.notifyDataSetChanged();


        // The custom transition is applied only when PicUtils.doViewPagerAnim() allows it;
        // otherwise the pager keeps its default slide.
        if (PicUtils.doViewPagerAnim()) {
            dbViewPager.setPageTransformer(true, new android.support.v4.view.ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // Pages at or beyond ±1 are made invisible with their inner offsets reset.
                    // Between them, the root child moves against the page's own slide and the
                    // sub_root child moves with it by 200 per unit. Example with width 1920: at
                    // −0.5 root shifts 0.5 × 1520 = 760 and sub_root −100; at 0.5 root shifts −0.5
                    // × 1720 = −860 and sub_root 100.
                    int screenWidth = page.getWidth();
                    View order = page.findViewById(R.id.root);
                    View picWrapper = page.findViewById(R.id.sub_root);
                    if (position < -1) { // [-Infinity,-1)
                        // 此页面处于屏幕的左侧，需要设置不可见。
                        page.setAlpha(0);
                        page.setTranslationX(0);
                        if (order != null) {
                            order.setTranslationX(0);
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(0);
                        }

                    } else if (position == -1) {
                        page.setAlpha(0);
                        page.setTranslationX(0);
                        if (order != null) {
                            order.setTranslationX(0);
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(0);
                        }
                    } else if (position < 0) {// (-1,0)
                        if (order != null) {
                            order.setTranslationX(-position * (screenWidth - 400));
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(position * 200);
                        }
                        page.setAlpha(1);
                    } else if (position == 0) {
                        page.setAlpha(1);
                        page.setTranslationX(0);
                        if (order != null) {
                            order.setTranslationX(0);
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(0);
                        }
                    } else if (position < 1) { // (0,1)
                        page.setTranslationX(0);
                        if (order != null) {
                            order.setTranslationX(-position * (screenWidth - 200));
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(position * 200);
                        }
                        page.setAlpha(1);
                    } else if (position == 1) {
                        //已经在屏幕右侧，需要设置不可见。
                        page.setTranslationX(0);
                        page.setAlpha(0);
                        if (order != null) {
                            order.setTranslationX(0);
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(0);
                        }
                    } else { // (1,+Infinity]
                        // 此页面在屏幕右侧之外，设置不可见。
                        page.setAlpha(0);
                        if (order != null) {
                            order.setTranslationX(0);
                        }
                        if (picWrapper != null) {
                            picWrapper.setTranslationX(0);
                        }
                    }
                }
            });
        }

        // The page adapter is built from the same item list; an offscreen limit of 3 keeps up to
        // three pages on each side alive.
        openAbilityType1Adapter = new OpenAbilityType1Adapter(ability.getItems(), parent.getContext());
        dbViewPager.setAdapter(openAbilityType1Adapter);
        dbViewPager.setCurrentItem(0);
        dbViewPager.setOffscreenPageLimit(3);
        dbViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected:" + position);
                try {
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        View childAt = indicator.getChildAt(i);
                        childAt.setSelected(false);
                    }
                    indicator.setSelectedIndex(position);
                    indicator.smoothScrollToPosition(position);
                    Ability.Item item = ability.getItems().get(position);
                    doShowVideoTask(item);

                    showPic();

                    if (!exposureList.contains(position)) {
                        exposureList.add(position);
                        uploadList.add(position);
                        checkUpload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 替换 ViewPager 的 Scroller 以控制翻页速度
        try {
            // Reflection swaps the pager's private scroller for one with a 600 ms duration; if the
            // field lookup or assignment throws, the exception is printed and the default scroller
            // stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller scroller =
                    new com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller(dbViewPager.getContext(), new ScrollInterpolator(1));
            mScroller.set(dbViewPager, scroller);
            scroller.setScrollDuration(600);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Position 0 counts as exposed from the start, so onPageSelected never queues it again. It
        // sits in uploadList until the first checkUpload call, which happens when a new page is
        // first selected.
        uploadList.add(0);
        exposureList.add(0);
        return view;
    }

    /**
     * Handles of the pending timers, kept so that every new schedule or stop can cancel the
     * previous one.
     */
    private Disposable doShowVideoTaskTimer;
    private Disposable doShowPicTaskTimer;
    /**
     * Disposes both pending timers first so that only one cycle runs at a time. It then waits 3000
     * ms for an item with a video URL, or 5000 ms for one without. When the wait ends it either
     * advances or starts playback, falling back to advancing when there is no network or no
     * VideoView.
     */
    private void doShowVideoTask(final Ability.Item item) {
        Log.e(TAG, "doShowVideoTask");
        if (doShowVideoTaskTimer != null) {
            doShowVideoTaskTimer.dispose();
        }
        if (doShowPicTaskTimer != null) {
            doShowPicTaskTimer.dispose();
        }
        // The timer result is observed on the main thread because the completion handler touches
        // views.
        Observable.timer(item == null || TextUtils.isEmpty(item.getVideoUrl()) ? 5000 : 3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                // Stored here so that a later doShowVideoTask, or closeShowVideoTask, can cancel
                // this wait.
                doShowVideoTaskTimer = disposable;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
            }

            @Override
            public void onComplete() {
                XLog.d(TAG, "onComplete");
                if (TextUtils.isEmpty(item.getVideoUrl())) {
                    showNextAuto();
                } else {
                    if (!NetworkUtils.isConnected(context)) {
                        Log.e(TAG, "NO network");
                        showNextAuto();
                        return;
                    }
                    if (videoView == null) {
                        XLog.e(TAG, "videoView == null");
                        showNextAuto();
                        return;
                    }
                    XLog.e(TAG, "getName:" + Thread.currentThread().getName());
                    videoView.setVisibility(View.VISIBLE);
                    XLog.e(TAG, "item.getVideoUrl():" + item.getVideoUrl());
                    // The listeners are set after the path and before start on each run, because
                    // showPic clears them whenever the image is restored.
                    videoView.setVideoPath(item.getVideoUrl());
                    // Once prepared, the image fades out and the video shows. On completion, the
                    // image returns and the next item follows 2 s later. The error listener
                    // returns the image and likewise schedules the next item 2 s later.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            XLog.d(TAG, "onPrepared");
                            showVideo();
                        }
                    });
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            XLog.d(TAG, "onCompletion");
                            showPic(true);
                            doShowPicTask();
                        }
                    });
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            XLog.e(TAG, "onError---what:" + what + "   extra" + extra);
                            showPic();
                            doShowPicTask();
                            // Returning true marks the error as handled, so no default error
                            // handling runs for it.
                            return true;
                        }
                    });
                    videoView.start();//* 开始播放视频
                }
            }
        });
    }

    /**
     * Waits 2000 ms on the main thread and then advances; it cancels only an earlier pending image
     * timer.
     */
    private void doShowPicTask() {
        Log.e(TAG, "doShowPicTask");
        if (doShowPicTaskTimer != null) {
            doShowPicTaskTimer.dispose();
        }
        Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                doShowPicTaskTimer = disposable;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
            }

            @Override
            public void onComplete() {
                showNextAuto();
            }
        });
    }

    /**
     * Cancels both timers so nothing further is scheduled; stopping the video itself is left to
     * the caller's showPic.
     */
    private void closeShowVideoTask() {
        Log.e(TAG, "closeShowVideoTask");
        if (doShowVideoTaskTimer != null) {
            doShowVideoTaskTimer.dispose();
        }
        if (doShowPicTaskTimer != null) {
            doShowPicTaskTimer.dispose();
        }
    }

    /**
     * With a single item it returns without scheduling anything, so the cycle ends after that
     * item. Otherwise it wraps like the right key and starts the timer for the new item. If the
     * page change already started a timer through onPageSelected, this call disposes it and starts
     * a fresh one, so only one remains.
     */
    private void showNextAuto() {
        Log.e(TAG, "showNextAuto:" + Thread.currentThread().getName());
        if (ability.getItems().size() == 1) {
            return;
        }
        showPic();
        int currentItem = dbViewPager.getCurrentItem() + 1;
        if (currentItem > ability.getItems().size() - 1) {
            showPic();
            dbViewPager.setCurrentItem(1, false);
            indicator.scrollToPosition(1);
            currentItem = 0;
        }
        dbViewPager.setCurrentItem(currentItem);
        Ability.Item item = ability.getItems().get(currentItem);
        // The VideoView is hidden before the next item's timer starts, so the new page shows its
        // image until its own video is prepared.
        videoView.setVisibility(View.GONE);
        doShowVideoTask(item);
        showPic();
    }

    /**
     * Fades the current page's background image out, sets it GONE once the fade ends, and reveals
     * the VideoView underneath.
     */
    private void showVideo() {
        if (openAbilityType1Adapter != null && openAbilityType1Adapter.getPrimaryItem() != null) {
            View ivBg = openAbilityType1Adapter.getPrimaryItem().findViewById(R.id.iv_bg);
            if (ivBg != null) {
                AnimImpl.fadeOut(ivBg, new XFunc0() {
                    @Override
                    public void call() {
                        ivBg.setVisibility(View.GONE);
                    }
                });
            }
        }
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the current page's image, fading it in only if a video was playing, then pauses and
     * hides the VideoView. It also clears its three listeners, so a detached playback cannot
     * trigger showVideo or another advance.
     */
    private void showPic() {
        if (openAbilityType1Adapter != null && openAbilityType1Adapter.getPrimaryItem() != null) {
            View view = openAbilityType1Adapter.getPrimaryItem().findViewById(R.id.iv_bg);
            if (view != null) {
                if (videoView != null && videoView.isPlaying()) {
                    AnimImpl.fadeIn(view, null);
                } else {
                    view.setAlpha(1);
                }
                view.setVisibility(View.VISIBLE);
            }
        }
        if (videoView.isPlaying()) videoView.pause();
        videoView.setVisibility(View.GONE);
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);
    }

    /**
     * Completion variant: the video has already stopped, so playCompleted forces the fade-in. It
     * keeps the listeners, unlike showPic().
     */
    private void showPic(boolean playCompleted) {
        if (openAbilityType1Adapter != null && openAbilityType1Adapter.getPrimaryItem() != null) {
            View view = openAbilityType1Adapter.getPrimaryItem().findViewById(R.id.iv_bg);
            if (view != null) {
                // && binds tighter than ||, so the fade runs when the video is playing or when
                // playback has just completed.
                if (videoView != null && videoView.isPlaying() || playCompleted) {
                    AnimImpl.fadeIn(view, null);
                } else {
                    view.setAlpha(1);
                }
                view.setVisibility(View.VISIBLE);
            }
        }
        if (videoView.isPlaying()) videoView.pause();
        videoView.setVisibility(View.GONE);
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    /**
     * Reports each queued position as shown: the content is the item's title, or the item
     * serialized to JSON when the title is empty. The position is sent 1-based, so index 2 is
     * reported as "3". If an exception stops the loop, the clear is skipped and every queued
     * position, including ones already sent, is sent again on the next call.
     */
    public void checkUpload() {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            if (uploadList != null) {
                for (Integer integer : uploadList) {
                    if (integer != null) {
                        Ability.Item item = ability.getItems().get(integer);
                        String json;
                        if (TextUtils.isEmpty(item.getTitle())) {
                            json = gson.toJson(item);
                        } else {
                            json = item.getTitle();
                        }
                        DataReportUploader.getInstance().reportRecContent(packageName, "", item.getTitle() == null ? "" : item.getTitle(), integer + 1 + "", "show", json);
                    }
                }
                uploadList.clear();
            } else {
                uploadList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
