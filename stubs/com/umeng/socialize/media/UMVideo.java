/*
 * Stand-in for Umeng's share and sign-in SDK (not served): a video page to share.
 */
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setH5Url(String h5Url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
