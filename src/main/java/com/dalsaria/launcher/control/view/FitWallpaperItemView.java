/*
 * Renders one wallpaper tile. It binds either a static WallpaperBean or a live-wallpaper LiveSet,
 * stores that object as the view tag together with its position, and loads the picture from a
 * local resource or through Glide. Focus changes swap the background, run the shimmer and show an
 * action strip whose content depends on the tagged object. Focus can come from key navigation or
 * from the touch listener, which imitates focus on press and release. Image loads finish later, so
 * their callbacks compare the current tag and position with the bound pair and drop results for an
 * item the view no longer shows. Clicks from touch and from the center or Enter key go to the
 * item-click callback, and menu events go to the menu callback.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.launcher.bll.interactor.config.AppConfig;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.util.glide.RoundedCornersTransformation;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimator;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayoutAnimator;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

/**
 * 壁纸功能Item
 */

public class FitWallpaperItemView extends FitFrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * These bound fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.adapter_wallpaper_item_content_iv1)
    FitImageView mContextImage;
    @BindView(R.id.adapter_wallpaper_item_mark_iv1)
    FitTextView mTagImage;
    /**
     * Action strip whose visibility onFocusChange sets; mIcon and mAction carry its icon and text.
     */
    @BindView(R.id.layout_wallpapoer_item_yulan)
    FitLinearLayout mFitLinearlayout;
    @BindView(R.id.wallpaper_select_tag_im)
    FitImageView wallpaperSelectTagIm;
    /**
     * Its background flips between bg_nor and bg_foc with focus, and the shimmer animator runs on
     * it.
     */
    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout mShimmerLayout;
    @BindView(R.id.iv_icon)
    FitImageView mIcon;
    @BindView(R.id.tv_action)
    FitTextView mAction;

    /**
     * Prepared once in initView, started when focus is gained and stopped when it is lost.
     */
    private ShimmerAnimator shimmerAnimator;

    /**
     * Gets each key event before the view's own handling in onKey; a true result ends handling
     * there.
     */
    private KeyListener keyListener;
    private XFunc1<View> onItemClickListener;
    private XFunc1<View> onMenuListener;
    /**
     * Position from the last bind; together with the tag it identifies the item that pending image
     * loads belong to.
     */
    private int position;

    /**
     * Counts image-load retries for this view across every bind of either kind; onLoadFailed stops
     * re-binding once it exceeds 2.
     */
    private int retryCount = 0;
    /**
     * When false, onFocusChange returns before it touches the action strip, so the strip keeps its
     * current visibility.
     */
    private boolean tagInfoVisible = true;

    public FitWallpaperItemView(Context context) {
        this(context, null);
    }

    public FitWallpaperItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWallpaperItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run right after super returns, so touchListener already exists when
        // initView attaches it.
        initView(context);
    }

    private void initView(Context context) {
        // With this view as the root, inflate attaches the layout and returns this view itself.
        View view = inflate(getContext(), R.layout.layout_wallpaper_item, this);
        // A failure in this sizing block, such as the cast, is only logged; binding and listener
        // setup below still run.
        try {
            GonView gonView = (GonView) view;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // A view built in code has no layout params yet, so wrap-content params are installed
            // before the fixed 492 by 302 size is applied.
            if (layoutParams == null) {
                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setGonSize(492, 302);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come before any use of the bound fields, including the shimmer setup below.
        ButterKnife.bind(this);

        setOnFocusChangeListener(this);
        setOnTouchListener(touchListener);
        setOnKeyListener(new OnKeyListenerWrapper(this));

        mShimmerLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_nor));

        shimmerAnimator = new ShimmerLayoutAnimator(mShimmerLayout);
        shimmerAnimator.prepare();
    }

    /**
     * Turns touch gestures into the same focus and click effects that key navigation produces. A
     * press shows the focused look. The first click, release, leave or cancel after it restores
     * the unfocused look, and focusHandled stops a second such event from doing that again.
     */
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View view, int touchType) {
            switch (touchType) {
                case BeautyTouchListener.CLICK:
                    // A click both fires the item callback and ends the pressed look.
                    onClick(view);
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.RELEASED:
                case BeautyTouchListener.LEFT:
                case BeautyTouchListener.CANCELLED:
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                // Touch types 4 and 5 go to the menu callback, like the Menu key does in onKey.
                case 4:
                case 5:
                    if (onMenuListener != null) {
                        onMenuListener.call(view);
                    }
                    break;
                case BeautyTouchListener.PRESSED:
                    // Re-arms the one-time release handling for this press.
                    focusHandled = false;
                    onFocusChange(view, true);
                    break;
                default:
                    break;
            }
        }
    });

    private boolean focusHandled = false;

    /**
     * Runs for real focus changes and for the touch listener's imitated ones. The background, the
     * image swap and the shimmer come before the tagInfoVisible check, so hiding tag info never
     * suppresses these focus visuals.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mShimmerLayout.setBackground(ContextCompat.getDrawable(getContext(), hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor));
        try {
            // A bean can name separate drawables: localFoucsId is shown on focus and localId on
            // loss. An id of 0 or less leaves the current image, for example a Glide result.
            if (getTag() != null && getTag() instanceof WallpaperBean) {
                WallpaperBean bean = (WallpaperBean) getTag();
                if (hasFocus) {
                    if (bean.localFoucsId > 0) {
                        mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), bean.localFoucsId));
                    }
                } else {
                    if (bean.localId > 0) {
                        mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), bean.localId));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasFocus) {
            shimmerAnimator.startShimmer(this, this);
        } else {
            shimmerAnimator.stopShimmer();
        }

        if (!tagInfoVisible) {
            return;
        }
        if (hasFocus) {
            if (getTag() != null && getTag() instanceof WallpaperBean) {
                WallpaperBean bean = (WallpaperBean) getTag();
                // Beans tagged "function" or with an empty tag get no strip; any other tag shows
                // the wallpaper_action_5 text with the eye icon.
                if (TextUtils.equals(bean.tag, "function") || TextUtils.isEmpty(bean.tag)) {
                    mFitLinearlayout.setVisibility(View.GONE);
                } else {
                    mFitLinearlayout.setVisibility(View.VISIBLE);
                    mAction.setText(R.string.wallpaper_action_5);
                    mIcon.setImageResource(R.drawable.eye);
                }
            } else if (getTag() != null && getTag() instanceof WallpaperLive.LiveSet) {
                mFitLinearlayout.setVisibility(View.VISIBLE);
                updateActionText();
            } else {
                mFitLinearlayout.setVisibility(View.GONE);
            }
        } else {
            mFitLinearlayout.setVisibility(View.GONE);
        }
    }

    private void onClick(View it) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.call(it);
        }
    }

    /**
     * Both setters return this so that calls can be chained.
     */
    public FitWallpaperItemView setOnMenuListener(XFunc1<View> onMenuListener) {
        this.onMenuListener = onMenuListener;
        return this;
    }

    public FitWallpaperItemView setOnItemClickListener(XFunc1<View> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Returns the position from the last bind call, or 0 before any bind.
     */
    public int getPosition() {
        return position;
    }

    public void setSelectState(boolean show) {
        wallpaperSelectTagIm.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Read only by onFocusChange, so the new value applies from the next focus change.
     */
    public void setTagInfoVisible(boolean visible) {
        tagInfoVisible = visible;
    }

    /**
     * True once the view has been bound to another item, so a late load result for this one is
     * dropped.
     */
    private boolean isReboundSince(Object pojo, int position) {
        // The tag is compared by reference, so a different but equal object also counts as a
        // rebind.
        return getTag() != pojo || this.position != position;
    }

    /**
     * The tag and position are stored first so that the load callbacks, and the retries they
     * start, can detect a later rebind.
     */
    public void bindWallpaper(final int position, final WallpaperBean pojo) {
        setTag(pojo);
        this.position = position;

        int pos = position % 3;
        // A positive localId is a bundled drawable; it is set at once and no Glide request is
        // made.
        if (pojo.localId > 0) {
            mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), pojo.localId));
        } else {
            // Picks the source: thumbLargeUrl when it is non-empty, otherwise downloadUrl. A
            // downloadUrl equal to the literal "R.drawable.bg_launcher_default" loads the bundled
            // bg_launcher_default_360 resource instead. Example: an empty thumbLargeUrl with that
            // literal gives the resource id, and any non-empty thumbLargeUrl is used whatever
            // downloadUrl holds.
            Object pic = TextUtils.isEmpty(pojo.thumbLargeUrl) ? (TextUtils.equals(pojo.downloadUrl, "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_360 : pojo.downloadUrl) : pojo.thumbLargeUrl;
            // Scales both the 492 width and the 302 height with scaleX, then center-crops the
            // image and rounds its corners.
            DrawableRequestBuilder<Object> objectRequestBuilder = Glide.with(getContext())
                    .load(pic)
                    .override(GonScreenAdapter.getInstance().scaleX(492), GonScreenAdapter.getInstance().scaleX(302))
                    .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext()));

            // Adds AppConfig.startTime as a cache signature whenever downloadUrl is the default
            // literal, so Glide's cache key for the image also depends on that value. This also
            // applies when thumbLargeUrl was the source.
            if (TextUtils.equals(String.valueOf(pojo.downloadUrl), "R.drawable.bg_launcher_default")) {
                objectRequestBuilder.signature(new StringSignature(AppConfig.startTime));
            }

            objectRequestBuilder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Drops a result that arrives after the view was bound to another item, so a
                    // reused tile never shows an earlier item's picture.
                    if (isReboundSince(pojo, position)) {
                        return;
                    }
                    mContextImage.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (isReboundSince(pojo, position)) {
                        return;
                    }
                    // With the check at >2, retries happen while retryCount is 0, 1 and 2, which
                    // gives at most three re-binds over the view's lifetime.
                    if (retryCount > 2) {
                        return;
                    }
                    retryCount++;
                    // Re-binding repeats the whole bind, including the tag, the source choice and
                    // the subscript text.
                    bindWallpaper(position, pojo);
                }
            });
        }

        // The corner label shows localSubscriptText and is hidden when that text is empty.
        if (TextUtils.isEmpty(pojo.localSubscriptText)) {
            mTagImage.setVisibility(GONE);
        } else {
            mTagImage.setVisibility(VISIBLE);
            mTagImage.setText(pojo.localSubscriptText);
        }
    }

    /**
     * Same flow as bindWallpaper, using getThumbnail and getPic in place of thumbLargeUrl and
     * downloadUrl. The corner label comes from the status through updateStatusTag rather than from
     * subscript text.
     */
    public void bindLiveSet(final int position, final WallpaperLive.LiveSet pojo) {
        setTag(pojo);
        this.position = position;

        if (pojo.localId > 0) {
            mContextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), pojo.localId));
        } else {
            Object pic = TextUtils.isEmpty(pojo.getThumbnail()) ? (TextUtils.equals(pojo.getPic(), "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_360 : pojo.getPic()) : pojo.getThumbnail();

            DrawableRequestBuilder<Object> objectRequestBuilder = Glide.with(getContext())
                    .load(pic)
                    .override(GonScreenAdapter.getInstance().scaleX(492), GonScreenAdapter.getInstance().scaleX(302))
                    .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext()));

            if (TextUtils.equals(String.valueOf(pojo.getPic()), "R.drawable.bg_launcher_default")) {
                objectRequestBuilder.signature(new StringSignature(AppConfig.startTime));
            }

            objectRequestBuilder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (isReboundSince(pojo, position)) {
                        return;
                    }
                    mContextImage.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (isReboundSince(pojo, position)) {
                        return;
                    }
                    if (retryCount > 2) {
                        return;
                    }
                    retryCount++;
                    bindLiveSet(position, pojo);
                }
            });
        }

        updateStatusTag();
    }

    /**
     * Does nothing unless the tag is a LiveSet, so a label that bindWallpaper set for a bean is
     * left alone. Statuses 1 and 2 both show wallpaper_action_1, and 3 and 4 both show
     * wallpaper_action_3. Any other status, 5 included, hides the label.
     */
    public void updateStatusTag() {
        if (getTag() != null && getTag() instanceof WallpaperLive.LiveSet) {
            WallpaperLive.LiveSet liveSet = (WallpaperLive.LiveSet) getTag();

            // corner label follows the live wallpaper's status
            if (1 == liveSet.status) {
                mTagImage.setVisibility(VISIBLE);
                mTagImage.setText(R.string.wallpaper_action_1);
            } else if (2 == liveSet.status) {
                mTagImage.setVisibility(VISIBLE);
                mTagImage.setText(R.string.wallpaper_action_1);
            } else if (3 == liveSet.status) {
                mTagImage.setVisibility(VISIBLE);
                mTagImage.setText(R.string.wallpaper_action_3);
            } else if (4 == liveSet.status) {
                mTagImage.setVisibility(VISIBLE);
                mTagImage.setText(R.string.wallpaper_action_3);
            } else {
                mTagImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets only the strip's text and icon; its visibility is left to onFocusChange. Does nothing
     * unless the tag is a LiveSet.
     */
    public void updateActionText() {
        if (getTag() != null && getTag() instanceof WallpaperLive.LiveSet) {
            WallpaperLive.LiveSet liveSet = (WallpaperLive.LiveSet) getTag();
            // Each status from 1 to 5 has its own string. Status 5 and unknown values use the eye
            // icon, 3 and 4 use the update icon, and 1 and 2 use the download icon. Unknown values
            // get wallpaper_action_0.
            int status = liveSet.status;

            // action text and icon follow the live wallpaper's status
            if (5 == status) {
                mAction.setText(R.string.wallpaper_action_5);
                mIcon.setImageResource(R.drawable.eye);
            } else if (4 == status) {
                mAction.setText(R.string.wallpaper_action_4);
                mIcon.setImageResource(R.drawable.icon_menu_update);
            } else if (3 == status) {
                mAction.setText(R.string.wallpaper_action_3);
                mIcon.setImageResource(R.drawable.icon_menu_update);
            } else if (2 == status) {
                mAction.setText(R.string.wallpaper_action_2);
                mIcon.setImageResource(R.drawable.icon_menu_download);
            } else if (1 == status) {
                mAction.setText(R.string.wallpaper_action_1);
                mIcon.setImageResource(R.drawable.icon_menu_download);
            } else {
                mAction.setText(R.string.wallpaper_action_0);
                mIcon.setImageResource(R.drawable.eye);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            if (keyListener.onKey(v, keyCode, event)) {
                return true;
            }
        }

        // Acts on key down only, so the matching key-up event is not consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onClick(v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                // Menu calls the menu callback but the method still returns false, so the event
                // goes on to other handlers.
                if (onMenuListener != null) {
                    onMenuListener.call(v);
                }
            }
        }
        return false;
    }

    /**
     * Return true to consume the event and skip the view's own key handling.
     */
    public interface KeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }
}
