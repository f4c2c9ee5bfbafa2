/*
 * Injection contract whose one method fills a WallpaperCollectionActivity's dependencies;
 * DaggerActivityCollectionComponent implements it.
 */
package com.dalsaria.tvlauncher.mvp.component;

import com.dalsaria.tvlauncher.activity.WallpaperCollectionActivity;

public interface ActivityCollectionComponent {

    void inject(WallpaperCollectionActivity wallpaperCollectionActivity);
}
