/*
 * Contract for ad controllers: register one result listener, request an ad for a position, and
 * report an ad's status or trigger.
 */
package app.ad.sdk.container.controller;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.callback.ResultCallback;
import app.ad.model.AdItem;

public interface AdControllerApi {
    /**
     * 设置广告请求返回
     */
    void setListener(ResultCallback resultListener);

    /**
     * 请求广告
     */
    void requestAd(final AdPosition adPosition);

    void reportTrigger(AdItem adItem);

    void reportAdStatus(AdItem adItem, boolean isTrigger);
}
