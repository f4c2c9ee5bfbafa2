package ad.display.state;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.UUID;

/**
 * State of one ad display: the current status, and the moment each status was last entered.
 */
public class AdDisplayState implements Serializable {
    public static final String TAG = AdDisplayState.class.getSimpleName();

    /**
     * The codes are consecutive and ordered. Values below DISPLAYED mean before display, and
     * values above it mean an exit. FAILED sorts after DISPLAYED, so a failed ad counts as past
     * display.
     */
    public static final int INITIALIZED = 0x3320;
    public static final int FETCHED = 0x3321;
    public static final int CONVERTED = 0x3322;
    public static final int DISPLAYED = 0x3323;
    public static final int FAILED = 0x3324;
    public static final int FINISHED = 0x3325;
    public static final int CLOSED = 0x3326;
    public static final int TERMINATED = 0x3327;
    public static final int SKIPPED = 0x3328;
    public static final int TRIGGERED = 0x3329;

    public String uuid;
    /**
     * const int INITIALIZED = 0x3320; 已初始化
     * const int FETCHED = 0x3321; 被请求
     * const int CONVERTED = 0x3322; 已转化素材
     * const int DISPLAYED = 0x3323; 已展示
     * const int FAILED = 0x3324; 请求失败
     * const int FINISHED = 0x3325; 已关闭(完成退出)
     * const int CLOSED = 0x3326; 已关闭(进行下一步，如传播视频)
     * const int TERMINATED = 0x3327; 被中断(如触发其他展示，暂停)
     * const int SKIPPED = 0x3328; 已跳过
     * const int TRIGGERED = 0x3329; 已触发
     */
    public int status;

    /* Timestamp of initialization. */
    public long initializeTm;
    /* Timestamp when the ad is fetched. */
    public long fetchTm;
    /* Timestamp when the ad is converted. */
    public long convertTm;
    /* Timestamp when displaying starts. */
    public long displayTm;
    /**
     * Timestamp when the ad fails.
     */
    public long failedTm;
    /* Timestamp when the ad stops. */
    public long finishTm;
    /* Timestamp when the ad stops. */
    public long closedTm;
    /* Timestamp when the ad stops. */
    public long terminatedTm;
    /* Timestamp when the ad stops. */
    public long skippedTm;
    /* Timestamp when the ad stops. */
    public long triggeredTm;



    public AdDisplayState() {
        status = INITIALIZED;
        // A random uuid per instance. markInitialized does not change it.
        uuid = UUID.randomUUID().toString();
    }

    public boolean isBeforeDisplay() {
        return status < DISPLAYED;
    }

    /**
     * @return elapsed seconds
     */
    public int getElapsedSeconds() {
        // Seconds from display to the timestamp of the current exit status. Any other status gives
        // 0.
        int sec = 0;
        try {
            long exitTm;
            switch (status) {
                case FINISHED: exitTm = finishTm; break;
                case CLOSED: exitTm = closedTm; break;
                case TERMINATED: exitTm = terminatedTm; break;
                case SKIPPED: exitTm = skippedTm; break;
                case TRIGGERED: exitTm = triggeredTm; break;
                default: exitTm = displayTm; break;
            }

            // Integer division truncates, so displayTm 10000 and finishTm 13500 give 3. An exit
            // without markDisplayed leaves displayTm at 0, so the span counts from boot.
            sec = (int) ((exitTm - displayTm) / 1000);
            // Spans over 200 seconds are reported as 5, so 250 s gives 5.
            if (sec > 200) {
                sec = 5;
            }
        } catch (Throwable ignore) {
        }
        return sec;
    }
    public int getStatus() {
        return status;
    }
    /**
     * All marks use elapsedRealtime, which is monotonic and counts deep sleep. Spans are therefore
     * unaffected by wall-clock changes.
     */
    public void markInitialized() {
        status = INITIALIZED;
        initializeTm = SystemClock.elapsedRealtime();
    }

    public void markFetched() {
        status = FETCHED;
        fetchTm = SystemClock.elapsedRealtime();
    }

    public void markConverted() {
        status = CONVERTED;
        convertTm = SystemClock.elapsedRealtime();
    }

    public void markDisplayed() {
        status = DISPLAYED;
        displayTm = SystemClock.elapsedRealtime();
    }

    public void markFailed() {
        status = FAILED;
        failedTm = SystemClock.elapsedRealtime();
    }

    public void markFinished() {
        status = FINISHED;
        finishTm = SystemClock.elapsedRealtime();
    }

    public void markClosed() {
        status = CLOSED;
        closedTm = SystemClock.elapsedRealtime();
    }

    public void markTerminated() {
        status = TERMINATED;
        terminatedTm = SystemClock.elapsedRealtime();
    }

    public void markSkipped() {
        status = SKIPPED;
        skippedTm = SystemClock.elapsedRealtime();
    }

    public void markTriggered() {
        status = TRIGGERED;
        triggeredTm = SystemClock.elapsedRealtime();
    }

    public boolean isInitialized() {
        return INITIALIZED == status;
    }

    public boolean isDisplayed() {
        return DISPLAYED == status;
    }

    /**
     * Same as isBeforeDisplay, but also true for DISPLAYED itself.
     */
    public boolean isDisplayedOrEarlier() {
        return status <= DISPLAYED;
    }

    public boolean isPastDisplay() {
        return status > DISPLAYED;
    }

    @Override
    public String toString() {
        return "AdDisplay{" +
                "uuid='" + uuid + '\'' +
                ", status=" + status +
                ", initializeTm=" + initializeTm +
                ", fetchTm=" + fetchTm +
                ", convertTm=" + convertTm +
                ", displayTm=" + displayTm +
                ", failedTm=" + failedTm +
                ", finishTm=" + finishTm +
                ", closedTm=" + closedTm +
                ", terminatedTm=" + terminatedTm +
                ", skippedTm=" + skippedTm +
                ", triggeredTm=" + triggeredTm +
                '}';
    }
}
