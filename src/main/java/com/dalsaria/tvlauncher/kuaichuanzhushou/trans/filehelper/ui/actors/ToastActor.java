/*
 * Text toast that shows for a limited time and then hides itself. act adds elapsed seconds only
 * while it is showing, and draw hides it once the total reaches defaultShowtime, so the stage must
 * keep calling act for the timeout to pass. hide resets the timer, so the next show gets a full
 * period.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * 功能描述：TOAST提示
 */

public class ToastActor extends TextActor {
    private boolean isShowing;
    private float showTime;
    private float defaultShowtime = 3.4f;//单位秒


    public ToastActor(Texture texture) {
        super(texture);
    }

    public ToastActor() {
        super();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

            if (isShowing) {
                // At the default 3.4 seconds and 60 frames per second, this is about 204 frames.
                if (showTime >= defaultShowtime) {
                    hide();
                } else {
                    // Clearing the shader makes the toast draw with the batch's default shader,
                    // whatever was set before.
                    batch.setShader(null);
                    super.draw(batch, parentAlpha);
                }
            }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public void show() {
        // Calling show while already showing does not restart the timer.
        if (!isShowing) {
            setVisible(true);
            toFront();
            isShowing = true;
        }
    }

    public void hide() {
        toBack();
        setVisible(false);
        isShowing = false;
        showTime = 0;
    }

    public boolean isShow() {
        return isShowing;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isShowing) {
            showTime += delta;
        }
    }

    public float getDefaultShowtime() {
        return defaultShowtime;
    }

    public void setDefaultShowtime(float defaultShowtime) {
        this.defaultShowtime = defaultShowtime;
    }
}
