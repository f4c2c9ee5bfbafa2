package com.dalsaria.library.imageLoader;

/**
 * The image library that carries out ImageLoaderManager's requests.
 */
public interface ImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(T request);
}
