/*
 * Pages through image paths for the preview. Each page is a new PreviewImageView built from its
 * path, added to the container when instantiated and removed when destroyed, so only pages the
 * pager keeps alive exist. A null path list counts as zero pages.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.wallpaper.preview.PreviewImageView;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private List<String> imagePaths;

    public PreviewPagerAdapter(List<String> previews) {
        this.imagePaths = previews;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity check
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PreviewImageView imageView = new PreviewImageView(container.getContext(),
                imagePaths.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
