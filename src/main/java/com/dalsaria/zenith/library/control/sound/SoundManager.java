package com.dalsaria.zenith.library.control.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;

/**
 * Short key sounds, loaded once into a SoundPool.
 */
public class SoundManager {
    private static final SoundManager instance = new SoundManager();
    private SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    public static SoundManager getInstance() {
        return instance;
    }

    public void init() {
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        load(R.raw.direction);
        load(R.raw.click);
    }

    private void load(int rawRes) {
        soundIds.put(rawRes, soundPool.load(ZenithApplication.instance, rawRes, 1));
    }

    /**
     * Plays a sound loaded by init; others are not played.
     */
    public void play(int rawRes) {
        int soundId = soundIds.get(rawRes);
        if (soundPool != null && soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
