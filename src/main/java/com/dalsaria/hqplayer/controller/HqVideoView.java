package com.dalsaria.hqplayer.controller;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.hqplayer.HqMediaPlayerManager;
import com.dalsaria.hqplayer.HqPlayer;

/**
 * Video view on Android's MediaPlayer. The subclass gives its controller layout and the UI of each
 * state; the player reports states as numbers: 4096 preparing, 12288 playing, 12289 playing with
 * the controller hidden, 16384 paused, 20482 seeking, 28672 completed, 32768 error. The high
 * nibble is the base state.
 */
public abstract class HqVideoView extends FrameLayout {
    private static final String TAG = HqVideoView.class.getSimpleName();
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_PREPARING = 4096;
    public static final int PLAYER_STATE_PLAYING = 12288;
    public static final int PLAYER_STATE_PLAYING_CLEAR = 12289;
    public static final int PLAYER_STATE_PAUSE = 16384;
    public static final int PLAYER_STATE_SEEK_SHOW = 20482;
    public static final int PLAYER_STATE_COMPLETION = 28672;
    public static final int PLAYER_STATE_ERROR = 32768;
    private static final long UI_INTERVAL = 1000;
    private static final long CLEAR_DELAY = 3000;

    protected HqPlayer hqPlayer;
    private Surface surface;
    private View renderView;
    private int playerStatus = PLAYER_STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable uiTicker = new Runnable() {
        @Override
        public void run() {
            if (hqPlayer != null) {
                updateControllerUi(playerStatus);
                handler.postDelayed(this, UI_INTERVAL);
            }
        }
    };
    private final Runnable clearController = () -> {
        if (hqPlayer != null && hqPlayer.isPlaying()) {
            onPlayerStatusChanged(PLAYER_STATE_PLAYING_CLEAR);
        }
    };

    public HqVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Adds the half-screen controller layout; subclasses find their views after super.init().
     */
    public void init() {
        int layout = setHalfLayout();
        if (layout != 0) {
            inflate(getContext(), layout, this);
        }
    }

    protected abstract int setFullLayout();

    protected abstract int setHalfLayout();

    protected abstract void changeUiToHalfScreenPlayClear();

    protected abstract void changeUiToFullscreenPlayClear();

    protected abstract void changeUiToHalfScreenPlayShow();

    protected abstract void changeUiToFullscreenPlayShow();

    protected abstract void changeUiToHalfScreenPrepare();

    protected abstract void changeUiToFullscreenPrepare();

    protected abstract void changeUiToHalfScreenSeekClear();

    protected abstract void changeUiToFullscreenSeekClear();

    protected abstract void changeUiToHalfScreenSeekShow();

    protected abstract void changeUiToFullscreenSeekShow();

    protected abstract void changeUiToHalfScreenPause();

    protected abstract void changeUiToFullscreenPause();

    /**
     * Called every second from the moment the player is prepared, with the current state.
     */
    protected abstract void updateControllerUi(int state);

    public long getDuration() {
        return hqPlayer == null ? -1 : hqPlayer.getDuration();
    }

    public boolean isBasePlayerStatus(int status) {
        return (playerStatus & 0xf000) == status;
    }

    public void onPlayerStatusChanged(int status) {
        playerStatus = status;
        switch (status) {
            case PLAYER_STATE_PREPARING:
                changeUiToHalfScreenPrepare();
                break;
            case PLAYER_STATE_PLAYING:
                changeUiToHalfScreenPlayShow();
                break;
            case PLAYER_STATE_PLAYING_CLEAR:
                changeUiToHalfScreenPlayClear();
                break;
            case PLAYER_STATE_PAUSE:
                changeUiToHalfScreenPause();
                break;
            case PLAYER_STATE_SEEK_SHOW:
                changeUiToHalfScreenSeekShow();
                break;
            default:
                break;
        }
    }

    /**
     * Stops what plays and plays url from its start.
     */
    public void attachPlayerAndPlay(String url) {
        stopVideo();
        hqPlayer = new HqPlayer();
        MediaPlayer mediaPlayer = hqPlayer.getMediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            onPlayerStatusChanged(PLAYER_STATE_PLAYING);
            handler.post(uiTicker);
            handler.postDelayed(clearController, CLEAR_DELAY);
        });
        mediaPlayer.setOnCompletionListener(mp -> onPlayerStatusChanged(PLAYER_STATE_COMPLETION));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " on " + url);
            handler.removeCallbacks(uiTicker);
            onPlayerStatusChanged(PLAYER_STATE_ERROR);
            return true;
        });
        try {
            hqPlayer.setDataSource(url);
            attachRenderView();
            if (surface != null) {
                hqPlayer.setSurface(surface);
            }
            onPlayerStatusChanged(PLAYER_STATE_PREPARING);
            hqPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url, e);
            // Reported from the looper, as MediaPlayer reports its errors, so that a listener
            // that attaches again does not recurse.
            handler.post(() -> onPlayerStatusChanged(PLAYER_STATE_ERROR));
        }
    }

    public void stopVideo() {
        handler.removeCallbacks(uiTicker);
        handler.removeCallbacks(clearController);
        if (hqPlayer != null) {
            hqPlayer.release();
            hqPlayer = null;
        }
        playerStatus = PLAYER_STATE_IDLE;
    }

    public void pauseVideo() {
        if (hqPlayer != null && hqPlayer.isPlaying()) {
            hqPlayer.pause();
            onPlayerStatusChanged(PLAYER_STATE_PAUSE);
        }
    }

    /**
     * Resumes a paused player; without a player, url is played from the start.
     */
    public void resumeVideo(String url) {
        if (hqPlayer == null) {
            attachPlayerAndPlay(url);
        } else if (isBasePlayerStatus(PLAYER_STATE_PAUSE) || isBasePlayerStatus(PLAYER_STATE_COMPLETION)) {
            hqPlayer.start();
            onPlayerStatusChanged(PLAYER_STATE_PLAYING);
        }
    }

    /**
     * Shows the controller while a key moves the position.
     */
    public void onKeyDown() {
        handler.removeCallbacks(clearController);
        if (hqPlayer != null) {
            if (isBasePlayerStatus(PLAYER_STATE_PAUSE) || isBasePlayerStatus(PLAYER_STATE_COMPLETION)) {
                changeUiToHalfScreenSeekShow();
            } else {
                onPlayerStatusChanged(PLAYER_STATE_SEEK_SHOW);
            }
            handler.postDelayed(clearController, CLEAR_DELAY);
        }
    }

    /**
     * Applies a position chosen on the controller; the default keeps the current one.
     */
    public void seekTo() {
    }

    public Surface getSurface() {
        return surface;
    }

    private void attachRenderView() {
        if (renderView != null) {
            return;
        }
        if (HqMediaPlayerManager.getInstance().isSurfaceView()) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    setRenderSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    setRenderSurface(null);
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    setRenderSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    Surface old = surface;
                    setRenderSurface(null);
                    if (old != null) {
                        old.release();
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setRenderSurface(Surface surface) {
        this.surface = surface;
        if (hqPlayer != null) {
            hqPlayer.setSurface(surface);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(uiTicker);
        handler.removeCallbacks(clearController);
    }
}
