/*
 * Holds the settings of one HTTP call (URL, method name, timeouts, headers, parameter maps,
 * response object, listener and two dispatchers) and starts it. Setters return this for chaining,
 * and the alias methods such as setPost, addParam, setCallback and callOn write the same fields.
 * execute2 turns the request into an HttpRequestTask through createHandler and submits it to
 * taskScheduler. createHandler picks ResponseReader for a MonitorFakeResponse and otherwise uses
 * the factory that RequestDispatcher registered for httpMethod. Failures while creating or
 * submitting the task are reported to the listener on callbackScheduler.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.response.HttpBaseResponse;
import ads.response.MonitorFakeResponse;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.task.ThreadPools;

/**
 *<p>
 *    http请求封装类
 *</p>
 */
public class Request<R extends HttpBaseResponse> {

    public String url;
    /**
     * Must be "Get" or "Post" exactly: RequestDispatcher looks factories up by this string
     * case-sensitively, and any other value makes createHandler throw.
     */
    public String httpMethod = "Get";
    public int connectTimeout = 30000;
    public int readTimeout = 30000;
    public boolean keepAlive;
    public boolean followRedirects;
    public boolean cacheable;

    public TreeMap<String, String> headers;

    public boolean generalParametersEnable = true;
    /**
     * The add methods create these maps lazily, so each stays null until its first non-null value
     * and the getters may return null; TreeMap keeps the keys sorted.
     */
    public TreeMap<String, String> parameters;
    public TreeMap<String, JSONObject> parameterJos;
    public TreeMap<String, JSONArray> parameterJas;
    /**
     * These are the parameters that GetRequest puts in the URL query and PostRequest writes to the
     * body.
     */
    public TreeMap<String, String> submitParameters;

    /**
     * callbackScheduler runs listener callbacks, on the main thread by default; taskScheduler
     * receives the task in execute2.
     */
    public Dispatcher callbackScheduler = Dispatchers.MAIN;
    public Dispatcher taskScheduler;

    @NonNull
    public R response;
    @Nullable
    public ResponseCallback<R> listener;

    public static final String TAG2 = "abstract";

    @VisibleForTesting
    public Request() {
        this.taskScheduler = Dispatchers.SAME_THREAD;
    }

    public Request(String url, @NonNull R response) {
        // Without an explicit scheduler, the task goes to the shared network executor.
        this(url, response, Dispatchers.fromExecutor(ThreadPools.netExecutor));
    }

    public Request(String url, @NonNull R response, Dispatcher taskScheduler) {
        this.url = url;
        this.response = response;
        this.taskScheduler = taskScheduler;
    }

    /**
     * 设置地址;
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Get方法请求 | 默认;
     */
    public Request<R> useGetMethod() {
        this.httpMethod = "Get";
        return this;
    }

    /**
     * Post方法请求
     */
    public Request<R> usePostMethod() {
        this.httpMethod = "Post";
        return this;
    }

