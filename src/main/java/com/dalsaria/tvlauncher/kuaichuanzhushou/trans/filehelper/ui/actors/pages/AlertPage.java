/*
 * Alert panel of fixed size that layers a 360×1000 background, two focusable image buttons and an
 * embedded FileItemPage2 list, all built once in the constructor. Data loading and focus are
 * handed to the embedded list, and getDefaultFocusStr falls back to the mark name when the list
 * offers none.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageButtonActor;

public class AlertPage extends BaseGroup {

    /**
     * Created in init, which the constructor runs, so fetchData and dispose can use it without a
     * null check.
     */
    private FileItemPage2 fp;

    public AlertPage() {
        init();
    }

    public void init() {
        ImageActor bg = new ImageActor();
        bg.setBack("image/alert_bg2.png");
        bg.setNeedFixedStageCamera(true);
        bg.addInAdapterScreen(0, 0, 360, 1000);
        addActor(bg);
        ImageButtonActor ba1 = new ImageButtonActor();
        ba1.setName("alertPage-bt1");
        ba1.setBack("image/button_1.png");
        ba1.setFocusBg("image/button_1_focus.png");
        ba1.addInAdapterScreen(72, 803, 216, 92);
        ba1.setNeedFixedStageCamera(true);
        addActor(ba1);
        ImageButtonActor ba2 = new ImageButtonActor();
        ba2.setName("alertPage-bt2");
        ba2.setBack("image/button_2.png");
        ba2.setFocusBg("image/button_2_focus.png");
        ba2.addInAdapterScreen(72, 721, 216, 92);
        ba2.setNeedFixedStageCamera(true);
        addActor(ba2);
        fp = new FileItemPage2();
        // The list sits 40 units up and is 360 wide, the same width as the background.
        fp.setPosition(0, 40);
        fp.setSize(360, 680);
        fp.setMarginTop(290);
        fp.setMarginBottom(80);
        fp.setName("fileItemPage");
        addActor(fp);
    }


    @Override
    public String getDefaultFocusStr() {
        String s = null;
        if (fp != null) {
            s = fp.getDefaultFocusStr();
        }
        if (s == null) {
            s = "filePage-mark";
        }
        return s;
    }

    public void fetchData() {
        fp.fetchData();
    }

    @Override
    public void dispose() {
        super.dispose();
        fp.dispose();
    }
}
