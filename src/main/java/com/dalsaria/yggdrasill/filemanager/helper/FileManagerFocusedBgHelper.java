package com.dalsaria.yggdrasill.filemanager.helper;

/**
 * How far (px) a focused item's background reaches beyond the item.
 */
public class FileManagerFocusedBgHelper {
    public static final int FOCUSED_MARGIN_DEFAULT = 12;
    public static final int FOCUSED_MARGIN_APK = 6;
}
