package com.dalsaria.launcher.bll.interactor.gateway;

/**
 * The interactor of the top tab menu (TabMenuInteractorImpl).
 */
public interface TabMenuInteractor {
}
