package com.dalsaria.zenith.library.ui.ranking.fragment;

/**
 * Ranking page 3.
 */
public class RankingThirdFragment extends BaseRankingFragment {
    @Override
    protected int getType() {
        return 2;
    }
}
