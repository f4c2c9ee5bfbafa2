/*
 * Dagger wiring that turns one ActivityCollectModle into factory providers for the presenter,
 * adapter, empty-state layout, context and title text view. Four of those providers are then
 * bundled into a members injector for WallpaperCollectionActivity. Callers must go through
 * builder(), set the module, and call build(), which throws if the module is missing. initialize
 * creates each provider once, but each provider asks the module again on every get. The context
 * provider feeds only the title factory.
 */
package com.dalsaria.tvlauncher.mvp.component;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.activity.WallpaperCollectionActivity;
import com.dalsaria.tvlauncher.activity.WallpaperCollectionActivity_MembersInjector;
import com.dalsaria.tvlauncher.adapter.ActivityCollectionAdapter;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle_ProvideCollectionAdapterFactory;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle_ProvideCollectionPresenterFactory;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle_ProvidesContextFactory;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle_ProvidesRlEmptyViewFactory;
import com.dalsaria.tvlauncher.mvp.modle.ActivityCollectModle_ProvidesTitleTextViewFactory;
import com.dalsaria.tvlauncher.mvp.presenter.ActivityCollectPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityCollectionComponent implements ActivityCollectionComponent {
  private Provider<ActivityCollectPresenter> provideCollectionPresenterProvider;

  private Provider<ActivityCollectionAdapter> provideCollectionAdapterProvider;

  private Provider<RelativeLayout> providesRlEmptyViewProvider;

  private Provider<Context> providesContextProvider;

  private Provider<TextView> providesTitleTextViewProvider;

  private MembersInjector<WallpaperCollectionActivity> wallpaperCollectionActivityMembersInjector;

  private DaggerActivityCollectionComponent(Builder builder) {
    // This check runs only when assertions are enabled; build() already refuses to construct
    // without a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideCollectionPresenterProvider =
        ActivityCollectModle_ProvideCollectionPresenterFactory.create(builder.activityCollectModle);
    this.provideCollectionAdapterProvider =
        ActivityCollectModle_ProvideCollectionAdapterFactory.create(builder.activityCollectModle);
    this.providesRlEmptyViewProvider =
        ActivityCollectModle_ProvidesRlEmptyViewFactory.create(builder.activityCollectModle);
    this.providesContextProvider =
        ActivityCollectModle_ProvidesContextFactory.create(builder.activityCollectModle);
    // The title factory gets the context provider rather than a Context, so it fetches the
    // module's stored context each time it builds a title view.
    this.providesTitleTextViewProvider =
        ActivityCollectModle_ProvidesTitleTextViewFactory.create(
            builder.activityCollectModle, providesContextProvider);
    // The context provider is not handed to the injector. Only the presenter, adapter, empty-view
    // and title-view providers are, in the parameter order the injector's create declares.
    this.wallpaperCollectionActivityMembersInjector =
        WallpaperCollectionActivity_MembersInjector.create(
            provideCollectionPresenterProvider,
            provideCollectionAdapterProvider,
            providesRlEmptyViewProvider,
            providesTitleTextViewProvider);
  }

  @Override
  public void inject(WallpaperCollectionActivity wallpaperCollectionActivity) {
    // Delegates to the injector built in initialize; the private constructor guarantees initialize
    // has already run.
    wallpaperCollectionActivityMembersInjector.injectMembers(wallpaperCollectionActivity);
  }

  public static final class Builder {
    private ActivityCollectModle activityCollectModle;

    private Builder() {}

    public ActivityCollectionComponent build() {
      // The module has no no-argument constructor (it needs a Context and a view), so it cannot be
      // defaulted and must be supplied explicitly.
      if (activityCollectModle == null) {
        throw new IllegalStateException(
            ActivityCollectModle.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityCollectionComponent(this);
    }

    public Builder activityCollectModle(ActivityCollectModle activityCollectModle) {
      // checkNotNull throws immediately on a null module, so the failure surfaces here rather than
      // later in build().
      this.activityCollectModle = Preconditions.checkNotNull(activityCollectModle);
      return this;
    }
  }
}
