package com.dalsaria.zenith.library.control.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One looping background sound at a time.
 */
public class SoundManager2 {
    private static final SoundManager2 instance = new SoundManager2();
    private MediaPlayer player;

    public static SoundManager2 getInstance() {
        return instance;
    }

    public void play(Context context, int rawRes) {
        stop();
        try {
            player = MediaPlayer.create(context, rawRes);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            Log.e(SoundManager2.class.getSimpleName(), "play", e);
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
