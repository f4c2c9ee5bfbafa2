/*
 * Single callback receiving an integer event code with the view it concerns.
 */
package com.dalsaria.interfase;

import android.view.View;

/**
 *
 * 写在视图外面的触发事件监听
 *
 */
public interface IDalsariaViewOutListener {
    void onViewOutEvent(int event, View v);
}
