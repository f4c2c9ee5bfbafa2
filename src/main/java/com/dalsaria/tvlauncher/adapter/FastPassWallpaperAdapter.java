package com.dalsaria.tvlauncher.adapter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The fast-transfer wallpaper grid (upload tile, then the pictures): FastPassScreensaverAdapter
 * filled with the given pictures.
 */
public class FastPassWallpaperAdapter extends FastPassScreensaverAdapter {

    public FastPassWallpaperAdapter(Context context, ArrayList<File> data) {
        super(context);
        updateData(data);
    }
}
