package com.dalsaria.yggdrasill.filemanager.usbinfo;

import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

public interface YggdrasillUsbInfoContract {

    interface IFileManagerViewer {
        /** A finished or partial scan of the drive. */
        void onRequestScanUsbInfo(UsbBean usbBean);

        /** The stored drive, merged with a partial scan. */
        void onRequestUserInfo(UsbBean usbBean);
    }

    interface IFileManagerPresenter {
        void requestScanUsbInfo(String path);
    }
}
