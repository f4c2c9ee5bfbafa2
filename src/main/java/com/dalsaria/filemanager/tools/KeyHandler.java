/*
 * Callbacks for remote-control input: handle receives raw key codes, and the other methods receive
 * named keys.
 */
package com.dalsaria.filemanager.tools;

public interface KeyHandler {

    boolean handle(int keyCode);

    void menu();

    void back();

    void left();

    void right();

    void up();

    void down();

    void ok();

}
