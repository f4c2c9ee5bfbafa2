/*
 * Plays a video from a URI on a SurfaceView through a MediaPlayer and exposes MediaController
 * controls. A player is built only when both a URI and a surface exist: setVideoURI and
 * surfaceCreated both call openVideo, which returns early until both are present, and
 * surfaceDestroyed releases the player. currentState tracks what the player has reached, while
 * targetState records what callers asked for, so start, pause and seekTo calls made before
 * preparation are stored and applied when onPrepared or surfaceChanged runs. The caller's
 * prepared, completion and error listeners run after the internal ones update that state.
 */
package app.ads.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

@TargetApi(3)
public class VideoView2 extends SurfaceView implements MediaController.MediaPlayerControl {

    // 这几个是播放器的状态
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * The two differ while preparing: calling start() before onPrepared leaves currentState at
     * PREPARING but sets targetState to PLAYING, which onPrepared then honors.
     */
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;

    /**
     * surfaceWidth and surfaceHeight come from surfaceChanged, and videoWidth and videoHeight come
     * from the player; surfaceChanged starts playback only when the two sizes match.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoWidth;
    public int videoHeight;

    // Surface 销毁时记录的播放位置
    public int seekPosition = 0;
    public Uri videoUri;
    public SurfaceHolder surfaceHolder = null;
    public MediaPlayer mediaPlayer = null;

    public boolean looping=true;
    /**
     * Cached duration in milliseconds. A value of -1 means unknown and is set again for each new
     * source and whenever getDuration runs outside a playback state.
     */
    public int duration;

    public int bufferPercentage;
    /**
     * Seek target in milliseconds, waiting for the player to be ready. seekTo stores only values
     * of 1000 or more, so 0 means no seek is pending.
     */
    public int seekWhenPrepared;

    /**
     * While either flag is true, start() records PLAYING as the target but does not start the
     * player.
     */
    public boolean pausedByUser = false;
    public boolean pausedBySystem = false;

    /**
     * All three stay false until the first onPrepared sets them true; release does not clear them.
     */
    public boolean canPause;
    public boolean canSeekBackward;
    public boolean canSeekForward;

