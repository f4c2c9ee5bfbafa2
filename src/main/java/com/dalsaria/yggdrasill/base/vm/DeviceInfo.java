/*
 * Holds a serializable set of device descriptions (model, CPU, memory, storage, OS version, GPU
 * and score text) that callers fill through setters. setMemoryInfo turns a numeric input into
 * formatted text as it stores it. resetDeviceInfoByDeviceName overwrites the GPU, OS-version and
 * score text from a fixed table keyed on deviceName, so setDeviceName has to be called first. The
 * int score and scoreString are stored separately, and neither updates the other.
 */
package com.dalsaria.yggdrasill.base.vm;

import java.io.Serializable;
import java.util.Locale;

public class DeviceInfo implements Serializable {
    private String deviceName;//设备型号
    private String cpuInfo;//CPU信息
    private String memoryInfo;//内存信息
    private String storageInfo;//存储信息
    private String androidVersion;//android版本
    private String gpuInfo;//GPU信息
    /**
     * Text form of the score; resetDeviceInfoByDeviceName writes here and never touches the int
     * score.
     */
    private String scoreString;//性能评分
    private int score;//性能评分
    private int cpuNum;//CPU核心数

    public DeviceInfo() {
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public String getScoreString() {
        return scoreString;
    }

    public void setScoreString(String scoreString) {
        this.scoreString = scoreString;
    }

    public String getGpuInfo() {
        return gpuInfo;
    }

    public void setGpuInfo(String gpuInfo) {
        this.gpuInfo = gpuInfo;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getStorageInfo() {
        return storageInfo;
    }

    public void setStorageInfo(String storageInfo) {
        this.storageInfo = storageInfo;
    }

    public String getMemoryInfo() {
        return memoryInfo;
    }

    /**
     * The raw input is stored first, so a value that fails to parse is kept as given; a null input
     * throws inside the try and leaves memoryInfo null.
     */
    public void setMemoryInfo(String memoryInfoByGB) {
        this.memoryInfo = memoryInfoByGB;
        try {
            // Divides the parsed integer by 1024 as a float, e.g. "3072" gives 3.0 and is stored
            // as "3.00G"; "abc" throws NumberFormatException, which is caught and printed, leaving
            // "abc".
            float totalA = Integer.parseInt(memoryInfoByGB) / 1024f;
            // A fixed locale keeps the decimal separator from following the device locale.
            this.memoryInfo = String.format(Locale.CHINA, "%.2f", totalA) + "G";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 首先必须设置设备名称【setDeviceName】
     * 根据设备名重新设置设备信息
     * 主要用于修改三个字段的值 【gpuInfo】【androidVersion】【scoreString】
     */
    public void resetDeviceInfoByDeviceName() {

        // Without a name there is nothing to match, so every field keeps its value.
        if (deviceName == null) {
            return;
        }

        // Both sides are lowercased, so "va_3128ly" matches too; a name that matches no branch
        // changes nothing.
        if (deviceName.toLowerCase().equals("VA_3128LY".toLowerCase())) {
            {
                gpuInfo = "PowerVR G6110 八核";
                androidVersion = "安卓5.1.1 64位";
                scoreString = String.valueOf(34854);
            }

        } else if (deviceName.toLowerCase().equals("VAM_3229LY".toLowerCase())) {

            {
                gpuInfo = "PowerVR Rogue G6110十六核";
                androidVersion = "安卓5.1.1 64位";
                scoreString = String.valueOf(34854);
            }
        } else if (deviceName.toLowerCase().equals("VAL_3368".toLowerCase())) {

            {
                gpuInfo = "PowerVR Rogue G6110十六核";
                androidVersion = "安卓5.1.1 64位";
                scoreString = String.valueOf(34854);
            }
        } else if (deviceName.toLowerCase().equals("VA_3128".toLowerCase())) {
            // This branch and the VAM_3128 branch set only scoreString, to 24854, and leave
            // gpuInfo and androidVersion as they were.
            scoreString = String.valueOf(24854);

        } else if (deviceName.toLowerCase().equals("VAM_3128".toLowerCase())) {

            {
                scoreString = String.valueOf(24854);
            }
        } else if (deviceName.toLowerCase().equals("VAM_3128LY".toLowerCase())) {

            {
                gpuInfo = "PowerVR G6110 八核";
                androidVersion = "安卓5.1.1 64位";
                scoreString = String.valueOf(34854);
            }
        } else if (deviceName.toLowerCase().equals("VAM_3368".toLowerCase())) {

            {
                gpuInfo = "PowerVR Rogue G6110十六核";
                androidVersion = "安卓5.1.1 64位";
                scoreString = String.valueOf(34854);
            }
        } else if (deviceName.toLowerCase().equals("VAM_3368_LY".toLowerCase())) {

            {
                // Only scoreString changes here, while the VAM_3368LY branch below sets the GPU
                // and OS text but leaves scoreString untouched; the two names differ only by the
                // underscore.
                scoreString = String.valueOf(34854);
            }
        } else if (deviceName.toLowerCase().equals("VAM_3368LY".toLowerCase())) {

            {
                gpuInfo = "PowerVR Rogue G6110十六核";
                androidVersion = "安卓5.1.1 64位";
            }
        }

    }
}
