/*
 * Reports ad clicks and ad jumps to the server as signed, encrypted requests built by one shared
 * RequestFactory. A click report carries the ad id and uuid of a cached TransmitRequest. That row
 * is removed from the transmit request table once the server replies successfully, and it stays on
 * error. Jump reports send ad id, uuid and jump type with no callback and touch no cached rows.
 */
package app.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.CounterRecordDao;
import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.TransmitRequest;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import ads.response.HttpBaseResponse;
import ads.response.SuspiciousResponse;

public class AdClickReporter {
    public static final String TAG = "synchronized";
    public RequestFactory requester = new RequestFactory();
    public CounterRecordDao requestCache = DbTables.getInstance().getTransmitRequestTable();

    /**
     * Returns the count from removing this one row. If that throws, it falls back to
     * deleteWhere(null, null), and if that also throws, it logs and returns 0.
     */
    private int deleteCached(@NonNull TransmitRequest request) throws Throwable {
        try {
            return requestCache.delete(request);
        } catch (Throwable t) {
            try {
                return requestCache.deleteWhere(null, null);
            } catch (Throwable t2) {
                EntityCursorReader.logError("Delete transmit request cache and clear transmit request cache failed!");
            }
        }
        return 0;
    }

    public void reportClick(final TransmitRequest request) throws Throwable {

        requester
                .create(ApiEndpoints.getClickUrl380(), new SuspiciousResponse(), Dispatchers.SAME_THREAD)
                .setEncryptEnabled(true)
                .setSignEnabled(true)
                .addParam("adid", request.getAdId())
                .addParam("uuid", request.getUuid())
                .build()
                .callOn(Dispatchers.SAME_THREAD)
                .setCallback(new ResponseCallback<SuspiciousResponse>() {
                    @Override
                    public void onSuccess(@NonNull SuspiciousResponse response) throws Throwable {
                        // A suspicious reply is only logged; the cached row is still deleted on
                        // the next line.
                        if (response.isSuspicious(false)) {
                            EntityCursorReader.logError("when suspicious!");
                        }
                        // Deleting only on success leaves rows for failed clicks in the transmit
                        // request table.
                        deleteCached(request);
                    }

                    @Override
                    public void onError(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        String failure = "onFailed _errorCode:" + errorCode + "\n _throwable" + throwable;
                        // 请求失败
                    }
                })
                .execute();
    }

    /**
     * Fire-and-forget: the anonymous response ignores its body and no callback is set, so the
     * outcome never reaches the caller.
     */
    public void reportJump(long adId, String uuid, int jumpType) {

        requester
                .create(ApiEndpoints.getJumpUrl(), new HttpBaseResponse() {
                    @Override
                    public void parseBody(JSONObject data) throws Throwable {

                    }
                })
                .setEncryptEnabled(true)
                .setSignEnabled(true)
                .addParam("adid", adId)
                .addParam("uuid", uuid)
                .addParam("jumptype", jumpType)
                .build()
                .execute();
    }
}
