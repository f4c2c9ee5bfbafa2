/*
 * Dagger wiring that wraps an ActivityIndexModel's presenter method in a factory and hands that
 * provider to IndexActivity's members injector. Use builder(), supply the module, then build(),
 * which throws IllegalStateException if the module was never set. inject then delegates to the
 * injector created once in initialize.
 */
package com.dalsaria.tvlauncher.mvp.component;

import com.dalsaria.tvlauncher.IndexActivity;
import com.dalsaria.tvlauncher.IndexActivity_MembersInjector;
import com.dalsaria.tvlauncher.mvp.modle.ActivityIndexModel;
import com.dalsaria.tvlauncher.mvp.modle.ActivityIndexModel_ProvideIndexActivityPresenterFactory;
import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityIndexComponent implements ActivityIndexComponent {
  private Provider<IndexActivityPresenter> provideIndexActivityPresenterProvider;

  private MembersInjector<IndexActivity> indexActivityMembersInjector;

  private DaggerActivityIndexComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The factory calls the module on each get, and provideIndexActivityPresenter constructs a new
    // presenter every time.
    this.provideIndexActivityPresenterProvider =
        ActivityIndexModel_ProvideIndexActivityPresenterFactory.create(builder.activityIndexModel);
    this.indexActivityMembersInjector =
        IndexActivity_MembersInjector.create(provideIndexActivityPresenterProvider);
  }

  @Override
  public void inject(IndexActivity indexActivity) {
    indexActivityMembersInjector.injectMembers(indexActivity);
  }

  public static final class Builder {
    private ActivityIndexModel activityIndexModel;

    private Builder() {}

    public ActivityIndexComponent build() {
      if (activityIndexModel == null) {
        // ActivityIndexModel has no no-argument constructor, so there is no default instance to
        // fall back on.
        throw new IllegalStateException(ActivityIndexModel.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityIndexComponent(this);
    }

    public Builder activityIndexModel(ActivityIndexModel activityIndexModel) {
      this.activityIndexModel = Preconditions.checkNotNull(activityIndexModel);
      return this;
    }
  }
}
