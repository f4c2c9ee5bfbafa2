/*
 * Callback for an image fetch, with a start notice and a method that receives the resulting
 * Texture.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Texture;

public interface UrlImgCallBack {

    void beginFetchImg();
    void onBack(Texture texture);


}
