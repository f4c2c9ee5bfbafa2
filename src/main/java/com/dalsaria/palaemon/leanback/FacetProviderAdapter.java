package com.dalsaria.palaemon.leanback;

/**
 * An adapter interface to expose FacetProvider interface.
 */
public interface FacetProviderAdapter {

    /**
     * Returns FacetProvider for the given type.
     */
    public FacetProvider getFacetProvider(int type);
}
