/*
 * Shows one Ability.Item, picked by the holder's seize sub-position, as a focusable picture card.
 * The card scales on focus, opens the item on click and hands vertical D-pad presses to a pager
 * callback. Binding keeps the Glide target in a field so that the next bind on a recycled holder
 * can cancel the earlier load before it starts its own.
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
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * Single-picture card in the open-ability pager. All listeners and the background are rebuilt on
 * every bind; the listeners are removed on detach and set again on reattach.
 */
public class OpenAbilityType2Sub3ViewHolder extends RecyclerViewHolder {

    private static final String TAG = "Type2Sub2ViewHolder";
    private FilteringAdapter<Ability.Item> commonMultiSeizeAdapter;
    private GonImageView main;

    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    private SimpleTarget<GlideDrawable> picTarget;
    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener clickListener;
    private View.OnKeyListener keyListener;

    private String packageName;
    /**
     * Divisor for the requested picture size. The constructor replaces the default 2 with
     * DeviceUtil.getDeviceLevel for the card's context.
     */
    private int loadPicType = 2;

    public OpenAbilityType2Sub3ViewHolder(FilteringAdapter<Ability.Item> commonMultiSeizeAdapter, ViewGroup parent, String packageName) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_2_sub_3, parent, false));
        this.commonMultiSeizeAdapter = commonMultiSeizeAdapter;
        this.main = itemView.findViewById(R.id.iv_main);
        this.packageName = packageName;
        loadPicType = DeviceUtil.getDeviceLevel(main.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder parent, SeizePosition itemPosition) {
        // The item is looked up by the holder's own sub-position, not by the itemPosition
        // argument, so the adapter must already hold an entry at that index.
        final Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubPosition());

        main.setOnFocusChangeListener(focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Grows the card to 109.4% while it has focus and returns it to natural size when
                // focus leaves.
                ViewScaleUtils.scale(v, hasFocus ? 1.094f : 1.0f);
            }
        });
        main.setOnClickListener(clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-position is read again at click time, so the index sent with the intent
                // follows the holder's current position, while the item is the one captured at
                // this bind.
                OpenAbilityUtils.sendOpenAbilityIntent(main.getContext(), packageName, item, getSeizePosition().getSubPosition());
            }
        });


        int paddingX = GonScreenAdapter.getInstance().scaleX(4);
        int paddingY = GonScreenAdapter.getInstance().scaleY(4);
        main.setPadding(paddingX, paddingY, paddingX, paddingY);

        // This is the pixel size asked of Glide. Level 1 gives 540x570 and level 2 gives 270x285.
        // Integer division drops remainders, so level 4 gives 135x142.
        final int width = 540 / loadPicType, height = 570 / loadPicType;
        // On a recycled holder the earlier request is cleared and the old picture removed first,
        // so a late result for the previous item cannot land on this card.
        if (picTarget != null) {
            Glide.clear(picTarget);
            main.setImageDrawable(null);
        }
        // The target only sets the drawable and has no failure handling, so a failed load puts
        // nothing on the view.
        picTarget = new SimpleTarget<GlideDrawable>(width, height) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        main.setImageDrawable(resource);
                    }
                };
        Glide.with(main.getContext()).load(item.getPicUrl())
                .into(picTarget);

        main.setOnKeyListener(keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the press of up or down is handled. It is consumed even with no callback
                // set, so the default vertical focus search does not run. Key releases and all
                // other keys return false.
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
        // A StateListDrawable uses the first entry whose states match, and the empty set matches
        // every state, so the focused entry must be added first.
        backgroundDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        backgroundDrawable.addState(new int[]{}, defaultDrawable);

        main.setBackground(backgroundDrawable);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (main != null && clickListener != null) {
            main.setOnKeyListener(keyListener);
            main.setOnClickListener(clickListener);
            main.setOnFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        if (main != null) {
            main.setOnKeyListener(null);
            main.setOnClickListener(null);
            main.setOnFocusChangeListener(null);
        }
    }

    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