    /**
     * Caller-supplied listeners. The internal listeners below call them with the mediaPlayer field
     * rather than the player passed to the callback.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnPreparedListener preparedListener;

    public MediaPlayer.OnErrorListener errorListener;
    public Context context;

    public VideoView2(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public VideoView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    public VideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initVideoView();
    }

    // 监听器，用于当视频的大小改变时，更新所有监听此事件的对象

    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            // Only records the reported size, which surfaceChanged compares with the surface size
            // before starting playback.
            VideoView2.this.videoWidth = mp.getVideoWidth();
            VideoView2.this.videoHeight = mp.getVideoHeight();
            if (VideoView2.this.videoWidth != 0 && VideoView2.this.videoHeight != 0) {
                String message = "onVideoSizeChanged" + " setFixedSize:w:"
                        + VideoView2.this.videoWidth + ",h:"
                        + VideoView2.this.videoHeight;
            }
        }
    };

    // 监听器，用于在视频完成准备工作的时候更新所有监听此事件的对象
    public MediaPlayer.OnPreparedListener preparedListenerInternal = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The player is marked ready before preparedListener runs, so a start or seekTo called
            // from that listener acts on the player at once.
            currentState = STATE_PREPARED;

            canPause = canSeekBackward = canSeekForward = true;

            // 如果存在监听此事件的对象，则更新它们
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            VideoView2.this.videoWidth = mp.getVideoWidth();
            VideoView2.this.videoHeight = mp.getVideoHeight();

            int seekToPosition = seekWhenPrepared; // seekWhenPrepared may be changed after seekTo()
            // Zero means no seek is pending. A nonzero value goes through seekTo, which now seeks
            // directly and clears seekWhenPrepared.
            if (seekToPosition != 0) {
                VideoView2.this.seekTo(seekToPosition);
            }
            // Both branches start playback when targetState is PLAYING; when the size is known,
            // the surfaceHolder must also be present.
            if (VideoView2.this.videoWidth != 0 && VideoView2.this.videoHeight != 0) {

                String message = "onPrepared" + " setFixedSize:w:"
                        + VideoView2.this.videoWidth + ",h:"
                        + VideoView2.this.videoHeight;

                if (VideoView2.this.surfaceHolder != null) {
                    // The surface keeps the view's size rather than the video's, so a
                    // "surface changed" callback may never start playback; start the
                    // video here instead of in the callback.
                    if (targetState == STATE_PLAYING) {


                        start();

                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (targetState == STATE_PLAYING) {
                    VideoView2.this.start();
                }
            }
        }
    };

    public MediaPlayer.OnCompletionListener completionListenerInternal = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Setting targetState as well keeps a later surfaceChanged from restarting playback,
            // since that callback needs a PLAYING target.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            currentState = 6;
            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    };

    public MediaPlayer.OnErrorListener errorListenerInternal = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            // Both states go to ERROR, so isInPlaybackState turns false and no auto-start happens.
            // Returning true in both paths tells MediaPlayer the error was handled, so it does not
            // also call the completion listener.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            /* If an error handler has been supplied, use it an finish. */
            if (errorListener != null) {
                if (errorListener.onError(mediaPlayer, what, extra)) {
                    return true;
                }
            }
            return true;
        }
    };

    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            VideoView2.this.bufferPercentage = percent; // 缓冲的百分比
        }
    };

    // 宽和高都是精确值时直接使用，否则交给父类测量
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These locals hide the video size fields of the same name and hold the measure spec
        // sizes; for example, an exact 1080 by 608 spec gives a measured size of 1080 by 608.
        int videoWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int videoWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int videoHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int videoHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        if ((videoWidthMode == MeasureSpec.EXACTLY)
                && (videoHeightMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fixes the surface buffer to the view's size, so surfaceChanged reports the view size
        // rather than the video's.
        getHolder().setFixedSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // SurfaceHolder shows a surface, which will maintain separately from the object itself.
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // 在Surface的大小发生改变时激发
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // Example: a 1080 by 608 view showing a 1920 by 1080 video fails hasValidSize, so
            // nothing starts here and onPrepared starts playback instead.
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (videoWidth == width && videoHeight == height);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        // 在创建Surface的时候激发，开始播放视频
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is stored first because openVideo returns early while surfaceHolder is
            // null.
            surfaceHolder = holder;
            openVideo();
        }

        // 在Surface即将被销毁的时候激发
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            // The position is read before release, because release nulls the player and
            // getCurrentPosition would then return 0. When a player exists, release(true) also
            // resets targetState, so a new surface does not auto-start playback.
            seekPosition = getCurrentPosition();

            release(true);
        }
    };

    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);// 为SurfaceHolder添加一个回调
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // A new source drops any pending seek. If no surface exists yet, openVideo returns early
        // and surfaceCreated opens the video later.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (videoUri == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        if (surfaceHolder == null) {
             // With no surface yet, the view is made visible so the surface can be created;
             // surfaceCreated then calls openVideo again.
             getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
             setVisibility(VISIBLE);
            return;
        }

        // Tell the music playback service to pause
         Intent i = new Intent("com.android.music.musicservicecommand");
         i.putExtra("command", "pause");
         context.sendBroadcast(i);

         // Drops any previous player but keeps targetState, so a start() requested before the
         // surface existed still takes effect after preparation.
         release(false);

        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(preparedListenerInternal);// 视频完成加载过程时的监听器
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);// 视频大小发生改变的监听器
            duration = -1;
            mediaPlayer
                    .setOnCompletionListener(completionListenerInternal);// 媒体播放器完成当前播放的文件时的事件监听器
            mediaPlayer.setOnErrorListener(errorListenerInternal);// 媒体播放器遇到错误时的事件监听器
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);// 媒体播放器流媒体缓存状态的事件监听器
            bufferPercentage = 0;
            mediaPlayer.setDataSource(context, videoUri);// 为MediaPlayer设置数据源
            mediaPlayer.setDisplay(surfaceHolder);// 为MediaPlayer设置显示界面的SurfaceHolder对象
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and the state stays PREPARING until
            // preparedListenerInternal runs.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception ex) {
            String message = "Unable to open content: " + videoUri;
            // Any failure while configuring the player goes through the internal error listener,
            // so the caller's errorListener sees it as MEDIA_ERROR_UNKNOWN with extra 0.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListenerInternal.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    // 停止播放，释放视频占用的资源
    public void release(boolean cleartargetstate) {
        // Does nothing when no player exists. openVideo passes false to keep the target state, and
        // surfaceDestroyed passes true to clear it.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }

        }
    }

    /**
     * The listener is read when the event fires, so it can be set before or after the video is
     * opened.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    // implement methods in MediaPlayerControl

    @Override
    public void start() {
        // When the player is not ready, only the target is recorded; onPrepared or surfaceChanged
        // calls start again later.
        if (!pausedByUser && !pausedBySystem && isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }

        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pauses only a player that is playing, but always sets the target, which cancels a
        // pending auto-start in onPrepared.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    // 获取视频的时间。如果在加载时不能得到视频的时间则返回-1,否则将时间保存在成员变量中以减少下下次获取时间的消耗
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            // Example: the first call after preparation reads, say, 30000 ms from the player and
            // caches it, and later calls return 30000 without asking again. A zero or negative
            // value is queried on each call.
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    // 返回当前视频的位置。如果不能获得位置则返回0。
    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        // Seeks below one second are raised to 1000 ms, so seekTo(0) or seekTo(500) lands at 1000
        // ms.
        if (msec < 1000) {
            msec = 1000;
        }
        // In a playback state the seek happens now; otherwise it waits in seekWhenPrepared for
        // onPrepared or surfaceChanged. Both paths clear seekPosition.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
            seekPosition=0;
        } else {
            seekWhenPrepared = msec;
            seekPosition=0;
        }
    }

    // -- a status flag(State value)
    public boolean isInPlaybackState() {
        // True for a present player in any state except ERROR, IDLE and PREPARING, such as
        // PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED.
        return (mediaPlayer != null && currentState != STATE_ERROR
                && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns the last percentage the player reported, or 0 when no player exists; openVideo
        // resets it to 0 for each new player.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
