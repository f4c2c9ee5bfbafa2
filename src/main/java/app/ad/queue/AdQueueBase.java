/*
 * Runs a queue of report items on a background thread, one step at a time, with a minimum gap
 * between steps. add hands the item to the subclass's handle, puts it at the head of the in-memory
 * queue and starts a worker if none is running. The worker first appends whatever queryPending
 * returns, then calls processNext while the queue is non-empty and the network is available,
 * refilling whenever the queue drains. When the loop ends, the queue is cleared and running is
 * reset, so the next add starts a fresh thread.
 */
package app.ad.queue;

import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.util.DeviceInfo2;

/**
 * @desc:异步队列 <br/>
 * 特点: <br/>
 * 过程异步执行, 顺序, 用于上报类事件 <br/>
 * 子类实现 {@link #queryPending()} 加载待执行队列数据<br/>
 * 子类实现 {@link #processNext()} 处理下一步业务<br/>
 * 可以参考以下类
 * {@link PendingAdQueue}
 * {@link DelayedAdQueue}
 * {@link TriggeredAdQueue}
 */
public abstract class AdQueueBase <T> implements Runnable {
    /**
     * Shared by callers of add() and the worker thread. add(), fillQueue() and poll() lock on
     * this, but processNext() does not.
     */
    public LinkedList<T> queue;
    /**
     * Subclasses change this from inside processNext, so a new value takes effect from the next
     * loop iteration.
     */
    public long intervalMillis = 6000;
    /**
     * Guards against a second worker: startWorker sets it before the thread starts, and clearQueue
     * resets it once run finishes.
     */
    public boolean running = false;
    /**
     * Starting at 0 makes the first elapsed value huge, so the first step runs without sleeping.
     */
    public AtomicLong lastRunTime = new AtomicLong(0L);

    public AdQueueBase() {
        queue = new LinkedList<>();
    }

    /**
     * 加载待执行的队列数据
     */
    @Nullable
    public abstract List<T> queryPending();

    /**
     * 数据导入待执行队列中
     */
    private void fillQueue() {
        synchronized (this) {
            List<T> list = queryPending();
            if (list != null) {
                for (T item : list) {
                    // Duplicates are detected with equals, so rows already queued are not appended
                    // a second time.
                    if (!queue.contains(item)) {
                        queue.add(item);
                    }
                }
            }
        }

    }

    private void clearQueue() {
        synchronized (this) {
            if (queue == null) return;
            queue.clear();
            running = false;
        }
    }

    public boolean isEmpty() {
        return queue == null || queue.isEmpty();
    }

    public int size() {
        return isEmpty() ? 0 : queue.size();
    }

    public void add(T item) {
        if(item==null){
            return;
        }
        synchronized (this) {
            try {
                // handle runs before the item is queued, and its failure is swallowed so the item
                // is still queued.
                handle(item);
            } catch (Throwable ignore) {
            }
            if (!queue.contains(item)) {
                queue.addFirst(item);
            }
            startWorker();
        }
    }

    public abstract void handle(T item) throws Throwable;

    /**
     * 队列开始消费
     */
    public void startWorker() {
        synchronized (this) {
            try {
                if (!running) {
                    running = true;
                    new Thread(this).start();
                }
            } catch (Throwable e) {
                running = false;
            }
        }
    }

    @Override
    public void run() {
        try {
            fillQueue();
            while (!isEmpty() && DeviceInfo2.isNetworkAvailable()) {
                /*
                节流, 由当前时间距离上次执行时间点的差值控制
                 */
                long lastTime = lastRunTime.get();
                long now = System.currentTimeMillis();
                long elapsed = now - lastTime;
                if (elapsed < intervalMillis) {
                    // The wait is never under 100 ms. With a 6000 ms interval, a last run 2000 ms
                    // ago sleeps 4000 ms, and one 5950 ms ago sleeps 100 ms.
                    long sleep = Math.max(100, intervalMillis - elapsed);
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                    }
                }
                //处理
                processNext();

                lastRunTime.set(System.currentTimeMillis());
                if (!DeviceInfo2.isNetworkAvailable()) {
                    break;
                }
                if (isEmpty()) {
                    // Refilling lets records stored during the run be picked up; if nothing comes
                    // back, the loop ends.
                    fillQueue();
                }

            }
        } catch (Throwable e) {

        }

        // Items still in memory are dropped here and return on a later run only if queryPending
        // returns them again.
        clearQueue();

    }

    /**
     * 处理队列中的下一个
     */
    public abstract void processNext();

    public T poll() {
        synchronized (this) {
            if (isEmpty()) {
                return null;
            }

            T item = null;
            try {
                item = queue.removeFirst();
            } catch (Throwable ignore) {
            }
            return item;
        }
    }

    public void setInterval(Long interval) {
        // The Long is unboxed, so a null argument throws NullPointerException.
        this.intervalMillis = interval;
    }
}
