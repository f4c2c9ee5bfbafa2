package app.ad.queue;

import android.database.DatabaseUtils;

import com.dalsaria.euthenia.manager.AdSdkTestBase;
import com.dalsaria.standin.StandInRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.sdk.core.data.local.db.access.DatabaseManager;
import ads.sdk.core.data.local.db.entity.MonitorCache;
import ads.sdk.core.data.local.db.entity.TransmitRequest;

import static org.junit.Assert.assertEquals;

/**
 * Display records, clicks and monitor reports are stored in the ad database, sent by their
 * queues and deleted once the server took them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdQueuesTest extends AdSdkTestBase {
    static final String CLICK = "/dbGold/v2/doClick.do";
    static final String TRANSMIT = "/dbGold/v2/transmitResult.do";

    long rows(String table) {
        return DatabaseUtils.queryNumEntries(DatabaseManager.getInstance().getDatabase(), table);
    }

    TransmitRequest request(int triggered) {
        TransmitRequest request = new TransmitRequest();
        request.setAdId(7L);
        request.setPackageName(app.getPackageName());
        request.setIsTriggered(triggered);
        request.setAdType(1);
        request.setTimestamp(System.currentTimeMillis() + 3600000);
        request.setResultUrl(url);
        return request;
    }

    @Test
    public void reportsAreStoredThenSentAndDeleted() throws Exception {
        initSwitchedOn();
        server.file("/monitor/view", "ok");
        server.file(CLICK, "{\"code\":200}");
        server.file(TRANSMIT, "{\"code\":200,\"deleteids\":[]}");
        MonitorCache monitor = new MonitorCache();
        monitor.setMonitor(url + "/monitor/view");
        monitor.setPackageName(app.getPackageName());

        new PendingAdQueue().add(monitor);
        new TriggeredAdQueue().add(request(1));
        new DelayedAdQueue().add(request(0));
        assertEquals(1, rows("monitor_cache"));
        assertEquals(2, rows("transmit_request"));

        StandInRule.await(() -> server.request("/monitor/view ") != null && server.request(CLICK + " ") != null && server.request(TRANSMIT + " ") != null);
        assertEquals(7, key(CLICK).getInt("adid"));
        StandInRule.await(() -> rows("monitor_cache") == 0 && rows("transmit_request") == 0);
    }
}
