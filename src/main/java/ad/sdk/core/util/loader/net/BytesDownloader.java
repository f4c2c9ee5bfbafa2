package ad.sdk.core.util.loader.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import ad.sdk.core.util.loader.image.ImageLoader;
import app.util.IoUtils;
import synchronized_.synchronized_.synchronized_.net.Fetcher;

/**
 * Fetches a URL's body into memory on the calling thread: the ad images, GIFs and icons.
 */
public class BytesDownloader implements Fetcher {
    public int connectTimeout = 5000;
    public int readTimeout = 10000;

    /**
     * The body of a 200 answer, or null on any other answer or error.
     */
    @Override
    public byte[] fetch(String url, ImageLoader.IFetcherListener callback) {
        try {
            return fetchOrThrow(url);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Like fetch, but a timeout is thrown instead of answered with null.
     */
    public byte[] fetchOrThrow(String url) throws SocketTimeoutException {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8 * 1024];
            int read;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
            return out.toByteArray();
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (Throwable t) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
