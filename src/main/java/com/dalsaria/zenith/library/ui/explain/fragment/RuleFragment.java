package com.dalsaria.zenith.library.ui.explain.fragment;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfigItem;

import java.util.List;

/**
 * The explain screen's rules.
 */
public class RuleFragment extends ExplainItemsFragment {
    public void setRule(List<ZenithExplainConfigItem> items) {
        setItems(items);
    }
}
