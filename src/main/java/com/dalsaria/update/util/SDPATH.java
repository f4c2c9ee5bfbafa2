package com.dalsaria.update.util;

/**
 * Where the update downloads go, set once by UpdateBackService.setFilePath.
 */
public class SDPATH {
    public static String SD_PATH;
    public static boolean sdcardExit;
    public static boolean sdCardPer;
}
