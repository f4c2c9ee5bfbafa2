package synchronized_.synchronized_.synchronized_.volatile_.continue_.gif;

import android.graphics.Bitmap;

/**
 * The frames of a GIF for GifImageView, decoded by Glide's GIF decoder.
 */
public class GifDecoder {
    public final com.bumptech.glide.gifdecoder.GifDecoder decoder =
            new com.bumptech.glide.gifdecoder.GifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
                @Override
                public Bitmap obtain(int width, int height, Bitmap.Config config) {
                    return Bitmap.createBitmap(width, height, config);
                }

                @Override
                public void release(Bitmap bitmap) {
                    // the frame may still be on screen; it is left to the garbage collector
                }
            });

    /**
     * Throws when the bytes are not a readable GIF.
     */
    public void read(byte[] bytes) {
        int status = decoder.read(bytes);
        if (status == com.bumptech.glide.gifdecoder.GifDecoder.STATUS_FORMAT_ERROR
                || status == com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OPEN_ERROR) {
            throw new IllegalArgumentException("GIF decoding failed, status " + status);
        }
    }

    public boolean isReady() {
        return decoder.getFrameCount() > 0;
    }

    /**
     * Moves on to the next frame, after the last back to the first, and decodes it.
     */
    public Bitmap getNextFrame() {
        decoder.advance();
        return decoder.getNextFrame();
    }

    public int getNextDelay() {
        return decoder.getNextDelay();
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    public int getCurrentFrameIndex() {
        return decoder.getCurrentFrameIndex();
    }

    /**
     * Positions the decoder on frame index, so that getNextFrame decodes the one after it; -1 is
     * before the first frame.
     */
    public boolean moveToFrame(int index) {
        if (index < -1 || index >= decoder.getFrameCount()) {
            return false;
        }
        decoder.resetFrameIndex();
        while (decoder.getCurrentFrameIndex() < index) {
            decoder.advance();
        }
        return true;
    }
}
