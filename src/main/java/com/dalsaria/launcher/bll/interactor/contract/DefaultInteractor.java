package com.dalsaria.launcher.bll.interactor.contract;

/**
 * The interactor with no business of its own (DefaultInteractorImpl).
 */
public interface DefaultInteractor {
}
