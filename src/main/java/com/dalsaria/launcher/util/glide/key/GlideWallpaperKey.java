package com.dalsaria.launcher.util.glide.key;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * The disk cache key Glide gives the original picture at an address (the address, then the
 * signature).
 */
public class GlideWallpaperKey implements Key {
    private final String id;
    private final Key signature;

    public GlideWallpaperKey(String id, Key signature) {
        this.id = id;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideWallpaperKey && id.equals(((GlideWallpaperKey) o).id)
                && signature.equals(((GlideWallpaperKey) o).signature);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + signature.hashCode();
    }
}
