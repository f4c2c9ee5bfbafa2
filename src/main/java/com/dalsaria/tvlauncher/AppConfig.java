/*
 * Holds app-wide constant flags: DEBUG parses to true and DISABLED_FLAG is false.
 */
package com.dalsaria.tvlauncher;

public final class AppConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final Boolean DISABLED_FLAG = false;

}
