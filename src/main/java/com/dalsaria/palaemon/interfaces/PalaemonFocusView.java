/*
 * Marks single focus-aware views; adds nothing to the scale contract.
 */
package com.dalsaria.palaemon.interfaces;

public interface PalaemonFocusView extends PalaemonScaleView {

}
