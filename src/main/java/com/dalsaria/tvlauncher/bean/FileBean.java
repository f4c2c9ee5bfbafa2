/*
 * Serializable pairing of a file with its FileType, sortable so directories come first and ties
 * are broken by file name and then by absolute path.
 */
package com.dalsaria.tvlauncher.bean;

import android.support.annotation.NonNull;

import com.dalsaria.tvlauncher.util.FileType;

import java.io.File;
import java.io.Serializable;

/**
 * 文件夹或文件实体类
 */
public class FileBean implements Serializable, Comparable<FileBean> {
    public File file;
    public FileType fileType = FileType.UN_KNOW;

    /**
     * Returns 0 when either file is null, so such beans compare equal to every other bean.
     * Example: a directory named "b" before a plain file named "a" gives -1 despite the names.
     */
    @Override
    public int compareTo(@NonNull FileBean another) {
        int result = 0;
        if(file != null && another.file != null){
            if(fileType == FileType.DIR && another.fileType != FileType.DIR){
                result = -1;
            }else if(fileType != FileType.DIR && another.fileType == FileType.DIR){
                result = 1;
            }else{
                // String.compareTo is case-sensitive, so "B.txt" sorts before "a.txt".
                result = this.file.getName().compareTo(another.file.getName());
                if(result == 0){
                    result = this.file.getAbsolutePath().compareTo(another.file.getAbsolutePath());
                }
            }
        }
        return result;
    }
}
