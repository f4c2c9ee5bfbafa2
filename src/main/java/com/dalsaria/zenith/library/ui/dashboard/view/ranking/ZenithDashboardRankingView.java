package com.dalsaria.zenith.library.ui.dashboard.view.ranking;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.ui.account.LoginRouter;
import com.dalsaria.zenith.library.ui.ranking.ZenithRankingActivity;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

import java.util.List;

/**
 * The top three of the ranking; a click opens the whole ranking.
 */
public class ZenithDashboardRankingView extends XZenithRelativeLayout implements View.OnClickListener {
    private static final int[] NUMBER_COLORS = {0xffffb400, 0xffb0b0c8, 0xffd08a4a};
    private LinearLayout itemsLayout;
    private ZenithUser user = ZenithUser.USER_NOT_LOGIN;

    public ZenithDashboardRankingView(Context context) {
        super(context);
        inflate(context, R.layout.zenith_view_dashboard_ranking, this);
        itemsLayout = findViewById(R.id.view_zenith_dashboard_ranking_items_ll);
        View content = findViewById(R.id.view_zenith_dashboard_ranking_content_rl);
        ViewCompat.setBackground(content, ShapeUtil.createRoundRectDrawable(Axis.scale(20)));
        content.setOnClickListener(this);
    }

    public void setUser(ZenithUser user) {
        this.user = user;
    }

    public void setRankingList(List<ZenithRankingUserVM> rankingUsers) {
        itemsLayout.removeAllViews();
        for (int i = 0; i < rankingUsers.size() && i < 3; i++) {
            ZenithDashboardRankingItemView itemView = new ZenithDashboardRankingItemView(getContext());
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                itemView.showWinIcon();
            } else {
                itemView.showRankingNumber(i + 1, NUMBER_COLORS[i]);
            }
            itemView.setRankingUser(rankingUsers.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        if (user.isNotLogin()) {
            LoginRouter.toLogin(getContext());
        } else {
            ZenithRankingActivity.start(getContext());
        }
    }
}
