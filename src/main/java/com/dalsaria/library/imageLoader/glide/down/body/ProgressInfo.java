package com.dalsaria.library.imageLoader.glide.down.body;

/**
 * How far one download has come.
 */
public class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Percent done, 0 to 100; -1 while the length is unknown.
     */
    public int getPercent() {
        if (finish) {
            return 100;
        }
        return contentLength <= 0 ? -1 : (int) (currentBytes * 100 / contentLength);
    }
}
