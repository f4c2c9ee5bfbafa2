package com.dalsaria.zenith.library.ui.dashboard.adapter;

import com.dalsaria.zenith.library.ui.dashboard.view.vm.ZenithDashboardVM;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

/**
 * The dashboard's cards: info, notice and ranking.
 */
public class ZenithDashboardSeizeAdapter extends MultiSeizeAdapter<ZenithDashboardVM> {
}
