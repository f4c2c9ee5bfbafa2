/*
 * A ranking row that inflates its own layout, binds a ranking user's nickname, reward text and
 * avatar, and switches between two display modes. showWinIcon and showRankingNumber are
 * alternatives: each resizes the avatar, shows one of the win icon or the number badge, and hides
 * the other, so whichever was called last decides the mode. setRankingUser fills the content
 * independently of the mode and can be called before or after it.
 */
package com.dalsaria.zenith.library.ui.dashboard.view.ranking;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.util.ShapeDrawableUtil;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

/**
 * Ranking entry showing avatar, nickname and reward. showWinIcon and showRankingNumber switch it
 * between a win icon and a numbered badge.
 */
public class ZenithDashboardRankingItemView extends XZenithRelativeLayout {
    private XZenithTextView nicknameTv;
    private XZenithTextView rewardTv;
    private XZenithImageView avatarIv;
    private XZenithImageView rankingWinIv;
    private XZenithTextView rankingTv;

    public ZenithDashboardRankingItemView(Context context) {
        super(context);
        initLayout();
    }

    public ZenithDashboardRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ZenithDashboardRankingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // The layout is inflated with no parent, so its root's own layout params are dropped. The
        // params built below replace them, making the row fill the width, wrap its height and
        // centre horizontally.
        View itemLayout = View.inflate(getContext(), R.layout.zenith_item_view_zenith_dashboard_ranking, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(itemLayout, layoutParams);

        // These lookups search the child that was just added, so they must come after addView. An
        // id missing from the inflated layout would leave its field null.
        nicknameTv = (XZenithTextView) findViewById(R.id.item_view_zenith_dashboard_ranking_nickname_tv);
        rewardTv = (XZenithTextView) findViewById(R.id.item_view_zenith_dashboard_ranking_reward_tv);
        avatarIv = (XZenithImageView) findViewById(R.id.item_view_zenith_dashboard_ranking_avatar_iv);
        rankingWinIv = (XZenithImageView) findViewById(R.id.item_view_zenith_dashboard_ranking_ranking_win_iv);
        rankingTv = (XZenithTextView) findViewById(R.id.item_view_zenith_dashboard_ranking_ranking_tv);
    }


    /**
     * Winner mode uses a 220 by 220 design-unit avatar, which is larger than the 190 by 190 avatar
     * used with a number badge.
     */
    public void showWinIcon() {
        setScaledSize(avatarIv, 220, 220);
        rankingWinIv.setVisibility(VISIBLE);
        rankingTv.setVisibility(GONE);
    }

    public void showRankingNumber(int number, int color) {
        setScaledSize(avatarIv, 190, 190);
        rankingWinIv.setVisibility(GONE);
        rankingTv.setVisibility(VISIBLE);
        rankingTv.setText(String.valueOf(number));
        // The badge background is rebuilt on every call from the given color and a scaled 71, so
        // each row can carry its own badge color.
        ViewCompat.setBackground(rankingTv, ShapeDrawableUtil.createShapeDrawable(color, Axis.scale(71)));
    }

    /**
     * Converts the design sizes through the screen adapter, width with scaleX and height with
     * scaleY, and writes them into the view's existing layout params object in place. The view
     * must already have params, which inflation provides.
     */
    private void setScaledSize(View view, int w, int h) {
        int scaledWidth = GonScreenAdapter.getInstance().scaleX(w);
        int scaledHeight = GonScreenAdapter.getInstance().scaleY(h);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = scaledWidth;
        layoutParams.height = scaledHeight;
    }

    /**
     * A null view model leaves whatever the row showed before unchanged. Otherwise the model is
     * read without a null check, and "--" is passed as the nickname default.
     */
    public void setRankingUser(ZenithRankingUserVM rankingUser) {
        if (rankingUser != null) {
            ZenithRankingUser user = rankingUser.getModel();

            nicknameTv.setText(user.getNickname("--"));
            rewardTv.setText(rankingUser.getAccountStr());
            try {
                // The same placeholder is used while loading and on error, and the base
                // transformation runs before the shape one. Any exception thrown while starting
                // the load is swallowed, leaving the avatar as it was.
                Glide.with(avatarIv.getContext())
                        .load(user.getLogo())
                        .error(ShapeUtil.avatarPlaceholder)
                        .placeholder(ShapeUtil.avatarPlaceholder)
                        .transform(ShapeUtil.avatarBaseTransformation.get(), ShapeUtil.avatarShapeTransformation.get())
                        .into(avatarIv);
            } catch (Exception e) {
                // NoOp
            }
        }
    }
}
