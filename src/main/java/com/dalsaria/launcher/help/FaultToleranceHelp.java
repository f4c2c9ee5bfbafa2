package com.dalsaria.launcher.help;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the screensaver from showing again a picture that failed to load, and finds a picture in
 * Glide's disk cache.
 */
public class FaultToleranceHelp {
    private final Set<String> failed = new HashSet<>();

    public FaultToleranceHelp(Context context) {
    }

    /**
     * Remembers a picture (its address or model) that could not be shown.
     */
    public void record(Context context, Object model) {
        failed.add(String.valueOf(model));
    }

    public boolean shouldSkip(String model) {
        return failed.contains(model);
    }

    /**
     * The file Glide keeps under the safe key, null when it has none.
     */
    public static File getCachedFile(String safeKey, DiskLruCache diskCache) {
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.Value value = diskCache.get(safeKey);
            return value == null ? null : value.getFile(0);
        } catch (IOException e) {
            return null;
        }
    }
}
