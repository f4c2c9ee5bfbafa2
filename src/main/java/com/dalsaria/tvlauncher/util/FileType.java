package com.dalsaria.tvlauncher.util;

import java.io.Serializable;

public enum  FileType implements Serializable{
    //未知 文件夹  相片
    UN_KNOW, DIR ,PHOTO
}
