package com.dalsaria.yggdrasill.filemanager.helper;

import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

/** A drive scan's end: the scanned drive, or null when the scan failed. */
public interface FileManagerScanCallBack {
    void onScanCallBack(UsbBean usbBean);
}
