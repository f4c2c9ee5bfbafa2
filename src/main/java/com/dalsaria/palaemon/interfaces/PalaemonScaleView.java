package com.dalsaria.palaemon.interfaces;

import com.dalsaria.palaemon.entity.FocusedBgResource;

/**
 * <pre>
 *     desc   : 缩放需要实现的通用接口
 * </pre>
 */


public interface PalaemonScaleView {



    /**
     * 获得放大倍数
     */
    float getOnFocusRatio();

    /**
     * 获得焦点背景
     */
    FocusedBgResource getOnFocusBgRes();


}
