/*
 * Forwards ad requests for a position to an AdRequester and hands the outcome to the single
 * ResultCallback set through setListener. The requester's own callback type is adapted inline: a
 * success delivers the AdPlacement through onResult, and a failure passes the Throwable to
 * onError. Status reports go straight to the requester.
 */
package app.ad.sdk.container.controller;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.callback.ResultCallback;
import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdPlacement;

public class AdController extends AdControllerBase implements AdControllerApi {
    public ResultCallback listener;
    public AdRequester adLoader;

    public AdController(AdRequester adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void setListener(ResultCallback resultListener) {
        this.listener = resultListener;
    }

    @Override
    public void requestAd(final AdPosition adPosition) {
        // listener is read when the requester answers, not when the request is made, so
        // setListener must run first, and a later setListener redirects pending results.
        adLoader.requestAd(adPosition, new synchronized_.synchronized_.synchronized_.b.a.task.ResultCallback<AdPlacement>() {
            @Override
            public void onSuccess(AdPlacement data) {
                listener.onResult(data);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    @Override
    public void reportAdStatus(AdItem adItem, boolean isTrigger) {
        adLoader.reportAdStatus(adItem, isTrigger);
    }

    @Override
    public void reportTrigger(AdItem adItem) {
        adLoader.reportAdStatus(adItem, true);
    }

}
