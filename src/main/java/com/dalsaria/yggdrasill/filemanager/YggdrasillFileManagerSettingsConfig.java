/*
 * Keeps process-wide file-manager settings and caches in one lazily created instance. It holds
 * local-storage flags, a listener, four background drawables, a path-to-UsbBean map filled by
 * scans, and a map that gives display names to USB paths. scanUsb runs SdcardUtils.getSDCardInfo
 * through TaskUtils and stores the result in the map, and an isScanning flag allows one scan at a
 * time. Setters return the shared instance so calls can be chained after getInstance, and
 * getUsbName and removeUsbName lock on the instance while editing the name map.
 */
package com.dalsaria.yggdrasill.filemanager;

import com.dalsaria.yggdrasill.base.util.TaskUtils;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerScanCallBack;
import com.dalsaria.yggdrasill.filemanager.helper.OnFileManagerListener;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBgResource;
import com.dalsaria.yggdrasill.filemanager.util.FileManagerScanUtil;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class YggdrasillFileManagerSettingsConfig {

    private static YggdrasillFileManagerSettingsConfig yggdrasillFileManagerSettingsConfig;
    private boolean isHasLocalUsb = true;//是否需要本地存储
    private boolean isHasLocalUsbOnly = false;//是否仅需要本地存储

    //usb扫描缓存map
    private HashMap<String, UsbBean> usbBeans;

    private boolean isScanning;

    /**
     * Maps display name to USB path; getUsbName searches it in reverse to find a path's name.
     */
    private HashMap<String, String> usbNameCache;

    private OnFileManagerListener onFileManagerListener;

    private List<UsbBgResource> usbBgResources;
    public static final int LOCAL_USB_TOTAL_SIZE_SCALE = 1;
    public static final Object USB_NAME_OBJECT = new Object();


    private YggdrasillFileManagerSettingsConfig() {
        usbBeans = new HashMap<>();
        usbNameCache = new HashMap<>();
        usbBgResources = new ArrayList<>();

        // Four background entries in a fixed order; getUsbBgResources returns this same list.
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_a, null));
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_b, null));
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_c, null));
        usbBgResources.add(new UsbBgResource(false, R.drawable.file_manager_shape_disk_random_d, null));
    }

    public static YggdrasillFileManagerSettingsConfig getInstance() {
        if (yggdrasillFileManagerSettingsConfig == null) {
            yggdrasillFileManagerSettingsConfig = new YggdrasillFileManagerSettingsConfig();
        }
        return yggdrasillFileManagerSettingsConfig;
    }


    /**
     * 为true时扫描本地存储，将扫描结果存储在内存中
     *
     * @param dataStayInMemory
     */
    public YggdrasillFileManagerSettingsConfig setDataStayInMemory(boolean dataStayInMemory) {
        // Scans the local SD card path with no callback; passing false does nothing except return
        // the instance.
        if (dataStayInMemory) {
            scanUsb(SdcardUtils.getLocalSDCardPath());
        }
        // Returns the static instance rather than this; the two are the same object when reached
        // through getInstance.
        return yggdrasillFileManagerSettingsConfig;
    }

    /**
     * 是否开启本地模式
     *
     * @param hasLocalUsb
     * @return
     */
    public YggdrasillFileManagerSettingsConfig setHasLocalUsb(boolean hasLocalUsb) {
        this.isHasLocalUsb = hasLocalUsb;
        return yggdrasillFileManagerSettingsConfig;
    }

    public OnFileManagerListener getOnFileManagerListener() {
        return onFileManagerListener;
    }

    public YggdrasillFileManagerSettingsConfig setOnFileManagerListener(OnFileManagerListener onFileManagerListener) {
        this.onFileManagerListener = onFileManagerListener;
        return yggdrasillFileManagerSettingsConfig;
    }

    public UsbBean getUsbBean(String path) {
        return usbBeans != null ? usbBeans.get(path) : null;
    }

    /**
     * 获取Usb背景图片
     *
     * @return
     */
    public List<UsbBgResource> getUsbBgResources() {
        return usbBgResources;
    }

    /**
     * 添加Usb到本地map中
     *
     * @param usbBean
     */
    public void addUsbBean(UsbBean usbBean) {
        if (usbBeans != null && usbBean != null) {
            // Keyed by the bean's own path, so adding a bean for a path already present replaces
            // the earlier entry.
            usbBeans.put(usbBean.path, usbBean);
        }
    }

    /**
     * 根据Usb路径删除Usb
     *
     * @param path
     * @return
     */
    public boolean removeUsbBean(String path) {
        return usbBeans != null && usbBeans.remove(path) != null;
    }

    public boolean isHasLocalUsb() {
        return isHasLocalUsb;
    }

    public boolean isHasLocalUsbOnly() {
        return isHasLocalUsbOnly;
    }

    public void setHasLocalUsbOnly(boolean hasLocalUsbOnly) {
        isHasLocalUsbOnly = hasLocalUsbOnly;
    }

    /**
     * 扫描Usb信息
     *
     * @param path
     * @param fileManagerScanCallBack
     * @param iUpdateUsbInfo          用于处理更新USB的类型 如更新未扫描完成的USB类型
     */
    public void scanUsb(final String path, final FileManagerScanCallBack fileManagerScanCallBack, final FileManagerScanUtil.IUpdateUsbInfo iUpdateUsbInfo) {
        if (usbBeans == null || path == null) return;
        // A path whose bean exists but is not marked finished is scanned again; a finished one is
        // skipped and its callback is never called.
        if (usbBeans.get(path) != null && usbBeans.get(path).isScanningFinish) {//当前文件被扫描了 并完全扫描完毕 则不再继续扫描
            return;
        }
        //当前正在扫描 则不允许进行下面的扫描动作
        if (isScanning) return;
        isScanning = true;
        TaskUtils.addSubscription(null, new TaskUtils.OnExecuteCallback<UsbBean>() {
            @Override
            public void onRun(TaskUtils.Subscriber<UsbBean> subscriber) {
                UsbBean usbBean = SdcardUtils.getSDCardInfo(path, true, iUpdateUsbInfo);
                subscriber.onNext(usbBean);
            }

            @Override
            public void onNext(UsbBean usbBean) {
                handleScanResult(usbBean);
            }

            /**
             * 处理扫描结果
             *
             * @param usbBean
             */
            public void handleScanResult(final UsbBean usbBean) {
                // A null result stores nothing and skips the callback, but isScanning is still
                // cleared below.
                if (usbBean != null) {
                    usbBeans.put(usbBean.path, usbBean);
                    if (fileManagerScanCallBack != null) {
                        fileManagerScanCallBack.onScanCallBack(usbBean);
                    }
                }
                // Clearing the flag here and in onError is what lets the next scanUsb call run; if
                // neither runs, every later scan is refused.
                isScanning = false;
            }

            @Override
            public void onError(Throwable t) {
                isScanning = false;
                if (fileManagerScanCallBack != null) {
                    // On error the callback receives null, so callbacks must handle a null bean.
                    fileManagerScanCallBack.onScanCallBack(null);
                }
            }
        });
    }

    /**
     * 扫描Usb信息
     *
     * @param path
     * @param fileManagerScanCallBack
     */
    public void scanUsb(final String path, final FileManagerScanCallBack fileManagerScanCallBack) {
        scanUsb(path, fileManagerScanCallBack, null);
    }

    public void scanUsb(final String path) {
        scanUsb(path, null);
    }


    public String getUsbName(String path) {
        synchronized (this) {
            // Reverse lookup: a path that already has a name keeps it. path must be non-null once
            // the map has entries, because path.equals is called on it.
            for (String key : usbNameCache.keySet()) {
                if (path.equals(usbNameCache.get(key))) {
                    return key;
                }
            }
            //刷新命名
            int index = 1;
            String name = "移动磁盘" + index;
            while (usbNameCache.containsKey(name) && (!path.equals(usbNameCache.get(name)))) {
                index++;
                name = "移动磁盘" + index;
            }
            usbNameCache.put(name, path);
            return name;
        }
    }

    public synchronized void removeUsbName(String path) {
        Iterator<String> iterator = usbNameCache.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Every name mapped to path is removed through the iterator, so that number becomes
            // free for getUsbName again.
            if (path.equals(usbNameCache.get(next))) {
                iterator.remove();
                usbNameCache.remove(next);
            }
        }
    }
}
