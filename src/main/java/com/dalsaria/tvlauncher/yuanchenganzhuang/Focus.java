/*
 * Callback telling a view, such as Tile, whether it now has focus.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang;

public interface Focus {
	public void focusChanged(boolean state);
}
