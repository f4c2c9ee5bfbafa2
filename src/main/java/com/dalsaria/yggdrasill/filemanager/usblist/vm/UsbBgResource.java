package com.dalsaria.yggdrasill.filemanager.usblist.vm;

/**
 * A background for a drive's tile, and the drive that uses it (usbPath, null while free).
 */
public class UsbBgResource {
    public boolean isUsed;
    public int bgResId;
    public String usbPath;

    public UsbBgResource(boolean isUsed, int bgResId, String usbPath) {
        this.isUsed = isUsed;
        this.bgResId = bgResId;
        this.usbPath = usbPath;
    }
}
