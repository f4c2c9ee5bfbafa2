/*
 * Plain view that plays a sound when an arrow or select key goes down and then forwards the key to
 * an optional ZenithKeyListener. It also offers setBackDrawable, which works on all API levels.
 * Each constructor runs initView, which creates a KeySoundPlayer with the direction and click
 * sounds and registers the view as its own key listener. Sounds play only on ACTION_DOWN, and
 * every key action is still passed to the listener.
 */
package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.listener.ZenithKeyListener;
import com.dalsaria.zenith.library.control.sound.KeySoundPlayer;

public class XZenithView extends DBView implements PalaemonKeyListener {

    private ZenithKeyListener keyListener;
    private KeySoundPlayer keySound;

    public XZenithView(Context context) {
        super(context);
        initView();
    }

    public XZenithView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XZenithView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setBackDrawable(Drawable drawable){
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable, which has the same effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    private void initView() {
        keySound = new KeySoundPlayer(getContext(), R.raw.direction, R.raw.click);
        setOnPalaemonKeyListener(this);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    public void setZenithKeyListener(ZenithKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public boolean onPalaemonKeyListener(View v, int keyCode, KeyEvent event) {
        // Only key-down plays a sound, so one press gives one sound.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (keySound != null) {
                        keySound.playLeft();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (keySound != null) {
                        keySound.playRight();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (keySound != null) {
                        keySound.playUp();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (keySound != null) {
                        keySound.playDown();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter behaves like the centre D-pad key and plays the click sound.
                case KeyEvent.KEYCODE_ENTER:
                    if (keySound != null) {
                        keySound.playClick();
                    }
                    break;
            }
        }
        // With no ZenithKeyListener set this returns false, so the view does not consume the key.
        return keyListener != null && keyListener.onZenithKey(v, keyCode, event);
    }

}
