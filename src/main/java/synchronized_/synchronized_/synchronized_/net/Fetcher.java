/*
 * Fetches the bytes at a URL, reporting through an ImageLoader fetcher listener.
 */
package synchronized_.synchronized_.synchronized_.net;

import ad.sdk.core.util.loader.image.ImageLoader;

public interface Fetcher {

    byte[] fetch(String url, ImageLoader.IFetcherListener callback);


}
