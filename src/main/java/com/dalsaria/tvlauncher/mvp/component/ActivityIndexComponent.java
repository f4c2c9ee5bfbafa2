/*
 * Injection contract for IndexActivity, implemented by DaggerActivityIndexComponent to supply its
 * presenter.
 */
package com.dalsaria.tvlauncher.mvp.component;

import com.dalsaria.tvlauncher.IndexActivity;

public interface ActivityIndexComponent {

    void inject(IndexActivity indexActivity);
}
