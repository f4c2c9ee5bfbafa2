/*
 * Builds a full-screen overlay with a dimmed shadow, a centered image and the device's local
 * address shown as an http URL with the configured port, and toggles it on and off. initView
 * removes any earlier children and rebuilds everything from the current width and height, so it
 * needs the group to be sized first. hide and show act only when isShowing differs from the
 * requested state, and show also raises the overlay above its siblings.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.Config;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.Utils;

public class MarkView2 extends BaseGroup {

    private boolean isShowing = true;
    /**
     * Static, so every initView call on any instance replaces the label that other code reaches
     * through this field.
     */
    public         static        TextActor text2;


    public void initView() {
        // Children are copied to an array before removal so that removing them does not disturb
        // the iteration; this lets initView run again without duplicating actors.
        for (Actor children : this.getChildren().<Actor>toArray(Actor.class)) {
            this.removeActor(children);
        }

        setNeedFixedStageCamera(true);
        ShadowImageActor shadow = new ShadowImageActor(); // 创建阴影
        shadow.setShadow(0.95f);
        shadow.setBack("image/shadow2.png");
        shadow.addInAdapterScreen(0, 0, getWidth(), getHeight());
        addActor(shadow);

        ImageActor app_qr = new ImageActor();
        app_qr.setBack("image/kuai_ip.png");
        // Centers the 940 wide image: for a width of 1920 the left edge is (1920 - 940) / 2 = 490.
        app_qr.addInAdapterScreen((getWidth() - 940) / 2, 100, 940, 885);
        addActor(app_qr);
        String m_ip = Utils.getSingleton().getLocalIpAddress();
        int mPorts = Config.PORT;
        text2 = new TextActor();
        text2.setTextAndSize("http://" + m_ip + ":" + mPorts, 50);
        text2.addInAdapterScreen((getWidth() - 760) / 2, 530, 860, 72);
        text2.setFontColor(Color.BLACK);
        text2.setTextAlign(TextActor.TEXT_ALIGN.left);
        text2.setTextMarginLeft(50);
        text2.setNeedFixedStageCamera(true);
        addActor(text2);
    }


    public synchronized void hide() {
        if (isShowing) {
            setVisible(false);
            isShowing = false;
        }
    }

    public synchronized void show() {
        if (!isShowing) {
            setVisible(true);
            toFront();
            isShowing = true;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }
}
