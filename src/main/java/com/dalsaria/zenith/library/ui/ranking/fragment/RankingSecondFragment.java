package com.dalsaria.zenith.library.ui.ranking.fragment;

import android.view.View;
import android.widget.TextView;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;

/**
 * Ranking page 2, the last game's, headed by that game's prize and winners.
 */
public class RankingSecondFragment extends BaseRankingFragment {
    private ZenithGameInfo gameInfo;

    @Override
    protected int getType() {
        return 1;
    }

    public void setGameInfo(ZenithGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        showGameInfo(getView());
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showGameInfo(view);
    }

    private void showGameInfo(View view) {
        if (view != null && gameInfo != null) {
            TextView header = view.findViewById(R.id.fragment_zenith_ranking_header_tv);
            header.setVisibility(View.VISIBLE);
            header.setText("上期奖金 ¥" + gameInfo.getLastReward("--") + "  获奖 " + gameInfo.getLastWinNum("--") + "人");
        }
    }
}
