package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for RecyclerViewDb.
 */
public class RecyclerViewLLManager extends LinearLayoutManager {

    public RecyclerViewLLManager(Context context) {
        super(context, VERTICAL, false);
    }
}
