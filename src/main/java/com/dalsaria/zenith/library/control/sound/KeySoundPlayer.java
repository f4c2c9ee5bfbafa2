package com.dalsaria.zenith.library.control.sound;

import android.content.Context;

/**
 * A control's key sounds: one for the four directions, one for a click.
 */
public class KeySoundPlayer {
    private final int directionSound;
    private final int clickSound;

    public KeySoundPlayer(Context context, int directionSound, int clickSound) {
        this.directionSound = directionSound;
        this.clickSound = clickSound;
    }

    public void playLeft() {
        SoundManager.getInstance().play(directionSound);
    }

    public void playRight() {
        SoundManager.getInstance().play(directionSound);
    }

    public void playUp() {
        SoundManager.getInstance().play(directionSound);
    }

    public void playDown() {
        SoundManager.getInstance().play(directionSound);
    }

    public void playClick() {
        SoundManager.getInstance().play(clickSound);
    }
}
