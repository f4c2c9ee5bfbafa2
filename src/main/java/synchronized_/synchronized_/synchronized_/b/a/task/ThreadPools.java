/*
 * Holds two bounded thread pools, one for network work and one for database work, plus a shared
 * map from media URL to thread. Both pools use the same sizing and a 30-second idle timeout that
 * also retires core threads. Both use a discard-oldest policy, so when the 128-slot queue is full
 * and every thread is busy, the longest-waiting task is dropped without an error. VideoCache reads
 * the map to skip starting a second download for a URL already present.
 */
package synchronized_.synchronized_.synchronized_.b.a.task;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to the range 2 to 4. For example, 8 CPUs give min(7,4)=4, and 2
     * CPUs give max(2,1)=2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * 8 CPUs give 17. Threads above the core size start only once the 128-slot queue is full.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;


    public final static BlockingQueue<Runnable> netQueue = new LinkedBlockingQueue<>(128);
    public final static ThreadFactory netThreadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "EutheniaNET #" + threadCounter.getAndIncrement());
        }
    };

    public final static BlockingQueue<Runnable> dbQueue = new LinkedBlockingQueue<>(128);
    public final static ThreadFactory dbThreadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "EutheniaDB #" + threadCounter.getAndIncrement());
        }
    };

    public static final Executor netExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            30L, TimeUnit.SECONDS, netQueue, netThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    public static final Executor dbExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            30L, TimeUnit.SECONDS, dbQueue, dbThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * An entry stays until removeThread is called with the same URL, and until then VideoCache
     * treats that URL as busy.
     */
    public static volatile Map<String, Thread> sTaskMap = new HashMap<>();

    static {
        ((ThreadPoolExecutor)netExecutor).allowCoreThreadTimeOut(true);
        ((ThreadPoolExecutor)dbExecutor).allowCoreThreadTimeOut(true);
    }

    public static Map<String, Thread> getTaskMap () {
        return sTaskMap;
    }

    public static void putThread(String mediaUrl, Thread thread) {
        getTaskMap().put(mediaUrl, thread);
    }

    /**
     * Takes Object to match Map.remove. Pass the same URL string that was given to putThread.
     */
    public static void removeThread (Object mediaUrl) {
        getTaskMap().remove(mediaUrl);
    }
}
