package com.dalsaria.launcher.bll.interactor.contract;

/**
 * Turns the body of a weather or icon answer into its JSON.
 */
public interface Decode {
    String decode(String data);
}
