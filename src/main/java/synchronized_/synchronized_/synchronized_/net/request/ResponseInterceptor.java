package synchronized_.synchronized_.synchronized_.net.request;

import ads.response.HttpBaseResponse;

public interface ResponseInterceptor {
    /**
     * 处理网络请求返回结果回调
     */
    void onResponse(final Request request, HttpBaseResponse response) throws Throwable;
}
