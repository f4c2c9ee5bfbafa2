package com.dalsaria.tvlauncher;

/**
 * Switches of the launcher's behaviour.
 */
public class LauncherFlags {

    /** A click on the home pager's background starts the automatic wallpaper change. */
    public static boolean pagerClickEnabled = true;
}
