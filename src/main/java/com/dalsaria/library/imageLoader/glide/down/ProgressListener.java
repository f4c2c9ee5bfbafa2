package com.dalsaria.library.imageLoader.glide.down;

import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
