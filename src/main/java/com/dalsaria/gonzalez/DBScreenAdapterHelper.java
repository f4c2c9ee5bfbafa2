package com.dalsaria.gonzalez;

/**
 * Hands out the screen adapter that the views scale with.
 */
public final class DBScreenAdapterHelper {
    private DBScreenAdapterHelper() {
    }

    public static GonScreenAdapter getScreenAdapterHandler() {
        return GonScreenAdapter.getInstance();
    }
}
