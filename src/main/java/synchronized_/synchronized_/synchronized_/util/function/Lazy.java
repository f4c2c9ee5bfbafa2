package synchronized_.synchronized_.synchronized_.util.function;

import android.support.annotation.NonNull;

/**
 * Lazy object ,to init the region lazily.
 * param <T> the holder Object's type
 */

public class Lazy<T> {

    /**
     * Null means not yet computed, so a null result is never cached.
     */
    public volatile T value;
    public boolean threadSafe = true;


    public Supplier<T> supplier;


    /**
     * If the lazy is threadSafe
     *
     * @param threadSafe if set it true, the lazy is threadSafe
     * @param supplier   how to init the region
     */
    public Lazy(boolean threadSafe, @NonNull Supplier<T> supplier) {
        this.threadSafe = threadSafe;
        this.supplier = supplier;
    }

    /**
     * the default constructor, it is threadSafe
     *
     * @param supplier how to init the region
     */
    public Lazy(@NonNull Supplier<T> supplier) {
        this(true, supplier);
    }

    private T getSynchronized() {
        T current = this.value;
        if (current == null) {
            // Rechecks under the lock so concurrent callers run the supplier once.
            synchronized (this) {
                current = this.value;
                if (current == null) {
                    current = supplier.get();
                    this.value = current;
                }
            }
        }

        return current;
    }

    /**
     * Concurrent callers may each run the supplier and overwrite the value.
     */
    private T getUnsynchronized() {
        T current = this.value;
        if (current == null) {
            current = this.supplier.get();
            this.value = current;
        }

        return current;
    }


    /**
     * To get The holder object
     *
     * @return The holder object
     */
    public T get() {
        return threadSafe ? getSynchronized() : getUnsynchronized();
    }
}