    /**
     * 是否需要重定向 | 默认false;
     */
    public Request<R> setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    /**
     * 是否keep-alive | 默认false;
     */
    public Request<R> setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }


    /**
     * 添加普通参数 | 如键值对等;
     */
    public Request<R> addParameter(String key, @Nullable Object value) {
        // Null values are dropped, not stored; other values are stored as String.valueOf, so 5
        // becomes "5", and a repeated key replaces the earlier value.
        if (value == null) return this;

        if (parameters == null) parameters = new TreeMap<>();
        parameters.put(key, String.valueOf(value));
        return this;
    }

    /**
     * 添加提交参数 | 提交参数的方式将根据request method 发生转换;
     */
    public Request<R> addSubmitParameter(String key, @Nullable Object value) {
        // Follows the same rules as addParameter: a null is ignored, the value is turned into a
        // string, and the last write for a key wins.
        if (value == null) return this;

        if (submitParameters == null) submitParameters = new TreeMap<>();
        submitParameters.put(key, String.valueOf(value));
        return this;
    }

    /**
     * 添加JSONArray参数;
     */
    public Request<R> addParameterJa(String key, @Nullable JSONArray value) {
        if (value == null) return this;

        // JSON arrays are stored as the given objects, without conversion to strings.
        if (parameterJas == null) parameterJas = new TreeMap<>();
        parameterJas.put(key, value);
        return this;
    }

    /**
     * 回调调度器 | 默认主线程;
     */
    public Request<R> setCallbackScheduler(@NonNull Dispatcher callbackScheduler) {
        this.callbackScheduler = callbackScheduler;
        return this;
    }

    /**
     * 通知器;
     */
    public Request<R> setListener(ResponseCallback<R> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 是否允许设置共有参数 | 默认true;
     */
    public Request<R> setGeneralParametersEnable(boolean enable) {
        this.generalParametersEnable = enable;
        return this;
    }

    /**
     * 设置读取超时时间 | read;
     * 范围[0, Integer.MAX_VALUE]，为0或负数时，将被重置为默认值30000;
     */
    public Request<R> setReadTimeout(int timeout) {
        this.readTimeout = (timeout <= 0) ? 30000 : timeout;
        return this;
    }

    /**
     * 设置连接超时时间 | connect;
     * 范围[0, Integer.MAX_VALUE]，为0或负数时，将被重置为默认值30000;
     */
    public Request<R> setConnectTimeout(int timeout) {
        this.connectTimeout = (timeout <= 0) ? 30000 : timeout;
        return this;
    }

    public static <T extends HttpBaseResponse> Request<T> create(String url, T response) {
        return new Request<>(url, response);
    }

    public static <T extends HttpBaseResponse> Request<T> create(String url, T response, Dispatcher taskScheduler) {
        return new Request<>(url, response, taskScheduler);
    }

    /**
     * Post方法请求 | false: Get;
     */
    public Request<R> setPost(boolean post) {
        this.httpMethod = post ? "Post" : "Get";
        return this;
    }

    /**
     * 加密、签名 | 默认true; EncryptParamsHandler encrypts and signs the general parameters
     * (with DeviceParamsHandler's device parameters) only while this is on.
     */
    public Request<R> setEncryptEnabled(boolean enable) {
        return setGeneralParametersEnable(enable);
    }

    /**
     * Shares the single generalParametersEnable flag with setEncryptEnabled, so disabling signing
     * also disables encryption, and the reverse.
     */
    public Request<R> setSignEnabled(boolean enable) {
        return setGeneralParametersEnable(enable);
    }

    /**
     * 可缓存 | 默认false; without encryption, cacheable requests are still encrypted with the fixed
     * key.
     */
    public Request<R> setUseCache(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    /**
     * 异步 | 默认true: the shared network pool; false: the calling thread.
     */
    public Request<R> setAsync(boolean async) {
        this.taskScheduler = async ? Dispatchers.fromExecutor(ThreadPools.netExecutor) : Dispatchers.SAME_THREAD;
        return this;
    }

    public Request<R> addParam(String key, @Nullable Object value) {
        return addParameter(key, value);
    }

    public Request<R> addJsonParam(String key, @Nullable JSONArray value) {
        return addParameterJa(key, value);
    }

    public Request<R> build() {
        // Returns the same instance without checking anything.
        return this;
    }

    /**
     * A failed request on a primary host is sent once more to the other host (keep-alive, see
     * HttpRequestTask.resolveDomain).
     */
    public Request<R> buildWithRetry() {
        return setKeepAlive(true);
    }

    public Request<R> setCallback(ResponseCallback callback) {
        return setListener(callback);
    }

    public Request<R> callOn(@NonNull Dispatcher callbackScheduler) {
        return setCallbackScheduler(callbackScheduler);
    }

    public void execute() {
        execute2();
    }

    /**
     * 执行网络请求;
     */
    public void execute2() {
        try {
            // Only exceptions thrown synchronously by createHandler or submitTo are caught here,
            // such as the one for an unregistered method name.
            createHandler().submitTo(taskScheduler);
        } catch (Throwable e) {
            if (listener != null) {
                // The error is posted to callbackScheduler with code -1, and anything the listener
                // throws is swallowed so it does not propagate out of the dispatcher's run.
                callbackScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onError(-1, "请求失败", e);
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }
        }
    }

    @VisibleForTesting
    public HttpRequestTask<?> createHandler() throws Throwable {
        // A MonitorFakeResponse always gets a ResponseReader, whatever httpMethod is; the cast is
        // unchecked and relies on this instanceof test.
        if (response instanceof MonitorFakeResponse) {
            return new ResponseReader((Request<MonitorFakeResponse>) this);
        } else {
            // Builds a GetRequest or PostRequest through the factory map; an unknown method makes
            // getFactory throw AdException.
            return RequestDispatcher.getInstance().getFactory(httpMethod).apply(this);
        }
    }

    @NonNull
    public Dispatcher getCallbackScheduler() {
        return callbackScheduler;
    }

    public boolean isGeneralParametersEnable() {
        return generalParametersEnable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return httpMethod;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Nullable
    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    @Nullable
    public TreeMap<String, String> getParameters() {
        return parameters;
    }

    @Nullable
    public TreeMap<String, JSONObject> getParameterJos() {
        return parameterJos;
    }

    @Nullable
    public TreeMap<String, JSONArray> getParameterJas() {
        return parameterJas;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    @Nullable
    public TreeMap<String, String> getSubmitParameters() {
        return submitParameters;
    }

    @NonNull
    public R getResponse() {
        return response;
    }

    @Nullable
    public ResponseCallback<R> getListener() {
        return listener;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public String toString() {
        // Includes the URL, method, timeouts, maps, task scheduler, response and listener;
        // ResponseReader puts this text into its error message.
        return "XRequest{" +
                "url='" + url + '\'' +
                ", method='" + httpMethod + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", headers=" + headers +
                ", generalParametersEnable=" + generalParametersEnable +
                ", parameters=" + parameters +
                ", parameterJos=" + parameterJos +
                ", parameterJas=" + parameterJas +
                ", submitParameters=" + submitParameters +
                ", taskAdScheduler=" + taskScheduler +
                ", pendingResponse=" + response +
                ", listener=" + listener +
                '}';
    }
}
