/*
 * Shows one Ability.Item, chosen by the holder's seize sub-position, as a card with a picture, a
 * prefix icon, and title, subtitle and description text over a bottom panel. Binding sets the
 * focus, click and key listeners on the card and draws the bordered card background and a
 * bottom-rounded panel. It then starts a Glide load. The text and prefix are filled only when that
 * load succeeds or fails, so they appear together with the outcome of the picture. Detach removes
 * the listeners, and attach restores those stored at the last bind.
 */
package com.dalsaria.launcher.ability.owner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityType3Sub3ViewHolder extends RecyclerViewHolder {

    private static final String TAG = "Type3Sub3ViewHolder";
    private FilteringAdapter<Ability.Item> commonMultiSeizeAdapter;
    private GonRelativeLayout main;
    private GonImageView prefix;
    private DBRelativeLayout rlBottom;
    private GonImageView pic;
    private GonTextView title;
    private GonTextView subTitle;
    private GonTextView describe;

    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    private String packageName;
    /**
     * Divisor for the picture size, set in the constructor from DeviceUtil.getDeviceLevel.
     */
    private int loadPicType = 2;
    private SimpleTarget<GlideDrawable> picTarget;
    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener clickListener;
    private View.OnKeyListener keyListener;

    public OpenAbilityType3Sub3ViewHolder(FilteringAdapter<Ability.Item> commonMultiSeizeAdapter, ViewGroup parent, String packageName) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_3_sub_3, parent, false));
        this.commonMultiSeizeAdapter = commonMultiSeizeAdapter;
        this.main = itemView.findViewById(R.id.iv_main);
        this.prefix = itemView.findViewById(R.id.iv_prefix);
        this.rlBottom = itemView.findViewById(R.id.rl_bottom);
        this.pic = itemView.findViewById(R.id.iv_pic);
        this.title = itemView.findViewById(R.id.tv_title);
        this.subTitle = itemView.findViewById(R.id.tv_sub_title);
        this.describe = itemView.findViewById(R.id.tv_describe);
        this.packageName = packageName;
        loadPicType = DeviceUtil.getDeviceLevel(main.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder parent, SeizePosition itemPosition) {
        // Looked up by the holder's own sub-position. Both the click listener and the picture
        // target capture this item, so both act on the item of this bind.
        final Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubPosition());

        main.setOnFocusChangeListener(focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewScaleUtils.scale(v, hasFocus ? 1.094f : 1.0f);
                // Title and subtitle take the card's focus as their selected state. The null
                // checks cover views that findViewById did not find in the layout.
                if (title != null) {
                    title.setSelected(hasFocus);
                }
                if (subTitle != null) {
                    subTitle.setSelected(hasFocus);
                }
            }
        });
        main.setOnClickListener(clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAbilityUtils.sendOpenAbilityIntent(main.getContext(), packageName, item, getSeizePosition().getSubPosition());
            }
        });


        int paddingX = GonScreenAdapter.getInstance().scaleX(4);
        int paddingY = GonScreenAdapter.getInstance().scaleY(4);
        main.setPadding(paddingX, paddingY, paddingX, paddingY);

        main.setOnKeyListener(keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Vertical presses are consumed even without a callback, so the default focus
                // search never handles them. Key releases and other keys return false.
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
        // In a StateListDrawable the first match wins, and the empty set matches everything, so
        // the focused entry has to be added before the default.
        backgroundDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        backgroundDrawable.addState(new int[]{}, defaultDrawable);

        main.setBackground(backgroundDrawable);

        // Only the bottom corners of the text area are rounded
        float[] outerR = new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        // With a null inset the inner radii have no effect, and the whole rounded rectangle is
        // filled.
        RoundRectShape roundRect = new RoundRectShape(outerR, null, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        ShapeDrawable bottomShape = new ShapeDrawable(roundRect);
        bottomShape.getPaint().setColor(rlBottom.getContext().getResources().getColor(R.color.a05_white));
        rlBottom.setBackground(bottomShape);


        // Requested picture size in pixels. Level 1 gives 540x570, level 2 gives 270x285, and
        // level 4 gives 135x142 after integer division.
        final int width = 540 / loadPicType, height = 570 / loadPicType;
        // The previous request is cleared and the picture blanked, so a recycled holder neither
        // shows nor later receives the earlier item's image. Clearing does not run the old
        // target's ready or failed callbacks, so the old item's text is not written.
        if (picTarget != null) {
            Glide.clear(picTarget);
            pic.setImageDrawable(null);
        }
        // picTarget is assigned inside the into call, so the field names the target of the request
        // just started.
        Glide.with(pic.getContext()).load(item.getPicUrl())
                .into(picTarget = new SimpleTarget<GlideDrawable>(width, height) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        pic.setImageDrawable(resource);
                        // Text is written only after the picture is shown, so until the load
                        // finishes a recycled card keeps whatever text it already had.
                        setText(item);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load still fills the text and the prefix, leaving the picture
                        // empty.
                        super.onLoadFailed(e, errorDrawable);
                        setText(item);
                    }
                });
    }

    /**
     * Makes the prefix visible and copies each non-empty text field. A null or empty value leaves
     * that TextView as it was, which on a recycled holder is the text of an earlier item.
     */
    private void setText(Ability.Item item) {

        if (prefix != null) {
            prefix.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            subTitle.setText(item.getSubTitle());
        }
        if (!TextUtils.isEmpty(item.getDescribe())) {
            describe.setText(item.getDescribe());
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Restores the stored listeners only after a bind has created them.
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

    /**
     * Consulted on each key press. With a null callback the vertical keys are still consumed.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
