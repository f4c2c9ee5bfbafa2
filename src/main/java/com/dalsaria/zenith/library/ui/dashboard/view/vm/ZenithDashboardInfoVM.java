package com.dalsaria.zenith.library.ui.dashboard.view.vm;

public class ZenithDashboardInfoVM extends ZenithDashboardVM {
    @Override
    public int getViewType() {
        return 12819;
    }
}
