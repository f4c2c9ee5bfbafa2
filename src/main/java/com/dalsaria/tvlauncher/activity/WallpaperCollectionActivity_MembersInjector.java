/*
 * Fills the injectable fields of a WallpaperCollectionActivity from four providers passed to the
 * constructor or the static create factory. Each injectMembers call takes the presenter, adapter
 * and title view straight from their providers. The empty-source layout is wrapped with
 * DoubleCheck.lazy, so its provider runs only when the activity first reads it, and the result is
 * then cached.
 */
package com.dalsaria.tvlauncher.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.ActivityCollectionAdapter;
import com.dalsaria.tvlauncher.mvp.presenter.ActivityCollectPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WallpaperCollectionActivity_MembersInjector implements MembersInjector<WallpaperCollectionActivity> {
    private final Provider<ActivityCollectPresenter> presenterProvider;

    private final Provider<ActivityCollectionAdapter> adapterProvider;

    private final Provider<RelativeLayout> rlEmptySourceProvider;

    private final Provider<TextView> tvTitleProvider;

    public WallpaperCollectionActivity_MembersInjector(Provider<ActivityCollectPresenter> presenterProvider, Provider<ActivityCollectionAdapter> adapterProvider, Provider<RelativeLayout> rlEmptySourceProvider, Provider<TextView> tvTitleProvider) {
        // These checks only run when assertions are enabled; otherwise a null provider is stored
        // and fails only at injection time.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert rlEmptySourceProvider != null;
        this.rlEmptySourceProvider = rlEmptySourceProvider;
        assert tvTitleProvider != null;
        this.tvTitleProvider = tvTitleProvider;
    }

    /**
     * Static factory that does the same as the constructor and returns the injector under its
     * MembersInjector type.
     */
    public static MembersInjector<WallpaperCollectionActivity> create(Provider<ActivityCollectPresenter> presenterProvider, Provider<ActivityCollectionAdapter> adapterProvider, Provider<RelativeLayout> rlEmptySourceProvider, Provider<TextView> tvTitleProvider) {
        return new WallpaperCollectionActivity_MembersInjector(presenterProvider, adapterProvider, rlEmptySourceProvider, tvTitleProvider);
    }

    @Override
    public void injectMembers(WallpaperCollectionActivity instance) {
        // Rejecting null here gives a clear message instead of a failure on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
        // Unlike the other fields, this one holds a Lazy wrapper rather than the view itself.
        instance.rlEmptySource = DoubleCheck.lazy(rlEmptySourceProvider);
        instance.tvTitle = tvTitleProvider.get();
    }
}
