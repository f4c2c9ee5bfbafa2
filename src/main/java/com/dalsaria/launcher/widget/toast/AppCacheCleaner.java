package com.dalsaria.launcher.widget.toast;

/**
 * The launcher's messages to the user (install, wifi and transfer notices, and the result of an
 * automatic clean), shown as toasts.
 */
public class AppCacheCleaner {
    public static void show(String text) {
        ToastHelper.show(text);
    }

    /**
     * cleanResult is what AutoCleanUtil.cleanGarbage reports as freed.
     */
    public static void showCleanResult(String cleanResult) {
        ToastHelper.show(cleanResult);
    }
}
