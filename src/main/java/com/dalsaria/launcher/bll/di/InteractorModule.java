/*
 * Binds each interactor contract to the class that implements it, for a Dagger component to use.
 * Every provider is static and takes no arguments, so the module needs no instance and each
 * binding is a plain no-argument constructor call. @Singleton asks a scoped component to keep one
 * instance per binding; the static methods themselves return a new object on every call, which is
 * what callers of the factories in this package receive.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.DefaultInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ConfigGateway;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconLocalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.CacheInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.DefaultInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadFileInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.HttpInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppModelInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.TimeInteractorImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Interactor 依赖注入
 */
@Module
public class InteractorModule {

    /**
     * ConfigGateway is served by DBAgentInteractorImpl, so any code depending on the gateway
     * reaches that class.
     */
    @Provides
    @Singleton
    static ConfigGateway provideConfigGateway() {
        return new DBAgentInteractorImpl();
    }

    /**
     * SystemInteractor, which reads system properties and device info, is backed by
     * CacheInteractorImpl.
     */
    @Provides
    @Singleton
    static SystemInteractor provideSystemInteractor() {
        return new CacheInteractorImpl();
    }

    /**
     * CacheInteractorFactory calls this method directly, so its callers get a fresh
     * DefaultInteractorImpl each time rather than the component's scoped one.
     */
    @Provides
    @Singleton
    static DefaultInteractor provideDefaultInteractor() {
        return new DefaultInteractorImpl();
    }

    @Provides
    @Singleton
    static SettingInteractor provideSettingInteractor() {
        return new SetInteractorImpl();
    }

    @Provides
    @Singleton
    static FolderInteractor provideFolderInteractor() {
        return new FolderInteractorImpl();
    }

    /**
     * Also reached through AppInfoInteractorFactory, which calls it on each get().
     */
    @Provides
    @Singleton
    static AppInfoInteractor provideAppInfoInteractor() {
        return new AppInfoInteractorImpl();
    }

    /**
     * FastUploadInteractorFactory calls this on each request, building a new
     * FastUploadFileInteractorImpl.
     */
    @Provides
    @Singleton
    static FastUploadInteractor provideFastUploadInteractor() {
        return new FastUploadFileInteractorImpl();
    }



    @Provides
    @Singleton
    static ServerInteractor provideServerInteractor() {
        return new HttpInteractorImpl();
    }

    /**
     * Exposes the concrete ShortcutInteractorImpl type rather than an interface, so injection
     * points must declare that class.
     */
    @Provides
    @Singleton
    static ShortcutInteractorImpl provideShortcutInteractorImpl() {
        return new ShortcutInteractorImpl();
    }



    @Provides
    @Singleton
    static TimestampInteractor provideTimestampInteractor() {
        return new TimeInteractorImpl();
    }


    /**
     * PreferenceInteractor, for string and object values by key, is backed by
     * GlobalInteractorImpl.
     */
    @Provides
    @Singleton
    static PreferenceInteractor providePreferenceInteractor() {
        return new GlobalInteractorImpl();
    }


    /**
     * The two recommendation contracts use separate classes: list queries here, single saved apps
     * in provideRecommendAppInteractor.
     */
    @Provides
    @Singleton
    static RecommendListInteractor provideRecommendListInteractor() {
        return new OperationRecommendationAppInteractorImpl();
    }


    @Provides
    @Singleton
    static RecommendAppInteractor provideRecommendAppInteractor() {
        return new RecommendAppModelInteractorImpl();
    }


    /**
     * BeautifulIconInteractorFactory calls this directly, so that path builds a new
     * BeautifulIconLocalInteractorImpl per call.
     */
    @Provides
    @Singleton
    static BeautifulIconInteractor provideBeautifulIconInteractor() {
        return new BeautifulIconLocalInteractorImpl();
    }

}
