/*
 * Builds one ViewPager page per Ability.Item, each showing a full-size background image with a
 * title, subtitle and description. instantiateItem inflates the page, loads the background through
 * Glide at a size scaled by device level, and shows either a title image or title text.
 * destroyItem only removes the view. setPrimaryItem records the page currently in front for
 * getPrimaryItem.
 */
package com.dalsaria.launcher.ability.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;

import java.util.List;

public class OpenAbilityType1Adapter extends PagerAdapter {

    private static final String TAG = "OpenAbilityType1Adapter";
    private List<Ability.Item> items;
    private Context context;
    private View primaryItem;
    /**
     * Divisor for the background decode size, set from DeviceUtil.getDeviceLevel; with 2,
     * backgrounds are decoded at 960x540.
     */
    private int loadPicType = 2;

    public OpenAbilityType1Adapter(List<Ability.Item> items, Context context) {
        Log.e(TAG, "OpenAbilityType1Adapter:" + items.size());
        this.items = items;
        this.context = context;

        loadPicType = DeviceUtil.getDeviceLevel(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every call, including repeat calls for the same page, so it holds the view
        // that ViewPager last made primary.
        primaryItem = (View) object;
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.e(TAG, "position:" + position);

        final Ability.Item item = items.get(position);

        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_type_1_sub_1, container, false);

        // A null item still yields an inflated page showing the layout's defaults, so pages stay
        // in step with list positions.
        if (item != null) {
            final GonImageView ivBg = root.findViewById(R.id.iv_bg);
            final GonTextView tvTitle = root.findViewById(R.id.tv_title);
            final GonImageView ivTitle = root.findViewById(R.id.iv_title);
            final GonTextView tvSubTitle = root.findViewById(R.id.tv_sub_title);
            final GonTextView tvDescribe = root.findViewById(R.id.tv_describe);

            // A failed load replaces the image with a solid background color.
            int width = 1920 / loadPicType, height = 1080 / loadPicType;
            Glide.with(ivBg.getContext())
                    .load(item.getPicUrl())
                    .into(new SimpleTarget<GlideDrawable>(width, height) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                            ivBg.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ivBg.setBackgroundColor(ivBg.getResources().getColor(R.color.setting_activity_background));
                        }
                    });

            // A title image, when present, replaces the text title, so only one of the two is ever
            // visible.
            if (TextUtils.isEmpty(item.getTitlePicUrl())) {
                tvTitle.setVisibility(View.VISIBLE);
                ivTitle.setVisibility(View.GONE);
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
                ivTitle.setVisibility(View.VISIBLE);
                Glide.with(ivTitle.getContext()).load(item.getTitlePicUrl()).into(ivTitle);
           }

            // An empty subtitle is INVISIBLE and keeps its space, so nothing below it shifts,
            // while an empty description is GONE and collapses.
            if (TextUtils.isEmpty(item.getSubTitle())) {
                tvSubTitle.setVisibility(View.INVISIBLE);
            } else {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(item.getSubTitle());
            }

            if (TextUtils.isEmpty(item.getDescribe())) {
                tvDescribe.setVisibility(View.GONE);
            } else {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(item.getDescribe());
            }
        }

        container.addView(root);

        return root;
    }

    /**
     * There is no getItemPosition override, so PagerAdapter's default keeps existing pages when
     * notifyDataSetChanged is called, and changes to the list do not rebuild pages already
     * created.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
