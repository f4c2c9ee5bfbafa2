package com.dalsaria.filemanager.bean;

import java.io.File;

/**
 * One entry of the file grid. type is the kind the grid found: 128 picture, 129 APK, 130 music,
 * 131 video, 132 folder, 133 other, 134 the recommended-apps tile.
 */
public class FileBean {
    private File file;
    private String name;
    private int type;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
