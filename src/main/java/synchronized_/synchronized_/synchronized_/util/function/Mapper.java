package synchronized_.synchronized_.synchronized_.util.function;

/**
 * Is used to map a object to another ;
 *
 * @param <R> the result object's type
 * @param <P> the  param object's type
 */
public interface Mapper<P, R> {

    // to tranverse the P param and then return R Result
    // @param the param Object
    // @return the result
    R apply(P p);
}
