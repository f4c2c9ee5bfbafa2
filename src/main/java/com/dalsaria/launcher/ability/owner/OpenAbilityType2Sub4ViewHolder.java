/*
 * Shows one Ability.Item, chosen by the holder's seize sub-position, as a narrower focusable
 * picture card. The card scales on focus, opens the item on click and passes vertical D-pad
 * presses to a pager callback. Each bind replaces the listeners, cancels the Glide request held in
 * picTarget before loading the new picture, and rebuilds the bordered background. Detach strips
 * the listeners, and attach restores the stored ones.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityType2Sub4ViewHolder extends RecyclerViewHolder {

    private static final String TAG = "Type2ViewHolder";
    private FilteringAdapter<Ability.Item> commonMultiSeizeAdapter;
    private GonImageView main;

    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    private String packageName;
    /**
     * Divisor for the requested picture size. The constructor replaces it with
     * DeviceUtil.getDeviceLevel.
     */
    private int loadPicType = 2;
    private SimpleTarget<GlideDrawable> picTarget;
    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener clickListener;
    private View.OnKeyListener keyListener;

    public OpenAbilityType2Sub4ViewHolder(FilteringAdapter<Ability.Item> commonMultiSeizeAdapter, ViewGroup parent, String packageName) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_2_sub_4, parent, false));
        this.commonMultiSeizeAdapter = commonMultiSeizeAdapter;
        this.main = itemView.findViewById(R.id.iv_main);
        this.packageName = packageName;
        loadPicType = DeviceUtil.getDeviceLevel(main.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder parent, SeizePosition itemPosition) {
        final Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubPosition());

        main.setOnFocusChangeListener(focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Enlarges the card by 13% while it has focus.
                ViewScaleUtils.scale(v, hasFocus ? 1.13f : 1.0f);
            }
        });
        // The application context is captured once per bind and used for the intent on click. The
        // sub-position is still read at click time.
        final Context applicationContext = main.getContext().getApplicationContext();
        main.setOnClickListener(clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAbilityUtils.sendOpenAbilityIntent(applicationContext, packageName, item, getSeizePosition().getSubPosition());
            }
        });


        // One horizontally scaled value pads all four sides, so the vertical inset follows the X
        // scale.
        int padding = GonScreenAdapter.getInstance().scaleX(4);
        main.setPadding(padding, padding, padding, padding);

        // Integer pixel size requested from Glide. Level 1 gives 390x570, level 2 gives 195x285,
        // and level 4 gives 97x142 after truncation.
        final int width = 390 / loadPicType, height = 570 / loadPicType;
        // Cancels the earlier request on a recycled holder and blanks the view, so the previous
        // item's picture neither lingers nor arrives late over this one.
        if (picTarget != null) {
            Glide.clear(picTarget);
            main.setImageDrawable(null);
        }
        // into returns the target it was given, so picTarget ends up holding the new SimpleTarget
        // for the next bind to clear.
        picTarget = Glide.with(main.getContext()).load(item.getPicUrl())
                .into(new SimpleTarget<GlideDrawable>(width, height) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        main.setImageDrawable(resource);
                    }
                });

        main.setOnKeyListener(keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up and down presses are consumed whether or not a callback is set, which keeps
                // the default vertical focus move from running. Key releases and other keys fall
                // through with false.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                return false;
            }
        });

        int cornerRadius = GonScreenAdapter.getInstance().scaleX(30);
        int strokeWidth = GonScreenAdapter.getInstance().scaleX(5);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        defaultDrawable.setCornerRadius(cornerRadius);
        defaultDrawable.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.transparent));

        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        focusedDrawable.setCornerRadius(cornerRadius);
        focusedDrawable.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.white));

        // White border while focused, transparent border otherwise
        StateListDrawable backgroundDrawable = new StateListDrawable();
        // The focused entry must come first, because the empty state set matches every state and a
        // StateListDrawable picks the first match.
        backgroundDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        backgroundDrawable.addState(new int[]{}, defaultDrawable);

        main.setBackground(backgroundDrawable);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Restores the listeners only after a first bind has created them.
        if (main != null && clickListener != null) {
            main.setOnKeyListener(keyListener);
            main.setOnClickListener(clickListener);
            main.setOnFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Logged at error level on every detach, including the call forwarded by the owner.
        Log.e(TAG, "onViewDetachedFromWindow");

        if (main != null) {
            main.setOnKeyListener(null);
            main.setOnClickListener(null);
            main.setOnFocusChangeListener(null);
        }
        super.onViewDetachedFromWindow();
    }

    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        // Read on each key press. With null, the vertical keys are still consumed but go nowhere.
        this.callback = callback;
    }
}
