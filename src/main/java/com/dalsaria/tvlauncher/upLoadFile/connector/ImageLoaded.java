/*
 * Callback that tells an image holder its requested image is ready; Image implements it to redraw.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

public interface ImageLoaded {
    public void imageLoaged();
}
