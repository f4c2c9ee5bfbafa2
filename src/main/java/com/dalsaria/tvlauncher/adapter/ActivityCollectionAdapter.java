/*
 * Shows collection wallpapers as rounded image tiles, each loaded from its file path. The three
 * overrides give the base adapter an inflated item layout, a holder that wraps it, and binding for
 * each position. The holder binds its views through ButterKnife and sizes them once when it is
 * created, so binding a position only loads the image.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.CollectionWallper;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.widget.RadiusImageView;

import java.io.File;
import java.util.List;

public class ActivityCollectionAdapter extends BaseListAdapter<CollectionWallper, ActivityCollectionAdapter.ViewHolder> {

    public ActivityCollectionAdapter(Context context, List<CollectionWallper> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolder onCreateHolder(View convertView, int itemViewType) {
        return new ViewHolder(convertView);
    }

    @Override
    protected View onCreateConvertView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the layout's own parameters against the
        // parent without adding the view to it.
        return LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
    }

    @Override
    protected void onBindHolder(ViewHolder holder, int position) {
        // The disk cache is turned off, so Glide stores no disk copy of these local files. The
        // position must be a valid index into datas.
        Glide.with(context).load(new File(datas.get(position).path)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivCollection);
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.iv_collection)
        RadiusImageView ivCollection;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before the sizing below, because rlContent and ivCollection stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            // Sizing happens once per holder instead of in onBindHolder, so every tile keeps the
            // same height of 320 units scaled by Axis.
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.height = Axis.scale(320);
            rlContent.setLayoutParams(layoutParams);

            UIFactory.setRelativeLayoutMargin(ivCollection, 37, 37, 37, 37, -1, -1);
            ivCollection.setType(RadiusImageView.ImageType.TYPE_ROUND);
            ivCollection.setBorderRadius(Axis.scale(10));
        }
    }
}
