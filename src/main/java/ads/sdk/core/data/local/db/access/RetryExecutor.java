/*
 * Runs a throwing supplier and, when it throws an Exception, calls it again by recursing on the
 * same instance, so one execute makes at most maxRetryCount + 1 attempts.
 */
package ads.sdk.core.data.local.db.access;

import synchronized_.synchronized_.synchronized_.util.function.ThrowingSupplier;

public class RetryExecutor<T> {
    public int                     retryCount;
    public int                     maxRetryCount = 3;
    public ThrowingSupplier<T> callable;

    public RetryExecutor(ThrowingSupplier<T> supplier) {
        this.callable = supplier;
    }

    // Calls the supplier again after each failure until maxRetryCount retries are used up.
    public T execute() throws Throwable {
        try {
            T result = callable.call();
            if (retryCount > 0) {
                String message = "Retry Succeed, currentCount: " + retryCount + ", retryTotalCount: " + maxRetryCount;
            }
            return result;
        } catch (Exception e) {
            // retryCount lives on the instance and is never reset, so a second execute on the same
            // object gets only the retries left. With the default of 3, a supplier that fails
            // twice and then succeeds returns on the third call with retryCount at 2.
            if (retryCount < maxRetryCount) {
                ++retryCount;
                String message = "retry count: " + retryCount + ", exception: " + e;
                return this.execute();
            } else {
                throw e;
            }
        }
    }
}
