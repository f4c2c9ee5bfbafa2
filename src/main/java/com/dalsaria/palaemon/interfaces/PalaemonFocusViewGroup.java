/*
 * Marks focus-aware view groups; adds nothing to the scale contract.
 */
package com.dalsaria.palaemon.interfaces;

public interface PalaemonFocusViewGroup extends PalaemonScaleView {

}
