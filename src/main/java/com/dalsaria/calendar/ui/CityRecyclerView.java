package com.dalsaria.calendar.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

/**
 * A column of the city picker; tells which row was selected.
 */
public class CityRecyclerView extends XVerticalRecyclerView {

    public interface OnChildViewSelectedListener {
        void OnChildViewSelectedListener(int position);
    }

    public CityRecyclerView(Context context) {
        super(context);
    }

    public CityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChildViewSelectedListener(final OnChildViewSelectedListener listener) {
        setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                listener.OnChildViewSelectedListener(position);
            }
        });
    }
}
