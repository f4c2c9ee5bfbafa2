package com.dalsaria.library.imageLoader;

import com.dalsaria.library.imageLoader.glide.down.ProgressManager;

import okhttp3.OkHttpClient;

/**
 * Entry point for image requests: hands each one to the strategy given to init, and keeps the
 * OkHttp client that image downloads go through (with ProgressManager's progress reports).
 */
public final class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderStrategy strategy;
    private OkHttpClient client;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public void load(ImageConfig request) {
        if (strategy == null) {
            throw new IllegalStateException("ImageLoaderManager.init(strategy) first");
        }
        strategy.loadImage(request);
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = ProgressManager.getInstance().with(new OkHttpClient.Builder()).build();
        }
        return client;
    }
}
