/*
 * Produces a result from call, which may throw any Throwable.
 */
package synchronized_.synchronized_.synchronized_.util.function;

public interface ThrowingSupplier<Result> {
    Result call() throws Throwable;
}
