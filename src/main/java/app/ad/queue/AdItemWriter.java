/*
 * Passes one MonitorCache to a MonitorReporter created at construction, and drops any Throwable
 * the report throws.
 */
package app.ad.queue;

import ads.sdk.core.data.local.db.entity.MonitorCache;
import app.report.MonitorReporter;
import app.ad.sdk.container.controller.AdControllerBase;

public class AdItemWriter extends AdControllerBase {

    public MonitorReporter dao;

    public AdItemWriter() {
        dao = new MonitorReporter();
    }

    //保存一个item
    public void saveItem(MonitorCache item) {
        try {
            dao.reportMonitor(item);
        } catch (Throwable ignore) {
        }
    }
}
