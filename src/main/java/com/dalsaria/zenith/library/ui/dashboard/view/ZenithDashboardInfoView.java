/*
 * Shows the signed-in user's avatar, nickname, rank, reward and card count, and turns clicks on
 * its tiles into navigation. bindUser stores the user and fills the texts. Every click handler
 * first checks that user, so a user who is not logged in is sent to login instead. For a logged-in
 * user, most clicks notify the DashboardInfoListener and then open a screen or dialog; the rank
 * tile opens its screen without notifying. Focus listeners switch each tile's texts between white
 * and a muted color, and swap the avatar ring image.
 */
package com.dalsaria.zenith.library.ui.dashboard.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithLinearLayout;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.ui.account.LoginRouter;
import com.dalsaria.zenith.library.ui.account.UserCenterRouter;
import com.dalsaria.zenith.library.ui.award.ZenithAwardActivity;
import com.dalsaria.zenith.library.ui.ranking.ZenithRankingActivity;
import com.dalsaria.zenith.library.ui.share.ZenithShareDialog;
import com.dalsaria.zenith.library.ui.share.ZenithShareRewardActivity;
import com.dalsaria.zenith.library.util.ResourceUtil;

/**
 * InfoView
 */
public class ZenithDashboardInfoView extends XZenithRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set by the dashboard activity after construction. Each click path checks it for null, so
     * clicks before it is set still navigate but notify no one.
     */
    private DashboardInfoListener listener;
    private XZenithImageView firstGuideCard;
    private XZenithImageView avatarView;
    private ImageView avatarRoundView;
    private XZenithTextView nicknameView;
    private XZenithLinearLayout rankLayout;
    private XZenithTextView rankTitleView;
    private XZenithTextView rankView;
    private XZenithTextView awardTitleView;
    private XZenithTextView rewardView;
    private XZenithTextView cardTitleView;
    private XZenithTextView cardView;
    private XZenithLinearLayout cardLayout;
    private XZenithButton inviteButton;
    /**
     * Mirrors whether the guide card is visible. The card-tile click reads it to dismiss the card
     * once.
     */
    private boolean firstGuideShown;
    /**
     * Starts as the not-logged-in user, so clicks before the first bindUser always go to login.
     */
    private ZenithUser user = ZenithUser.USER_NOT_LOGIN;

    /**
     * constructor
     *
     * @param context context
     */
    public ZenithDashboardInfoView(Context context) {
        super(context);
        initView();
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   AttributeSet
     */
    public ZenithDashboardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * construction
     *
     * @param context  context
     * @param attrs    AttributeSet
     * @param defStyle style
     */
    public ZenithDashboardInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnZenithDashBoardInfoListener(DashboardInfoListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the findViewById lookups below
        // search this view's own children.
        View.inflate(getContext(), R.layout.zenith_view_dashboard_info, this);

        firstGuideCard = findViewById(R.id.view_zenith_dashboard_info_first_guide_card_iv);
        nicknameView = findViewById(R.id.view_zenith_dashboard_info_nickname_tv);
        avatarView = findViewById(R.id.view_zenith_dashboard_info_avatar_iv);
        rankLayout = findViewById(R.id.view_zenith_dashboard_info_rank_lt);
        rankTitleView = findViewById(R.id.view_zenith_dashboard_info_rank_title_tv);
        rankView = findViewById(R.id.view_zenith_dashboard_info_rank_tv);
        awardTitleView = findViewById(R.id.view_zenith_dashboard_info_award_title_tv);
        rewardView = findViewById(R.id.view_zenith_dashboard_info_reward_tv);
        cardLayout = findViewById(R.id.view_zenith_dashboard_info_card_lt);
        cardTitleView = findViewById(R.id.view_zenith_dashboard_info_card_title_tv);
        cardView = findViewById(R.id.view_zenith_dashboard_info_card_tv);
        avatarRoundView = findViewById(R.id.view_zenith_dashboard_info_avatar_round_iv);
        inviteButton = findViewById(R.id.view_zenith_dashboard_info_invite_btn);

        findViewById(R.id.view_zenith_dashboard_info_my_reward_view).setOnClickListener(this);

        {
            // The reward tile is looked up again to give it the same 20-unit rounded background as
            // the card and rank tiles.
            View awardView = findViewById(R.id.view_zenith_dashboard_info_my_reward_view);

            //设置圆角
            ViewCompat.setBackground(awardView, ShapeUtil.createRoundRectDrawable(Axis.scale(20)));
            ViewCompat.setBackground(cardLayout, ShapeUtil.createRoundRectDrawable(Axis.scale(20)));
            ViewCompat.setBackground(rankLayout, ShapeUtil.createRoundRectDrawable(Axis.scale(20)));

            //设置颜色
            rankLayout.setOnClickListener(this);
            // Each tile recolors only its own title and value texts. Focus on the invite button
            // and avatar is handled by onFocusChange instead.
            rankLayout.setOnFocusChangeListener((view, hasFocus) -> highlightRank(view, hasFocus));
            awardView.setOnClickListener(this);
            awardView.setOnFocusChangeListener((view, hasFocus) -> {
                highlightReward(view, hasFocus);
            });
            cardLayout.setOnClickListener(this);
            cardLayout.setOnFocusChangeListener((view, hasFocus) -> {
                highlightCard(view, hasFocus);
            });


            ViewCompat.setBackground(inviteButton, ShapeUtil.createRoundRectDrawable(Axis.scale(50)));
            inviteButton.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            inviteButton.setOnFocusChangeListener(this);
            avatarView.setOnFocusChangeListener(this);
        }
    }

    void highlightRank(View view, boolean hasFocus) {
        // On focus both texts turn white; off focus they go back to #9B8BB2. The reward and card
        // variants below follow the same pattern.
        rankTitleView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#9B8BB2"));
        rankView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#9B8BB2"));
    }

    void highlightReward(View view, boolean hasFocus) {
        awardTitleView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#9B8BB2"));
        rewardView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#9B8BB2"));
    }

    void highlightCard(View view, boolean hasFocus) {
        cardTitleView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#9B8BB2"));
        cardView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#9B8BB2"));
    }

    /**
     * bing user
     *
     * @param user user
     */
    public void bindUser(@NonNull ZenithUser user) {
        // The user is stored before branching, so the click checks always use the latest bound
        // user even in the not-logged-in case.
        this.user = user;

        // In the not-logged-in branch, only the nickname and avatar are reset. The rank, reward
        // and card texts keep whatever the last logged-in user showed.
        if (user.isNotLogin()) {
            nicknameView.setText("请登录");
            avatarView.setImageResource(R.mipmap.icon_avatar_defult);
        } else {
            nicknameView.setText(user.getNickname());
            Glide.with(getContext()).load(user.getLogo()).error(R.mipmap.icon_avatar_defult)
                    .placeholder(R.mipmap.icon_avatar_defult)
                    .transform(ShapeUtil.CENTER_CROP.get(), ShapeUtil.CIRCLE_CROP.get()).into(avatarView);
            Integer rank = user.getRank();
            // A null rank or card shows the text_null string. Otherwise the number is shown, e.g.
            // rank 7 becomes "7".
            rankView.setText(null == rank ? ResourceUtil.getString(R.string.text_null) : String.valueOf(rank));
            // getAccount is passed the text_null string as its fallback value, so missing reward
            // data shows the same placeholder as rank and card.
            rewardView.setText(user.getAccount(ResourceUtil.getString(R.string.text_null)));
            Integer card = user.getCard();
            cardView.setText(null == card ? ResourceUtil.getString(R.string.text_null) : String.valueOf(card));
        }
    }

    /**
     * Shows the guide card when true and removes it from layout (GONE) when false. The flag is
     * kept for the card-tile click.
     */
    public void setFirstGuideCard(boolean firstGuideShown) {
        this.firstGuideShown = firstGuideShown;
        firstGuideCard.setVisibility(firstGuideShown ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener is called before the share dialog opens, so the click is reported even if
        // the dialog is closed at once.
        if (id == R.id.view_zenith_dashboard_info_invite_btn) {//邀请
            //分享
            {
                if (user.isNotLogin()) {
                    LoginRouter.toLogin(getContext());
                } else {
                    if (null != listener) {
                        listener.onInviteClicked();
                    }
                    ZenithShareDialog.show(getContext(), user);
                }
            }
        } else if (view.getId() == R.id.view_zenith_dashboard_info_avatar_iv) {//头像
            //用户中心
            {
                if (user.isNotLogin()) {
                    LoginRouter.toLogin(getContext());
                } else {
                    if (null != listener) {
                        listener.onAvatarClicked();
                    }
                    UserCenterRouter.start(getContext(), user);
                }
            }
        } else if (id == R.id.view_zenith_dashboard_info_my_reward_view) {//我的奖励
            //我的奖金
            {
                if (user.isNotLogin()) {
                    LoginRouter.toLogin(getContext());
                } else {
                    if (null != listener) {
                        listener.onRewardClicked();
                    }
                    ZenithAwardActivity.start(getContext());
                }
            }
        } else if (id == R.id.view_zenith_dashboard_info_card_lt) {//加成卡
            if (user.isNotLogin()) {
                LoginRouter.toLogin(getContext());
            } else {
                if (null != listener) {
                    listener.onCardClicked();
                }
                //之前有人输入过邀请码则提示，否则跳转到分享奖励页面
                if (user != null && user.isLogin() && user.getInviteUsed(false)) {
                    Toast.makeText(getContext(), "您已经输入过邀请码", Toast.LENGTH_SHORT).show();
                } else {
                    ZenithShareRewardActivity.start(getContext());
                }
                // The guide card is dismissed on the first card click, and only if a listener
                // exists. With no listener, the card stays visible and the flag stays true.
                if (firstGuideShown) {
                    if (listener != null) {
                        firstGuideShown = false;
                        listener.onFirstGuideCardDismissed();
                        firstGuideCard.setVisibility(GONE);
                    }
                }
            }
        } else if (id == R.id.view_zenith_dashboard_info_rank_lt) {//排行榜
            {
                // Unlike the other tiles, a logged-in click here opens the ranking screen without
                // notifying the listener.
                if (user.isNotLogin()) {
                    LoginRouter.toLogin(getContext());
                } else {
                    ZenithRankingActivity.start(getContext());
                }

            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the avatar swaps its ring image, to the focus drawable or back to the normal one.
        // Focus events from the invite button reach here but cause no change.
        if (v == avatarView) {
            avatarRoundView.setImageDrawable(ResourceUtil.getDrawable(hasFocus ? R.mipmap.header_round_focus : R.mipmap.header_round_normal));
        }
    }

    /**
     * Implemented by the dashboard activity. onClick calls these only for a logged-in user, just
     * before it navigates, and onFirstGuideCardDismissed only on the click that hides the guide
     * card.
     */
    public interface DashboardInfoListener {
        void onFirstGuideCardDismissed();

        void onRewardClicked();

        void onInviteClicked();

        void onAvatarClicked();

        void onCardClicked();
    }
}
