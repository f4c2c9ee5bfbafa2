/*
 * Button whose font is replaced by the shared button font after its text and size are set.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;

public class FileButtonActor extends ButtonActor {

    @Override
    public void setFontByText(String text, int size) {
        setTextAndSize(text, size);
        font = Art.buttonFont;
    }
}
