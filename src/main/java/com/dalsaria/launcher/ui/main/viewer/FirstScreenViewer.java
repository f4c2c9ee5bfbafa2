/*
 * Drives a launcher home screen made of five shortcut slots, a weather and status area, and a
 * preview pager whose five pages line up with the slots by index. The constructor inflates the
 * layout and watches an open-ability content URI. Attaching binds the views, injects the
 * presenter, wires every listener in initView and asks the presenter to refresh; the presenter
 * answers through the contract methods, and clearMenuGroups leads to loadShortcutsAsync and a
 * one-time initOpenAbilityPager. Each rebuild of openAbilityBeans fills exactly five entries,
 * using type 0 placeholders, and that same list backs the pager adapter, so rebuilds are followed
 * by notifyDataSetChanged. Bus subscriptions start two seconds after attaching and, with the
 * content observer, are released in onDestroy.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.launcher.ability.OpenAbilityBean;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ability.viewer.Type1ViewHolder;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.NormalEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateTimeWeatherEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.bll.rxevents.WidgetChangeEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.LauncherItemClicker;
import com.dalsaria.launcher.statistics.AppListReportBean;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.statistics.NavContentReportBean;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ScrollInterpolator;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.launcher.widget.viewpage.NoScrollViewPager;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XFunc2;
import com.dalsaria.xlog.XLog;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as the first-screen view for its presenter and as the click, key and item-action listener
 * for its own slots. Slot index 0..4 is the key shared by the slot views, the pager pages, the
 * openAbilityBeans entries and the Shortcut.getIndex values, so each of these must keep the same
 * five-slot order.
 */
public class FirstScreenViewer extends BaseRelativeLayout implements View.OnClickListener, View.OnKeyListener, NewFitGeneralItemView.OnItemActionListener, FirstScreenContract.FirstScreenViewContract {
    public static final String TAG = FirstScreenViewer.class.getName();

    /**
     * The same five slot views as the single fields below, held in slot order. indexOf on this
     * list turns a slot view into its page and shortcut index, and yields -1 for any view not in
     * it.
     */
    @BindViews({R.id.layout_first_screen_zero_shortcut_view, R.id.layout_first_screen_one_shortcut_view, R.id.layout_first_screen_two_shortcut_view, R.id.layout_first_screen_three_shortcut_view, R.id.layout_first_screen_four_shortcut_view})
    List<NewFitGeneralItemMenuGroupView> generalItemMenuGroupViews;


    /**
     * Not focusable until a menu request or a key-up from the pager makes it focusable; while it
     * holds focus, setPrimaryItemPlaying refuses to start playback.
     */
    @BindView(R.id.layout_first_screen_fitStatusBar)
    FitStatusBarView fitStatusBarView;

    @BindView(R.id.layout_first_screen_zero_shortcut_view)
    NewFitGeneralItemMenuGroupView zeroShortcutView;

    @BindView(R.id.layout_first_screen_one_shortcut_view)
    NewFitGeneralItemMenuGroupView oneShortcutView;

    @BindView(R.id.layout_first_screen_two_shortcut_view)
    NewFitGeneralItemMenuGroupView twoShortcutView;

    @BindView(R.id.layout_first_screen_three_shortcut_view)
    NewFitGeneralItemMenuGroupView threeShortcutView;

    @BindView(R.id.layout_first_screen_four_shortcut_view)
    NewFitGeneralItemMenuGroupView fourShortcutView;

    /**
     * Weather block; its callbacks are set up in initView, and moving up from it leads to the
     * status bar.
     */
    @BindView(R.id.layout_first_screen_weather_rl)
    FitWeatherView weatherRl;

    /**
     * Shows one page per slot. setScrollable is turned on only when the current page's bean type
     * is 4097 and off for every other type.
     */
    @BindView(R.id.open_ability_vp)
    NoScrollViewPager openAbilityViewPager;

    /**
     * Visible only while the current page is a placeholder (bean type 0); see
     * updateShimmerForPage.
     */
    @BindView(R.id.layout_first_screen_shimmer)
    ShimmerLayout mShimmerLayout;

    /**
     * Overlay that animateFadeOutPagerAnim makes visible and fades out on a page change, then
     * hides again.
     */
    @BindView(R.id.view_pager_anim)
    View viewPagerAnimView;

    /**
     * Null until onAttachedToWindow injects it, so nothing that calls the presenter may run before
     * attaching.
     */
    @Inject
    FirstScreenContract.FirstScreenPresenterContract presenter;

    /**
     * Built once in initView around openAbilityBeans itself, so changes to that list reach the
     * pager only after notifyDataSetChanged.
     */
    OpenAbilityPagerAdapter openAbilityAdapter;

    /**
     * A CopyOnWriteArrayList, so it may be cleared and refilled while another loop iterates over
     * it without a ConcurrentModificationException.
     */
    List<OpenAbilityBean> openAbilityBeans;

    @Inject
    Gson gson;

    /**
     * The slot that last reported a focus change; used to restore focus with setFocusView and to
     * choose which page drives the shimmer after a rebuild.
     */
    NewFitGeneralItemMenuGroupView currentFocusedView;

    /**
     * Snapshot of currentFocusedView taken when the user moves down to the next page of the
     * activity; read back by setFocusView2.
     */
    private NewFitGeneralItemMenuGroupView previousFocusedView;

    /**
     * Last focused target of any kind, a slot or the weather view; clearMenuGroups and onClick act
     * on it.
     */
    private View focusedView;

    /**
     * Each subscription stays null until registerRxEvents, and that null check keeps a second call
     * from registering twice.
     */
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxBusSubscription<UpdateRecyclerViewDataEvent> recyclerDataSubscription;
    private RxBusSubscription<UpdateTimeWeatherEvent> timeWeatherSubscription;

    private RxBusSubscription<PackageChangeTryRecoverEvent> packageRecoverSubscription;
    private RxBusSubscription<AddShortcutEvent> addShortcutSubscription;
    private RxBusSubscription<UpdateCountEvent> updateCountSubscription;
    private RxBusSubscription<PackageChangeEvent> packageChangeSubscription;
    private RxBusSubscription<ShowAppInfoEvent> appInfoSubscription;
    private RxBusSubscription<NormalEvent> normalEventSubscription;

    public FirstScreenViewer(Context context) {
        this(context, null);
    }

    public FirstScreenViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Child clipping is turned off so slots can draw outside their own bounds while they animate.
     * The key listener is wrapped before being set, and the view takes clicks itself so that
     * onClick can close open slot menus.
     */
    public FirstScreenViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater.from(context).inflate(R.layout.layout_first_screen, this, true);
        setOnKeyListener(new OnKeyListenerWrapper((View.OnKeyListener) this));
        setOnClickListener(this);

