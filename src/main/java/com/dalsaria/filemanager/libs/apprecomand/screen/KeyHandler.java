/*
 * Turns remote-control key codes into calls on direction, OK, back and menu callbacks that each
 * screen supplies by subclassing. The handler keeps the owning Screen and the view that currently
 * holds focus. setCur stores that view, and subclasses read it through cur to decide where focus
 * moves next.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

import android.view.KeyEvent;
import android.view.View;

/**
 * 遥控器按键处理
 *
 */
public abstract class KeyHandler {
    /**
     * 所属的Screen对象
     */
    protected Screen scr;
    /**
     * 当前的View对象
     */
    protected View cur;

    /**
     * 构造
     */
    public KeyHandler(Screen scr) {
        this.scr = scr;
    }

    /**
     * 按键响应统一入口，分发事件
     */
    public boolean handle(int keyCode) {
        // Returns true only when the key is one of the handled ones and its callback finished
        // without throwing. If the callback throws, the exception is printed and the key is
        // reported as unhandled. Any other key code returns false without a call.
        boolean flag = false;
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回
                back();
                flag = true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                menu();
                flag = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {// 左
                left();
                flag = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {// 右
                right();
                flag = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {// 上
                up();
                flag = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {// 下
                down();
                flag = true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {//确定
                ok();
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 当前获取焦点的View对象
     */
    public View getCur() {
        return cur;
    }

    /**
     * 设置当前获取焦点的View对象
     */
    public void setCur(View cur) {
        this.cur = cur;
    }

    /**
     * 获取Screen对象
     */
    public Screen getScr() {
        return scr;
    }

    /**
     * Does nothing by default, so only screens that want a menu action override it.
     */
    public void menu() {
    }

    public abstract void ok();

    public abstract void back();

    public abstract void up();

    public abstract void down();

    public abstract void left();

    public abstract void right();
}
