/*
 * An action with no result whose run may throw any Throwable.
 */
package synchronized_.synchronized_.synchronized_.util.function;

public interface ThrowingRunnable {
    void run() throws Throwable;
}
