package com.dalsaria.launcher.ui.wallpaper.preview.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewImageView;

import java.util.List;

/**
 * Pager over wallpapers, one full-screen PreviewImageView per page.
 */
public class WallpaperPagerAdapter extends PagerAdapter {
    private final List<WallpaperBean> wallpapers;

    public WallpaperPagerAdapter(List<WallpaperBean> wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PreviewImageView imageView = new PreviewImageView(container.getContext(), wallpapers.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
