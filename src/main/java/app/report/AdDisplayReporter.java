/*
 * Sends a batch of cached display records in one signed, encrypted request and cleans up local
 * tables when the server accepts it. reportDisplay packs each TransmitRequest into a JSON item and
 * posts them together, taking the result URL, ad key and ad type from the first request only. On
 * success the batch rows and the ad placement rows named by the reply are deleted, and
 * AdPlacementManager.reportPosition runs. On error the shared retryCount grows. An optional
 * ReportCallback is told of each success or failure.
 */
package app.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.AdRecordDao;
import dao.CounterRecordDao;
import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.TransmitRequest;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import adsdk.core.internal.module.base.net.api.util.AdCrypto;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import ads.response.DeleteResponse;
import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import app.util.CollectionUtils;

public class AdDisplayReporter {
    public static final String TAG = "strictfp";
    @Nullable
    public ReportCallback listener;
    /**
     * Counts failed replies across all calls on this instance. Nothing shown resets it, and
     * reportDisplay stops sending once it exceeds 1.
     */
    public int retryCount = 0;
    public RequestFactory requester = new RequestFactory();
    public CounterRecordDao requestCache = DbTables.getInstance().getTransmitRequestTable();
    public AdRecordDao cache = DbTables.getInstance().getAdPlacementTable();

    /**
     * Removes the whole batch, or else calls deleteWhere(null, null), or else logs and returns 0.
     */
    private int deleteRequestsInternal(@NonNull List<TransmitRequest> requests) throws Throwable {
        try {
            return requestCache.deleteAll(requests);
        } catch (Throwable t) {
            try {
                return requestCache.deleteWhere(null, null);
            } catch (Throwable t2) {
                EntityCursorReader.logError("Delete transmit request cache and clear transmit request cache failed!");
            }
        }
        return 0;
    }

    public void reportDisplay(@Nullable final List<TransmitRequest> requests) throws Throwable {
        if (CollectionUtils.isEmpty(requests)) {
            return;
        }
        // Each item copies ten getters under fixed keys, for example getSkipTime under adfrom and
        // getClickUrl under adsign.
        JSONArray adids = new JSONArray();
        for (TransmitRequest request : requests) {
            JSONObject item = new JSONObject();
            item.put("uuid", request.getUuid());
            item.put("adid", request.getAdId());
            item.put("displaytime", request.getDisplayTime());
            item.put("istriggered", request.getIsTriggeredOrDefault(0));
            item.put("duration", request.getDuration());
            item.put("adfrom", request.getSkipTime());
            item.put("dailyfreq", request.getClickable());
            item.put("totalfreq", request.getAdPosition());
            item.put("freqtype", request.getFullscreen());
            item.put("adsign", request.getClickUrl());
            adids.put(item);
        }
        // The emptiness check above guarantees index 0 exists. Only this request's result URL, ad
        // key and ad type are sent, so they stand for the whole batch.
        final TransmitRequest multiAdRequest = requests.get(0);
        // give up after more than one failed report
        if (retryCount > 1) {
            // Trace: retryCount starts at 0, and two failed replies raise it to 2. Every later
            // call then returns here after building the JSON array but before sending.
            return;
        }
        final Integer adType = multiAdRequest.getAdType();
        requester
                .create(ApiEndpoints.getTransmitResultUrl(
                        multiAdRequest.getResultUrl()), new DeleteResponse(), Dispatchers.SAME_THREAD)
                .setSignEnabled(true)
                .setEncryptEnabled(true)
                .addParam("advalidate", AdCrypto.encrypt(multiAdRequest.getAdKey()))
                .addJsonParam("adids", adids)
                .build()
                .callOn(Dispatchers.SAME_THREAD)
                .setCallback(new ResponseCallback<DeleteResponse>() {
                    @Override
                    public void onSuccess(@NonNull DeleteResponse response) throws Throwable {
                        // The listener hears of success before the suspicious check, so it is
                        // notified even when nothing gets deleted.
                        if (listener != null) {
                            listener.onReportSuccess();
                        }
                        try {
                            // A suspicious reply returns early, leaving the batch rows and
                            // placement rows in place and skipping reportPosition.
                            if (response.isSuspicious(false)) {
                                EntityCursorReader.logError("when suspicious!");
                                return;
                            }
                            response.getMsg();
                            deleteRequestsInternal(requests);
                            cache.deleteByIds(response.getDeleteIds());
                            new AdPlacementManager().reportPosition(adType);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        //请求失败
                        if (listener != null) {
                            listener.onReportFailed();
                        }
                        retryCount++;
                        // reportPosition runs on error as well as after a non-suspicious success.
                        new AdPlacementManager().reportPosition(adType);
                    }
                })
                .execute();
    }

    public void setListener(@Nullable ReportCallback listener) {
        this.listener = listener;
    }

    public interface ReportCallback {

        void onReportSuccess();

        void onReportFailed();

    }
}
