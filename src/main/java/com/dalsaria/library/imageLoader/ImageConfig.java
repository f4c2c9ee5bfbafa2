package com.dalsaria.library.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One image request: what to load (model), into which view, with which placeholder and
 * listeners. Loaders extend it with their own options.
 */
public abstract class ImageConfig {
    protected Object model;
    protected ImageView imageView;
    protected Object tag;
    protected int placeholderResId;
    protected WeakReference<Context> contextRef;
    protected ImageLoadCallbacks.OnLoadSuccessListener successListener;
    protected ImageLoadCallbacks.OnLoadFailedListener failedListener;
    protected ImageLoadCallbacks.OnCompletedListener completeListener;

    public Object getModel() {
        return model;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Object getTag() {
        return tag;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public ImageLoadCallbacks.OnLoadSuccessListener getSuccessListener() {
        return successListener;
    }

    public ImageLoadCallbacks.OnLoadFailedListener getFailedListener() {
        return failedListener;
    }

    public ImageLoadCallbacks.OnCompletedListener getCompleteListener() {
        return completeListener;
    }

    /** The setters below detach a request from its caller, so that a late result reaches nobody. */
    public void setOnLoadedSuccessListener(ImageLoadCallbacks.OnLoadSuccessListener listener) {
        successListener = listener;
    }

    public void setOnLoadedFailedListener(ImageLoadCallbacks.OnLoadFailedListener listener) {
        failedListener = listener;
    }

    public void setTarget(ImageView target) {
        imageView = target;
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }
}
