/*
 * Classifies a throwable as a network failure when it is an unknown-host or timeout exception.
 */
package app.util;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 处理请求的错误
 */
public final class NetworkErrors {

	/**
	 * 是否是网络错误
	 *
	 * @param throwable 抛出的错误
	 * @return true: 网络错误  false:其他原因引发的错误
	 */
	public static boolean isNetworkError(Throwable throwable) {
		// Only the throwable itself is tested, not its cause. SocketTimeoutException needs its own
		// check because it does not extend TimeoutException.
		return throwable instanceof UnknownHostException
				|| throwable instanceof TimeoutException
				|| throwable instanceof SocketTimeoutException;
	}

}
