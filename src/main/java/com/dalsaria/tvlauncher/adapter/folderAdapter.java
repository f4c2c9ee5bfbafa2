package com.dalsaria.tvlauncher.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The older folder dialogs' app grid: DialogAppAdapter under its older name, which also took the
 * screen size and density (DialogAppAdapter scales by itself).
 */
public class folderAdapter extends DialogAppAdapter {

    public folderAdapter(Context context, ArrayList<HashMap<String, Object>> fApps, int width, int height,
                         int densityDpi, boolean isTianJia, boolean isJia) {
        super(context, fApps, isTianJia, isJia);
    }
}
