/*
 * Adapts OnAdDisplayListener so that each of the six callbacks here other than onDisplaying logs
 * its own name and then calls the single abstract onAdFinish, while onDisplaying only logs. A
 * subclass implements just onAdFinish to react however the ad ended.
 */
package com.dalsaria.tvlauncher.helper;

import android.util.Log;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public abstract class OnAdPlayListener implements OnAdDisplayListener {
    public static final String TAG = OnAdPlayListener.class.getSimpleName();

    @Override
    public void onDisplaying() {
        Log.d(TAG, "onDisplaying");
    }

    @Override
    public void onFailed(Throwable throwable) {
        // The throwable is neither logged nor forwarded, so onAdFinish gets no sign of which
        // callback led to it.
        Log.d(TAG, "onFailed");
        onAdFinish();
    }

    @Override
    public void onFinished() {
        Log.d(TAG, "onFinished");
        onAdFinish();
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");
        onAdFinish();
    }

    @Override
    public void onTerminated() {
        Log.d(TAG, "onTerminated");
        onAdFinish();
    }

    @Override
    public void onSkipped() {
        Log.d(TAG, "onSkipped");
        onAdFinish();
    }

    @Override
    public void onTriggered() {
        Log.d(TAG, "onTriggered");
        onAdFinish();
    }

    public abstract void onAdFinish();
}
