/*
 * Implements ApplicationComponent. The Builder collects an ApplicationModule and a BllComponent,
 * and build() passes both to the constructor, which keeps the BllComponent and sets up caching
 * providers from the module. Almost every getter forwards to a BllComponent getter and null-checks
 * the result; only getImageLoader reads a provider built here. Several getters share one source:
 * getConfigInteractor, getPrefsInteractor and getPrefsHelper all call getPreferenceInteractor.
 * Objects from BllComponent are cached or not according to that component, since this class stores
 * none of them.
 */
package com.dalsaria.launcher.inject.app;

import android.app.Application;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ConfigGateway;
import com.dalsaria.launcher.util.glide.ExternalDiskCache;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Wraps ApplicationFactory in DoubleCheck, so the Application is looked up once and then
     * reused.
     */
    private Provider<Application> applicationProvider;

    /**
     * Caching provider for the disk cache: the first get() runs
     * ApplicationModule.provideImageLoader, and later calls return that same instance.
     */
    private Provider<ExternalDiskCache> imageLoaderProvider;

    private final BllComponent launcherComponent;

    /**
     * Private, so instances come only through Builder.build(), which has already rejected missing
     * arguments.
     */
    private DaggerApplicationComponent(ApplicationModule applicationModuleParam, BllComponent launcherComponentParam) {
        this.launcherComponent = launcherComponentParam;
        initialize(applicationModuleParam, launcherComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ApplicationModule applicationModuleParam, final BllComponent launcherComponentParam) {
        this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(applicationModuleParam));
        this.imageLoaderProvider = DoubleCheck.provider(GlideCacheFactory.create(applicationModuleParam));
    }

    @Override
    public Gson getGson() {
        // checkNotNullFromComponent throws NullPointerException if the BllComponent returns null,
        // so a null never reaches callers of this component; the same check guards every
        // forwarding getter below.
        return Preconditions.checkNotNullFromComponent(launcherComponent.getGson());
    }

    @Override
    public PreferenceInteractor getConfigInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getPreferenceInteractor());
    }

    @Override
    public ConfigGateway getConfigGateway() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getConfigGateway());
    }

    @Override
    public SystemInteractor getPageInteractor() {
        // Both getPageInteractor and getSystemInteractor call getSystemInteractor on the
        // BllComponent.
        return Preconditions.checkNotNullFromComponent(launcherComponent.getSystemInteractor());
    }

    @Override
    public SettingInteractor getSettingInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getSettingInteractor());
    }

    @Override
    public FolderInteractor getFolderInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getFolderInteractor());
    }

    @Override
    public AppInfoInteractor getAppInfoInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getAppInfoInteractor());
    }

    @Override
    public FastUploadInteractor getFastUploadInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getFastUploadInteractor());
    }

    @Override
    public TimestampInteractor getTimestampInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getTimestampInteractor());
    }

    @Override
    public ServerInteractor getServerInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getServerInteractor());
    }

    @Override
    public RecommendListInteractor getHomeInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getRecommendListInteractor());
    }

    @Override
    public SystemInteractor getSystemInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getSystemInteractor());
    }

    @Override
    public PreferenceInteractor getPrefsInteractor() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getPreferenceInteractor());
    }

    @Override
    public PreferenceInteractor getPrefsHelper() {
        return Preconditions.checkNotNullFromComponent(launcherComponent.getPreferenceInteractor());
    }

    @Override
    public ExternalDiskCache getImageLoader() {
        // No null check here, because GlideCacheFactory already ran checkNotNullFromProvides when
        // the instance was built.
        return imageLoaderProvider.get();
    }

    /**
     * Each setter rejects null at once with NullPointerException; calling a setter twice keeps the
     * last value.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private BllComponent launcherComponent;

        private Builder() {
        }

        public Builder setApplicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder setLauncherComponent(BllComponent launcherComponent) {
            this.launcherComponent = Preconditions.checkNotNull(launcherComponent);
            return this;
        }

        /**
         * If either setter was never called, checkBuilderRequirement throws IllegalStateException
         * naming the missing type, so a component is never built without both inputs.
         */
        public ApplicationComponent build() {
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            Preconditions.checkBuilderRequirement(launcherComponent, BllComponent.class);
            return new DaggerApplicationComponent(applicationModule, launcherComponent);
        }
    }
}
