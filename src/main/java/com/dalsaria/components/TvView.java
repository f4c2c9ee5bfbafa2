/*
 * Integer constants naming three scroll modes, with values 0, 1 and 2.
 */
package com.dalsaria.components;

public class TvView {

    public static final int SCROLL_FILL = 0;
    public static final int SCROLL_GALLERY = 1;
    public static final int SCROLL_EDGE = 2;

}
