/*
 * Ranking screen: three ranking fragments sit in a pager that cannot be swiped and are switched by
 * a tab view, with a footer row showing the current user's own rank. onCreate injects and binds
 * the presenter and asks it for the current user, then wires the fragments and pager and requests
 * the three ranking lists and the game info. The presenter answers through the RankingView
 * callbacks, which pass each list to its fragment; the footer is updated only for the tab being
 * shown. Pager positions 0, 1 and 2 map to the first, second and third fragment throughout.
 */
package com.dalsaria.zenith.library.ui.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.control.view.XZenithViewPager;
import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithGameInfoResult;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.ranking.fragment.RankingFirstFragment;
import com.dalsaria.zenith.library.ui.ranking.fragment.RankingSecondFragment;
import com.dalsaria.zenith.library.ui.ranking.fragment.RankingThirdFragment;
import com.dalsaria.zenith.library.ui.ranking.view.ZenithRankingTabView;
import com.dalsaria.zenith.library.ui.ranking.vm.ZenithRankingUserVM;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ZenithRankingActivity extends BaseActivity implements RankingContract.RankingView {

    /**
     * Opens this screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ZenithRankingActivity.class);
        context.startActivity(intent);
    }


    /**
     * Filled by getViewerComponent().inject(this) in onCreate, which must run before bind() or any
     * request.
     */
    @Inject
    RankingPresenter presenter;

    private XZenithImageView currentHeadImage;//当前用户头像

    private XZenithTextView currentNumText;//当前用户排名

    private XZenithTextView currentNameText;//当前用户昵称

    private XZenithTextView currentAccountText;//当前用户积分情况

    private RankingFirstFragment firstFragment;

    private RankingSecondFragment secondFragment;

    private RankingThirdFragment thirdFragment;

    private XZenithViewPager contentPager; //fragment容器

    private RankingPagerAdapter pagerAdapter; //fragment适配器

    /**
     * Set by onCurrentUserLoaded and used as the footer fallback when the user has no ranking
     * entry; null until the presenter delivers it.
     */
    private ZenithUser currentUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_activity_ranking);
        getViewerComponent().inject(this);
        // Binding comes before the first request so every result has a view to report to.
        presenter.bind(this);
        presenter.requestCurrentUser();

        currentNumText = (XZenithTextView) findViewById(R.id.item_ranking_current_user_num_tv);
        currentHeadImage = (XZenithImageView) findViewById(R.id.item_ranking_current_user_head_iv);
        currentNameText = (XZenithTextView) findViewById(R.id.item_ranking_current_user_name_tv);
        currentAccountText = (XZenithTextView) findViewById(R.id.item_ranking_current_user_account_tv);

        ZenithRankingTabView zenithRankingTabView = (ZenithRankingTabView) findViewById(R.id.activity_ranking_tab_view);
        // The activity answers the tab view's selection callbacks and its content focus queries.
        zenithRankingTabView.setRankingTabSelectedInterface(this);

        firstFragment = new RankingFirstFragment();
        thirdFragment = new RankingThirdFragment();
        secondFragment = new RankingSecondFragment();
        // Each fragment calls back into this activity.
        firstFragment.setCallback(this);
        thirdFragment.setCallback(this);
        secondFragment.setCallback(this);


        // The order of adds sets the pager positions (first 0, second 1, third 2), which the tab
        // callbacks and isContentFocusable depend on.
        List<Fragment> fragments = new ArrayList();

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);

        contentPager = (XZenithViewPager) findViewById(R.id.activity_ranking_content_vp);

        // Swiping and key events are disabled, so only the tab callbacks change the page.
        contentPager.setNoScroll(true);
        contentPager.setDisableKeyEvent(true);
        pagerAdapter = new RankingPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        contentPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();


        presenter.requestSecondRanking();
        presenter.requestFirstRanking();
        presenter.requestThirdRanking();
        presenter.requestGameInfo();
        presenter.reportEvent("home3_ranking");

    }

    @Override
    protected void onDestroy() {
        // Emptying the adapter's list and notifying makes the pager drop its pages, since
        // getItemPosition reports every page as gone.
        pagerAdapter.getFragments().clear();
        pagerAdapter.notifyDataSetChanged();
        contentPager.removeAllViews();
        super.onDestroy();
    }

    @Override
    public boolean isContentFocusable(int index) {
        boolean can = false;
        switch (index) {
            case 0:
                can = firstFragment.canFocus();
                break;
            case 1:
                can = secondFragment.canFocus();
                break;
            case 2:
                can = thirdFragment.canFocus();
                break;
        }
        return can;
    }

    @Override
    public void onFirstTabSelected() {
        contentPager.setCurrentItem(0);
        firstFragment.onSelected();
    }

    @Override
    public void onThirdTabSelected() {
        contentPager.setCurrentItem(2);
        thirdFragment.onSelected();
    }

    @Override
    public void onSecondTabSelected() {
        contentPager.setCurrentItem(1);
        secondFragment.onSelected();
    }

    @Override
    public void showFirstRanking(List<ZenithRankingUserVM> userList) {
        firstFragment.setRankingUsers(userList);
    }

    @Override
    public void showSecondRanking(List<ZenithRankingUserVM> userList) {
        secondFragment.setRankingUsers(userList);
    }

    @Override
    public void showThirdRanking(List<ZenithRankingUserVM> userList) {
        thirdFragment.setRankingUsers(userList);
    }

    @Override
    public void onCurrentUserLoaded(ZenithUser currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void onGameInfoLoaded(ZenithGameInfoResult<ZenithGameInfo> gameInfoResult) {
        // Only the second fragment uses game info.
        if (secondFragment != null) {
            secondFragment.setGameInfo(gameInfoResult.getData());
        }
    }

    @Override
    public void showCurrentUserRanking(int type, ZenithRankingUserVM rankingUserVM) {
        // A result is shown only if its type equals the visible pager position; for example, type
        // 1 arriving while tab 0 is shown is ignored. If both the ranking entry and currentUser
        // are null, the footer is left unchanged.
        if (type == contentPager.getCurrentItem()) {
            if (rankingUserVM != null) {
                ZenithRankingUser model = rankingUserVM.getModel();
                currentNumText.setText(String.valueOf(model.getNum()));
                currentAccountText.setText(rankingUserVM.getAccountStr());
                currentNameText.setText(model.getNickname());
                Glide.with(getBaseContext())
                        .load(model.getLogo())
                        .error(ShapeUtil.placeholderImage)
                        .placeholder(ShapeUtil.placeholderImage)
                        .transform(ShapeUtil.roundedTransform.get(), ShapeUtil.borderTransform.get())
                        .into(currentHeadImage);
            } else if (currentUser != null) {
                // The user is not ranked, so the footer shows a dash for the rank and "not yet on
                // the list" text, with the user's own name and avatar.
                currentNumText.setText("--");
                currentAccountText.setText("暂未上榜");
                currentNameText.setText(currentUser.getNickname());
                Glide.with(getBaseContext())
                        .load(currentUser.getLogo())
                        .error(ShapeUtil.placeholderImage)
                        .placeholder(ShapeUtil.placeholderImage)
                        .transform(ShapeUtil.roundedTransform.get(), ShapeUtil.borderTransform.get())
                        .into(currentHeadImage);
            }
        }


    }

    /**
     * Keeps its own list, whose contents setFragments replaces; getFragments returns that list
     * itself, so clearing it empties the adapter.
     */
    public class RankingPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the position as text, for example "1" for the second page.
            return String.valueOf(position);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on each
            // notifyDataSetChanged, so pages are rebuilt from the current list.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no pager state of its own.
            return null;
        }
    }


}
