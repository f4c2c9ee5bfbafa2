package com.dalsaria.zenith.library.ui.dashboard.view.vm;

public class ZenithDashboardNoticeVM extends ZenithDashboardVM {
    @Override
    public int getViewType() {
        return 12820;
    }
}
