package com.dalsaria.launcher.ability.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reports each item of a list the first time it is fully on screen while its page is the one
 * shown, then hands the newly seen positions over for upload.
 */
public class RVItemExposureListener {

    public interface IOnExposureListener {
        void onExposure(int childPosition);

        /**
         * @return whether the positions are taken (they are then not offered again)
         */
        boolean onUpload(List<Integer> childPositions);

        /** The page shown now. */
        int getCurrentPosition();
    }

    private final RecyclerView recyclerView;
    private final IOnExposureListener listener;
    private final int pagePosition;
    private final Set<Integer> exposed = new HashSet<>();
    private final List<Integer> pending = new ArrayList<>();

    public RVItemExposureListener(RecyclerView recyclerView, IOnExposureListener listener, int pagePosition) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.pagePosition = pagePosition;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkChildExposeStatus();
                }
            }
        });
    }

    public void checkChildExposeStatus() {
        if (listener.getCurrentPosition() != pagePosition) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || exposed.contains(position)) {
                continue;
            }
            if (child.getLocalVisibleRect(rect) && rect.width() == child.getWidth() && rect.height() == child.getHeight()) {
                exposed.add(position);
                pending.add(position);
                listener.onExposure(position);
            }
        }
        if (!pending.isEmpty() && listener.onUpload(new ArrayList<>(pending))) {
            pending.clear();
        }
    }
}
