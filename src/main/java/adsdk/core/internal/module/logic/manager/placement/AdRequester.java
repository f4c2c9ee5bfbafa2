package adsdk.core.internal.module.logic.manager.placement;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.task.ResultCallback;
import app.ad.model.AdItem;

/**
 * 广告请求
 */
public interface AdRequester {

    /**
     * 执行请求
     *
     * @param position 广告位
     */
    void requestAd(AdPosition position, @NonNull ResultCallback<AdPlacement> resultCallback);

    /**
     * 上报广告状态
     *
     * @param item      广告对象
     * @param isTrigger 是否为触发上报
     */
    void reportAdStatus(AdItem item, boolean isTrigger);
}
