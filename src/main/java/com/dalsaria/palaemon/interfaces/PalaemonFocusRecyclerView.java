/*
 * Marks focus-aware recycler views; adds nothing to the view-group contract.
 */
package com.dalsaria.palaemon.interfaces;

public interface PalaemonFocusRecyclerView extends PalaemonFocusViewGroup {


}
