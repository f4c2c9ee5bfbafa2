package com.dalsaria.yggdrasill.filemanager.usblist.vm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One mounted drive: its name, path, space (bytes) and, once scanned, its files by kind.
 */
public class UsbBean implements Serializable {
    public String name;
    public String path;
    public long sizeTotal;
    public long sizeUsed;
    public long sizeAvailable;
    public int fileCount;
    public List<String> apkFilesPath = new ArrayList<>();
    public List<String> videoFilesPath = new ArrayList<>();
    public List<String> pictureFilesPath = new ArrayList<>();
    public List<String> musicFilesPath = new ArrayList<>();
    public boolean isScanningFinish;
}
