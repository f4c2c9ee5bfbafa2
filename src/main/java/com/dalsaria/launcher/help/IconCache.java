package com.dalsaria.launcher.help;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's replacement icons (package name to icon address) the screens have loaded, kept for
 * the process.
 */
public class IconCache {
    private static volatile Map<String, String> iconMap = new HashMap<>();

    public static Map<String, String> getIconMap() {
        return iconMap;
    }

    /**
     * @return whether the icons differ from the ones kept before
     */
    public static boolean putIconMap(Map<String, String> icons) {
        Map<String, String> copy = new HashMap<>(icons);
        boolean changed = !copy.equals(iconMap);
        iconMap = copy;
        return changed;
    }
}
