package com.dalsaria.zenith.library.ui.explain.fragment;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfigItem;

import java.util.List;

/**
 * The explain screen's questions.
 */
public class QuestionFragment extends ExplainItemsFragment {
    public void setQuestion(List<ZenithExplainConfigItem> items) {
        setItems(items);
    }
}
