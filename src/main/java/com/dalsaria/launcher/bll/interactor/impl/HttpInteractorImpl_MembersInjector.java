/*
 * Dagger field injector for HttpInteractorImpl: each static method writes one package-private
 * field, and it is invoked when the constructor calls inject.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class HttpInteractorImpl_MembersInjector {

    /**
     * Sets the request factory every endpoint method builds its client from.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.HttpInteractorImpl.xRequestCreator")
    public static void injectRequestCreator(HttpInteractorImpl instance, RequestClientFactory requestCreator) {
        instance.xRequestCreator = requestCreator;
    }

    /**
     * Sets the Gson used by the parsing map steps.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.HttpInteractorImpl.gson")
    public static void injectGson(HttpInteractorImpl instance, Gson gson) {
        instance.gson = gson;
    }
}
