package com.dalsaria.zenith.library.ui.ranking.fragment;

/**
 * Ranking page 1.
 */
public class RankingFirstFragment extends BaseRankingFragment {
    @Override
    protected int getType() {
        return 0;
    }
}
