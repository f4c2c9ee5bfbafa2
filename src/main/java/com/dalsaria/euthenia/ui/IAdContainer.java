package com.dalsaria.euthenia.ui;

import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

/**
 * An ad container that DalsariaAdManager builds for one ad position.
 */
public interface IAdContainer {
    void open();

    void open(boolean closeOnFinish);

    void openedNoRemove();

    void close();

    void setParentView(ViewGroup parentView);

    void setAdContainerAlign(AdContainerAlign align);

    void setTimeOut(int millis);

    boolean isBeforeDisplaying();

    boolean isDisplaying();

    void setOnAdDisplayListener(OnAdDisplayListener listener);
}
