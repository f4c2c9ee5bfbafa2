/*
 * Builds a fixed welcome screen as a scene2d group: background, logo, a QR image, an address
 * image, two instruction lines and two buttons. All of it is created in the constructor, and the
 * first button is set as default focus. Text actors are created before their font is usable, so
 * loadTextsWhenFontOk must be called after fonts load to initialise every TextActor child.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ButtonActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.TextActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public class OnesPage extends BaseGroup {

    public OnesPage() {
        initView();

    }
    /**
     * Every actor uses the fixed stage camera and adapter-screen coordinates in the design
     * resolution, so positions are given as design pixels from the bottom-left.
     */
    private void initView(){
        ImageActor bg = new ImageActor();
        bg.setBack("image/back_shezhi.jpg");
        bg.setNeedFixedStageCamera(true);
        bg.addInAdapterScreen(0, 0, Axis.DesWidth, Axis.DesHeight);
        addActor(bg);

        ImageActor logo = new ImageActor();
        logo.setBack("image/logo.png");
        logo.setNeedFixedStageCamera(true);
        logo.addInAdapterScreen(730,752,460,156);

        addActor(logo);

        ImageActor mark =new ImageActor();
        mark.setBack("image/erwei1.png");
        mark.setNeedFixedStageCamera(true);
        mark.addInAdapterScreen(565,400,240,240);
        addActor(mark);

        ImageActor url_Image=new ImageActor();
        url_Image.setBack("image/texturl1.png");
        url_Image.setNeedFixedStageCamera(true);
        url_Image.addInAdapterScreen(905,550,450,90);
        addActor(url_Image);

        TextActor text2 = new TextActor();
        text2.addInAdapterScreen(905, 430, 700, 92);
        text2.setTextAndSize("在浏览器中输入网址或扫描二维码",42);
        text2.setTextAlign(TextActor.TEXT_ALIGN.left);
        text2.setNeedFixedStageCamera(true);
        addActor(text2);

        TextActor text3 = new TextActor();
        text3.addInAdapterScreen(905, 400, 700, 40);
        text3.setTextAndSize("注 : 电脑或手机需在同一局域网中",24);
        text3.setTextAlign(TextActor.TEXT_ALIGN.left);
        text3.setNeedFixedStageCamera(true);
        addActor(text3);

        ButtonActor bt1 = new ButtonActor();
        bt1.setBack("image/hintBt_2.png");
        bt1.setFocusBg("image/hintBt_1.png");
        bt1.setName("onesPage-bt1");
        bt1.setTextAndSize("进入快传助手",40);
        bt1.addInAdapterScreen(525,120,410,180);
        // Centring the origin makes any scale or rotation applied to the button pivot about its
        // middle rather than its bottom-left corner.
        bt1.setOrigin(bt1.getWidth() / 2, bt1.getHeight() / 2);
        addActor(bt1);

        // Same images and size as bt1, shifted 465 to the right so the two buttons sit side by
        // side.
        ButtonActor bt2=new ButtonActor();
        bt2.setBack("image/hintBt_2.png");
        bt2.setFocusBg("image/hintBt_1.png");
        bt2.setName("onesPage-bt2");
        bt2.setTextAndSize("使用帮助",40);
        bt2.addInAdapterScreen(990,120,410,180);
        bt2.setOrigin(bt2.getWidth() / 2, bt2.getHeight() / 2);
        addActor(bt2);

        // Focus starts on "onesPage-bt1"; focus lookups by name depend on that button keeping this
        // name.
        setDefaultFocusStr(bt1.getName());
    }

    /**
     * Walks the current children and initialises fonts only on those that are TextActor instances;
     * any other child is skipped.
     */
    public void loadTextsWhenFontOk(){
        SnapshotArray<Actor> child = getChildren();
        for(Actor a :child){
            if(a instanceof TextActor){
                ((TextActor) a).initFont();
            }
        }
    }
}
