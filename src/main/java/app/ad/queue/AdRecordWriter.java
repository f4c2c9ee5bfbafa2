/*
 * Sends click records, and separately jump events, through an AdClickReporter created at
 * construction.
 */
package app.ad.queue;

import ads.sdk.core.data.local.db.entity.TransmitRequest;
import app.report.AdClickReporter;
import app.ad.sdk.container.controller.AdControllerBase;

public class AdRecordWriter extends AdControllerBase {


    public static final String TAG = AdListWriter.class.getSimpleName();

    public AdClickReporter dao;

    public AdRecordWriter() {
        dao = new AdClickReporter();
    }

    /**
     * 过程保存队列。
     */
    public void save(TransmitRequest info) {
        try {
            dao.reportClick(info);
        } catch (Throwable ignore) {
        }

    }

    /**
     * Unlike save, this does not catch anything, so a failure in reportJump reaches the caller.
     */
    public void reportJump(long adId, String uuid, int jumpType) {
        dao.reportJump(adId,uuid,jumpType);
    }
}
