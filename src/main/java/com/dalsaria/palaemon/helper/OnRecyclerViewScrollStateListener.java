/*
 * Debounces RecyclerView scroll-state changes. Each change cancels the pending check and posts a
 * new one 50 ms later. That check reports the state to onRecyclerViewScrollStateChanged only if
 * the view still has it. Subclasses override that hook; the base version does nothing.
 */
package com.dalsaria.palaemon.helper;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class OnRecyclerViewScrollStateListener extends RecyclerView.OnScrollListener{
    private ScrollStateRunnable scrollStateRunnable;

    // 延迟 50ms 回调，期间状态未变时才通知
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Cancelling first means a quick burst of changes ends in at most one report, for the last
        // state.
        recyclerView.removeCallbacks(scrollStateRunnable);
        scrollStateRunnable = new ScrollStateRunnable(this, recyclerView);
        scrollStateRunnable.setState(newState);
        recyclerView.postDelayed(scrollStateRunnable, 50);
    }


    public void onRecyclerViewScrollStateChanged(RecyclerView recyclerView,int nerState){

    }




    private static class ScrollStateRunnable implements Runnable{
        /**
         * Weak references keep the queued check from holding the listener or the view alive.
         */
        private final WeakReference<OnRecyclerViewScrollStateListener> listenerWeakReference;
        private final WeakReference<RecyclerView> recyclerView;

        private int state;

        ScrollStateRunnable(OnRecyclerViewScrollStateListener listener, RecyclerView recyclerView){
            listenerWeakReference = new WeakReference<>(listener);
            this.recyclerView = new WeakReference<>(recyclerView);
        }


        @Override
        public void run() {
            OnRecyclerViewScrollStateListener listener = listenerWeakReference.get();
            if (listener != null){
                RecyclerView rv = this.recyclerView.get();
                if (rv != null) {
                    // A state that changed again within the delay is dropped here.
                    if (rv.getScrollState() == state) {
                        listener.onRecyclerViewScrollStateChanged(rv,state);
                    }
                }

            }
        }

        public void setState(int state) {
            this.state = state;
        }
    }




}
