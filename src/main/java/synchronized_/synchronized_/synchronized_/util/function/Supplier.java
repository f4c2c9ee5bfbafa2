/*
 * Produces a value on demand; Lazy calls it to build its value.
 */
package synchronized_.synchronized_.synchronized_.util.function;

public interface Supplier<Result> {
    Result get();
}
