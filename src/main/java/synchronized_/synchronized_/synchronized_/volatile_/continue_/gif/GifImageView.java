/*
 * Plays an animated GIF in an ImageView by decoding frames on a background thread and posting each
 * one to the main thread for display. setBytes parses the data into a GifDecoder. start, or a seek
 * while paused, launches one animation thread whose run loop decodes, transforms if asked, posts,
 * and sleeps until playing drops or the thread is replaced. The fields playing, decodeRequested,
 * animationThread, decoder and currentBitmap are read and written from both threads. stop only
 * halts the loop; release, also run on detach, posts clearRunnable as well.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * @描述 GifImageView，可以播放GIF
 */

public class GifImageView extends ImageView implements Runnable {
    // 存储获取的帧
    public Bitmap currentBitmap;
    // 是否正在播放
    public boolean playing;
    // 解码器
    public GifDecoder decoder;
    // 动画线程
    public Thread animationThread;
    // 主线程 Handler
    public final Handler mainHandler;
    // 是否进行解码
    public boolean decodeRequested;
    // 停止后是否清除 GIF 数据
    public boolean clearOnStop;
    // 帧处理器
    public FrameTransformer frameTransformer = null;
    // 每帧显示时长，<= 0 时使用 GIF 自身的帧延迟
    public long framesDisplayDuration = -1;
    // 动画停止执行的 listener
    public OnAnimationStopListener onAnimationStop = null;

