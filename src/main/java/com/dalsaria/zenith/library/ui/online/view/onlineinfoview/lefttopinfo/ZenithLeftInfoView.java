/*
 * Draws a rounded info badge with an icon and a title over a translucent dark background, and can
 * pulse the icon to draw attention. initLayout inflates the layout and looks up the title area,
 * icon and text. The setters then restyle those views, and playPulse scales the icon up and back
 * along the easeInOut curve.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.lefttopinfo;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;

public class ZenithLeftInfoView extends XZenithRelativeLayout {
    private View titleView;
    private XZenithImageView titleIcon;
    private XZenithTextView titleText;
    private ObjectAnimator pulseAnimator;

    public ZenithLeftInfoView(Context context) {
        super(context);
        initLayout();
    }

    public ZenithLeftInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ZenithLeftInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Lets children draw outside their bounds, which the pulse needs when the icon grows to
        // twice its size.
        setClipChildren(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtil.scaleSize(68)));
        inflate(getContext(), R.layout.zenith_item_online_left_top_info_view, this);
        // The same color fills both gradient ends and the background, giving a flat translucent
        // fill; the corner radius of 34 is half of the 68 height above.
        ResourceUtil.setBackground(this, ShapeUtil.createGradientRoundDrawable(Axis.scale(34),
                R.color.black_ten_transparent,
                R.color.black_ten_transparent,
                R.color.black_ten_transparent));
        titleView = findViewById(R.id.item_online_left_top_info_view_title_v);
        titleIcon = (XZenithImageView) findViewById(R.id.item_online_left_top_info_view_title_iv);
        titleText = (XZenithTextView) findViewById(R.id.item_online_left_top_info_view_title_tv);
    }

    public void setTitleBg(int bgResId) {
        // One resource id fills all three color slots, so the title area gets a single flat color
        // with the badge's 34 corner radius.
        ResourceUtil.setBackground(titleView, ShapeUtil.createGradientRoundDrawable(Axis.scale(34),
                bgResId,
                bgResId,
                bgResId));
    }

    public void setTitleIcon(int iconResId) {
        titleIcon.setImageResource(iconResId);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void playPulse() {
        // Cancelling a running pulse first stops two animators from writing the icon's scale at
        // the same time.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Each axis goes 1 to 2 and back to 1 over 500 ms, so the icon ends at its normal size.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 2, 1);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 2, 1);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0.5f, 1);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(titleIcon, scaleXHolder, scaleYHolder);
        pulseAnimator.setInterpolator(easeInOut);
        pulseAnimator.setDuration(500).start();
    }

    public final static Interpolator easeInOut = new Interpolator() {

        // Quadratic ease-in-out: the first half is 0.5·t² on doubled time, and the second half
        // mirrors it. Traced, an input of 0.25 gives 0.125, 0.5 gives 0.5, 0.75 gives 0.875 and 1
        // gives 1, so motion starts and ends slowly and is symmetric about the midpoint.
        private float easeInOutCurve(float input) {
            float time = input * 2;
            if (time < 1) {
                return 0.5f * time * time;
            }
            time = time - 1;
            return -0.5f * (time * (time - 2) - 1);
        }

        @Override
        public float getInterpolation(float input) {
            return easeInOutCurve(input);
        }
    };

}
