package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the home top bar's message list.
 */
public class RecyclerViewDb extends RecyclerView {

    public RecyclerViewDb(Context context) {
        super(context);
    }

    public RecyclerViewDb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
