package app.ad.filter;

/**
 * 广告适配器
 *
 */
public abstract class AdFilter<T> {

    /**
     * 是否适配广告
     */
    public abstract boolean accept(T data);

}
