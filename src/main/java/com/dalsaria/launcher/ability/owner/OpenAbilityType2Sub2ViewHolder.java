/*
 * Shows one focusable picture card for an open-ability item, narrower than the Type2Sub1 card, and
 * launches that item when clicked. The constructor finds the image view and reads the device
 * level. Each bind sets the focus, click and D-pad listeners, loads the picture through Glide at a
 * size divided by that level, and builds a rounded background whose border turns white on focus.
 * The listeners are stored so that detach and attach can clear and restore them, and the owner
 * supplies the key callback.
 */
package com.dalsaria.launcher.ability.owner;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityType2Sub2ViewHolder extends BaseViewHolder {

    private static final String TAG = "Type2Sub2ViewHolder";

    private FilteringAdapter<Ability.Item> commonMultiSeizeAdapter;

    private GonImageView main;

    private String packageName;

    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    /**
     * The last Glide target is kept so that a rebind can cancel the earlier load; otherwise a late
     * result could overwrite the recycled card with the old item's picture.
     */
    private SimpleTarget<GlideDrawable> picTarget;
    /**
     * These hold the listeners from the latest bind so that onViewAttachedToWindow can restore
     * them after a detach cleared them.
     */
    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener clickListener;
    private View.OnKeyListener keyListener;

    /**
     * Divisor for the requested picture size; the constructor replaces the default 2 with the
     * device level, and a zero level would make the size computation throw.
     */
    private int loadPicType = 2;

    public OpenAbilityType2Sub2ViewHolder(FilteringAdapter<Ability.Item> adapter, ViewGroup viewGroup, String packageName) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_open_ability_type_2_sub_2, viewGroup, false));
        this.commonMultiSeizeAdapter = adapter;
        main = (GonImageView) itemView.findViewById(R.id.iv_main);
        this.packageName = packageName;
        loadPicType = DeviceUtil.getDeviceLevel(main.getContext());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition payload) {

        // The item is captured as final so that a click opens the item bound here, while the
        // position passed along is read again when clicked.
        final Ability.Item item = this.commonMultiSeizeAdapter.getItem(getSeizePosition().getSourcePosition());
        main.setOnFocusChangeListener(focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Enlarges the card by 6.1% while it is focused and returns it to full size
                // afterwards.
                ViewScaleUtils.scale(view, hasFocus ? 1.061f : 1.0f);
            }
        });
        main.setOnClickListener(clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenAbilityUtils.sendOpenAbilityIntent(main.getContext(), packageName, item, getSeizePosition().getSourcePosition());
            }
        });
        int padding = GonScreenAdapter.getInstance().scaleX(4);
        int paddingY = GonScreenAdapter.getInstance().scaleY(4);
        main.setPadding(padding, paddingY, padding, paddingY);
        // the requested picture size is divided by the load type
        int width = 840 / this.loadPicType;
        // With the width above, a load type of 2 requests 420 by 285 pixels, and 3 requests 280 by
        // 190 after integer division.
        int height = 570 / this.loadPicType;
        // Cancels the pending request and empties the view so that the recycled card never shows
        // the previous item's picture during the new load.
        if (picTarget != null) {
            Glide.clear(picTarget);
            main.setImageDrawable(null);
        }
        picTarget = Glide.with(main.getContext())
                .load(item.getPicUrl())
                .into(new SimpleTarget<GlideDrawable>(width, height) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        main.setImageDrawable(resource);
                    }
                });
        main.setOnKeyListener(keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the press of Down or Up is forwarded to the callback. It is consumed even
                // without a callback, so the default focus move for that press does not run; other
                // keys return false.
                if (i == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                } else if (i == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                return false;
            }
        });

        // Both states share the stroke width, so the border keeps its size and only its color
        // changes from transparent to white.
        int radius = GonScreenAdapter.getInstance().scaleX(30);
        int strokeWidth = GonScreenAdapter.getInstance().scaleX(5);
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        gd1.setCornerRadius(radius);
        gd1.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.transparent));

        GradientDrawable gd2 = new GradientDrawable();
        gd2.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        gd2.setCornerRadius(radius);
        gd2.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.white));

        StateListDrawable list = new StateListDrawable();
        // The focused entry must be added first because StateListDrawable uses the first matching
        // entry, and the empty set matches every state.
        list.addState(new int[]{android.R.attr.state_focused}, gd2);
        list.addState(new int[]{}, gd1);
        main.setBackground(list);
    }

    /**
     * The callback is read when a key arrives, so it can be set before or after binding.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // clickListener is null before the first bind, so an attach before any bind sets nothing.
        if (main != null && clickListener != null) {
            main.setOnKeyListener(keyListener);
            main.setOnClickListener(clickListener);
            main.setOnFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // This drops the listeners that hold the bound item; the callback is kept. Reattaching
        // sets them again.
        if (main != null) {
            main.setOnKeyListener(null);
            main.setOnClickListener(null);
            main.setOnFocusChangeListener(null);
        }
    }
}
