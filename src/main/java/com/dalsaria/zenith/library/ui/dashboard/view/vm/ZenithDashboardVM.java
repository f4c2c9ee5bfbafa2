package com.dalsaria.zenith.library.ui.dashboard.view.vm;

/**
 * One card of the dashboard list; its view type picks the card's holder.
 */
public abstract class ZenithDashboardVM {
    public abstract int getViewType();
}
