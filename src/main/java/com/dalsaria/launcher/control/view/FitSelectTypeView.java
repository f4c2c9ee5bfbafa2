/*
 * Shows one selectable type entry, a title text and a check image, and reports activation through
 * a single view callback. setItem fills it from a WallpaperTitleBean and keeps the bean as the
 * view tag, along with the list position. The same clickCallback is fired from three paths: a
 * key-down of the center key, a key-down of the enter key, and a touch that BeautyTouchListener
 * classifies as a click. Focus changes and touch presses both set the text's selected state
 * through onFocusChange.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

public class FitSelectTypeView extends FitFrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private static final String TAG = FitSelectTypeView.class.getSimpleName();

    private XFunc1<View> clickCallback;

    @BindView(R.id.img_check)
    FitImageView mCheckImage;
    @BindView(R.id.tv_type)
    FitTextView mTypeTv;

    public FitSelectTypeView(Context context) {
        this(context, null);
    }

    public FitSelectTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as root returns this view, which is then cast to GonView to set a
     * 254 by 220 size and wrap-content params when none exist; any failure there, the cast
     * included, is only printed. Binding must follow the inflate, because the bound ids live in
     * that layout. touchListener is already set here, because field initializers run before the
     * constructor body that calls init.
     */
    private void init(Context context) {
        View view = inflate(getContext(), R.layout.layout_fit_select_type, this);
        try {
            GonView gonview = (GonView) view;
            if (getLayoutParams() == null) {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            gonview.setGonSize(254, 220);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ButterKnife.bind(this);

        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_set_item_background_color_bg3));

        setOnFocusChangeListener(this);
        setOnKeyListener(new OnKeyListenerWrapper(this));
        setOnTouchListener(touchListener);
    }

    private int position;

    public void setItem(int position, WallpaperTitleBean titleBean) {
        this.position = position;

        // The bean is kept as the view tag, so handlers that receive this view can read it back.
        setTag(titleBean);
        mTypeTv.setText(titleBean.getTitle());
        // TextUtils.equals returns false for a null flag, so only the exact marker string marks
        // the image as selected.
        if (TextUtils.equals(titleBean.getIsSelect(), "sp_iv_switch_open")) {
            mCheckImage.setSelected(true);
        } else {
            mCheckImage.setSelected(false);
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mTypeTv.setSelected(hasFocus);
    }

    public FitSelectTypeView setClickCallback(XFunc1<View> clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both center and enter are consumed on key down even when no callback is set; key-up
        // events and all other keys fall through to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (clickCallback != null) clickCallback.call(v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (clickCallback != null) clickCallback.call(v);
                return true;
            }
        }
        return false;
    }

    private boolean focusHandled = false;
    // Touch event types reported by BeautyTouchListener: 0 is a click, 10 regains focus
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View v, int type) {
            // A click has no break, so it falls into the release branch and the focused look is
            // dropped after the callback runs. focusHandled stops later release, leave or cancel
            // events from clearing that look again until the next press resets it.
            switch (type) {
                case BeautyTouchListener.CLICK:
                    if (clickCallback != null) clickCallback.call(v);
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
}
