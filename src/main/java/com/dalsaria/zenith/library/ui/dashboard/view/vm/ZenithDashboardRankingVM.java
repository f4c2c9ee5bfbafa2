package com.dalsaria.zenith.library.ui.dashboard.view.vm;

public class ZenithDashboardRankingVM extends ZenithDashboardVM {
    @Override
    public int getViewType() {
        return 12821;
    }
}
