/*
 * Drives an online-play info panel that shows a scrolling barrage of chat messages, the user's
 * revive-card count, the online headcount, a team member list, a comment bar and an invite button.
 * Construction inflates the layout and injects and binds the presenter, then fires the first
 * barrage, comment, user and team requests. The presenter answers through the update and set
 * methods. updateOnlineInfo re-requests the barrage with the server's next time, and updateTeam
 * keeps re-requesting team members until the invite is dismissed. Revive-card events from the
 * event bus refresh the card label, and picking a comment posts the user's own barrage locally.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.xlog.XLog;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.configuration.locale.LocaleConfiguration;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.control.view.XZenithView;
import com.dalsaria.zenith.library.control.view.ZenithAutoScrollRecyclerView;
import com.dalsaria.zenith.library.provider.bll.event.ReviveCardEvent;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrage;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrageInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineSelfComment;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.provider.support.bus.EventSubscriber;
import com.dalsaria.zenith.library.provider.util.collection.ListUtil;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.ui.online.view.base.ZenithOnlineBaseView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.ZenithBarrageRecyclerview;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.vm.ZenithOnlineBarrageVM;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.comment.ZenithOnlineCommentView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.lefttopinfo.ZenithLeftInfoView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.ZenithTeamRecyclerViewZenith;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.vm.ZenithOnlineTeamMemberVM;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class ZenithOnLineInfoView extends ZenithOnlineBaseView
        implements View.OnClickListener,
        ZenithAutoScrollRecyclerView.OnAutoScrollListener,
        ZenithOnLineInfoContract.IViewer,
        ZenithOnlineCommentView.OnlineCommentViewListener
{

    /**
     * Injected in initViews; it is null until then, so initPresenter must run after initViews.
     */
    @Inject
    ZenithOnLineInfoPresenter presenter;
    public static final String TAG = ZenithOnLineInfoView.class.getSimpleName();
    private XZenithImageView qrcodeView;
    private ZenithBarrageRecyclerview barrageView;
    private ZenithTeamRecyclerViewZenith teamView;
    private ZenithLeftInfoView realiveInfo;
    private ZenithLeftInfoView onlineNumberInfo;
    private ZenithOnlineCommentView commentView;

    private XZenithTextView teamMemberText;
    private XZenithTextView onlineNumText;
    private XZenithTextView shareText;
    private XZenithTextView reviveText;
    private XZenithTextView inviteButton;

    private XZenithRelativeLayout teamLayout;

    /**
     * May be null; every callback into it is null-checked.
     */
    private OnLineInfoListener listener;
    /**
     * Null until setUserInfo runs; onCommentSelected relies on this to decide whether a comment
     * can be posted.
     */
    private ZenithUser user;
    /**
     * Kept so onDetachedFromWindow can unregister the same subscriber it registered.
     */
    private EventSubscriber<ReviveCardEvent> eventBus;
    /**
     * Gates updateTeam; while false, team results are dropped and the team layout stays hidden.
     */
    private boolean teamModeOpened;
    /**
     * Latched to true by the first "used" revive event and never reset, so the pulse and toast
     * fire once per view.
     */
    private boolean reviveUsed;
    /**
     * Set once by showInvite. onExpandChanged only toggles the invite button after this is true.
     */
    private boolean inviteShown;
    /**
     * Set once by hideInvite. After that, updateTeam stops re-polling and revive events trigger an
     * immediate team refresh instead.
     */
    private boolean inviteDismissed;


    public ZenithOnLineInfoView(@NonNull Context context) {
        super(context);
        initViews();
        initPresenter();
    }

    public ZenithOnLineInfoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initPresenter();
    }

    public ZenithOnLineInfoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initPresenter();
    }

    /**
     * Inflation must come before every findViewById. Injection and bind must come before
     * initPresenter, which uses the presenter.
     */
    private void initViews() {
        inflate(context(), R.layout.zenith_view_online_info, this);
        getViewerComponent().inject(this);
        presenter.bind(this);
        reviveText = (XZenithTextView) findViewById(R.id.view_zenith_online_info_revive_tv);
        onlineNumText = (XZenithTextView) findViewById(R.id.view_zenith_online_info_onlinenum_tv);
        qrcodeView = (XZenithImageView) findViewById(R.id.view_zenith_online_info_qrcode_iv);
        teamLayout = (XZenithRelativeLayout) findViewById(R.id.view_zenith_online_info_team_rl);
        teamMemberText = (XZenithTextView) findViewById(R.id.view_zenith_online_info_team_member_tv);
        realiveInfo = (ZenithLeftInfoView) findViewById(R.id.view_zenith_online_info_realive_liv);
        onlineNumberInfo = (ZenithLeftInfoView) findViewById(R.id.view_zenith_online_info_online_number_liv);
        inviteButton = (XZenithTextView) findViewById(R.id.view_zenith_online_info_invite_team_tv);
        inviteButton.setFocusUpView(inviteButton);
        // Only the invite button gets this gradient background. It stays hidden and unclickable
        // until showInvite.
        ResourceUtil.setBackground(inviteButton,
                ShapeUtil.createGradientDrawable(Axis.scale(50), R.color.online_barrage_comment_start_color,
                        R.color.online_barrage_comment_end_color, R.color.online_barrage_comment_bg));


        realiveInfo.setTitleBg(R.color.online_barrage_realive_circle_bg);
        realiveInfo.setTitleIcon(R.drawable.icon_heart);
        // Placeholder labels showing zero cards and zero people until the presenter delivers real
        // data.
        realiveInfo.setTitleText(formatReviveCard(0));

        onlineNumberInfo.setTitleBg(R.color.online_barrage_number_bg);
        onlineNumberInfo.setTitleIcon(R.drawable.icon_users);
        onlineNumberInfo.setTitleText("0人");
        barrageView = (ZenithBarrageRecyclerview) findViewById(R.id.view_zenith_online_info_asrv);

        ResourceUtil.setBackground((XZenithView) findViewById(R.id.view_zenith_online_info_barrage_bg),
                ResourceUtil.getDrawable(R.drawable.shape_bg_barrage));
        barrageView.setOnAutoScrollListener(this);
        teamView = (ZenithTeamRecyclerViewZenith) findViewById(R.id.view_zenith_online_info_trv);
        // Only the barrage list scrolls automatically; the team list is static and sized by
        // setTeamMembers.
        teamView.setAutoScrollDisable(true);
        commentView = (ZenithOnlineCommentView) findViewById(R.id.view_zenith_online_info_comment_ocv);
        commentView.setOnOnlineCommentViewListener(this);
        // Puts the comment bar in its initial state once its listener is attached.
        clearComments();
        shareText = (XZenithTextView) findViewById(R.id.view_zenith_online_info_share_tv);
    }

    public void clearComments() {
        commentView.initView();
    }

    /**
     * Gives the focus back to the panel's comment bar.
     */
    public void requestInfoFocus() {
        commentView.initView();
    }

    public void setTeamModeOpened(boolean opened) {
        teamModeOpened = opened;
    }

    private void initPresenter() {
        // The 0L arguments start the first barrage and team requests.
        presenter.requestBarrage(0L);
        presenter.requestSelfComments();
        presenter.requestUserInfo();
        presenter.requestTeamMembers(0L);
        subscribeEvents();
    }

    private void subscribeEvents() {
        eventBus = EventBus.getInstance().register(ReviveCardEvent.class);
        // Delivered on the main thread because the handler touches views and shows a toast.
        eventBus.observeOn(RxCompatSchedulers.mainThread())
                .subscribe(eventBus.new EventObserver<ReviveCardEvent>() {
                    @Override
                    public void onEvent(ReviveCardEvent event) {
                        onEventReceived(event);
                    }
                });
    }

    /**
     * A used flag that is null counts as not used. The card label is updated from cardCount on
     * every event, whether or not a card was used.
     */
    private void onEventReceived(ReviveCardEvent event) {
        // The notice about the used revive card is shown only once
        if (event.used != null && event.used) {
            if (!reviveUsed) {
                reviveUsed = true;
                realiveInfo.playPulse();
                Toast.makeText(getContext(), "您已使用复活卡", Toast.LENGTH_SHORT).show();
            }
        }
        realiveInfo.setTitleText(formatReviveCard(event.cardCount));
        // Once the invite is dismissed, team polling stops, so each revive event triggers a fresh
        // team fetch.
        if (inviteDismissed) {
            presenter.requestTeamMembers(0L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onViewerDestroy();
        // The null check covers the case where subscribeEvents never ran.
        if (eventBus != null) {
            EventBus.getInstance().unregister(ReviveCardEvent.class, eventBus);
        }
    }

    /**
     * Appends the received barrages, shows the headcount, and immediately asks for the next batch
     * with the server-provided next time. This forms a chain that continues for as long as
     * responses arrive.
     */
    public void updateOnlineInfo(@NonNull ZenithOnlineBarrageInfo info) {
        long nextTime = info.getNextTime();
        addBarrages(info.getOnlineBarrageVMS(), nextTime);
        onlineNumberInfo.setTitleText(String.format(LocaleConfiguration.LOCALE.get(),
                "%d人", info.getOnlineNum()));
        presenter.requestBarrage(nextTime);
    }

    /**
     * Results are ignored unless team mode is opened. While the invite is still active, each
     * delivery schedules another request with 10000L, so team data keeps refreshing until
     * hideInvite.
     */
    public void updateTeam(@NonNull List<ZenithOnlineTeamMemberVM> list) {
        if (teamModeOpened) {
            setTeamMembers(list);
            teamLayout.setVisibility(VISIBLE);
            teamView.setVisibility(VISIBLE);
            if (!inviteDismissed) {
                presenter.requestTeamMembers(10000L);
            }
        }
    }

    /**
     * Only lifeCount is shown, in parentheses; for example, 4 becomes "(4)".
     */
    public void setTeamCount(int realiveCount, int lifeCount, long nextInterval) {
        teamMemberText.setText("(" + lifeCount + ")");
    }

    public void setSelfComments(List<ZenithOnlineSelfComment> comments) {
        commentView.setSelfCommentData(comments);
    }

    public void setUserInfo(@NonNull ZenithUser user) {
        bindUser(user);
        XLog.d(TAG, "user:" + user);
    }

    /**
     * Keeps the user for later comment posting and overwrites the card label with the user's
     * stored card count.
     */
    private void bindUser(@NonNull ZenithUser user) {
        this.user = user;
        realiveInfo.setTitleText(formatReviveCard(user.getCard()));
    }

    /**
     * Uses the app's configured locale rather than the device default.
     */
    private String formatReviveCard(int card) {
        return String.format(LocaleConfiguration.LOCALE.get(), "复活卡%d", card);
    }

    public void addBarrages(List<ZenithOnlineBarrageVM> list, long nextInterval) {
        barrageView.addItems(list, nextInterval);
    }

    /**
     * The height covers every row plus both paddings. For example, 3 members with 20 top and 20
     * bottom padding gives 3*80+20+20 = 280.
     */
    public void setTeamMembers(List<ZenithOnlineTeamMemberVM> list) {
        teamView.addItems(list, 0L);
        // Each member row is 80 units high
        teamView.setGonHeight(list.size() * 80 + teamView.getGonPaddingBottom() + teamView.getGonPaddingTop());
    }

    public OnLineInfoListener getOnOnLineInfoViewListener() {
        return listener;
    }

    public void setOnOnLineInfoViewListener(OnLineInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackClicked() {
        if (listener != null) {
            listener.onAutoScrollEnd();
        }
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        // Hides the invite button while the comment bar is expanded and restores it when
        // collapsed. This only happens between showInvite and hideInvite.
        if (inviteButton != null && inviteShown && !inviteDismissed) {
            inviteButton.setVisibility(expanded ? GONE : VISIBLE);
        }
    }

    @Override
    public boolean onRightEdgeReached() {
        // The button becomes focusable in showInvite, so before that the edge move leaves focus
        // where it is.
        if (inviteButton != null && inviteButton.isFocusable()) {
            inviteButton.requestFocus();
        }
        // Returns true in every case.
        return true;
    }

    /**
     * Without a user, no barrage can be built because createBarrage reads the user, so the comment
     * bar only toggles. Type 1 posts the user's invite code. Types 2 to 5 post a random phrase
     * from the comment and report a matching event name. Any other type does nothing.
     */
    @Override
    public void onCommentSelected(@NonNull ZenithOnlineSelfComment comment) {
        if (user == null) {
            commentView.toggleExpanded();
        } else {
            switch (comment.getType()) {
                case 1:
                    barrageView.addItem(createBarrage(user.getInvitecode()));
                    presenter.reportEvent("play_comment1");
                    break;
                case 2:
                    showRandomComment(comment);
                    presenter.reportEvent("play_comment2");
                    break;
                case 3:
                    showRandomComment(comment);
                    presenter.reportEvent("play_comment3");
                    break;
                case 4:
                    showRandomComment(comment);
                    presenter.reportEvent("play_comment4");
                    break;
                case 5:
                    showRandomComment(comment);
                    presenter.reportEvent("play_comment5");
                    break;
            }
        }
    }

    /**
     * Picks a uniform index from 0 to size-1; with 3 phrases, index 0, 1 or 2. An empty list posts
     * nothing.
     */
    private void showRandomComment(@NonNull ZenithOnlineSelfComment comment) {
        List<String> comments = comment.getComments();
        if (!ListUtil.isEmpty(comments)) {
            ZenithOnlineBarrageVM vm = createBarrage(comments.get(new Random().nextInt(comments.size())));
            barrageView.addItem(vm);
        }
    }

    @NonNull
    private ZenithOnlineBarrageVM createBarrage(String comment) {
        ZenithOnlineBarrage barrage = new ZenithOnlineBarrage();
        barrage.setNickname(user.getNickname());
        barrage.setContent(comment);
        ZenithOnlineBarrageVM vm = new ZenithOnlineBarrageVM(barrage);
        vm.setType(2);
        return vm;
    }

    @Override
    public void onClick(View v) {
        if (v == inviteButton) {
            if (listener != null) {
                listener.onInviteClick();
            }
        }
    }

    /**
     * Runs once. It makes the button visible, focusable and clickable. Focus moves to it only if
     * the comment bar is collapsed, so an open comment bar keeps focus.
     */
    public void showInvite() {
        if (!inviteShown) {
            inviteShown = true;
            inviteButton.setVisibility(VISIBLE);
            inviteButton.setFocusable(true);
            inviteButton.setOnClickListener(this);
            if (!commentView.isExpanded()) {
                inviteButton.requestFocus();
            }
        }
    }

    /**
     * The first call marks the invite dismissed and fetches team members at once, which ends the
     * 10000L polling in updateTeam. The listener is notified only if the button was actually
     * visible, so repeated calls stay silent.
     */
    public void hideInvite() {
        if (!inviteDismissed) {
            inviteDismissed = true;
            presenter.requestTeamMembers(0L);
        }
        if (inviteButton.getVisibility() == VISIBLE) {
            inviteButton.setVisibility(GONE);
            if (listener != null) {
                listener.onInviteHidden();
            }
        }
    }

    public interface OnLineInfoListener {
        void onAutoScrollEnd();

        void onInviteClick();

        void onInviteHidden();
    }

}