    public GifImageView(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private boolean canAnimate() {
        // A thread starts only when work is pending, a decoder exists and no thread is recorded,
        // so repeated start calls do not spawn a second loop while one is recorded.
        return (playing || decodeRequested) && decoder != null && animationThread == null;
    }

    private void startThread() {
        if (canAnimate()) {
            animationThread = new Thread(this);
            animationThread.start();
        }
    }

    // 开始播放
    public void start() {
        // Setting the flag first lets a start before setBytes still take effect: setBytes sees
        // playing and starts the thread once the decoder exists.
        playing = true;
        startThread();
    }

    // 每帧之间延迟
    public long getFramesDisplayDuration() {
        return framesDisplayDuration;
    }


    // 返回 GIF 的高度
    public int getGifHeight() {
        return this.decoder.getHeight();
    }

    // 返回 GIF 的宽度
    public int getGifWidth() {
        return this.decoder.getWidth();
    }

    public OnAnimationStopListener getOnAnimationStop() {
        return onAnimationStop;
    }

    // 返回帧处理器
    public FrameTransformer getOnFrameAvailable() {
        return this.frameTransformer;
    }

    // 解码下一帧并在主线程显示
    public Bitmap getTmpBitmap() {
        // Decodes on the calling thread. A decoding failure is logged and the previous frame is
        // returned.
        if (!this.decoder.isReady()) {
            return null;
        }
        try {
            currentBitmap = this.decoder.getNextFrame();
            if (this.frameTransformer != null) {
                currentBitmap = this.frameTransformer.transform(currentBitmap);
            }
            mainHandler.post(updateImageRunnable);
        } catch (Throwable e) {
            Log.w("GifDecoderView", e);
        }
        return currentBitmap;
    }

    // 从窗口移除时释放资源
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    // 终止动画
    public void stop() {
        playing = false;

        // Interrupting wakes the thread from its sleep. Clearing the field makes the loop's
        // identity check break.
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
    }

    @Override
    public void run() {
        while (playing || decodeRequested) {
            // Read before decoding; if the decoder is not ready, one frame is still attempted and
            // the loop then ends.
            boolean advance = this.decoder.isReady();
            long time = 0L;
            try {
                long oldTime = System.nanoTime();
                currentBitmap = this.decoder.getNextFrame();
                if (this.frameTransformer != null) {
                    currentBitmap = this.frameTransformer.transform(currentBitmap);
                }
                time = (System.nanoTime() - oldTime) / 1000000;
                mainHandler.post(updateImageRunnable);

            } catch (Throwable e) {
                // suppress exception
            }
            // A requested decode, such as one from seekToFrame while paused, is a single-frame
            // job, so it is consumed after one pass.
            decodeRequested = false;
            if (!playing || !advance) {
                playing = false;
                break;
            }

            try {
                if (this.decoder != null) {
                    // E.g. a 100 ms delay with 30 ms of decoding sleeps 70 ms, or
                    // framesDisplayDuration when that is positive. When decoding takes as long as
                    // the delay or longer there is no sleep, even with framesDisplayDuration set.
                    int timeout = (int) (this.decoder.getNextDelay() - time);
                    if (timeout > 0)
                        Thread.sleep(framesDisplayDuration > 0 ? framesDisplayDuration : timeout);
                }
            } catch (InterruptedException e) {
                // suppress exception
            } catch (Exception e) {
                // suppress exception
            }
            // Also ends this loop when stop or a newer startThread has replaced the recorded
            // thread.
            if (!playing || Thread.currentThread() != animationThread) {
                break;
            }
        }

        if (clearOnStop)
            mainHandler.post(clearRunnable);
        // Clears the field only if it still points here, so a newer thread's record survives.
        if (animationThread == Thread.currentThread())
            animationThread = null;
        if (onAnimationStop != null) {
            // Called on the animation thread, not the main thread.
            onAnimationStop.onAnimationStop();
        }
    }

    public void setBytes(byte[] bytes) {
        this.decoder = new GifDecoder();
        try {
            this.decoder.read(bytes);
        } catch (Throwable ex) {
            // On a parse failure the decoder is left null, so canAnimate stays false and no thread
            // starts.
            this.decoder = null;
            Log.e("GifDecoderView", ex.toString(), ex);
            return;
        }

        // A paused view still gets a first frame: seekToFrame(0) queues one decode, unless the
        // decoder already reports index 0.
        if (playing)
            startThread();
        else
            seekToFrame(0);
    }

    public void setFramesDisplayDuration(long pause) {
        this.framesDisplayDuration = pause;
    }

    public void setOnAnimationStop(OnAnimationStopListener onAnimationStop) {
        this.onAnimationStop = onAnimationStop;
    }

    public void setOnFrameAvailable(FrameTransformer frameProcessor) {
        this.frameTransformer = frameProcessor;
    }

    // 在主线程显示当前帧
    public final Runnable updateImageRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on the main thread and skips null or recycled frames, which setImageBitmap
            // cannot draw.
            if (getCurrentBitmap(GifImageView.this) != null && !getCurrentBitmap(GifImageView.this).isRecycled()) {
                setImageBitmap(getCurrentBitmap(GifImageView.this));
            }
        }
    };

    // 清除回调
    public final Runnable clearRunnable = new Runnable() {

        @Override
        public void run() {
            // Posted by release and by the thread's exit when clearOnStop is set. Resetting
            // clearOnStop here means a second posting only repeats the same null resets.
            setCurrentBitmap(GifImageView.this,null);
            decoder = null;
            setAnimationThread(GifImageView.this,null);
            setClearOnStop(GifImageView.this,false);
        }
    };

    // 跳到指定帧
    public void seekToFrame(int frameNumber) {
        // Returns early for the frame already current. Otherwise the decoder is moved to
        // frameNumber - 1, and only when paused is a single decode queued on the animation thread.
        if (decoder.getCurrentFrameIndex() == frameNumber) {
            return;
        }
        if (decoder.moveToFrame(frameNumber - 1)) {
            if (!playing) {
                decodeRequested = true;
                startThread();
            }
        }
    }

    // 停止播放并释放资源
    public void release() {
        // clearOnStop is set before stop so that a thread still finishing its loop also posts
        // clearRunnable on exit.
        playing = false;
        decodeRequested = false;
        clearOnStop = true;
        stop();
        mainHandler.post(clearRunnable);
    }


    public interface FrameTransformer {
        Bitmap transform(Bitmap source);
    }

    public interface OnAnimationStopListener {
        void onAnimationStop();
    }

    // 获取最新的播放图片
    public static Bitmap getCurrentBitmap(GifImageView gifImageView) {
        return gifImageView.currentBitmap;
    }

    // 设置现在播放的帧
    public static Bitmap setCurrentBitmap(GifImageView gifImageView, Bitmap currentBitmap) {
        gifImageView.currentBitmap = currentBitmap;
        return currentBitmap;
    }

    // 设置动画线程
    public static Thread setAnimationThread(GifImageView gifImageView, Thread animationThread) {
        gifImageView.animationThread = animationThread;
        return animationThread;
    }

    // 设置停止后是否清除
    public static boolean setClearOnStop(GifImageView gifImageView, boolean clearOnStop) {
        gifImageView.clearOnStop = clearOnStop;
        return clearOnStop;
    }

}
