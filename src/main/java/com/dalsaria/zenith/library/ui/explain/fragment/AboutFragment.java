package com.dalsaria.zenith.library.ui.explain.fragment;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfigItem;

import java.util.List;

/**
 * The explain screen's about text.
 */
public class AboutFragment extends ExplainItemsFragment {
    public void setAbout(List<ZenithExplainConfigItem> items) {
        setItems(items);
    }
}
