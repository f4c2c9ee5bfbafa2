/*
 * Holds decoded bitmaps by name and keeps a queue of load requests for names not yet cached. get
 * tries the exact name first, then the part before the first dot. backLoad uses get to decide
 * between firing the request's callback at once or appending the request to the synchronized
 * queue.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class ImageCache {
    private Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();
    private HashSet<String> noYasuo = new HashSet<String>();
    private List<LoadImage> toLoad = Collections.synchronizedList(new ArrayList<LoadImage>());
    private boolean running = true;

    public void init() {

    }

    public Bitmap get(String name) {
        Bitmap img = null;
        if (name != null) {
            if (this.cache.containsKey(name)) {
                img = this.cache.get(name);
            } else {
                // Fallback example: "logo.png" is not cached, so the key "logo" is tried instead.
                if (name.indexOf('.') >= 0) {
                    String bak = name.substring(0, name.indexOf('.'));
                    if (this.cache.containsKey(bak)) {
                        img = this.cache.get(bak);
                    }
                }
            }
        }
        return img;

    }

    public void backLoad(LoadImage toload) {
        // A null or empty name is dropped with no callback and no queue entry.
        if (toload.name != null && toload.name.length() != 0) {
            if (this.get(toload.name) != null) {
                // The callback runs right away on the caller's thread, before backLoad returns.
                toload.loaded.imageLoaged();
            } else {
                this.toLoad.add(toload);
            }
        }
    }
}
