/*
 * Shows one launcher tile (an app, folder, fixed entry, "add app" slot or download) as an icon
 * with a title, and drives its focus look, key handling and async icon loading. setGeneralItem
 * cancels the previous item's package-icon and folder subscriptions, resets the badge and download
 * views, and then binds the tile by the item's type string. Icons come from a URL through
 * ImageLoaderManager, or from the installed package through an Rx chain on the io scheduler with
 * results applied on main. Focus, whether from the focus listener or from BeautyTouchListener
 * presses, goes through applyFocusState, which scales the shimmer layout, moves the title and
 * calls setFocused for background and elevation. Enter and D-pad centre key events are split into
 * a click or a delayed long press using longPressArmed, longPressTriggered and longPressRunnable.
 */
package com.dalsaria.launcher.control.view;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.control.base.DBConstraintLayout;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableHolder;
import com.dalsaria.library.utils.DrawableUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 通用自适应 applicationbean item
 */
public class NewFitGeneralItemView extends DBConstraintLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private static final String TAG = NewFitGeneralItemView.class.getSimpleName();

    /**
     * 图标
     */
    @BindView(R.id.layout_general_item_icon_iv)
    NewRoundedImageView iconIv;

    /**
     * 角标
     */
    @BindView(R.id.layout_general_item_subscript_tv)
    FitTextView subscriptTv;

    @BindView(R.id.layout_general_item_title_tv)
    FitTextView titleTv;
    /**
     * 用于装文件夹图标
     */
    @BindView(R.id.layout_first_general_item_folder_rl)
    FitRelativeLayout folderRl;

    /**
     * Not bound by annotation; initViews looks it up by id, together with the three
     * download/install views below, and setDownLoad drives them.
     */
    RoundProgressBar downloadProgressBar;
    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.iv_tag_icon)
    ImageView tagIconIv;

    FitFrameLayout downloadingBg;
    FitImageView appStateImg;
    FitTextView installedTv;

    /**
     * Colour resources loaded as drawables and used as the icon background for null, ADD_ICON and
     * FOLDER items; which one is used follows hasFocus.
     */
    private Drawable unfocusedBg;
    private Drawable focusedBg;

    /**
     * Called at the end of every applyFocusState with this view and the new focus state.
     */
    private XFunc2<View, Boolean> focusChangeCallback;

    /**
     * Last state passed to applyFocusState, so rebinding an item (setGeneralItem, setAddAppIcon)
     * keeps the focused or unfocused background.
     */
    private boolean hasFocus;
    private GeneralItem generalItem;

    private FitGeneralItemKeyListener keyListener;

    /**
     * Holds only the subscription from loadPackageIcon; setGeneralItem and releaseResources
     * dispose it so a late icon from an earlier item is not applied.
     */
    private Disposable disposable;

    /**
     * Collects the folder query and every per-slot icon load; setGeneralItem clears it, which
     * disposes them all before a new item is bound.
     */
    private final CompositeDisposable folderDisposables = new CompositeDisposable();

    private Lifecycle hostLifecycle;
    /**
     * Observer that calls releaseResources on the host activity's ON_DESTROY; it is only created
     * when the context resolves to a FragmentActivity.
     */
    private LifecycleObserver destroyObserver;

    private int type = 1;
    /**
     * Set by the first key-down of Enter/centre, cleared by onKeyLongPress and by every key-up;
     * when still set at key-up, the press counts as a click.
     */
    private boolean longPressArmed;
    /**
     * Minimum gap between two key clicks; with a click at 5000 ms, a second key-up at 5600 ms is
     * dropped (600 < 1000) and one at 6100 ms goes through.
     */
    private final long clickDebounceMs = 1000;
    /**
     * Set by longPressRunnable after it reports the long click, so the matching key-up only resets
     * it instead of doing anything else.
     */
    private volatile boolean longPressTriggered;
    private Runnable longPressRunnable ;
    /**
     * Makes sure each touch press is returned to the unfocused look once, whichever release status
     * BeautyTouchListener reports first; PRESSED resets it.
     */
    private boolean touchFocusHandled = false;

    {
        // Assigned in an instance initializer, which runs before the constructor body, so
        // releaseResources and the key handlers never see it as null.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                longPressTriggered = true;
                if (itemActionListener != null) {
                    itemActionListener.onItemLongClick(NewFitGeneralItemView.this);
                }
            }
        };
    }


    public NewFitGeneralItemView(Context context) {
        this(context, null);
    }

    public NewFitGeneralItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initViews inflates the layout; both run after the field
     * initializers, so beautyTouchListener already exists when initViews installs it.
     */
    public NewFitGeneralItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Reads the custom type attribute (default 1); the TypedArray is recycled in finally even if
     * the read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitGeneralItemView);
        try {
            type = typedArray.getInt(R.styleable.FitGeneralItemView_type, 1);
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews(Context context) {
        // Inflates with attachToRoot true, so the layout's children become direct children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_new_general_item, this, true);

        unfocusedBg = getResources().getDrawable(R.color.gray_cc);
        focusedBg = getResources().getDrawable(R.color.a100_e5e5e5);

        // Children are looked up by id here and ButterKnife.bind then assigns the annotated fields
        // again from the same ids.
        iconIv = (NewRoundedImageView) findViewById(R.id.layout_general_item_icon_iv);
        subscriptTv = (FitTextView) findViewById(R.id.layout_general_item_subscript_tv);
        titleTv = (FitTextView) findViewById(R.id.layout_general_item_title_tv);
        folderRl = (FitRelativeLayout) findViewById(R.id.layout_first_general_item_folder_rl);
        mShimmerLayout = (ShimmerLayout) findViewById(R.id.layout_general_item_sfl);
        tagIconIv = (ImageView) findViewById(R.id.iv_tag_icon);
        downloadingBg = (FitFrameLayout) findViewById(R.id.app_downing_bg);
        downloadProgressBar = (RoundProgressBar) findViewById(R.id.app_downloading);
        appStateImg = (FitImageView) findViewById(R.id.app_state_img);
        installedTv = (FitTextView) findViewById(R.id.app_installed);

        ButterKnife.bind(this);

        // The tile must be focusable for D-pad navigation, and long-clickable so the long-press
        // key path in onKeyLongPress is reached.
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnTouchListener(beautyTouchListener);
        setLongClickable(true);
        setOnKeyListener(new com.dalsaria.library.OnKeyListenerWrapper(this));

        // Starts with the unfocused half-white title colour that applyFocusState uses for the
        // unfocused state.
        titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.a50_white));

        // Ties cleanup to the hosting activity: on ON_DESTROY the icon subscription and any
        // pending long press are released even if the view is never detached.
        Activity activityFromContext = ActivityUtils.findActivity(context);
        if (activityFromContext instanceof FragmentActivity) {
            hostLifecycle = ((FragmentActivity) activityFromContext).getLifecycle();
            destroyObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    releaseResources();
                }
            };
            hostLifecycle.addObserver(destroyObserver);
        }

        // Resting elevation of 8 screen-scaled units; setFocused raises it to 24 while focused.
        int defaultElevationPx = GonScreenAdapter.getInstance().scaleY(8);
        applyElevation(mShimmerLayout, defaultElevationPx);
    }

    /**
     * Disposes the package-icon load and removes a pending long-press callback; folderDisposables
     * is not touched here.
     */
    private void releaseResources() {
        if (disposable != null) {
            disposable.dispose();
        }
        removeCallbacks(longPressRunnable);
    }

    /**
     * Re-registers the destroy observer, since onDetachedFromWindow removes it and the view may be
     * attached again later.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hostLifecycle != null) {
            hostLifecycle.addObserver(destroyObserver);
        }
    }

    /**
     * Releases work first and then stops listening for ON_DESTROY, as the detached view no longer
     * needs it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(destroyObserver);
        }
    }


    public View getIconView() {
        return iconIv;
    }

    public View getFolderView() {
        return folderRl;
    }

    /**
     * Reached only because onKeyDown called startTracking. Disarming stops the coming key-up from
     * counting as a click, and the long click fires 1900 ms later only if the key is still held;
     * releasing earlier reaches onKeyUp with longPressTriggered false, which removes the callback.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            longPressArmed = false;
            postDelayed(longPressRunnable, 1900);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Enter/centre is consumed here and only prepared; the click or long press is decided in
     * onKeyUp or onKeyLongPress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Without startTracking the framework would not call onKeyLongPress for this key.
            event.startTracking();
            // Only the first key-down arms the click; auto-repeat events (repeat count > 0) must
            // not re-arm after onKeyLongPress has disarmed it.
            if (event.getRepeatCount() == 0) {
                longPressArmed = true;
            }
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_MENU) {
            if(itemActionListener != null) {
                itemActionListener.onItemMenu(this);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && itemActionListener != null) {
                return itemActionListener.onItemUp(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last accepted key click; 0 means none yet, so the first click always passes the
     * debounce.
     */
    private long lastClickTime;

    /**
     * Three outcomes for Enter/centre: armed means a short press (debounced click, pending long
     * press removed); not armed and not triggered means the key was released during the 1900 ms
     * wait, so the long press is cancelled; triggered means the long click already fired, so the
     * flag is just reset. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            boolean wasArmed = longPressArmed;
            if (wasArmed) {
                long now = System.currentTimeMillis();
                if (lastClickTime == 0 || now - lastClickTime >= clickDebounceMs) {
                    lastClickTime = now;
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(this);
                    }
                    removeCallbacks(longPressRunnable);
                }
            } else if (!longPressTriggered) {
                removeCallbacks(longPressRunnable);
            } else {
                longPressTriggered = false;
            }
            longPressArmed = false;
            return true;
        }
        return false;
    }

    /**
     * View.OnKeyListener hook: forwards every key event to the listener set through
     * setOnKeyListener(FitGeneralItemKeyListener), and does not consume it if none is set.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            return keyListener.onKey(v, keyCode, event);
        }
        return false;
    }

    /**
     * Turns touch statuses into item actions and focus looks: PRESSED shows the focused look, and
     * the release statuses restore the unfocused look once per press through touchFocusHandled.
     */
    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View view, int status) {
            switch (status) {
                case BeautyTouchListener.CLICK:
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(view);
                    }
                    if (!touchFocusHandled) {
                        touchFocusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;

                // A cancelled touch is reported as a long click, not as a click.
                case BeautyTouchListener.CANCELLED:
                    if (itemActionListener != null) {
                        itemActionListener.onItemLongClick(view);
                    }
                    if (!touchFocusHandled) {
                        touchFocusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;

                case BeautyTouchListener.RELEASED:
                case BeautyTouchListener.LEFT:
                    if (!touchFocusHandled) {
                        touchFocusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;

                // Statuses 4 and 5 report a long click and leave the focus look and
                // touchFocusHandled as they are.
                case 4:
                case 5:
                    if (itemActionListener != null) {
                        itemActionListener.onItemLongClick(view);
                    }
                    break;

                case BeautyTouchListener.PRESSED:
                    touchFocusHandled = false;
                    onFocusChange(view, true);
                    break;

                default:
                    break;
            }
        }
    });

    /**
     * Focus changes from the framework and from touch both end up in applyFocusState.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        applyFocusState(hasFocus);
    }

    /**
     * Public so callers can force the focused or unfocused look without a real focus change. The
     * title colour, shimmer scale, title offset, icon background, elevation and the callback all
     * follow the flag.
     */
    public void applyFocusState(boolean hasFocus) {
        this.hasFocus = hasFocus;

        if (hasFocus) {
            titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.white));
        } else {
            titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.a50_white));
        }

        float scale = hasFocus ? 1.2f : 1.0f;
        // Largest downward title offset: half of 20% of the screen-scaled item height. With a
        // scaled height of 200 px this gives 200 * 0.2 / 2 = 20 px at scale 1.2.
        float maxDeltaY = GonScreenAdapter.getInstance().scaleX(getContext().getResources().getInteger(R.integer.new_app_list_item_height)) * 0.2f / 2;

        ViewScaleUtils.animateScale(mShimmerLayout, scale, scale, new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                // Uses the target scale, so the title ends exactly at 0 or maxDeltaY even if the
                // last update frame was missed; marquee-style horizontal scrolling is turned on
                // only while focused.
                float deltaY = maxDeltaY * (scale - 1.0f) / 0.2f;
                titleTv.setTranslationY(deltaY);
                titleTv.setHorizontallyScrolling(hasFocus);
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        }, new ViewPropertyAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(View view) {
                // Follows the live scale: with maxDeltaY 20 and scaleY 1.1 mid-animation, deltaY =
                // 20 * 0.1 / 0.2 = 10 px.
                float scaleH = view.getScaleY();
                float deltaY = maxDeltaY * (scaleH - 1.0f) / 0.2f;
                titleTv.setTranslationY(deltaY);
            }
        });
        setFocused(hasFocus);

        if (focusChangeCallback != null) {
            focusChangeCallback.call(this, hasFocus);
        }
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }

    /**
     * 设置数据后更新视图
     */
    public void setGeneralItem(GeneralItem generalItem) {
        if (disposable != null) {
            disposable.dispose();
        }
        folderDisposables.clear();
        if (downloadingBg != null) {
            downloadingBg.setVisibility(GONE);
        }
        if (appStateImg != null) {
            appStateImg.setVisibility(GONE);
        }

        this.generalItem = generalItem;

        tagIconIv.setVisibility(GONE);

        try {
            subscriptTv.setVisibility((GONE));

            // A null item is shown as the "add app" tile with no title override and no folder
            // grid.
            if (generalItem == null) {
                setAddAppIcon(null);
                folderRl.setVisibility(GONE);
                setFocused(hasFocus);
                return;
            }

            // The type string picks the binding. Types not listed leave the title and icon as they
            // were, and an exception anywhere is printed and leaves the tile partly bound.
            switch (generalItem.getType()) {
                case "ADD_ICON":
                    setAddAppIcon(generalItem);
                    setFocused(hasFocus);
                    break;

                case "FOLDER":
                    // setFocused comes first because, for folders, it clears the icon image so the
                    // slots in folderRl are drawn over a plain background.
                    setFocused(hasFocus);
                    loadFolder(generalItem);
                    break;

                // The fixed entries use a built-in title and icon and do not call setFocused, so
                // the background and elevation are left unchanged.
                case "SYSTEM_DESKTOP":
                    setTitle("系统桌面");
                    folderRl.setVisibility(GONE);
                    setIconDrawable(getResources().getDrawable(R.drawable.ic_app_list_system), iconIv);
                    break;

                case "APP_STORE":
                    setTitle("电视必备应用");
                    folderRl.setVisibility(GONE);
                    setIconDrawable(getResources().getDrawable(R.drawable.ic_recommend_app), iconIv);
                    break;

                case "USB":
                    setTitle("U盘");
                    folderRl.setVisibility(GONE);
                    setIconDrawable(getResources().getDrawable(R.drawable.zhuomian_upan), iconIv);
                    break;

                case "RECOMMEND_HOME_APP":
                // Title is the alias when set, else the installed app's name. Icon source order:
                // the push event's icon URL, then the IconCache map entry for the package, then
                // the local package icon.
                case "APP": {
                    String packageName = generalItem.getPackageName();
                    folderRl.setVisibility(GONE);
                    iconIv.setVisibility(View.VISIBLE);
                    String  title = TextUtils.isEmpty(generalItem.getAppAlias()) ? AppUtils.getAppName(generalItem.getPackageName()) : generalItem.getAppAlias();
                    setTitle(title);
                    if(StringUtils.isEquals(packageName, "com.dalvino")){// 注入市场角标
                        showUpdateSubscript();
                    }

                    String iconUrl = generalItem.pushEventApp == null || TextUtils.isEmpty(generalItem.pushEventApp.getIconUrl()) ? "" : generalItem.pushEventApp.getIconUrl();
                    if(TextUtils.isEmpty(iconUrl)){
                        Map<String, String> appInfoMap = com.dalsaria.launcher.help.IconCache.getIconMap();
                        if(appInfoMap != null){
                            iconUrl = appInfoMap.get(packageName);
                        }
                    }

                    if(TextUtils.isEmpty(iconUrl)){    // 如果没有图标地址，加载本地图标。
                        loadPackageIcon(generalItem);
                    }else{
                        loadIcon(generalItem, iconUrl);
                    }

                    break;
                }

                // Recommended apps show the tag icon. loadIcon is called even when neither the
                // push event nor IconCache gives a URL; its failure listener falls back to the
                // package icon.
                case "RECOMMEND_APP":
                    folderRl.setVisibility(GONE);
                    tagIconIv.setVisibility(VISIBLE);
                    setTitle(generalItem.pushEventApp != null ? generalItem.pushEventApp.getName() : "");
                    String iconUrl = generalItem.pushEventApp != null && !TextUtils.isEmpty(generalItem.pushEventApp.getIconUrl()) ?
                            generalItem.pushEventApp.getIconUrl() : "";
                    if(StringUtils.isEmpty(iconUrl)){
                        Map<String, String>appInfoMap = com.dalsaria.launcher.help.IconCache.getIconMap();
                        if(appInfoMap != null){
                            iconUrl = appInfoMap.get(generalItem.getPackageName());
                        }
                    }
                    loadIcon(generalItem, iconUrl);
                    break;

                // Only bound when a switch-version response is present; otherwise the tile keeps
                // its previous title and icon.
                case "SWITCH_VERSION":
                    if (generalItem.getSwitchVersionResponse() != null) {
                        setTitle(generalItem.getSwitchVersionResponse().getTitle());
                        folderRl.setVisibility(GONE);
                        loadIcon(generalItem, generalItem.getSwitchVersionResponse().getIcon());
                    }
                    break;

                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the add symbol over the background matching hasFocus, with the larger icon padding.
     * The title is the item's alias, or the add_app string for a null item or an empty alias.
     */
    private void setAddAppIcon(GeneralItem generalItem) {
        setIconWithForeground(hasFocus ? focusedBg : unfocusedBg, getResources().getDrawable(R.drawable.icon_app_item_add), iconIv);
        if (generalItem == null || StringUtils.isEmpty(generalItem.getAppAlias())) {
            setTitle(getContext().getResources().getString(R.string.add_app));
        } else {
            setTitle(generalItem.getAppAlias());
        }
    }

    /**
     * Only null, ADD_ICON and FOLDER items get a background swap, and folders also lose their
     * image. Every type gets the elevation change: 24 scaled units when focused, 8 otherwise.
     */
    private void setFocused(boolean isFocused) {
        if (isFocused) {
            int focusElevationPx = GonScreenAdapter.getInstance().scaleY(24);
            if (generalItem == null || generalItem.getType().equals("ADD_ICON")) {
                iconIv.setBackground(focusedBg);
            } else if (generalItem.getType().equals("FOLDER")) {
                iconIv.setBackground(focusedBg);
                iconIv.setImageDrawable(null);
            }
            applyElevation(mShimmerLayout, focusElevationPx);
        } else {
            if (generalItem == null || generalItem.getType().equals("ADD_ICON")) {
                iconIv.setBackground(unfocusedBg);
            } else if (generalItem.getType().equals("FOLDER")) {
                iconIv.setBackground(unfocusedBg);
                iconIv.setImageDrawable(null);
            }
            int defaultElevationPx = GonScreenAdapter.getInstance().scaleY(8);
            applyElevation(mShimmerLayout, defaultElevationPx);
        }
    }

    /**
     * Does nothing below API 21. On 21 and later the shadow follows the rounded outline defined by
     * RoundOutlineProvider.
     */
    private void applyElevation(View targetView, int elevationPx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            targetView.setOutlineProvider(new RoundOutlineProvider());
            targetView.setElevation(elevationPx);
        }
    }

    @RequiresApi(21)
    private static class RoundOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outlineRect) {
            int radius = GonScreenAdapter.getInstance().scaleX(30);
            outlineRect.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }

    private void loadFolder(GeneralItem generalItem) {
        // The folder is read on the io thread. A missing folder (null) or a failed query becomes an
        // empty stream, which leaves the title and slots unchanged.
        final Integer folderId = generalItem.getFolderId();
        Observable.fromCallable(() -> ZMApplication.instance.getInteractorComponent().getFolderInteractor().getFolderById(folderId))
                .subscribeOn(SchedulerProvider.io())
                .onErrorResumeNext(Observable.<FolderInfo>empty())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<FolderInfo>() {

                    @Override
                    public void onNextCompat(FolderInfo folderInfo) {
                        bindFolder(folderInfo);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        folderDisposables.add(d);
                    }

                    private void bindFolder(FolderInfo folderInfo) {
                        String folderTitle = folderInfo.getFolderName();
                        setTitle(folderTitle);


                        // Package names are separated by ';', and slot i shows package i. For
                        // "a;b" with four slots, slots 0 and 1 load icons and slots 2 and 3 are
                        // hidden; packages beyond the slot count are not shown.
                        List<String> folderItemList = Arrays.asList(folderInfo.getPackageNameList().split(";"));

                        for (int i = 0; i < folderRl.getChildCount(); i++) {
                            // Assumes every child of the folder layout is a FitImageView.
                            FitImageView slot = (FitImageView) folderRl.getChildAt(i);

                            if (folderItemList.size() > i) {
                                // Each slot loads its icon on its own on the io scheduler; its
                                // subscription joins folderDisposables so rebinding the tile
                                // cancels it.
                                Observable.just(folderItemList.get(i))
                                        .map(AppUtils::getAppIcon)
                                        .subscribeOn(SchedulerProvider.io())
                                        .observeOn(SchedulerProvider.main())
                                        .subscribe(new CompatObserver<DrawableHolder>() {
                                            @Override
                                            public void onNextCompat(DrawableHolder iconHolder) {
                                                applyHolder(iconHolder);
                                            }

                                            private void applyHolder(DrawableHolder iconHolder) {

                                                if (iconHolder != null) {
                                                    // applyIconInfo makes the slot visible again, so a
                                                    // slot hidden for an earlier folder shows once it
                                                    // gets an icon; true selects the small 6-unit
                                                    // padding.
                                                    applyIconInfo(iconHolder, slot, true);
                                                } else {
                                                    slot.setVisibility(GONE);
                                                }

                                            }

                                            @Override
                                            public void onSubscribeCompat(Disposable d) {
                                                folderDisposables.add(d);
                                            }

                                            @Override
                                            public void onErrorCompat(ApiException ex) {
                                                super.onErrorCompat(ex);
                                                slot.setVisibility(GONE);
                                            }
                                        });

                            } else {
                                slot.setVisibility(GONE);
                            }
                        }
                    }


                    @Override
                    public void onErrorCompat(ApiException ex) {
                        super.onErrorCompat(ex);
                    }
                });

        // The folder grid and icon view become visible at once, before the query returns; the
        // slots fill in as their icons arrive.
        folderRl.setVisibility(VISIBLE);
        iconIv.setVisibility(VISIBLE);
    }

    /**
     * The overlay drawable, when present, is shown on its own without a background; otherwise the
     * foreground is layered over the holder's background. If both are null the view is only made
     * visible.
     */
    private void applyIconInfo(DrawableHolder iconHolder,
                               ImageView targetImageView,
                               boolean drawBackgroundColor) {
        targetImageView.setVisibility(View.VISIBLE);
        Drawable iconOverlay = iconHolder.getOverlay();

        if (iconOverlay != null) {
            setIconDrawable(iconOverlay, targetImageView);
        } else {
            Drawable foregroundIcon = iconHolder.getForeground();
            if (foregroundIcon != null) {
                setIconLayers(iconHolder.getBackground(),
                        foregroundIcon,
                        targetImageView,
                        drawBackgroundColor);
            }

        }
    }

    /**
     * 设置前景图标和背景设置
     */
    private void setIconWithForeground(Drawable background,
                                       Drawable foreground,
                                       ImageView iconFitImageView) {
        setIconLayers(background, foreground, iconFitImageView, false);
    }


    /**
     * Vertical padding is 6 scaled units when the background colour is drawn (folder slots) and 24
     * otherwise; horizontal padding is reset to 0.
     */
    private void setIconLayers(Drawable background,
                               Drawable foreground,
                               ImageView iconFitImageView,
                               boolean drawBackgroundColor) {
        iconFitImageView.setVisibility(VISIBLE);
        int padding = GonScreenAdapter.getInstance()
                .scaleX(drawBackgroundColor ? 6 : 24);

        iconFitImageView.setPadding(0, padding, 0, padding);
        iconFitImageView.setImageDrawable(foreground);
        iconFitImageView.setBackground(background);
    }

    /**
     * Shows a drawable on its own: the background is removed and the vertical padding cleared,
     * while the horizontal padding is kept.
     */
    private void setIconDrawable(Drawable drawable, ImageView fitImageView) {
        fitImageView.setVisibility(VISIBLE);
        fitImageView.setImageDrawable(drawable);
        fitImageView.setBackground(null);
        fitImageView.setPadding(fitImageView.getPaddingLeft(), 0, fitImageView.getPaddingRight(), 0);
    }

    /**
     * Loads the URL into the main icon. A failure falls back to the installed package icon; a
     * success goes through onIconResource to choose the layout.
     */
    private void loadIcon(final GeneralItem generalItem, String url) {
        ImageLoaderManager.getInstance().load(ImageRequest.newBuilder()
                .setModel(url)
                .setImageView(iconIv)
                .setFailedListener((exception, model) -> onIconLoadFailed(generalItem, exception, model))
                .setSuccessListener((resource, model) -> onIconResource(resource, model))
                .build(getContext()));
    }

    /**
     * 获取应用图标失败方法
     * <p>
     * 如果加载失败，则改为加载本地图标。
     */
    private boolean onIconLoadFailed(final GeneralItem generalItem,
                                     Exception e,
                                     Object model) {

        loadPackageIcon(generalItem);
        return true;
    }

    //这里要根据分辨率判断是否是正方形
    private boolean onIconResource(Object resource,
                                   Object model) {


        if (resource instanceof Drawable) {
            Drawable res = (Drawable) resource;
            float scaleTolerance = .2f;
            int imageWidth = res.getIntrinsicWidth();
            int imageHeight = res.getIntrinsicHeight();

            boolean notSquare = imageHeight != 0 && imageWidth != 0 && Math.abs(imageWidth / (float) imageHeight - 1) > scaleTolerance;
            if (notSquare) {
                setIconDrawable((Drawable) resource, iconIv);
            } else {
                setIconWithForeground(DrawableUtils.drawableToColorDrawable((Drawable) resource), (Drawable) resource, iconIv);
            }
        }
        return true;
    }

    /**
     * Runs through post, so the update happens on the UI thread after the current message. A null
     * model hides the icon and clears the title. Otherwise the status image, progress ring and
     * download background are reset and then shown according to the download status, and the
     * installed label is set last.
     */
    public void setDownLoad(final AppVm appVm) {
        post(new Runnable() {
            @Override
            public void run() {
                if (appVm == null) {
                    iconIv.setVisibility(INVISIBLE);
                    setTitle(null);
                } else {
                    appStateImg.setVisibility(INVISIBLE);
                    downloadingBg.setVisibility(INVISIBLE);
                    setInstallState(false);

                    try {
                        if (getContext() != null) {
                            ImageLoaderManager.getInstance().load(ImageRequest.newBuilder()
                                    .setModel(appVm.getModel().getAppico())
                                    .setImageView(iconIv)
                                    .build(getContext()));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    setTitle(appVm.getModel().getApptitle());
                    iconIv.setVisibility(VISIBLE);

                    // Only downloading shows the progress bar and background; completed hides the
                    // background but leaves the progress bar's visibility as it was.
                    switch (appVm.downloadStatus) {
                        case paused:
                            appStateImg.setImageResource(R.drawable.ic_recommend_app_pause);
                            appStateImg.setVisibility(VISIBLE);
                            break;
                        case downloading:
                            appStateImg.setImageResource(R.drawable.ic_recommend_app_downloading);
                            appStateImg.setVisibility(VISIBLE);

                            downloadProgressBar.setProgress(appVm.progress);

                            if (downloadingBg.getVisibility() != VISIBLE) {
                                downloadingBg.setVisibility(VISIBLE);
                            }
                            if (downloadProgressBar.getVisibility() != VISIBLE) {
                                downloadProgressBar.setVisibility(VISIBLE);
                            }
                            break;
                        case waiting:
                            appStateImg.setImageResource(R.drawable.ic_recommend_app_waiting);
                            appStateImg.setVisibility(VISIBLE);
                            break;
                        case completed:
                            downloadingBg.setVisibility(INVISIBLE);
                            break;
                        default:
                            break;
                    }
                    setInstallState(appVm.isInstalled());
                }
            }
        });

    }

    private void setInstallState(boolean isInstalled) {
        installedTv.setVisibility(isInstalled ? VISIBLE : INVISIBLE);
    }

    /**
     * Null or empty titles are shown as an empty string.
     */
    @MainThread
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleTv.setText("");
        } else {
            titleTv.setText(title);
        }
    }

    /**
     * 应用更新角标
     */
    public void showUpdateSubscript() {
        subscriptTv.setVisibility(GONE);

        SystemInteractor systemInteractor = ZMApplication.instance.getInteractorComponent().getSystemInteractor();
        String updateCount = systemInteractor.getSystemProperty("UPDATE_COUNT");
        if (StringUtils.isEmpty(updateCount) || StringUtils.isEquals(updateCount,"0")) {
            return;
        }
        String updateToggle = systemInteractor.getSystemProperty("UPDATE_COUNT_TOGGLE");
        if (StringUtils.isEquals(updateToggle, "false")) { // 控制开关关闭
            return;
        }
        subscriptTv.setVisibility(VISIBLE);
        subscriptTv.setText(updateCount);
    }

    /**
     * Resolves the installed app's icon on the io scheduler and applies it on main. It does
     * nothing for a null item or package name, and a null holder or an error gives the default app
     * icon.
     */
    public void loadPackageIcon(final GeneralItem generalItem) {
        if (generalItem == null || generalItem.getPackageName() == null) {
            return;
        }
        Observable.just(generalItem.getPackageName())//传递过来的packagename
                .map(new Function<String, DrawableHolder>() {//做一层映射，为了在子线程中运行,得到图标
                    @Override
                    public DrawableHolder apply(@NonNull final String packageName) throws Exception {
                        return AppUtils.getAppIcon(packageName);
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<DrawableHolder>() {
                    @Override
                    public void onNextCompat(DrawableHolder iconHolder) {
                        applyHolder(iconHolder);
                    }

                    private void applyHolder(DrawableHolder iconHolder) {
                        if (iconHolder != null) {
                            Drawable overlay = iconHolder.getOverlay();

                            // The overlay goes through the same 0.2 aspect-ratio test as
                            // onIconResource to decide between a plain image and one over its own
                            // colour background.
                            if (overlay != null) {
                                float scaleTolerance = .2f;
                                int imageWidth = overlay.getIntrinsicWidth();
                                int imageHeight = overlay.getIntrinsicHeight();

                                boolean notSquare = imageHeight != 0 && imageWidth != 0 && Math.abs(imageWidth / (float) imageHeight - 1) > scaleTolerance;
                                if (notSquare) {
                                    setIconDrawable(overlay, iconIv);
                                } else {
                                    setIconWithForeground(DrawableUtils.drawableToColorDrawable(overlay), overlay, iconIv);
                                }
                            } else {
                                Drawable foreground = iconHolder.getForeground();
                                if (foreground != null) {
                                    setIconWithForeground(iconHolder.getBackground(), foreground, iconIv);
                                }
                            }
                        } else {
                            setIconDrawable(getResources().getDrawable(R.drawable.ic_default_app), iconIv);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Keeping the subscription lets setGeneralItem and releaseResources cancel
                        // this load.
                        NewFitGeneralItemView.this.disposable = d;
                    }

                    @Override
                    public void onErrorCompat(ApiException ex) {
                        super.onErrorCompat(ex);
                        setIconDrawable(getResources().getDrawable(R.drawable.ic_default_app), iconIv);
                    }
                });
    }

    private OnItemActionListener itemActionListener;

    public void setOnFitGeneralItemViewListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    /**
     * onItemUp's return value decides whether a D-pad up press on the tile is consumed.
     */
    public interface OnItemActionListener {
        void onItemClick(View item);

        boolean onItemUp(View item);

        void onItemLongClick(View item);

        void onItemMenu(View item);
    }

    /**
     * An overload separate from View.setOnKeyListener; the listener stored here is consulted by
     * onKey.
     */
    public void setOnKeyListener(FitGeneralItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public interface FitGeneralItemKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    /**
     * The callback runs after every applyFocusState call, including touch-driven ones, with this
     * view and the new focus flag.
     */
    public void setFocusChange(XFunc2<View, Boolean> focusChangeCallback) {
        this.focusChangeCallback = focusChangeCallback;
    }

}