        // Created with no Handler, so onChange may arrive off the main thread; all its work is
        // posted to the UI thread because it touches views and the adapter.
        mObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                XLog.e(TAG, "onChange:" + selfChange + "___" + Thread.currentThread().getName());
                UiHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XLog.e(TAG, "___" + Thread.currentThread().getName());
                        // The page list is rebuilt before notifyDataSetChanged so that the adapter
                        // counts and binds the new beans.
                        loadShortcutBeans();
                        if (openAbilityAdapter != null) {
                            openAbilityAdapter.notifyDataSetChanged();
                            // Playback restarts only when the hosting context is MainActivity and
                            // it reports being in the foreground.
                            if (context instanceof MainActivity && ((MainActivity) context).isForeground()) {
                                //toggle play back
                                View view = openAbilityAdapter.getPrimaryItem();
                                toggleItemPlayback(view, true);
                            }
                        }
                        if (currentFocusedView != null) {
                            // A -1 index, for a slot not in the list, makes the get inside
                            // updateShimmerForPage throw; that method catches it, so the shimmer
                            // simply stays as it is.
                            int index = generalItemMenuGroupViews.indexOf(currentFocusedView);
                            XLog.e(TAG, "indexOf:" + index);
                            updateShimmerForPage(index);
                        }
                    }
                });
            }
        };

        // The URI is built from the app's own package name plus a fixed path; notifyForDescendants
        // is false, so only changes reported for this exact URI call onChange.
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".openability/open_ability");
        getContext().getContentResolver().registerContentObserver(uri, false, mObserver);
    }

    /**
     * Order matters: views must be bound before injection and before initView touches them, and
     * the presenter must be injected before loadData uses it. Slots are emptied first so no stale
     * item shows while the presenter reloads.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.e(TAG, System.currentTimeMillis() + "--onAttachedToWindow");
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
            generalItemMenuGroupView.setGeneralItem(null);
        }
        // Default target for restoring focus until a slot or the weather view reports focus.
        focusedView = zeroShortcutView;
        initView();
        loadData();
        // Bus events are deferred by 2000 ms, so events posted in the first two seconds after
        // attaching are not seen by this view.
        UiHandler.runOnUiThreadDelayed(this::registerEventsDelayed, 2000);
    }

    private void registerEventsDelayed() {
        registerRxEvents();
    }

    /**
     * Asks the presenter to rebuild the slots and starts a weather refresh; the time callback set
     * here runs onWeatherTimeChanged whenever the weather view reports a new time value.
     */
    public void loadData() {
        XLog.d(TAG, "loadData");
        presenter.refreshFirstScreen();

        weatherRl.setTimeCallBack(this::onWeatherTimeChanged);
        weatherRl.refresh();
    }

    /**
     * Handles two jobs. First it posts a wallpaper update with the new time, but only when
     * MainActivity is showing page 0 in the foreground and this is not the first callback;
     * firstLoad is cleared after the first call whatever the conditions. Then it throttles
     * refreshes through a cached timestamp.
     */
    private void onWeatherTimeChanged(int time) {
        try {
            Activity a = ActivityUtils.findActivity(getContext());
            if (a != null && a.getClass() == MainActivity.class && ((MainActivity) a).getCurrentPage() == 0 && ((MainActivity) a).isForeground()) {
                if (!firstLoad) {
                    UpdateWallpaperServiceEvent event = new UpdateWallpaperServiceEvent(time, 1);
                    RxBus.get().post(event);
                }
            }
            firstLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String lastRequestTime = presenter.getCachedValue("LAST_REQUEST_DATA_TIME", String.class);
            if (lastRequestTime != null) {
                // skip when the last request was less than one hour ago
                if (System.currentTimeMillis() - Long.parseLong(lastRequestTime) < 1000 * 60 * 60) {
                    XLog.e(TAG, "return too short");
                    return;
                }
            }
            checkNeedRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reloadWeather() {
        weatherRl.refresh();
    }

    /**
     * Saves the shortcut state with false only when MainActivity is on page 0 and in the
     * foreground; any failure is logged and swallowed.
     */
    public void checkNeedRefresh() {
        XLog.d(TAG, "checkNeedRefresh");
        try {
            Activity a = ActivityUtils.findActivity(getContext());
            if (a != null && a.getClass() == MainActivity.class && ((MainActivity) a).getCurrentPage() == 0 && ((MainActivity) a).isForeground()) {
                presenter.saveShortcutState(getContext(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the download shown in each of the five slots. The null checks let it run before the
     * views are bound.
     */
    public void resetAllShortcutViews() {
        if (zeroShortcutView != null) {
            zeroShortcutView.pauseDownload();
        }
        if (oneShortcutView != null) {
            oneShortcutView.pauseDownload();
        }
        if (twoShortcutView != null) {
            twoShortcutView.pauseDownload();
        }

        if (threeShortcutView != null) {
            threeShortcutView.pauseDownload();
        }

        if (fourShortcutView != null) {
            fourShortcutView.pauseDownload();
        }
    }

    /**
     * Wires every listener. The status bar starts out not focusable so that key navigation does
     * not land on it; leaving it hands focus back through setFitStatusBarView(false).
     */
    private void initView() {
        fitStatusBarView.setFocusable(false);
        fitStatusBarView.setOnKey(new FitStatusBarView.OnExitListener() {
            @Override
            public void onExitRequested() {
                setFitStatusBarView(false);
            }
        });
        // Gives the weather view four callbacks: focus changes drive the shimmer, fetched weather
        // is stored as JSON, a click refetches it, and keys are forwarded to handleKeyCode.
        weatherRl.setBuild(new FitWeatherView.Builder().setFocusCallback(this::onWeatherShimmerState).setWeatherCallback(this::saveWeatherData).setClickAction(this::fetchWeather).setKeyCallback(new XFunc1() {
            @Override
            public void call(Object o) {
                handleKeyCode((Integer) o);
            }

            // The key code arrives boxed as an Integer. Only DPAD_DOWN is handled, and it moves
            // focus back to the current slot, or to the first slot if none has focus yet.
            public void handleKeyCode(Integer keyCode) {
                if (keyCode != null) {
                    if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        setFocusView(false);
                    }
                }
            }
        }));

        // The shimmer is set to run once per start (repeat count 0) for 1160 ms; shimmerRunnable
        // schedules the later runs.
        mShimmerLayout.setShimmerColor(Color.parseColor("#66FFFFFF"));
        mShimmerLayout.setShimmerAngle(30);
        mShimmerLayout.setRepeatCount(0);
        mShimmerLayout.setShimmerAnimationDuration(1160);
        mShimmerLayout.setMaskWidth(1.0F);

        for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
            // Every slot gets the same focus handler, which keeps focusedView and
            // currentFocusedView updated and, on gaining focus, schedules the pager to follow the
            // slot.
            generalItemMenuGroupView.setItemActionListener(this).setFocusChangeListener(new XFunc2<View, WidgetChangeEvent>() {
                @Override
                public void call(View view, WidgetChangeEvent event) {
                    handleWidgetChange(view, event);
                }

                public void handleWidgetChange(View view, WidgetChangeEvent widgetChangeEvent) {
                    // Both focus fields are updated even when the event is null, so a null event
                    // still changes which slot later focus restores go to.
                    focusedView = view;
                    currentFocusedView = (NewFitGeneralItemMenuGroupView) view;
                    XLog.e(TAG, "hashCode:" + currentFocusedView.hashCode());
                    if (null == widgetChangeEvent) {
                        return;
                    }
                    try {
                        if (widgetChangeEvent.isHasFocus()) {
                            dimNonFocusedItems();
                            // indexOf is captured here and used by the delayed runnable, so the
                            // page switched to is the slot that gained focus, not whichever slot
                            // holds focus later.
                            int indexOf = generalItemMenuGroupViews.indexOf(view);
                            XLog.e(TAG, "indexOf:" + indexOf);
                            // Any runnable still pending from an earlier focus is cancelled, so
                            // moving quickly across slots switches the page only once, for the
                            // last slot reached within 300 ms. lastFocusTime also lets
                            // requestOpenAbilityFocus ignore menu requests that come right after a
                            // focus change.
                            UiHandler.removeFromUiThread(focusRunnable);
                            lastFocusTime = System.currentTimeMillis();
                            focusRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Pager, adapter or page list can be missing before initView
                                    // and initOpenAbilityPager have run, and an empty list has no
                                    // page to show.
                                    if (openAbilityViewPager == null || openAbilityAdapter == null || openAbilityBeans == null || openAbilityBeans.size() <= 0) {
                                        return;
                                    }
                                    // Page index equals slot index. The jump is not smooth, so the
                                    // pages in between are not scrolled through.
                                    openAbilityViewPager.setCurrentItem(indexOf, false);
                                    updateShimmerForPage(indexOf);

                                    // When openAbilityEnabled is false, playback of the new page
                                    // starts unconditionally. Otherwise it starts only while
                                    // MainActivity shows page 0, and only if the status bar does
                                    // not hold focus; playback is stopped instead when it does.
                                    if (!ZMApplication.openAbilityEnabled) {
                                        View view = openAbilityAdapter.getPrimaryItem();
                                        toggleItemPlayback(view, true);
                                    } else {
                                        try {
                                            Activity a = ActivityUtils.findActivity(getContext());
                                            if (a != null && a.getClass() == MainActivity.class && ((MainActivity) a).getCurrentPage() == 0) {
                                                //toggle play back
                                                View view = openAbilityAdapter.getPrimaryItem();
                                                if (fitStatusBarView != null) {
                                                    toggleItemPlayback(view, !fitStatusBarView.hasFocus());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The previous primary page's list is scrolled back to its
                                    // first item so it shows from the top the next time it is
                                    // reached.
                                    if (openAbilityAdapter != null && openAbilityAdapter.getLastPrimaryItem() != null) {
                                        RecyclerView recyclerView = openAbilityAdapter.getLastPrimaryItem().findViewById(R.id.rv);
                                        if (recyclerView != null) {
                                            recyclerView.smoothScrollToPosition(0);
                                        }
                                    }
                                    try {
                                        // Glide's memory cache is cleared after each page switch.
                                        // Throwable rather than Exception is caught, so errors
                                        // thrown while clearing are also swallowed here.
                                        com.bumptech.glide.Glide.get(getContext()).clearMemory();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            UiHandler.runOnUiThreadDelayed(focusRunnable, 300L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailure();
                    }
                }
            }).setReplaceCallback(itemEditListener)
                    .setRemoveCallback(itemRemoveListener)
                    .setBackCallback(refreshFocusListener)
                    .setHideCallback(clearOtherFocusListener);
        }

        // Pressing up from the weather view leads to the status bar, which menu requests make
        // focusable.
        weatherRl.setNextFocusUpId(R.id.layout_first_screen_fitStatusBar);

        // The first slot gets its own listener: moving left shakes it as the left edge, and moving
        // right does nothing.
        zeroShortcutView.setOnActionViewHolderListener(new NewFitGeneralItemMenuGroupView.ActionListener() {
            @Override
            public void onMoveLeft(View view) {
                AnimImpl.shake(view, 0.02f);
            }

            @Override
            public void onMoveRight(View view) {
            }

            @Override
            public void onReplaceFocused() {
            }

            @Override
            public void onMenuRequested() {
                // requestOpenAbilityFocus returns true when it moved focus into the pager or
                // ignored a request that came too soon after a focus change; only a placeholder
                // page or an error falls through to focusing the weather view.
                boolean result = requestOpenAbilityFocus();
                if (result) {
                    return;
                }
                weatherRl.setFocusable(true);
                fitStatusBarView.setFocusable(true);
                weatherRl.requestFocus();
                weatherRl.requestFocusFromTouch();
            }

            @Override
            public void onMoveDown() {
                // Remembers the slot for setFocusView2, stops playback on the current page and
                // switches MainActivity from page 0 to page 1. openAbilityAdapter is always set by
                // the end of initView, before any key can reach this listener.
                previousFocusedView = currentFocusedView;
                View view = openAbilityAdapter.getPrimaryItem();
                toggleItemPlayback(view, false);
                Activity a = ActivityUtils.findActivity(getContext());
                if (a != null && a.getClass() == MainActivity.class) {
                    if (((MainActivity) a).getCurrentPage() == 0) {
                        ((MainActivity) a).setCurrentPage(1);
                    }
                }
            }
        });
        // The middle three slots share a listener that takes no action on left or right.
        oneShortcutView.setOnActionViewHolderListener(actionViewHolderListener);
        twoShortcutView.setOnActionViewHolderListener(actionViewHolderListener);
        threeShortcutView.setOnActionViewHolderListener(actionViewHolderListener);
        // The last slot shakes when moving right as the right edge; moving left does nothing.
        fourShortcutView.setOnActionViewHolderListener(new NewFitGeneralItemMenuGroupView.ActionListener() {
            @Override
            public void onMoveLeft(View view) {

            }

            @Override
            public void onMoveRight(View view) {
                AnimImpl.shake(view, 0.02f);
            }

            @Override
            public void onReplaceFocused() {
            }

            @Override
            public void onMenuRequested() {
                boolean result = requestOpenAbilityFocus();
                if (result) {
                    return;
                }
                weatherRl.setFocusable(true);
                fitStatusBarView.setFocusable(true);
                weatherRl.requestFocus();
                weatherRl.requestFocusFromTouch();
            }

            @Override
            public void onMoveDown() {
                previousFocusedView = currentFocusedView;
                View view = openAbilityAdapter.getPrimaryItem();
                toggleItemPlayback(view, false);
                Activity a = ActivityUtils.findActivity(getContext());
                if (a != null && a.getClass() == MainActivity.class) {
                    if (((MainActivity) a).getCurrentPage() == 0) {
                        ((MainActivity) a).setCurrentPage(1);
                    }
                }
            }
        });
        // The adapter and its list are made only once, with five placeholders, so re-attaching
        // keeps the same adapter and the same list instance.
        if (openAbilityAdapter == null) {
            openAbilityBeans = new CopyOnWriteArrayList<>();
            for (int i = 0; i < 5; i++) {
                addPlaceholderBean();
            }
            openAbilityAdapter = new OpenAbilityPagerAdapter(openAbilityBeans, getContext());
        }

    }

    /**
     * Window in which requestOpenAbilityFocus ignores menu requests after a slot gains focus; it
     * matches the 300 ms delay before the pager follows focus.
     */
    private static long focusDebounceMs = 300;

    /**
     * Pending page switch for the latest focused slot; replaced each time a slot gains focus.
     */
    private Runnable focusRunnable;

    /**
     * The shimmer is always stopped first so that gaining focus restarts it from the beginning.
     * Gaining focus also starts the repeat cycle, while losing it cancels the repeats.
     */
    private void onWeatherShimmerState(Boolean focused) {
        // 通过天气View 获取焦点之后更改状态值
        focusedView = weatherRl;
        mShimmerLayout.stopShimmerAnimation();

        if (focused) {
            mShimmerLayout.startShimmerAnimation();
            startShimmer();
        } else {
            stopShimmer();
        }
    }

    /**
     * Stores the fetched weather as a JSON string under a fixed configuration key.
     */
    private void saveWeatherData(Weather weather) {
        ZMApplication.instance.getAppComponent().getConfigInteractor().putString("Preset_weather_data", gson.toJson(weather));
    }

    /**
     * Runs when the weather view is clicked: it restarts the shimmer cycle and hands the result
     * callback e to the presenter.
     */
    private void fetchWeather(XFunc1 e) throws Throwable {
        startShimmer();
        presenter.loadShortcutName(e);
    }

    /**
     * Time in milliseconds of the last slot focus gain; 0 until a slot first gains focus.
     */
    private long lastFocusTime;

    /**
     * Returns true when the request is handled, either by ignoring it or by moving focus into the
     * pager, and returns false for a placeholder page or any exception. Example: focus at t=1000
     * and a menu request at t=1200 differ by 200 ms, which is under 300, so it returns true with
     * no effect.
     */
    private boolean requestOpenAbilityFocus() {
        try {
            if (System.currentTimeMillis() - lastFocusTime < focusDebounceMs) {
                return true;
            }
            int currentIndex = openAbilityViewPager.getCurrentItem();
            XLog.e(TAG, "currentIndex:" + currentIndex);
            if (openAbilityBeans.get(currentIndex).getType() == 0) {
                return false;
            }
            if (4097 == openAbilityBeans.get(currentIndex).getType()) {
                openAbilityViewPager.setScrollable(true);
            } else {
                openAbilityViewPager.setScrollable(false);
            }
            // Focus goes to the primary page's play control if it has one, otherwise to the page
            // itself, or to the pager child at the current index when the adapter has no primary
            // item.
            if (openAbilityAdapter.getPrimaryItem() != null) {
                View view = openAbilityAdapter.getPrimaryItem().findViewById(R.id.play);
                if (view != null) {
                    view.setFocusable(true);
                    view.requestFocus();
                } else {
                    openAbilityAdapter.getPrimaryItem().requestFocus();
                }
            } else {
                boolean result = openAbilityViewPager.getChildAt(currentIndex).requestFocus();
                XLog.e(TAG, "result:" + result);
            }
            // Every slot except the one matching the current page gets startInvisibleAnim2(true);
            // slots are compared by view id.
            for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                if (generalItemMenuGroupView.getId() != generalItemMenuGroupViews.get(currentIndex).getId()) {
                    generalItemMenuGroupView.startInvisibleAnim2(true);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps shimmer and status bar in step with the page: a placeholder shows the shimmer and
     * calls toggleDateAndCity(false), while a real page hides the shimmer and passes true. An
     * index outside 0..size-1, including -1, throws inside the try and changes nothing.
     */
    final void updateShimmerForPage(int position) {
        try {
            if (openAbilityBeans.get(position).getType() == 0) {
                mShimmerLayout.setVisibility(View.VISIBLE);
                if (fitStatusBarView != null) {
                    fitStatusBarView.toggleDateAndCity(false);
                }
            } else {
                mShimmerLayout.setVisibility(View.GONE);
                if (fitStatusBarView != null) {
                    fitStatusBarView.toggleDateAndCity(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With sync false the pages become five placeholders; with true they are rebuilt from the
     * saved shortcuts. Callers must call notifyDataSetChanged themselves.
     */
    final void refreshOpenAbilityBeans(boolean sync) {
        if (!sync) {
            this.openAbilityBeans.clear();
            for (int i = 0; i < 5; i++) {
                addPlaceholderBean();
            }
        } else {
            loadShortcutBeans();
        }
    }

    /**
     * Builds the five pages from the presenter's shortcuts. When isSearchVideoOn is false every
     * page is a placeholder; otherwise each slot i takes the first shortcut whose getIndex equals
     * i.
     */
    final void loadShortcutBeans() {
        boolean isTwoShortcutOfTheScreen = presenter.isSearchVideoOn();
        if (!isTwoShortcutOfTheScreen) {
            refreshOpenAbilityBeans(false);
            return;
        }
        List<Shortcut> shortcuts = presenter.getShortcuts();
        if (openAbilityBeans != null) {
            openAbilityBeans.clear();
        }
        if (shortcuts == null || shortcuts.size() == 0) {
            for (int i = 0; i < 5; i++) {
                addPlaceholderBean();
            }
        } else {
            // Example: shortcuts at index 1 with package A, which has an open-ability record, and
            // at index 3 with an empty package give [placeholder, A, placeholder, placeholder,
            // placeholder]. Duplicate indices keep the first match, and indices outside 0..4 are
            // never read.
            for (int i = 0; i < 5; i++) {
                Shortcut shortcut = null;
                for (int j = 0; j < shortcuts.size(); j++) {
                    Shortcut s = shortcuts.get(j);
                    if (s.getIndex() == i) {
                        shortcut = s;
                        break;
                    }
                }
                if (shortcut == null || TextUtils.isEmpty(shortcut.getPackageName())) {
                    addPlaceholderBean();
                    continue;
                }
                OpenAbilityBean openAbilityBean = OpenAbilityUtils.queryByPackageName(getContext(), shortcut.getPackageName());
                if (openAbilityBean == null) {
                    addPlaceholderBean();
                } else {
                    openAbilityBeans.add(openAbilityBean);
                }
            }
        }
        XLog.e(TAG, "size:" + openAbilityBeans.size());
    }

    /**
     * Runs only once per view because pagerInitialized is set at its end; later calls return at
     * once, so the callback, listener and scroller below are installed a single time.
     */
    final private void initOpenAbilityPager() {
        if (pagerInitialized) {
            return;
        }
        openAbilityAdapter.setCallback(new OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback() {
            @Override
            public void onKeyDown() {
                // Pressing down from a page returns focus to a slot, makes the play control
                // unfocusable so it stops capturing keys, shows the other slots again and calls
                // setItem(null) on the slot that matches the current page.
                setFocusView(false);
                if (openAbilityAdapter.getPrimaryItem() != null) {
                    View view = openAbilityAdapter.getPrimaryItem().findViewById(R.id.play);
                    if (view != null) {
                        view.setFocusable(false);
                    }
                    try {
                        for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                            if (generalItemMenuGroupView.getId() != generalItemMenuGroupViews.get(openAbilityViewPager.getCurrentItem()).getId()) {
                                generalItemMenuGroupView.startInvisibleAnim2(false);
                            } else {
                                generalItemMenuGroupView.setItem(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onKeyUp() {
                // Pressing up from a page moves focus into the status bar and calls setItem(null)
                // on the slot that matches the current page.
                setFitStatusBarView(true);
                try {
                    for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                        if (generalItemMenuGroupView.getId() == generalItemMenuGroupViews.get(openAbilityViewPager.getCurrentItem()).getId()) {
                            generalItemMenuGroupView.setItem(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        openAbilityViewPager.setAdapter(openAbilityAdapter);
        // Starts by keeping one page on each side; onPageSelected raises this a second after the
        // first page change.
        openAbilityViewPager.setOffscreenPageLimit(1);
        openAbilityViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                XLog.e(TAG, "onPageSelected:" + position);
                UiHandler.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The limit becomes |2 - position| + 2. Position 0 gives 4, position 2
                        // gives 2 and position 4 gives 4; with five pages each of these keeps
                        // every other page attached.
                        int mOldOffscreenPageLimit = position;
                        openAbilityViewPager.setOffscreenPageLimit(Math.abs(2 - mOldOffscreenPageLimit) + 2);
                    }
                }, 1000);
                // Playback moves with the page: the page left behind is stopped and the new
                // primary page is started.
                if (openAbilityAdapter.getLastPrimaryItem() != null) {
                    View view = openAbilityAdapter.getLastPrimaryItem();
                    toggleItemPlayback(view, false);
                }

                View view = openAbilityAdapter.getPrimaryItem();
                toggleItemPlayback(view, true);
                // With a valid stored index, the overlay fades only when the previous or the new
                // page is a real page, and the stored index is updated only then. Example:
                // placeholder 1 to placeholder 2 shows no fade and keeps currentPageIndex at 1. An
                // out-of-range stored index always fades and is replaced.
                if (currentPageIndex >= 0 && currentPageIndex < openAbilityBeans.size()) {
                    if (openAbilityBeans.get(currentPageIndex).getType() != 0 || openAbilityBeans.get(position).getType() != 0) {
                        animateFadeOutPagerAnim(viewPagerAnimView, new XFunc0() {
                            @Override
                            public void call() {
                                viewPagerAnimView.setVisibility(View.GONE);
                            }
                        });
                        currentPageIndex = position;
                    }
                } else {
                    animateFadeOutPagerAnim(viewPagerAnimView, new XFunc0() {
                        @Override
                        public void call() {
                            viewPagerAnimView.setVisibility(View.GONE);
                        }
                    });
                    currentPageIndex = position;
                }
            }
        });
        openAbilityViewPager.setCurrentItem(0);

        try {
            // replace the pager's scroller to slow down page switching
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller speedScroller = new com.dalsaria.launcher.widget.viewpage.ViewPager.SpeedScroller(openAbilityViewPager.getContext(), new ScrollInterpolator(1));
            mScroller.set(openAbilityViewPager, speedScroller);
            speedScroller.setScrollDuration(480);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After one second on the main thread, onComplete applies the shimmer for page 0 and
        // starts playback. The timer emits a single value and then completes, so only onComplete
        // does any work.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Long tick) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        updateShimmerForPage(0);
                        View view = openAbilityAdapter.getPrimaryItem();
                        toggleItemPlayback(view, true);
                    }
                });
        pagerInitialized = true;
    }

    /**
     * Page index from the last page change that faded the overlay; read by onPageSelected to
     * decide whether to fade again.
     */
    private int currentPageIndex = 0;
    /**
     * At most one fade runs at a time; a new fade cancels the previous one.
     */
    private AnimatorSet pageFadeAnimator;

    /**
     * With fromPage true, focus goes into the status bar and its default child, and playback
     * stops, unless the status bar already holds focus. With false, the status bar gives up focus,
     * which then goes to the weather view on a placeholder page, to the page's play control or the
     * page itself on a real page, or to a slot when the list is empty or no view accepted focus.
     */
    public void setFitStatusBarView(boolean fromPage) {
        if (fromPage) {
            if (fitStatusBarView != null && !fitStatusBarView.hasFocus()) {
                fitStatusBarView.setFocusable(true);
                fitStatusBarView.setFocusableInTouchMode(true);
                fitStatusBarView.requestFocus();
                View view = fitStatusBarView.getDefaultFocusedView();
                if (view != null) {
                    view.requestFocus();
                }
                toggleItemPlayback(openAbilityAdapter.getPrimaryItem(), false);
            }
        } else {
            if (fitStatusBarView != null) {
                fitStatusBarView.clearFocus();
                View view = fitStatusBarView.getDefaultFocusedView();
                if (view != null) {
                    view.clearFocus();
                }
            }
            boolean result = false;
            int currentIndex = openAbilityViewPager.getCurrentItem();
            XLog.e(TAG, "currentIndex:" + currentIndex);
            if (openAbilityBeans == null || openAbilityBeans.size() <= 0) {
                setFocusView(false);
                return;
            }
            if (openAbilityBeans.get(currentIndex).getType() == 0) {
                result = weatherRl.requestFocus();
                weatherRl.requestFocusFromTouch();
                XLog.e(TAG, "requestFocus to weatherRl:" + result);
            } else {
                if (openAbilityAdapter.getPrimaryItem() != null) {
                    View view = openAbilityAdapter.getPrimaryItem().findViewById(R.id.play);
                    if (view != null) {
                        result = view.requestFocus();
                        XLog.e(TAG, "requestFocus to play:" + result);
                    } else {
                        result = openAbilityAdapter.getPrimaryItem().requestFocus();
                        XLog.e(TAG, "requestFocus to getPrimaryItem:" + result);
                    }
                } else {
                    // Without a primary item, the pager child at the current page index is asked
                    // to take focus.
                    result = openAbilityViewPager.getChildAt(currentIndex).requestFocus();
                    XLog.e(TAG, "requestFocus to getChildAt:" + result);
                }
            }
            if (!result) {
                setFocusView(false);
            }
        }
    }

    /**
     * Fades the overlay from alpha 1 to 0 over 1000 ms, slowing toward the end, and runs callback
     * when the set ends.
     */
    private void animateFadeOutPagerAnim(View view, XFunc0 callback) {
        if (pageFadeAnimator != null) {
            // Cancelling an AnimatorSet also calls onAnimationEnd, so the old callback hides the
            // overlay first; it is made visible again before the new set starts.
            pageFadeAnimator.cancel();
        }
        pageFadeAnimator = new AnimatorSet();
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        pageFadeAnimator.setDuration(1000);
        pageFadeAnimator.setInterpolator(new DecelerateInterpolator());
        pageFadeAnimator.playTogether(fadeOutAnimator);
        pageFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.call();
                }
            }
        });
        viewPagerAnimView.setVisibility(VISIBLE);
        pageFadeAnimator.start();
    }

    /**
     * Stopping is always allowed, but starting is refused while the status bar holds focus, so
     * playback does not resume behind it.
     */
    public void setPrimaryItemPlaying(boolean playing) {
        if (openAbilityAdapter != null) {
            if (playing) {
                if (fitStatusBarView != null && fitStatusBarView.hasFocus()) {
                    return;
                }
            }
            View view = openAbilityAdapter.getPrimaryItem();
            toggleItemPlayback(view, playing);
        }
    }

    /**
     * Only views whose tag is a Type1ViewHolder can play; a null view, an untagged view or any
     * other tag is ignored.
     */
    final private void toggleItemPlayback(View view, boolean playing) {
        if (view != null && view.getTag() != null && view.getTag() instanceof Type1ViewHolder) {
            Type1ViewHolder holder = (Type1ViewHolder) view.getTag();
            if (holder != null) {
                holder.startOrStop(playing);
            }
        }
    }

    /**
     * Slots other than the one for the current page get startInvisibleAnim2(false) when their
     * alpha is not exactly 1; slots at full alpha are left alone.
     */
    public void refreshNonCurrentItems() {
        try {
            for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                if (generalItemMenuGroupView.getId() != generalItemMenuGroupViews.get(openAbilityViewPager.getCurrentItem()).getId()) {
                    if (generalItemMenuGroupView.getAlpha() != 1) {
                        generalItemMenuGroupView.startInvisibleAnim2(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every slot whose alpha is not exactly 1 gets animateAlpha(false, false); slots at full alpha
     * are left unchanged.
     */
    final void dimNonFocusedItems() {
        try {
            for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                if (generalItemMenuGroupView.getAlpha() != 1) {
                    generalItemMenuGroupView.animateAlpha(false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both checks treat a view that is not yet bound as not focused.
     */
    public boolean isZeroShortcutFocused() {
        return zeroShortcutView != null && zeroShortcutView.hasFocus();
    }

    public boolean isAnyShortcutFocused() {
        return (zeroShortcutView != null && zeroShortcutView.hasFocus())
                || (oneShortcutView != null && oneShortcutView.hasFocus())
                || (twoShortcutView != null && twoShortcutView.hasFocus())
                || (threeShortcutView != null && threeShortcutView.hasFocus())
                || (fourShortcutView != null && fourShortcutView.hasFocus());
    }

    /**
     * Makes the first weather time callback skip the wallpaper update.
     */
    private boolean firstLoad = true;
    /**
     * Set at the end of initOpenAbilityPager to keep it from running twice.
     */
    private boolean pagerInitialized = false;

    //region shortcut action
    private XFunc1<View> clearOtherFocusListener = new XFunc1<View>() {
        @Override
        public void call(View view) {
            for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                if (generalItemMenuGroupView.getId() != view.getId()) {
                    generalItemMenuGroupView.startInvisibleAnim(false);
                }
            }
        }
    };

    /**
     * positions holds the slot indices the presenter treats as selected. A slot outside it that
     * holds a real item (not ADD_ICON) is cleared; a selected or add-icon slot holding a
     * recommended app is removed through the presenter. Each slot with an item is then reported.
     */
    @Override
    public void showSelectedItems(List<Integer> positions) {
        AppListReportBean bean = new AppListReportBean();
        List<AppListReportBean.ContentList> lists = new ArrayList<>();
        bean.setContentList(lists);
        for (int i = 0; i < generalItemMenuGroupViews.size(); i++) {
            NewFitGeneralItemMenuGroupView menuGroupView = generalItemMenuGroupViews.get(i);
            // The item is read before addMenuGroup clears the slot, so slots cleared in this pass
            // are still reported.
            GeneralItem item = menuGroupView.getGeneralItem();
            if (!positions.contains(i) && item != null && !TextUtils.equals(item.getType(), "ADD_ICON")) {
                addMenuGroup(menuGroupView);
            } else if (item != null && ("RECOMMEND_HOME_APP".equals(item.getType()) || "RECOMMEND_APP".equals(item.getType()))) {
                presenter.removeItemAt(i);
            }
            if (item != null) {
                boolean isFolder = "FOLDER".equals(item.getType());
                String pkName = isFolder ? null : item.getPackageName();
                // A folder reports a null package and 0 for isAPK and always uses the same fixed
                // display name; any other item reports its package and alias.
                int downloaded = AppUtils.isAppInstalled(pkName) ? 1 : 0;
                int isAPK = isFolder ? 0 : 1;
                String appName = isFolder ? "文件夹" : item.getAppAlias();
                // Report positions are 1-based: slot index 2 is reported as 3.
                lists.add(new AppListReportBean.ContentList(i + 1, pkName, isAPK, downloaded, appName));

                NavContentReportBean navContentReportBean = new NavContentReportBean("show", i + 1, pkName, isAPK, downloaded, appName);
                DataReportUploader.getInstance().reportHomeNavContent(navContentReportBean);

            }
        }
        // All per-slot entries are uploaded together once, after the loop.
        DataReportUploader.getInstance().reportHomeAppList(bean);
    }

    /**
     * Runs when the presenter has reset the slots. Focus is restored only when the activity is
     * MainActivity on page 1, or when no activity is found; a different activity class or any
     * other page skips it.
     */
    @Override
    public void clearMenuGroups() {
        boolean hasFocus = true;
        Activity a = ActivityUtils.findActivity(getContext());
        if (a != null) {
            if (a.getClass() == MainActivity.class) {
                if (((MainActivity) a).getCurrentPage() != 1) {
                    hasFocus = false;
                }
                // After 1500 ms the pages are rebuilt and the pager is set up once they are
                // loaded; onShortcutsLoaded is called right after the rebuild is requested.
                UiHandler.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadShortcutsAsync(new XFunc0() {
                            @Override
                            public void call() {
                                initOpenAbilityPager();
                            }
                        });
                        ((MainActivity) a).onShortcutsLoaded();
                    }
                }, 1500);
            } else {
                hasFocus = false;
            }
        }

        if (hasFocus && (focusedView != null)) {
            // Restoring focus is posted 10 ms later so that the rest of the layout work queued on
            // the main thread runs first.
            focusedView.postDelayed(this::requestFocusOnCurrentView, 10);
        }
        // The shortcut state is always saved with false here, whichever branch ran.
        presenter.saveShortcutState(getContext(), false);
    }

    /**
     * Emits one empty string on the main scheduler; onNext rebuilds the pages and onComplete posts
     * callback to the UI thread. The callback also runs when the rebuild returns early because
     * search video is off.
     */
    private void loadShortcutsAsync(XFunc0 callback) {
        Observable.just("").observeOn(SchedulerProvider.main()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                loadShortcuts((String) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            public void loadShortcuts(String s) {
                if (presenter != null) {
                    Boolean enabled = presenter.isSearchVideoOn();
                    // A Boolean from the presenter is checked for null first; only an explicit
                    // false makes all five pages placeholders.
                    if (enabled != null && !enabled) {
                        openAbilityBeans.clear();
                        for (int i = 0; i < 5; i++) {
                            addPlaceholderBean();
                        }
                        return;
                    }
                }
                List<Shortcut> shortcuts = presenter.getShortcuts();
                if (openAbilityBeans != null) {
                    openAbilityBeans.clear();
                }
                if (shortcuts == null || shortcuts.size() == 0) {
                    for (int i = 0; i < 5; i++) {
                        addPlaceholderBean();
                    }
                } else {
                    // Same five-slot mapping and shortcut source as loadShortcutBeans.
                    for (int i = 0; i < 5; i++) {
                        Shortcut shortcut = null;
                        for (int j = 0; j < shortcuts.size(); j++) {
                            Shortcut candidate = shortcuts.get(j);
                            if (candidate.getIndex() == i) {
                                shortcut = candidate;
                                break;
                            }
                        }
                        if (shortcut == null || TextUtils.isEmpty(shortcut.getPackageName())) {
                            addPlaceholderBean();
                            continue;
                        }
                        OpenAbilityBean openAbilityBean = OpenAbilityUtils.queryByPackageName(getContext(), shortcut.getPackageName());
                        if (openAbilityBean == null) {
                            addPlaceholderBean();
                        } else {
                            openAbilityBeans.add(openAbilityBean);
                        }
                    }
                }
                XLog.e(TAG, "size:" + openAbilityBeans.size());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                UiHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call();
                        }
                    }
                });
            }
        });
    }

    /**
     * Type 0 marks a placeholder page; the rest of the class treats type 0 as a page with no real
     * content.
     */
    private void addPlaceholderBean() {
        OpenAbilityBean bean = new OpenAbilityBean();
        bean.setType(0);
        openAbilityBeans.add(bean);
    }

    /**
     * A slot takes focus through its icon; any other view, such as the weather view, requests
     * focus directly and in touch mode.
     */
    private void requestFocusOnCurrentView() {
        if (focusedView instanceof NewFitGeneralItemMenuGroupView) {
            ((NewFitGeneralItemMenuGroupView) focusedView).focusIcon();
        } else {
            focusedView.requestFocus();
            focusedView.requestFocusFromTouch();
        }
    }

    /**
     * Binds item into the slot at position. The null check covers a null entry only; position must
     * be within 0..4.
     */
    @Override
    public void hideGeneralItem(GeneralItem item, int position) {
        NewFitGeneralItemMenuGroupView generalItemMenuGroupView = generalItemMenuGroupViews.get(position);
        if (generalItemMenuGroupView == null) {
            return;
        }
        generalItemMenuGroupView.setGeneralItem(item);
    }

    /**
     * Shows the menu of the slot at position and runs startInvisibleAnim(true) on every other
     * slot.
     */
    @Override
    public void showItemAt(final int position) {
        final NewFitGeneralItemMenuGroupView generalItemMenuGroupView = generalItemMenuGroupViews.get(position);
        if (generalItemMenuGroupView == null) {
            return;
        }
        generalItemMenuGroupView.setMenuVisible(true);

        for (NewFitGeneralItemMenuGroupView view : generalItemMenuGroupViews) {
            if (view.getId() != generalItemMenuGroupView.getId()) {
                view.startInvisibleAnim(true);
            }
        }
    }

    /**
     * A null item opens the site editor for the slot, behind the password dialog when the lock is
     * on. An empty package shows a message and re-enables the slot. An installed app is launched
     * and reported; for an app not yet installed, its install source is recorded for the install
     * report in the package recovery handler.
     */
    @Override
    public void showGeneralItem(final GeneralItem item, final int position) {
        if (item == null) {
            if (ZMApplication.isLockEnabled()) {
                PasswordDialog dialogFragment = new PasswordDialog(getContext(), false);
                dialogFragment.setOnSuccess(() -> showSiteEditDialog(position));
                dialogFragment.show();
            } else {
                ShowDialogEvent.sendShowSiteEditDialog(position);
            }
        } else {
            if (TextUtils.isEmpty(item.getPackageName())) {
                AppCacheCleaner.show("应用程序信息获取失败,请检查应用程序状态");
                presenter.setItemEnabled(position, true);
            } else {
                if (AppUtils.isAppInstalled(item.getPackageName())) {
                    // The context is cast to Activity, so this view must live inside an activity.
                    LauncherItemClicker.onItemClick((Activity) getContext(), item);
                    DataReportUtil.getInstance().reportAppAction(item.getPackageName(), item.getPushEventApp() != null ? item.getPushEventApp().getName() : "",
                            item.getPushEventApp() != null ? item.getPushEventApp().getMd5() : "",
                            DataReportConstant.APP_ACTION.VALUE_APP_FIRST_RECOMMEND, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
                } else {
                    ZMApplication.installSourceMap.put(item.getPackageName(), DataReportConstant.APP_ACTION.VALUE_APP_FIRST_RECOMMEND);
                }
            }
        }
    }

    /**
     * Lets the password dialog's success callback send the same event as the lock-off branch.
     */
    private static void showSiteEditDialog(final int position) {
        ShowDialogEvent.sendShowSiteEditDialog(position);
    }

    /**
     * Cancels pending shimmer repeats; an animation already running is not stopped here.
     */
    private void stopShimmer() {
        removeCallbacks(shimmerRunnable);
    }

    /**
     * The first repeat starts 16160 ms after the call and each later one 6160 ms after the last.
     * Example: a start at t=0 shimmers at 16160, 22320, 28480 and so on; removing first keeps
     * repeated calls from stacking extra runs.
     */
    private void startShimmer() {
        removeCallbacks(shimmerRunnable);
        postDelayed(shimmerRunnable, 16160);
    }

    private Runnable shimmerRunnable = new Runnable() {
        @Override
        public void run() {
            mShimmerLayout.startShimmerAnimation();
            postDelayed(this, 6160);
        }
    };

    /**
     * Adding a menu group here only clears the slot's item.
     */
    @Override
    public void addMenuGroup(NewFitGeneralItemMenuGroupView menuGroup) {
        menuGroup.setGeneralItem(null);
    }

    @Override
    public List<NewFitGeneralItemMenuGroupView> getMenuGroups() {
        return generalItemMenuGroupViews;
    }

    /**
     * A click hands the slot's item and index to the presenter. When openAbilityEnabled is true,
     * the pager also jumps to the same index and the shimmer follows it.
     */
    @Override
    public void onItemClick(View view) {
        this.focusedView = view;
        if (view instanceof NewFitGeneralItemMenuGroupView) {
            int position = generalItemMenuGroupViews.indexOf(view);
            GeneralItem generalItem = ((NewFitGeneralItemMenuGroupView) view).getGeneralItem();
            presenter.addGeneralItem(generalItem, position);

            try {
                DeviceInfo2.setEnabled(true);

                if (ZMApplication.openAbilityEnabled) {
                    openAbilityViewPager.setCurrentItem(position, false);
                    updateShimmerForPage(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on this view. Asks the presenter to move the item at the slot's index and stops
     * playback so the menu is not shown over a playing page.
     */
    @Override
    public synchronized void onItemMenu(final View view) {
        this.focusedView = view;
        NewFitGeneralItemMenuGroupView menuGroupView = (NewFitGeneralItemMenuGroupView) view;
        int index = generalItemMenuGroupViews.indexOf(menuGroupView);
        presenter.moveItemTo(index);
        setPrimaryItemPlaying(false);
    }

    /**
     * A long click opens the menu as onItemMenu does and then, when openAbilityEnabled is true,
     * moves the pager to the slot's index.
     */
    @Override
    public void onItemLongClick(View view) {
        onItemMenu(view);
        try {
            if (ZMApplication.openAbilityEnabled) {
                focusedView = view;
                int position = generalItemMenuGroupViews.indexOf((NewFitGeneralItemMenuGroupView) view);
                openAbilityViewPager.setCurrentItem(position, false);
                updateShimmerForPage(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false leaves the up action unhandled.
     */
    @Override
    public boolean onItemUp(View view) {
        return false;
    }
    //endregion

    private XFunc1<View> itemEditListener = this::onItemEdit;

    /**
     * Opens the site editor for the slot's index (-1 if the view is not a slot) and hides that
     * slot's menu.
     */
    private void onItemEdit(View v) {
        ShowDialogEvent.sendShowSiteEditDialog(generalItemMenuGroupViews.indexOf((NewFitGeneralItemMenuGroupView) v));
        ((NewFitGeneralItemMenuGroupView) v).setMenuVisible(false);
    }


    /**
     * Removes the item from a slot: it stops the slot's watch, re-enables the slot, deletes the
     * open-ability record only if no other slot shows the same package, and then rebuilds the
     * pages.
     */
    private XFunc1<View> itemRemoveListener = new XFunc1<View>() {
        @Override
        public void call(View v) {
            int index = generalItemMenuGroupViews.indexOf((NewFitGeneralItemMenuGroupView) v);
            if (index == -1) {
                return;
            }
            final NewFitGeneralItemMenuGroupView theView = (NewFitGeneralItemMenuGroupView) v;
            theView.pauseAndStopWatch();
            presenter.setItemEnabled(index, true);
            boolean shouldRemoveOpenAbility = true;
            // Example: slots 1 and 3 both show package A; removing slot 1 finds slot 3 at a
            // different index, so A's record is kept. The removed slot itself is skipped by
            // comparing indices.
            for (NewFitGeneralItemMenuGroupView group : generalItemMenuGroupViews) {
                if (group != null && group.getGeneralItem() != null) {
                    if (StringUtils.isEquals(group.getGeneralItem().getPackageName(), theView.getGeneralItem().getPackageName())) {
                        if (index != generalItemMenuGroupViews.indexOf(group)) {
                            shouldRemoveOpenAbility = false;
                            break;
                        }
                    }
                }
            }
            if (shouldRemoveOpenAbility) {
                // The package to delete is taken from the page bean at the same index, not from
                // the slot's item.
                OpenAbilityUtils.deleteByPackageName(getContext(), openAbilityBeans.get(index).getPackageName());
            }
            loadShortcutBeans();
            if (openAbilityAdapter != null) {
                openAbilityAdapter.notifyDataSetChanged();
            }
            updateShimmerForPage(index);
        }
    };

    /**
     * Back from a slot resumes playback, subject to the status bar check in setPrimaryItemPlaying.
     */
    private XFunc1<View> refreshFocusListener = new XFunc1<View>() {
        @Override
        public void call(View v) {
            setPrimaryItemPlaying(true);
        }
    };


    /**
     * Does nothing unless at least one slot menu is showing. It then hides the menu of the focused
     * slot and runs startInvisibleAnim(false) on every slot.
     */
    @Override
    public void onClick(View view) {
        boolean showingMenu = false;

        for (NewFitGeneralItemMenuGroupView menuGroupView : generalItemMenuGroupViews) {
            if (menuGroupView.isMenuShowing()) {
                showingMenu = true;
                break;
            }
        }
        if (!showingMenu) {
            return;
        }
        if (focusedView instanceof NewFitGeneralItemMenuGroupView) {
            ((NewFitGeneralItemMenuGroupView) focusedView).setMenuVisible(false);
        }
        for (NewFitGeneralItemMenuGroupView menuGroupView : generalItemMenuGroupViews) {
            menuGroupView.startInvisibleAnim(false);
        }
    }

    /**
     * Any exception while checking is logged and treated as no menu open.
     */
    public boolean hasItemMenuOpen() {
        try {
            for (NewFitGeneralItemMenuGroupView menuGroupView : generalItemMenuGroupViews) {
                if (menuGroupView.isMenuShowing()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Hides each slot's menu and runs startInvisibleAnim(false) on it; an exception stops the loop
     * partway.
     */
    public void clearAllItemFocus() {
        try {
            for (NewFitGeneralItemMenuGroupView menuGroupView : generalItemMenuGroupViews) {
                menuGroupView.setMenuVisible(false);
                menuGroupView.startInvisibleAnim(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back on key down closes open menus through onClick. Returning false leaves the event
     * unconsumed, so the back key still reaches other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onClick(v);
            }
        }
        return false;
    }


    /**
     * Registers each bus event once. Every handler except the package-change side step is observed
     * on the main scheduler, so it may touch views directly.
     */
    private void registerRxEvents() {
        if (networkChangeEventRxBusSubscription == null) {
            networkChangeEventRxBusSubscription = RxBus.get().register(NetworkChangeEvent.class);
            networkChangeEventRxBusSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(networkChangeEventRxBusSubscription).new RxBusSubscriber<NetworkChangeEvent>() {
                        @Override
                        public void onNextCompat(NetworkChangeEvent event) {
                            handleNetworkChange(event);
                        }

                        public void handleNetworkChange(NetworkChangeEvent networkChangeEvent) {
                            // Only a change to a connected state refreshes the slots; losing the
                            // connection is ignored.
                            if (!networkChangeEvent.isNetState()) {
                                return;
                            }
                            XLog.d(TAG, "NetworkChangeEvent");
                            presenter.refreshFirstScreen();
                        }
                    });
        }


        if (recyclerDataSubscription == null) {
            recyclerDataSubscription = RxBus.get().register(UpdateRecyclerViewDataEvent.class);
            recyclerDataSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(recyclerDataSubscription).new RxBusSubscriber<UpdateRecyclerViewDataEvent>() {
                        @Override
                        public void onNextCompat(UpdateRecyclerViewDataEvent event) {
                            handleRecyclerDataEvent(event);
                        }

                        public void handleRecyclerDataEvent(UpdateRecyclerViewDataEvent updateRecyclerViewDataEvent) {
                            // Types 1 to 6 refresh the slots; any other type is ignored.
                            if (updateRecyclerViewDataEvent.type == 1 || updateRecyclerViewDataEvent.type == 2 ||
                                    updateRecyclerViewDataEvent.type == 4 || updateRecyclerViewDataEvent.type == 3 ||
                                    updateRecyclerViewDataEvent.type == 5 || updateRecyclerViewDataEvent.type == 6 ||
                                    updateRecyclerViewDataEvent.type == 1) {
                                XLog.d(TAG, "UpdateRecyclerViewDataEvent");
                                presenter.refreshFirstScreen();
                            }
                        }
                    });
        }
        if (addShortcutSubscription == null) {
            addShortcutSubscription = RxBus.get().register(AddShortcutEvent.class);
            addShortcutSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(addShortcutSubscription).new RxBusSubscriber<AddShortcutEvent>() {
                        @Override
                        public void onNextCompat(AddShortcutEvent event) {
                            handleAddShortcutEvent(event);
                        }

                        // A new shortcut reloads the slots, rebuilds and redraws the pages,
                        // updates the shimmer for the focused slot, returns focus to a slot and
                        // saves the shortcut state with true.
                        public void handleAddShortcutEvent(AddShortcutEvent addShortcutEvent) {
                            XLog.d(TAG, "AddShortcutEvent");
                            presenter.refreshFirstScreen();
                            loadShortcutBeans();
                            if (openAbilityAdapter != null) {
                                openAbilityAdapter.notifyDataSetChanged();
                            }
                            if (currentFocusedView != null) {
                                int index = generalItemMenuGroupViews.indexOf(currentFocusedView);
                                XLog.e(TAG, "indexOf:" + index);
                                updateShimmerForPage(index);
                            }
                            setFocusView(false);
                            presenter.saveShortcutState(getContext(), true);
                        }
                    });
        }

        if (packageRecoverSubscription == null) {
            packageRecoverSubscription = RxBus.get().register(PackageChangeTryRecoverEvent.class);
            packageRecoverSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(packageRecoverSubscription).new RxBusSubscriber<PackageChangeTryRecoverEvent>() {
                        @Override
                        public void onNextCompat(PackageChangeTryRecoverEvent event) {
                            handleTryRecoverEvent(event);
                        }

                        // Only type 1 events are handled. installState is 1 for a removed package,
                        // 2 for an added one and -1 for anything else; for an added package, the
                        // first slot showing it stops its watch.
                        public void handleTryRecoverEvent(PackageChangeTryRecoverEvent packageChangeTryRecoverEvent) {
                            if (packageChangeTryRecoverEvent.type == 1) {
                                int installState = -1;
                                if (StringUtils.isEquals(Intent.ACTION_PACKAGE_REMOVED, packageChangeTryRecoverEvent.getAction())) {
                                    installState = 1;
                                } else if (StringUtils.isEquals(Intent.ACTION_PACKAGE_ADDED, packageChangeTryRecoverEvent.getAction())) {
                                    installState = 2;
                                    for (int i = 0; i < generalItemMenuGroupViews.size(); i++) {
                                        NewFitGeneralItemMenuGroupView generalItemMenuGroupView = generalItemMenuGroupViews.get(i);
                                        if (generalItemMenuGroupView.getGeneralItem() != null) {
                                            if (StringUtils.isEquals(generalItemMenuGroupView.getGeneralItem().getPackageName(), packageChangeTryRecoverEvent.getPackageName())) {
                                                generalItemMenuGroupView.pauseAndStopWatch();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Any download entry for the package is deleted before the
                                // presenter handles the change.
                                DownloadEntry downloadEntry = DownloadManager.getInstance(context()).queryDownloadEntryByName(packageChangeTryRecoverEvent.getPackageName());
                                if (downloadEntry != null) {
                                    DownloadManager.getInstance(context()).deleteDownloadEntry(true, downloadEntry.url, downloadEntry.id);
                                }
                                presenter.onPackageChangeTryRecover(installState, packageChangeTryRecoverEvent);
                                if (StringUtils.isEquals(Intent.ACTION_PACKAGE_REMOVED, packageChangeTryRecoverEvent.getAction())) {
                                    DataReportUtil.getInstance().reportAppAction(packageChangeTryRecoverEvent.getPackageName(), "", "", DataReportConstant.APP_ACTION.VALUE_APP_APP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_UNINSTALLED);
                                } else if (StringUtils.isEquals(Intent.ACTION_PACKAGE_ADDED, packageChangeTryRecoverEvent.getAction())) {
                                    // The install source comes from installSourceMap as filled by
                                    // showGeneralItem; a package installed another way has no
                                    // entry and is reported with null.
                                    DataReportUtil.getInstance().reportAppAction(packageChangeTryRecoverEvent.getPackageName(), "", "", ZMApplication.installSourceMap.get(packageChangeTryRecoverEvent.getPackageName()), DataReportConstant.APP_ACTION.VALUE_APP_ACTION_INSTALLED);
                                }
                            }
                        }
                    });
        }

        if (updateCountSubscription == null) {
            updateCountSubscription = RxBus.get().register(UpdateCountEvent.class);
            updateCountSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(updateCountSubscription).new RxBusSubscriber<UpdateCountEvent>() {
                        @Override
                        public void onNextCompat(UpdateCountEvent event) {
                            handleUpdateCountEvent(event);
                        }

                        // Finds the first shortcut with one fixed package name and shows an update
                        // badge on the slot at that shortcut's index, which must be within 0..4.
                        public void handleUpdateCountEvent(UpdateCountEvent updateCountEvent) {
                            List<Shortcut> shortcuts = presenter.getShortcuts();
                            if (shortcuts == null) {
                                return;
                            }
                            for (int i = 0; i < shortcuts.size(); i++) {
                                Shortcut shortcut = shortcuts.get(i);
                                if (StringUtils.isEquals(shortcut.getPackageName(), "com.dalvino")) {
                                    NewFitGeneralItemMenuGroupView generalItemMenuGroupView = generalItemMenuGroupViews.get(shortcut.getIndex());
                                    if (generalItemMenuGroupView != null) {
                                        generalItemMenuGroupView.showUpdateSubscript();
                                    }
                                    break;
                                }
                            }
                        }
                    });
        }

        if (packageChangeSubscription == null) {
            packageChangeSubscription = RxBus.get().register(PackageChangeEvent.class);
            // doOnNext comes before observeOn(main), so handlePackageChange runs before the hop to
            // the main scheduler; its view work is posted with postDelayed.
            packageChangeSubscription.getProcessor()
                    .subscribeOn(SchedulerProvider.db())
                    .doOnNext(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handlePackageChange((PackageChangeEvent) o);
                        }

                        public void handlePackageChange(PackageChangeEvent packageChangeEvent) throws Exception {
                            if (TextUtils.equals(packageChangeEvent.getAction(), "android.intent.action.PACKAGE_REMOVED")) {
                                String packageName = packageChangeEvent.getPackageName();
                                List<RecommendAppModel> modelList = presenter.getRecommendApps();
                                boolean allValid = true;
                                // An empty package name can match no recommended app, so allValid
                                // stays true and deletion runs with the empty name.
                                final boolean senseless = TextUtils.isEmpty(packageName);
                                for (RecommendAppModel app : modelList) {
                                    if (app == null) {
                                        continue;
                                    }
                                    Integer index = null;
                                    try {
                                        index = Integer.parseInt(app.getSort());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // Example: removed package B, a recommended app B with sort
                                    // "2" and isItemSelected(2) false set allValid to false, so
                                    // B's record is kept. A sort of "x" fails to parse, leaves
                                    // index null and skips that app.
                                    if (index != null && (!senseless
                                            && packageName.equals(app.getPackname())
                                            && !presenter.isItemSelected(index))) {
                                        allValid = false;
                                        break;
                                    }
                                }
                                if (allValid) {
                                    OpenAbilityUtils.deleteByPackageName(getContext(), packageName);
                                }
                                // Pages are rebuilt one second later on the view's thread, after
                                // the record deletion above.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadShortcutBeans();
                                        if (openAbilityAdapter != null) {
                                            openAbilityAdapter.notifyDataSetChanged();
                                        }
                                        if (currentFocusedView != null) {
                                            int index = generalItemMenuGroupViews.indexOf(currentFocusedView);
                                            Log.e(TAG, "indexOf:" + index);
                                            updateShimmerForPage(index);
                                        }
                                    }
                                }, 1000);
                            }
                            // For an added package, the first empty slot is marked not enabled
                            // through the presenter.
                            if (!TextUtils.equals(packageChangeEvent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                                return;
                            }
                            for (int i = 0; i < generalItemMenuGroupViews.size(); i++) {
                                NewFitGeneralItemMenuGroupView generalItemMenuGroupView = generalItemMenuGroupViews.get(i);
                                if (generalItemMenuGroupView.getGeneralItem() == null) {
                                    presenter.setItemEnabled(i, false);
                                    break;
                                }
                            }
                        }
                    })
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(packageChangeSubscription).new RxBusSubscriber<PackageChangeEvent>() {
                        @Override
                        public void onNextCompat(PackageChangeEvent event) {
                            handlePackageAdded(event);
                        }

                        // On the main thread, each slot whose item has the added package is
                        // removed through the presenter.
                        public void handlePackageAdded(PackageChangeEvent packageChangeEvent) {
                            if (TextUtils.equals(packageChangeEvent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                                for (NewFitGeneralItemMenuGroupView menuGroupView : generalItemMenuGroupViews) {
                                    if (menuGroupView.getGeneralItem() != null &&
                                            StringUtils.isEquals(packageChangeEvent.getPackageName(), menuGroupView.getGeneralItem().getPackageName())) {
                                        presenter.removeItemAt(generalItemMenuGroupViews.indexOf(menuGroupView));
                                    }
                                }
                            }
                        }
                    });
        }

        if (appInfoSubscription == null) {
            appInfoSubscription = RxBus.get().register(ShowAppInfoEvent.class);
            appInfoSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(appInfoSubscription).new RxBusSubscriber<ShowAppInfoEvent>() {
                        @Override
                        public void onNextCompat(ShowAppInfoEvent event) {
                            handleAppInfoEvent(event);
                        }

                        // A hidden app info view stops playback and turns all pages into
                        // placeholders; a shown one rebuilds them from shortcuts. The shimmer then
                        // follows the focused slot, or page 0 when no slot has reported focus.
                        public void handleAppInfoEvent(ShowAppInfoEvent showAppInfoEvent) {
                            Log.e(TAG, "isShow:" + showAppInfoEvent.isShow());
                            if (!showAppInfoEvent.isShow()) {
                                setPrimaryItemPlaying(false);
                            }
                            refreshOpenAbilityBeans(showAppInfoEvent.isShow());
                            if (openAbilityAdapter != null) {
                                openAbilityAdapter.notifyDataSetChanged();
                            }
                            if (currentFocusedView != null) {
                                int index = generalItemMenuGroupViews.indexOf(currentFocusedView);
                                Log.e(TAG, "indexOf:" + index);
                                updateShimmerForPage(index);
                            } else {
                                updateShimmerForPage(0);
                            }
                            dimNonFocusedItems();
                        }
                    });
        }


        if (normalEventSubscription == null) {
            normalEventSubscription = RxBus.get().register(NormalEvent.class);
            normalEventSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(Objects.requireNonNull(normalEventSubscription).new RxBusSubscriber<NormalEvent>() {
                        @Override
                        public void onNextCompat(NormalEvent event) {
                            handleNormalEvent(event);
                        }

                        // Type 1 binds the event's item into the first slot whose item package
                        // matches. If any slot already returns an item from getItem, null is bound
                        // instead; empty package names are ignored.
                        public void handleNormalEvent(NormalEvent normalEvent) {
                            if (null == normalEvent) {
                                return;
                            }
                            int type = normalEvent.getType();

                            if (1 == type) {
                                if (generalItemMenuGroupViews == null) {
                                    return;
                                }
                                if (TextUtils.isEmpty(normalEvent.getPackageName())) {
                                    return;
                                }

                                boolean hasItem = false;

                                for (NewFitGeneralItemMenuGroupView view : generalItemMenuGroupViews) {
                                    if (view.getItem() != null) {
                                        hasItem = true;
                                        break;
                                    }
                                }

                                for (NewFitGeneralItemMenuGroupView view : generalItemMenuGroupViews) {
                                    if (null == view) {
                                        continue;
                                    }
                                    if (view.getGeneralItem() == null) {
                                        continue;
                                    }
                                    if (normalEvent.getPackageName().equals(view.getGeneralItem().getPackageName())) {
                                        view.bindItem(
                                                hasItem ? null : normalEvent.getItem(),
                                                normalEvent.getPosition()
                                        );
                                        break;
                                    }
                                }
                            }
                        }
                    });
        }

        if (timeWeatherSubscription == null) {
            timeWeatherSubscription = RxBus.get().register(UpdateTimeWeatherEvent.class);
            timeWeatherSubscription
                    .getProcessor()
                    .observeOn(SchedulerProvider.main())
                    .subscribe(timeWeatherSubscription.new RxBusSubscriber<UpdateTimeWeatherEvent>() {
                        @Override
                        public void onNextCompat(UpdateTimeWeatherEvent event) {
                            handleTimeWeatherEvent(event);
                        }

                        // Refreshes the weather view; a null view, before binding, is skipped.
                        public void handleTimeWeatherEvent(UpdateTimeWeatherEvent updateTimeWeatherEvent) {
                            if (weatherRl != null) {
                                weatherRl.refresh();
                            }
                        }
                    });
        }
    }

    /**
     * Optional listener set through setFunc; called with false when focus handling throws.
     */
    private XFunc1<Boolean> resultCallback;

    private void notifyFailure() {
        if (resultCallback != null) {
            resultCallback.call(false);
        }
    }

    public void setFunc(XFunc1<Boolean> ec) {
        resultCallback = ec;
    }

    /**
     * With previous false and a known focused slot, that slot's icon takes focus; otherwise the
     * first slot's icon does.
     */
    public void setFocusView(boolean previous) {
        if (currentFocusedView != null && !previous) {
            currentFocusedView.focusIcon();
        } else {
            zeroShortcutView.focusIcon();
        }
    }

    /**
     * Same as setFocusView, but restores the slot saved when the user moved down to the next page.
     */
    public void setFocusView2(boolean previous) {
        if (previousFocusedView != null && !previous) {
            previousFocusedView.focusIcon();
        } else {
            zeroShortcutView.focusIcon();
        }
    }

    /**
     * Unregisters each of the nine subscriptions under its event class name, then the content
     * observer, before the base teardown.
     */
    @Override
    public void onDestroy() {

        RxBus.get().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        RxBus.get().unregister(UpdateRecyclerViewDataEvent.class.getName(), recyclerDataSubscription);
        RxBus.get().unregister(PackageChangeTryRecoverEvent.class.getName(), packageRecoverSubscription);
        RxBus.get().unregister(AddShortcutEvent.class.getName(), addShortcutSubscription);
        RxBus.get().unregister(UpdateCountEvent.class.getName(), updateCountSubscription);
        RxBus.get().unregister(PackageChangeEvent.class.getName(), packageChangeSubscription);
        RxBus.get().unregister(ShowAppInfoEvent.class.getName(), appInfoSubscription);
        RxBus.get().unregister(NormalEvent.class.getName(), normalEventSubscription);
        RxBus.get().unregister(UpdateTimeWeatherEvent.class.getName(), timeWeatherSubscription);

        getContext().getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }

    /**
     * Assigned in the constructor and unregistered in onDestroy.
     */
    ContentObserver mObserver;

    /**
     * Shared by the three middle slots. They take no edge action on left or right; menu and down
     * behave as for the edge slots.
     */
    private NewFitGeneralItemMenuGroupView.ActionListener actionViewHolderListener = new NewFitGeneralItemMenuGroupView.ActionListener() {
        @Override
        public void onMoveLeft(View view) {
        }

        @Override
        public void onMoveRight(View view) {

        }

        @Override
        public void onReplaceFocused() {
        }

        @Override
        public void onMenuRequested() {
            boolean result = requestOpenAbilityFocus();
            if (result) {
                return;
            }
            weatherRl.setFocusable(true);
            fitStatusBarView.setFocusable(true);
            weatherRl.requestFocus();
            weatherRl.requestFocusFromTouch();
        }

        @Override
        public void onMoveDown() {
            previousFocusedView = currentFocusedView;
            View view = openAbilityAdapter.getPrimaryItem();
            toggleItemPlayback(view, false);
            Activity a = ActivityUtils.findActivity(getContext());
            if (a != null && a.getClass() == MainActivity.class) {
                if (((MainActivity) a).getCurrentPage() == 0) {
                    ((MainActivity) a).setCurrentPage(1);
                }
            }
        }
    };


    /**
     * Animates translationX with CycleInterpolator(2), giving two sine cycles over 300 ms that
     * span -20 to +20 pixels and end back at 0. A repeat count of 1 plays it twice, 600 ms in all.
     */
    public static void shakeView(View target, boolean shadow) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", 0, 20);
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setRepeatCount(1);
        animator.setDuration(300);
        animator.start();
    }
}
