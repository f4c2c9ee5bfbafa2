package com.dalsaria.euthenia.ui;

/**
 * Corner that a float ad is pinned to (AlignedLayout).
 */
public enum AdContainerAlign {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, DEFAULT
}
