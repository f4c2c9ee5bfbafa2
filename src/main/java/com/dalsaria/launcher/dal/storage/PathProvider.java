/*
 * Maps a DirectoryType to an actual directory, with the caller choosing whether to create it.
 */
package com.dalsaria.launcher.dal.storage;

import android.content.Context;

import java.io.File;

/**
 * 根据定义的 DirectoryType 返回实际的目录
 */
public interface PathProvider {
    File getDirectory(DirectoryType directoryType, boolean createOnAccess);

    String getDirectoryPath(Context context);
}
