/*
 * A bare HqVideoView with no layouts or controls of its own. It forwards player status changes and
 * the highest playback position to a VideoViewListener, logging three of the transitions.
 * Positions come from the base class through updateControllerUi, and the listener is optional at
 * every call site.
 */
package com.dalsaria.zenith.library.ui.base.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.dalsaria.hqplayer.controller.HqVideoView;

public class ZenithVideoView extends HqVideoView {

    private static final String TAG = ZenithVideoView.class.getSimpleName();

    private VideoViewListener listener;

    public ZenithVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int setFullLayout() {
        return 0;
    }

    @Override
    protected int setHalfLayout() {
        return 0;
    }

    @Override
    protected void changeUiToHalfScreenPlayClear() {

    }

    @Override
    protected void changeUiToFullscreenPlayClear() {

    }

    @Override
    protected void changeUiToHalfScreenPlayShow() {

    }

    @Override
    protected void changeUiToFullscreenPlayShow() {

    }

    @Override
    protected void changeUiToHalfScreenPrepare() {

    }

    @Override
    protected void changeUiToFullscreenPrepare() {

    }

    @Override
    protected void changeUiToHalfScreenSeekClear() {

    }

    @Override
    protected void changeUiToFullscreenSeekClear() {

    }

    @Override
    protected void changeUiToHalfScreenSeekShow() {

    }

    @Override
    protected void changeUiToFullscreenSeekShow() {

    }

    @Override
    protected void changeUiToHalfScreenPause() {

    }

    @Override
    protected void changeUiToFullscreenPause() {

    }

    @Override
    protected void updateControllerUi(int state) {
        if (hqPlayer != null && listener != null) {
            maxPlayedPosition = Math.max(maxPlayedPosition, hqPlayer.getCurrentPosition());
            listener.onPositionUpdate(maxPlayedPosition);
        }
    }

    /**
     * Only grows and is never reset by this class, so it holds the maximum for the lifetime of the
     * view.
     */
    private long maxPlayedPosition = 0;

    /**
     * 获取当前播放时间
     *
     * @return -1:播放器为空，非-1:当前的位置
     */
    public long getCurrentPosition() {
        // -1 means there is no player, so callers must check for it before doing arithmetic on
        // positions.
        return hqPlayer == null ? -1 : hqPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return hqPlayer == null ? -1 : hqPlayer.getDuration();
    }

    @Override
    public void onPlayerStatusChanged(int status) {
        // The base class handles the status first; then the four statuses of interest are
        // forwarded to the listener if one is set.
        super.onPlayerStatusChanged(status);
        switch (status) {
            case PLAYER_STATE_PLAYING_CLEAR:
                Log.i(TAG, "onPlayerStatusChanged: PLAYER_STATE_PLAYING_CLEAR" + status);
                if (listener != null) {
                    listener.onPlayingClear();
                }
                break;
            case PLAYER_STATE_SEEK_SHOW:
                Log.i(TAG, "onPlayerStatusChanged: PLAYER_STATE_SEEK_SHOW" + status);
                if (listener != null) listener.onSeekShow();
                break;
            case PLAYER_STATE_COMPLETION:
                Log.i(TAG, "onPlayerStatusChanged: PLAYER_STATE_COMPLETION" + status);
                if (listener != null) listener.onCompletion();
                break;
            case PLAYER_STATE_ERROR:
                if (listener != null) listener.onPlayError();
                break;
            default:
                break;
        }
    }

    public void setOnTopVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }


    /**
     * Requires a non-null hqPlayer; there is no null check here.
     */
    public void seekToPosition(long position) {
        hqPlayer.seekTo(position);
    }

    public String getVideoUrl() {
        // Returns an empty string when there is no player.
        return hqPlayer == null ? "" : hqPlayer.getDataSource();
    }

    /**
     * Same callback set as the one in ZenithPlayVideoView; onPositionUpdate receives the running
     * maximum.
     */
    public interface VideoViewListener {
        void onPositionUpdate(long position);

        void onSeekShow();

        void onPlayingClear();

        void onCompletion();

        void onPlayError();
    }
}
