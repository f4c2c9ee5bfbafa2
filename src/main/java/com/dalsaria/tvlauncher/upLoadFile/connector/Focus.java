/*
 * Callback contract for reporting whether focus was gained or lost.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

public interface Focus {
	
    void focusChanged(boolean hasFocus);
}
