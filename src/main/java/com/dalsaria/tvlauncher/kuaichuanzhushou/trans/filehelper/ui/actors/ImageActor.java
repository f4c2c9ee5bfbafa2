/*
 * FocusActor with no changes, giving image tiles a type of their own.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

public class ImageActor extends FocusActor {
}
