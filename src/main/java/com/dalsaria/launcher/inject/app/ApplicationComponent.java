/*
 * Declares the application-wide object graph: it exposes the Gson instance, the business
 * interactors and gateways re-exported from BllComponent, and the image disk cache built by
 * ApplicationModule. Callers get an implementation from DaggerApplicationComponent's builder and
 * then read objects through these getters.
 */
package com.dalsaria.launcher.inject.app;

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
import com.dalsaria.launcher.inject.scope.ApplicationScope;
import com.dalsaria.launcher.util.glide.ExternalDiskCache;
import com.google.gson.Gson;

import dagger.Component;

@ApplicationScope
@Component(dependencies = BllComponent.class , modules = ApplicationModule.class)
public interface ApplicationComponent {

    Gson getGson();

    /**
     * getConfigInteractor, getPrefsInteractor and getPrefsHelper all resolve to the same
     * BllComponent getter, so they return whatever that component hands out.
     */
    PreferenceInteractor getConfigInteractor();

    ConfigGateway getConfigGateway();

    SystemInteractor getPageInteractor();

    SettingInteractor getSettingInteractor();

    FolderInteractor getFolderInteractor();

    AppInfoInteractor getAppInfoInteractor();

    FastUploadInteractor getFastUploadInteractor();

    TimestampInteractor getTimestampInteractor();

    ServerInteractor getServerInteractor();

    RecommendListInteractor getHomeInteractor();

    /**
     * The same interactors under the names the screens use (system properties, settings store).
     */
    SystemInteractor getSystemInteractor();

    PreferenceInteractor getPrefsInteractor();

    PreferenceInteractor getPrefsHelper();

    ExternalDiskCache getImageLoader();

}
