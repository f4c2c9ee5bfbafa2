package com.dalsaria.yggdrasill.filemanager.helper;

/**
 * Told when the user opens a file from the file manager (set through
 * YggdrasillFileManagerSettingsConfig.setOnFileManagerListener); returning true means handled.
 */
public interface OnFileManagerListener {
    boolean onOpenFile(String path);
}
