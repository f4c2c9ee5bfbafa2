package ad.sdk.core.util;

import java.util.Calendar;

public final class TimeUtils {

    /**
     * Midnight of today, local time, in epoch milliseconds.
     */
    public static long getDayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
