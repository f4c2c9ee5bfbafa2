/*
 * Passes a whole list of TransmitRequest records to an AdDisplayReporter in one call, and discards
 * any Throwable it throws.
 */
package app.ad.queue;

import java.util.List;

import ads.sdk.core.data.local.db.entity.TransmitRequest;
import app.report.AdDisplayReporter;
import app.ad.sdk.container.controller.AdControllerBase;

public class AdListWriter extends AdControllerBase {


    public AdDisplayReporter dao;

    public AdListWriter() {
        dao = new AdDisplayReporter();
    }

    public void saveAll(List<TransmitRequest> requests) {
        try {
            dao.reportDisplay(requests);
        } catch (Throwable ignore) {
        }
    }

}
