package com.dalsaria.palaemon.leanback;

/**
 * Interface used to provide facet objects.
 */
public interface FacetProvider {

    /**
     * Get a facet object with given facet class.
     */
    public Object getFacet(Class<?> facetClass);
}
