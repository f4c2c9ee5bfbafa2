/*
 * Holds a MediaPlayer field inside a RelativeLayout and tracks its playback state through three
 * internal listeners, which update playState and then forward to client listeners set through the
 * setters. isInPlaybackState gates getCurrentPosition on that state and a non-null player. When a
 * surface this object is registered with as a callback is destroyed, the player is reset, released
 * and cleared.
 */
package app.ads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

/**
 * 播放器视图，实现SurfaceHolder回调
 */
public class VideoView3 extends RelativeLayout implements SurfaceHolder.Callback {
    
    public static final String TAG = VideoView3.class.getSimpleName();
    // all possible internal states
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    /**
     * State values jump from 2 to 7; isInPlaybackState treats any state other than error, idle and
     * preparing as playable, including PREPARED and PLAYING_COMPLETED.
     */
    private static final int STATE_PLAYING_COMPLETED = 7;
    public Context context;
    
    // settable by the client
    public String videoPath;
    // all the objects
    public MediaPlayer mediaPlayer = null;
    /**
     * An int field starts at 0, which equals STATE_IDLE.
     */
    public int playState;
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            playState = STATE_PREPARED;
            if (onPreparedListener != null) {
                // The client receives the mediaPlayer field rather than the player argument of the
                // callback.
                onPreparedListener.onPrepared(mediaPlayer);
            }
        }
    };
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            playState = STATE_PLAYING_COMPLETED;

            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            Log.e(TAG, "Error: " + what + "," + extra);
            // The state is set before the client listener runs, so the client already sees
            // STATE_ERROR.
            playState = STATE_ERROR;
            if (onErrorListener != null) {
                if (onErrorListener.onError(mediaPlayer, what, extra)) {
                    return true;
                }
            }
            // True is returned on both paths, so MediaPlayer treats every error as handled and
            // does not call the completion listener; the client's return value does not change the
            // result.
            return true;
        }
    };
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    
    public VideoView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }
    
    public VideoView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }
    
    public VideoView3(Context context) {
        super(context);
        setContext(context);
    }
    
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            // Returns 0 whenever the player is absent or not yet prepared, for example after
            // release.
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }
    
    public boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                playState != STATE_ERROR &&
                playState != STATE_IDLE &&
                playState != STATE_PREPARING);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // When both specs are exact, the size is taken as given and children are still measured
            // by the layout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Restates the exact spec sizes after the layout's own measure, which has already
            // measured the children.
            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    public void release() {
        if (mediaPlayer != null) {
            // Reset comes before release, and the state returns to idle so isInPlaybackState is
            // false afterwards; with the null guard, a repeated call does nothing.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_IDLE;
        }
    }
    
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }
    
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
    
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }
    
    public void setVideoPath(String path) {
        videoPath = path;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface releases the player entirely, so playback cannot resume without a new
        // player.
        release();
    }
    
    private void setContext(Context context) {
        this.context = context;
    }
}
