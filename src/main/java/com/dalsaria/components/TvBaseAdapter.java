package com.dalsaria.components;

import android.widget.BaseAdapter;

/**
 * Adapter of a TvGallery, which knows the index of the gallery it feeds.
 */
public abstract class TvBaseAdapter extends BaseAdapter {

    private int gralleryindex;

    public void setGralleryindex(int gralleryindex) {
        this.gralleryindex = gralleryindex;
    }

    public int getGralleryindex() {
        return gralleryindex;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
