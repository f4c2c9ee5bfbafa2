package com.dalsaria.zenith.library.ui.explain;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfig;

public interface RankingContract {
    interface RankingView {
        /**
         * The rules, questions, about text and intro video; null when they could not be loaded.
         */
        void showConfig(ZenithExplainConfig config);
    }
}
