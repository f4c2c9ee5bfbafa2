package com.dalsaria.hqplayer;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * Android's MediaPlayer with its data source kept and times in long milliseconds.
 */
public class HqPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private String dataSource;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setDataSource(String dataSource) throws IOException {
        this.dataSource = dataSource;
        mediaPlayer.setDataSource(dataSource);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void seekTo(long position) {
        mediaPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
    }
}
