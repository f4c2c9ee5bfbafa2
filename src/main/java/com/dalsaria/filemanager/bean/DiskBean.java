/*
 * Plain data holder that describes one disk. It keeps its background and focused-background
 * strings, a disk label, total size, available size and a focus flag, with each string stored
 * exactly as given.
 */
package com.dalsaria.filemanager.bean;

public class DiskBean {
    private boolean isFocus;
    /**
     * Sizes are strings, so no unit or number parsing happens here.
     */
    private String bg, focus_bg, disk, size, avail__size;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getFocus_bg() {
        return focus_bg;
    }

    public void setFocus_bg(String focus_bg) {
        this.focus_bg = focus_bg;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public String getDisk() {
        return disk;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAvail__size() {
        return avail__size;
    }

    public void setAvail__size(String avail__size) {
        this.avail__size = avail__size;
    }
}
