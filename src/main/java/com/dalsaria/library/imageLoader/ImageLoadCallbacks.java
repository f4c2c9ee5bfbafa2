package com.dalsaria.library.imageLoader;

/**
 * What an image request tells its caller. The listeners return true when they have dealt with
 * the result themselves, so that the loader does not show it.
 */
public interface ImageLoadCallbacks {

    interface OnLoadSuccessListener<T> {
        boolean onLoadedSuccess(T resource, Object model);
    }

    interface OnLoadFailedListener {
        boolean onLoadedFailed(Exception e, Object model);
    }

    interface OnCompletedListener {
        void onCompleted();
    }
}
