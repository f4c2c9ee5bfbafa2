/*
 * Single-method hook that takes a request and may throw; RequestDispatcher keeps the registered
 * hooks in a list.
 */
package synchronized_.synchronized_.synchronized_.net.request;

/**
 *<p>
 *    网络请求拦截器
 *</p>
 */
public interface RequestInterceptor {
    void onPrepare(Request<?> req) throws Throwable;
}
