package app.ad.queue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import static org.robolectric.Shadows.shadowOf;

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

        // stored while the device is offline (the queues stop at once), sent when they run again online
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdQueueBase<?>[] queues = {new PendingAdQueue(), new TriggeredAdQueue(), new DelayedAdQueue()};
        ((PendingAdQueue) queues[0]).add(monitor);
        ((TriggeredAdQueue) queues[1]).add(request(1));
        ((DelayedAdQueue) queues[2]).add(request(0));
        StandInRule.await(() -> !queues[0].running && !queues[1].running && !queues[2].running);
        assertEquals(1, rows("monitor_cache"));
        assertEquals(2, rows("transmit_request"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        for (AdQueueBase<?> queue : queues) {
            queue.startWorker();
        }

        StandInRule.await(() -> server.request("/monitor/view ") != null && server.request(CLICK + " ") != null && server.request(TRANSMIT + " ") != null);
        assertEquals(7, key(CLICK).getInt("adid"));
        StandInRule.await(() -> rows("monitor_cache") == 0 && rows("transmit_request") == 0);
    }
}
