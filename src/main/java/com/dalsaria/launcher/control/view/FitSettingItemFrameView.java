/*
 * Builds one setting row whose right-hand part is chosen by the itemType attribute: a text with an
 * arrow, a cycling option text with left and right arrows, an on/off switch, or nothing at all.
 * init reads the styled attributes, inflates the matching layout into a ViewStub, applies texts
 * and visibility, and hooks the focus, key and touch listeners. setBuild then configures behavior
 * with a FrameBuilder, whose callbacks the listeners read at event time, so events before setBuild
 * fire no callbacks. Focus, whether from keys or from a touch press, swaps margins, padding,
 * backgrounds and selected states in updateSelectedState.
 */
package com.dalsaria.launcher.control.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.widget.SwitchView;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import java.util.List;

public class FitSettingItemFrameView extends FitRelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    @BindView(R.id.layout_fit_settiing_item_general_iv)
    FitImageView mGeneralTextView;
    @BindView(R.id.layout_fit_settiing_item_title_tv)
    TextView mTitleTv;
    @BindView(R.id.layout_fit_settiing_item_explain_tv)
    TextView mExplainTv;
    @BindView(R.id.layout_fit_settiing_item_general_bg_iv)
    FitImageView bgImageView;

    private boolean explainVisible;
    private boolean switchVisible;
    private String explainText;
    private String titleText;
    private String switchText;
    /**
     * Drawable resource ids. normalBgRes and selectedBgRes default to 0, and applyBackground
     * treats 0 as "hide the general image".
     */
    private int bgRes;
    private int normalBgRes;
    private int selectedBgRes;
    /**
     * Left margin of the general image and right margin of the content part, idle and focused;
     * defaults are 84 and 54.
     */
    private int marginLeft;
    private int selectedMarginLeft;
    // 0: text with arrow, 1: option switcher, 3: plain item, any other value: switch
    private int mViewType;

    /**
     * Row size in screen pixels, scaled in init from the design-unit attributes.
     */
    private int height, width;

    AnimatorSet animator = new AnimatorSet();

    /**
     * Views from the stub layout; only those of the chosen type are set, and the rest stay null.
     */
    TextView switchTv;
    TextView switch2Tv;
    SwitchView switchView;

    FitImageView switchArrowRight;
    FitImageView arrowLeft;
    FitImageView arrowRight;

    /**
     * Root of the inflated stub layout; stays null for type 3.
     */
    @Nullable
    FitLinearLayout contentLayout;

    /**
     * Set by setBuild and null until then; every callback use checks for that.
     */
    private FrameBuilder builder;

    public FitSettingItemFrameView(Context context) {
        this(context, null);
    }

    public FitSettingItemFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSettingItemFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init(context, attrs);
    }

    /**
     * Order matters here: attributes are read before the recycle call, the stub is inflated before
     * the setters below, and those setters skip views that are still null.
     */
    private void init(Context context, AttributeSet attrs) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_fit_setting_item_frame, this, true);
        ButterKnife.bind(this, contentView);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FitSettingItemLayout, 0, 0);

        marginLeft = typedArray.getInt(R.styleable.FitSettingItemLayout_itemLeftMargin, 84);
        selectedMarginLeft = typedArray.getInt(R.styleable.FitSettingItemLayout_itemLeftMarginFocused, 54);
        bgRes = typedArray.getResourceId(R.styleable.FitSettingItemLayout_itemBackground, R.drawable.selector_set_item_background_color);
        normalBgRes = typedArray.getResourceId(R.styleable.FitSettingItemLayout_itemIdleBackground, 0);
        selectedBgRes = typedArray.getResourceId(R.styleable.FitSettingItemLayout_itemFocusedBackground, 0);
        switchText = typedArray.getString(R.styleable.FitSettingItemLayout_itemChoiceText);
        explainText = typedArray.getString(R.styleable.FitSettingItemLayout_itemExplainText);
        titleText = typedArray.getString(R.styleable.FitSettingItemLayout_itemTitle);
        explainVisible = typedArray.getBoolean(R.styleable.FitSettingItemLayout_itemExplainVisible, true);
        switchVisible = typedArray.getBoolean(R.styleable.FitSettingItemLayout_itemChoiceVisible, true);
        // Design-unit sizes, 96 high and 1260 wide by default, are converted to screen pixels
        // through the screen adapter.
        height = GonScreenAdapter.getInstance().scaleY(typedArray.getInt(R.styleable.FitSettingItemLayout_itemDesignHeight, 96));
        width = GonScreenAdapter.getInstance().scaleX(typedArray.getInt(R.styleable.FitSettingItemLayout_itemWidth, 1260));
        mViewType = typedArray.getInt(R.styleable.FitSettingItemLayout_itemType, 3);

        typedArray.recycle();


        ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.layout_fit_setting_item_frame_stub);

        // Types 0 and 1 get their own layouts and type 3 gets none; every other value, 2 included,
        // gets the switch layout.
        if (mViewType == 0) {
            viewStub.setLayoutResource(R.layout.layout_fit_setting_item_frame_text_one);
        } else if (mViewType == 1) {
            viewStub.setLayoutResource(R.layout.layout_fit_setting_item_frame_text_two);
        } else if (mViewType == 3) {
            // Dropping the stub reference leaves it uninflated, so contentLayout and all stub
            // views stay null for a plain item.
            viewStub = null;
        } else {
            viewStub.setLayoutResource(R.layout.layout_fit_setting_item_frame_button);
        }


        if (null != viewStub) {
            // inflate replaces the stub with the root of the chosen layout, and this cast requires
            // that root to be a FitLinearLayout.
            contentLayout = (FitLinearLayout) viewStub.inflate();

            if (mViewType == 0) {
                switchTv = (TextView) contentLayout.findViewById(R.id.layout_fit_settiing_item_switch_tv);
                switchArrowRight = (FitImageView) contentLayout.findViewById(R.id.layout_fit_setting_item_tv_right_arrow);
            } else if (mViewType == 1) {
                switch2Tv = (TextView) contentLayout.findViewById(R.id.layout_fit_settiing_item_switch2_tv);
                arrowLeft = (FitImageView) contentLayout.findViewById(R.id.layout_fit_setting_item_arrow_left);
                arrowRight = (FitImageView) contentLayout.findViewById(R.id.layout_fit_setting_item_arrow_right);
            } else {
                switchView = (SwitchView) contentLayout.findViewById(R.id.layout_fit_setting_item_switch);
                switchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchView.toggleSwitch(!switchView.isOpened());
                    }
                });
            }
        }

        // With a normalBgRes of 0 this sets the general image to GONE; the posted runnable below
        // makes it visible again.
        applyBackground(normalBgRes, mGeneralTextView);
        // setSwitchVisible runs before setSwitchText, so an empty choice text still ends up hidden
        // even when visibility is on.
        setSwitchVisible(switchVisible);
        setExplainVisible(explainVisible);
        setTitleText(titleText);
        setExplainText(explainText);
        setSwitchText(switchText);
        // Clears the option text. For type 1 this also hides the option text and both arrows until
        // setBuild supplies an option.
        setSwitch2Text(null);
        bgImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), bgRes));

        setOnFocusChangeListener(this);
        setOnKeyListener(new OnKeyListenerWrapper(this));
        setOnTouchListener(touchListener);

        // Forwards switch state changes to the builder's stateCallback as true or false. The
        // builder is read at event time, so a later setBuild still takes effect.
        if (null != switchView) {
            switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void onOpened(SwitchView v) {
                    if (builder != null && builder.stateCallback != null) {
                        builder.stateCallback.call(true);
                    }
                }

                @Override
                public void onClosed(SwitchView v) {
                    if (builder != null && builder.stateCallback != null) {
                        builder.stateCallback.call(false);
                    }
                }
            });
        }

        // The row starts in the idle layout, and updateSelectedState later swaps between these
        // margins.
        mGeneralTextView.setGonMarginLeft(marginLeft);
        if (contentLayout != null) {
            contentLayout.setGonMarginRight(marginLeft);
        }

        try {
            // Gives the row its computed size when it has no params yet; the posted runnable
            // reapplies the size after any parent has assigned its own.
            if ((getLayoutParams()) == null) {
                setLayoutParams(new ViewGroup.LayoutParams(width, height));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs once the view is attached. It overwrites whatever size the parent assigned with the
        // computed width and height and shows the bound views, the explain text only when
        // explainVisible. If there are still no params, it does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    lp.width = width;
                    lp.height = height;
                    setLayoutParams(lp);
                    bgImageView.setVisibility(VISIBLE);
                    mGeneralTextView.setVisibility(VISIBLE);
                    mTitleTv.setVisibility(VISIBLE);
                    mExplainTv.setVisibility(explainVisible ? VISIBLE : INVISIBLE);
                }
            }
        });

        // In the layout editor the row uses a fixed height of 80.
        if (isInEditMode()) {
            setGonHeight(80);
        }
    }

    /**
     * Called both on real focus changes and by the touch listener, which passes true on a press
     * and false on a release.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateSelectedState(hasFocus);
        bgImageView.setSelected(hasFocus);
        if (builder != null && builder.focusCallback != null) {
            builder.focusCallback.call(hasFocus);
        }
    }

    @Override
    public boolean onKey(final View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left steps back through the options and wraps around. With options A, B, C and the
            // tag at 0, the index becomes -1 and wraps to 2, showing C; setSwitch2Text then stores
            // 2 as the new tag. Without a builder or options the key is left unhandled.
            if (mViewType == 1) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (builder == null || builder.options == null) return false;
                    Object tag = switch2Tv.getTag();
                    int current = (tag == null ? 0 : (Integer) tag) - 1;
                    if (current < 0) {
                        current = builder.options.size() - 1;
                    }
                    setSwitch2Text(builder.options.get(current));
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        keyCode == KeyEvent.KEYCODE_ENTER ||
                        keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (builder == null || builder.options == null) return false;
                    Object tag = switch2Tv.getTag();
                    int current = (tag == null ? 0 : (Integer) tag) + 1;
                    if (current >= builder.options.size()) {
                        current = 0;
                    }
                    setSwitch2Text(builder.options.get(current));
                    return true;
                }
            } else if (mViewType == 2) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    switchView.toggleSwitch(!switchView.isOpened());
                }
            } else if (mViewType == 0) {
                // The key is consumed only when a click callback exists; otherwise it falls
                // through.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (builder != null && builder.clickCallback != null) {
                        builder.clickCallback.call(v);
                        return true;
                    }
                }
            } else if (mViewType == 3) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (builder != null && builder.clickCallback != null) {
                        builder.clickCallback.call(v);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean focusHandled = false;
    // Touch event types reported by BeautyTouchListener: 0 is a click, 10 regains focus
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View v, int type) {
            // A click falls through into the release branch, so the focused look is cleared after
            // onClick runs; focusHandled limits that clearing to once per press.
            switch (type) {
                case BeautyTouchListener.CLICK:
                    onClick(v);
                case BeautyTouchListener.RELEASED:
                case BeautyTouchListener.LEFT:
                case BeautyTouchListener.CANCELLED:
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
                case BeautyTouchListener.PRESSED:
                    focusHandled = false;
                    onFocusChange(v, true);
            }
        }
    });

    /**
     * Touch counterpart of onKey: types 0 and 3 call the click callback, type 2 toggles the
     * switch, and type 1 steps forward through the options with wrap-around.
     */
    private void onClick(View v) {
        if (mViewType == 0) {
            if (builder != null && builder.clickCallback != null) {
                builder.clickCallback.call(v);
            }
        } else if (mViewType == 2) {
            switchView.toggleSwitch(!switchView.isOpened());
        } else if (mViewType == 1) {
            if (builder == null || builder.options == null) return;
            Object tag = switch2Tv.getTag();
            int current = (tag == null ? 0 : (Integer) tag) + 1;
            if (current >= builder.options.size()) {
                current = 0;
            }
            setSwitch2Text(builder.options.get(current));
        } else if (mViewType == 3) {
            if (builder != null && builder.clickCallback != null) {
                builder.clickCallback.call(v);
            }
        }
    }

    /**
     * Enables or disables the row and its inner parts together, and dims the row to half opacity
     * when it is disabled.
     */
    public void setSelectState(boolean state) {
        setFocusable(state);
        setEnabled(state);
        if (switchView != null) {
            switchView.setFocusable(state);
            switchView.setEnabled(state);
        }
        if (contentLayout != null) {
            contentLayout.setFocusable(state);
            contentLayout.setEnabled(state);
        }
        if (state) {
            setAlpha(1);
        } else {
            setAlpha(0.5f);
        }
    }

    /**
     * Only type 0 has switchTv, so for other types the text is not even stored. The text shows
     * only when it is non-empty and switchVisible is set.
     */
    public FitSettingItemFrameView setSwitchText(String status) {
        if (null == switchTv) return this;
        this.switchText = status;
        switchTv.setText(status);
        if (TextUtils.isEmpty(status) || !switchVisible) {
            switchTv.setVisibility(INVISIBLE);
        } else {
            switchTv.setVisibility(VISIBLE);
        }
        return this;
    }

    public FitSettingItemFrameView setExplainText(String explainText) {
        this.explainText = explainText;
        mExplainTv.setText(explainText);
        return this;
    }

    public FitSettingItemFrameView setTitleText(String titleText) {
        this.titleText = titleText;
        mTitleTv.setText(titleText);
        return this;
    }

    public FitSettingItemFrameView setExplainVisible(boolean visible) {
        if (null == mExplainTv) return this;
        explainVisible = visible;
        if (visible) {
            mExplainTv.setVisibility(VISIBLE);
        } else {
            mExplainTv.setVisibility(INVISIBLE);
        }
        return this;
    }

    /**
     * Like setSwitchText, this does nothing without switchTv. It also shows or hides the type 0
     * right arrow, and it shows the text whatever its content.
     */
    public FitSettingItemFrameView setSwitchVisible(boolean visible) {
        if (null == switchTv) return this;
        if (null != switchArrowRight)
            switchArrowRight.setVisibility(visible ? VISIBLE : INVISIBLE);
        switchVisible = visible;
        switchTv.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    /**
     * textCallback fires before the null check, so it runs for every type and also for empty text.
     */
    public FitSettingItemFrameView setSwitch2Text(String text) {
        if (builder != null && builder.textCallback != null) {
            builder.textCallback.call(text);
        }
        if (null == switch2Tv) return this;
        switch2Tv.setText(text);
        if (TextUtils.isEmpty(text)) {
            switch2Tv.setVisibility(GONE);
            arrowLeft.setVisibility(GONE);
            arrowRight.setVisibility(GONE);
        } else {
            // Stores the option's index as the tag that onKey and onClick step from; text that is
            // not in the options stores -1.
            if (builder != null && builder.options != null) {
                int indexOf = builder.options.indexOf(text);
                switch2Tv.setTag(indexOf);
            }
            switch2Tv.setVisibility(VISIBLE);
            // The arrows show only when there is more than one option to cycle through.
            if (builder != null && builder.options != null && builder.options.size() > 1) {
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
            } else {
                arrowLeft.setVisibility(View.GONE);
                arrowRight.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Besides setting the switch, this enables the content part and makes it focusable only while
     * opened. Types 0 and 1 have no switch, so for them this call alone decides whether that part
     * is enabled.
     */
    public FitSettingItemFrameView setSwitchOpened(boolean opened) {
        if (switchView != null) {
            switchView.setOpened(opened);
        }
        if (contentLayout != null) {
            contentLayout.setEnabled(opened);
            contentLayout.setFocusable(opened);
        }
        return this;
    }

    /**
     * A resource id of 0 sets the image to GONE; a nonzero id only replaces its background and
     * leaves its visibility unchanged.
     */
    private void applyBackground(int bg_res, FitImageView gofitImageView) {
        if (bg_res == 0) {
            gofitImageView.setVisibility(GONE);
        } else {
            gofitImageView.setBackground(ContextCompat.getDrawable(getContext(), bg_res));
        }
    }

    /**
     * When focused, the background padding is 0 and the margins use selectedMarginLeft (default
     * 54); when idle, the padding is 30 on each side and the margins use marginLeft (default 84).
     * The general image gets selectedBgRes or normalBgRes, and every existing text and arrow
     * mirrors the selected state.
     */
    private void updateSelectedState(boolean select) {
        int or = select ? 0 : 30;
        bgImageView.setGonPadding(or, 0, or, 0);
        mGeneralTextView.setGonMarginLeft(select ? selectedMarginLeft : marginLeft);
        if (contentLayout != null) {
            contentLayout.setGonMarginRight(select ? selectedMarginLeft : marginLeft);
        }

        if (mGeneralTextView != null) {
            applyBackground(select ? selectedBgRes : normalBgRes, mGeneralTextView);
        }

        if (mTitleTv != null) {
            mTitleTv.setSelected(select);
        }
        if (switch2Tv != null) {
            switch2Tv.setSelected(select);
        }
        if (switchTv != null) {
            switchTv.setSelected(select);
        }
        if (mExplainTv != null) {
            mExplainTv.setSelected(select);
        }
        if (switchArrowRight != null) {
            switchArrowRight.setSelected(select);
        }
        if (null != arrowLeft) {
            arrowLeft.setSelected(select);
        }
        if (null != arrowRight) {
            arrowRight.setSelected(select);
        }
    }

    /**
     * A present openStateBinder receives a setter that records a new state in the builder and
     * applies it, so the caller can push later changes. Without a binder, the stored opened value
     * (false unless set) is applied once. optionIndex must lie within options, because it is read
     * with get. The title goes to the choice text, which only type 0 shows.
     */
    public void setBuild(FrameBuilder builder) {
        this.builder = builder;
        if (builder.openStateBinder != null) {
            builder.openStateBinder.call(new XFunc1<Boolean>() {
                @Override
                public void call(Boolean opened) {
                    builder.opened = opened;
                    setSwitchOpened(opened);
                }
            });
        } else {
            setSwitchOpened(builder.opened);
        }
        if (builder.options != null && builder.options.size() > 0) {
            setSwitch2Text(builder.options.get(this.builder.optionIndex));
        }
        setSwitchText(builder.title);
    }

    /**
     * Holds the configuration and callbacks for one row. Each setter returns the builder for
     * chaining, and the view reads the fields at setBuild and again at each event.
     */
    public static class FrameBuilder {
        private String title;
        private boolean opened;
        private XFunc1<Boolean> stateCallback;
        private XFunc1<View> clickCallback;

        private List<String> options;
        private int optionIndex;
        private XFunc1<Boolean> focusCallback;

        /**
         * setBuild calls this once with a setter that the caller may keep and call on each later
         * state change.
         */
        private XFunc1<XFunc1<Boolean>> openStateBinder;
        private XFunc1<String> textCallback;

        public FrameBuilder setTextCallback(XFunc1<String> textCallback) {
            this.textCallback = textCallback;
            return this;
        }

        public FrameBuilder setFocusCallback(XFunc1<Boolean> focusCallback) {
            this.focusCallback = focusCallback;
            return this;
        }

        public FrameBuilder setOpenStateBinder(XFunc1<XFunc1<Boolean>> openStateBinder) {
            this.openStateBinder = openStateBinder;
            return this;
        }

        public FrameBuilder setOpened(boolean opened) {
            this.opened = opened;
            return this;
        }

        public FrameBuilder setStateCallback(XFunc1<Boolean> stateCallback) {
            this.stateCallback = stateCallback;
            return this;
        }

        public FrameBuilder setClickCallback(XFunc1<View> clickCallback) {
            this.clickCallback = clickCallback;
            return this;
        }

        public FrameBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FrameBuilder setOptions(List<String> options) {
            this.options = options;
            return this;
        }

        public FrameBuilder setOptionIndex(int optionIndex) {
            this.optionIndex = optionIndex;
            return this;
        }
    }

    public static class WrapperView {
        public GonView gonView;

        @Keep
        public void setBgPLeft(int paddingLeft) {
            gonView.setGonPaddingLeft(paddingLeft);
        }

        @Keep
        public void setBgPRight(int paddingRight) {
            gonView.setGonPaddingRight(paddingRight);
        }

        @Keep
        public void setBgMLeft(int marginLeft) {
            gonView.setGonMarginLeft(marginLeft);
        }

        @Keep
        public void setBgMRight(int marginRight) {
            gonView.setGonMarginRight(marginRight);
        }
    }
}
