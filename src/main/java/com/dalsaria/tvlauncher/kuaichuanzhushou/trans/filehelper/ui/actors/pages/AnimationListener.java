/*
 * Callback pair for the start and the end of an animation.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

public interface AnimationListener {
    void onAnimationStart();
    void onAnimationEnd();
}
