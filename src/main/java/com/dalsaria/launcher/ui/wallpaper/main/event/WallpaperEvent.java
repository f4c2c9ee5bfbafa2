package com.dalsaria.launcher.ui.wallpaper.main.event;

/**
 * Posted when a wallpaper category title is long-pressed: the fragment of that category (id)
 * takes the focus; focus tells whether the same title was long-pressed twice in a row.
 */
public class WallpaperEvent {
    public final int id;
    public final boolean focus;

    public WallpaperEvent(int id, boolean focus) {
        this.id = id;
        this.focus = focus;
    }
}
