package com.dalsaria.tvlauncher.util;

/**
 * Plain mutable statics that start as null and false.
 */
public class SDPATH {
    public static String SD_PATH;
    public static boolean sdcardExit;
    public static boolean sdCardPer;
}
