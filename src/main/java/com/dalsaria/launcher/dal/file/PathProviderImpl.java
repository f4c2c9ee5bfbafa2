package com.dalsaria.launcher.dal.file;

import android.content.Context;

import com.dalsaria.launcher.dal.storage.DirectoryType;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.dalsaria.library.utils.Utils;

import java.io.File;

/**
 * The launcher's folders under its own storage (external files dir, else internal), in a catalog
 * folder named by the given key.
 */
public class PathProviderImpl implements PathProvider {
    private final String catalog;

    public PathProviderImpl(String catalog) {
        this.catalog = catalog;
    }

    @Override
    public File getDirectory(DirectoryType directoryType, boolean createOnAccess) {
        File directory = new File(getDirectoryPath(Utils.getApp()), directoryType.path);
        if ((createOnAccess || directoryType.createOnAccess) && !directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    @Override
    public String getDirectoryPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, catalog).getAbsolutePath();
    }
}
