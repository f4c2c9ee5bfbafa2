package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.tvlauncher.bean.Wallpaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper settings grid: each tile shows the wallpaper's picture (a bundled drawable when
 * localId is set, else the picture at thumbLargeUrl) with its corner badge (localSubscriptId).
 */
public class WallpaperGridAdapter extends BaseAdapter {

    private final Context context;
    private List<Wallpaper> datas = new ArrayList<Wallpaper>();

    public WallpaperGridAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<Wallpaper> datas) {
        this.datas = datas == null ? new ArrayList<Wallpaper>() : datas;
        notifyDataSetChanged();
    }

    public List<Wallpaper> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Wallpaper getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img;
        ImageView subscript;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            RelativeLayout root = new RelativeLayout(context);
            root.setLayoutParams(new AbsListView.LayoutParams((int) (320 * density), (int) (180 * density)));
            img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(img, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            subscript = new ImageView(context);
            root.addView(subscript, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setTag(new ImageView[]{img, subscript});
            convertView = root;
        } else {
            ImageView[] views = (ImageView[]) convertView.getTag();
            img = views[0];
            subscript = views[1];
        }
        Wallpaper wallpaper = datas.get(position);
        Glide.clear(img);
        if (wallpaper.localId != 0) {
            img.setImageResource(wallpaper.localId);
        } else if (wallpaper.thumbLargeUrl != null) {
            Glide.with(context).load(wallpaper.thumbLargeUrl).into(img);
        } else {
            img.setImageDrawable(null);
        }
        if (wallpaper.localSubscriptId != 0) {
            subscript.setImageResource(wallpaper.localSubscriptId);
        } else {
            subscript.setImageDrawable(null);
        }
        return convertView;
    }
}
