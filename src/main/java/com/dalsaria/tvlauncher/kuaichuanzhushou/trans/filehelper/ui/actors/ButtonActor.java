/*
 * Text button with an index slot; any focus change stops every running action before the focused
 * state is updated.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

public class ButtonActor extends TextActor {
    private int index;

    @Override
    public void onFocus(boolean focus) {
        if (focus) {
            clearActions();
        } else {
            clearActions();
        }

        super.setFocused(focus);
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
