/*
 * Lets a view be told when it gains or loses focus and report whether it has it.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

/**
 * 焦点接口
 *
 */
public interface Focus {
    public void focusChanged(boolean gainFocus);

    public boolean isFocuzed();
}
