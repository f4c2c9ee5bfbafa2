/*
 * Process-wide registry that maps HTTP method names to factories producing HttpRequestTask
 * instances, and that holds lists of request interceptors and response processors. The constructor
 * registers "Get" and "Post". Request.createHandler looks up the factory by its httpMethod and
 * applies it to the request itself.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.exception.AdException;
import synchronized_.synchronized_.synchronized_.util.function.Mapper;

public final class RequestDispatcher {
    public HashMap<String, Mapper<Request<?>, HttpRequestTask<?>>> factories;
    public List<RequestInterceptor> interceptors;
    public List<ResponseInterceptor> processors;

    @NonNull
    public Mapper<Request<?>, HttpRequestTask<?>> getFactory(String httpMethod) throws Throwable {
        // The lookup is an exact, case-sensitive HashMap match, so "get" or "POST" fails with an
        // AdException carrying an empty message.
        Mapper<Request<?>, HttpRequestTask<?>> creator = factories.get(httpMethod);
        if (creator != null) {
            return creator;
        }
        throw new AdException("");
    }

    public List<RequestInterceptor> getInterceptors() {
        // Returns the live list, not a copy.
        return interceptors;
    }

    public List<ResponseInterceptor> getProcessors() {
        return processors;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which getInstance triggers on its
         * first call.
         */
        public static RequestDispatcher INSTANCE = new RequestDispatcher();

        public static RequestDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static RequestDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public RequestDispatcher() {
        this.factories = new HashMap<>();
        this.interceptors = new ArrayList<>();
        this.processors = new ArrayList<>();

        factories.put("Get", new Mapper<Request<?>, HttpRequestTask<?>>() {
            @Override
            public HttpRequestTask<?> apply(Request<?> req) {
                return new GetRequest<>(req);
            }
        });

        factories.put("Post", new Mapper<Request<?>, HttpRequestTask<?>>() {
            @Override
            public HttpRequestTask<?> apply(Request<?> req) {
                return new PostRequest<>(req);
            }
        });
    }

    public RequestDispatcher addInterceptor(RequestInterceptor interceptor) {
        // Duplicates by equals are ignored, so adding the same interceptor twice keeps one entry,
        // in registration order.
        if (!interceptors.contains(interceptor)) interceptors.add(interceptor);
        return this;
    }
}
