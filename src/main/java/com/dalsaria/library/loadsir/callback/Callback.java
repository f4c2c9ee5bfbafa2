package com.dalsaria.library.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One state a LoadService can show in place of its content (loading, empty, error, ...).
 * A state gives its view as a layout (onCreateView) or builds it (onBuildView); a click on the
 * view asks for a reload unless onReloadEvent handles it.
 */
public abstract class Callback implements Cloneable {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    /**
     * The layout of this state's view, or 0 when onBuildView builds it.
     */
    protected abstract int onCreateView();

    protected View onBuildView(Context context) {
        return null;
    }

    /**
     * @return true when the click is handled here and no reload is asked for
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Called when the view is shown.
     */
    public void onAttach(Context context, View view) {
    }

    /**
     * Called when another state replaces this one.
     */
    public void onDetach() {
    }

    public void setCallback(Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * This state without its view, for one more registered view.
     */
    public Callback copy() {
        try {
            Callback copy = (Callback) clone();
            copy.rootView = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        if (rootView == null) {
            View built = onBuildView(context);
            rootView = built != null ? built : LayoutInflater.from(context).inflate(onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onReloadEvent(context, rootView) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
        }
        return rootView;
    }
}
