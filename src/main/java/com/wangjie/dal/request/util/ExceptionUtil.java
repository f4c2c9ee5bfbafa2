/*
 * Classifies a throwable as a network failure by its type. Subclasses such as ConnectException
 * match through SocketException, and null returns false.
 */
package com.wangjie.dal.request.util;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 异常工具类
 *
 */
public final class ExceptionUtil {

    /**
     * 是否网络异常
     * @param e 异常对象
     * @return 是否网络异常
     */
    public static boolean isNetworkError(Throwable e) {
        // SocketTimeoutException needs its own check because it extends InterruptedIOException,
        // not SocketException.
        return e instanceof UnknownHostException
                || e instanceof TimeoutException
                || e instanceof SocketException
                || e instanceof SocketTimeoutException;
    }

}
