/*
 * Instance-method wrappers over Request.create: without a dispatcher the request runs on the
 * shared network executor, and otherwise on the given one.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import ads.response.HttpBaseResponse;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;

/**
 *<p>
 *    请求创建工厂
 *</p>
 */
public class RequestFactory {
    public <T extends HttpBaseResponse> Request<T> create(String url, T pendingResponse) {
        return Request.create(url, pendingResponse);
    }

    public <T extends HttpBaseResponse> Request<T> create(String url, T pendingResponse, Dispatcher taskAdScheduler) {
        return Request.create(url, pendingResponse, taskAdScheduler);
    }
}
