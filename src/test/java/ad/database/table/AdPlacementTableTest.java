package ad.database.table;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.util.TimeUtils;
import ads.sdk.core.data.local.db.access.DatabaseManager;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import ads.sdk.core.data.local.db.entity.FreqControl;

import static org.junit.Assert.assertEquals;

/**
 * Frequency control: the local placements of a position that are open now and have quota left.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTableTest {
    final long now = System.currentTimeMillis();
    final AdPlacementTable placements = new AdPlacementTable();
    final AdvertisementTable ads = new AdvertisementTable();
    final FreqControlTable freq = new FreqControlTable();

    @Before
    public void setUp() {
        DalsariaAdManager.setDalsariaAdManager(new DalsariaAdManager());
        DalsariaAdManager.getInstance().applicationContext = RuntimeEnvironment.getApplication();
        DatabaseManager.instance = null;
    }

    void ad(long id, AdPosition position, long closeDate, Integer scope, Integer daily, Integer dailyCount,
            Long dailyTime, Integer total, Integer totalCount) throws Throwable {
        Advertisement ad = new Advertisement();
        ad.setAdId(id);
        ad.setAdPosition(position.getId());
        ad.setOpenDate(now - 3600000);
        ad.setCloseDate(closeDate);
        ads.insert(ad);
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(id);
        placement.setAdId(id);
        placement.setPTime(id);
        placement.setFromPackageName(DalsariaAdManager.getInstance().getPackageName());
        placement.setFreqScope(scope);
        placements.insert(placement);
        FreqControl control = new FreqControl();
        control.setAdId(id);
        control.setFreqScope(scope);
        control.setDailyFreq(daily);
        control.setDailyFreqCount(dailyCount);
        control.setDailyFreqTime(dailyTime);
        control.setTotalFreq(total);
        control.setTotalFreqCount(totalCount);
        freq.insert(control);
    }

    @Test
    public void queryByPosition_keepsOpenPlacementsWithQuotaLeft() throws Throwable {
        long open = now + 3600000;
        long today = TimeUtils.getDayStartMillis();
        ad(1, AdPosition.SPLASH, open, 0, null, null, null, null, null);           // no limit
        ad(2, AdPosition.SPLASH, open, 1, 2, 2, today, null, null);               // daily quota used today
        ad(3, AdPosition.SPLASH, open, 1, 2, 2, today - 86400000, null, null);    // used yesterday
        ad(4, AdPosition.SPLASH, now - 1000, 0, null, null, null, null, null);     // closed
        ad(5, AdPosition.VIDEO_PAUSE, open, 0, null, null, null, null, null);      // other position
        ad(6, AdPosition.SPLASH, open, 1, 0, null, null, 3, 3);                    // total quota used
        ad(7, AdPosition.SPLASH, open, 1, 0, null, null, 3, 2);                    // total quota left

        List<Long> ids = new ArrayList<>();
        for (AdPlacement placement : placements.queryByPosition(AdPosition.SPLASH)) {
            ids.add(placement.getPlacementId());
        }
        assertEquals("[7, 3, 1]", ids.toString());
    }
}
