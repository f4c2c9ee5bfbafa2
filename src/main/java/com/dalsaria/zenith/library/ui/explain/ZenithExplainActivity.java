/*
 * Hosts four explanation pages in a pager that only the tab view can switch: intro, rule, question
 * and about, at positions 0 to 3. The tab view reports focus and clicks through
 * ExplainTabSelectedInterface, and each callback moves the pager and tells the matching fragment
 * to play or show. The presenter is injected, bound and asked to load a config, which comes back
 * through showConfig and is handed to each fragment. After recreation, the fragments the manager
 * restored are reused instead of new ones.
 */
package com.dalsaria.zenith.library.ui.explain;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.view.XZenithViewPager;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithExplainConfig;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.explain.fragment.AboutFragment;
import com.dalsaria.zenith.library.ui.explain.fragment.IntroFragment;
import com.dalsaria.zenith.library.ui.explain.fragment.QuestionFragment;
import com.dalsaria.zenith.library.ui.explain.fragment.RuleFragment;
import com.dalsaria.zenith.library.ui.explain.view.ZenithExplainTabView;

import java.util.ArrayList;
import java.util.List;

public class ZenithExplainActivity extends BaseActivity implements RankingContract.RankingView,
        ZenithExplainTabView.ExplainTabSelectedInterface {

    private IntroFragment introFragment;
    private RuleFragment ruleFragment;
    private QuestionFragment questionFragment;
    private AboutFragment aboutFragment;
    private XZenithViewPager contentPager;
    private ZenithExplainConfig config;

    RankingPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because presenter is null until then and is bound on the next
        // line.
        getViewerComponent().inject(this);
        presenter.bind(this);
        setContentView(R.layout.zenith_activity_explain);

        ZenithExplainTabView tabView = findViewById(R.id.activity_explain_tab_view);
        tabView.setExplainTabSelectedInterface(this);

        // FragmentPagerAdapter only asks getItem for fragments it cannot find in the manager, so
        // after recreation the restored instances are the ones on screen. Picking them up keeps
        // these fields pointing at those instances.
        if (savedInstanceState != null)
            findRestoredFragments();
        if (introFragment == null)
            introFragment = new IntroFragment();
        if (ruleFragment == null)
            ruleFragment = new RuleFragment();
        if (aboutFragment == null)
            aboutFragment = new AboutFragment();
        if (questionFragment == null)
            questionFragment = new QuestionFragment();

        // The order here fixes the pager positions used by the tab callbacks: 0 intro, 1 rule, 2
        // question, 3 about.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introFragment);
        fragments.add(ruleFragment);
        fragments.add(questionFragment);
        fragments.add(aboutFragment);

        contentPager = findViewById(R.id.activity_explain_content_vp);
        // Swiping and key paging are turned off, so pages change only through the tab callbacks.
        contentPager.setNoScroll(true);
        contentPager.setDisableKeyEvent(true);
        ExplainPagerAdapter explainPagerAdapter = new ExplainPagerAdapter(getSupportFragmentManager());
        explainPagerAdapter.setFragments(fragments);
        contentPager.setAdapter(explainPagerAdapter);
        explainPagerAdapter.notifyDataSetChanged();

        presenter.loadConfig();

        // This stays last because focusing the play button fires onPlayTab, which moves to page 0
        // and starts intro playback. The adapter and fragments must already be in place when that
        // happens.
        tabView.initView();
    }


    /**
     * getFragments can return null on some support library versions. Fragments of other types are
     * ignored, and if several of one type exist, the last one wins.
     */
    private void findRestoredFragments() {
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored == null)
            return;
        for (Fragment fragment : restored) {
            if (fragment instanceof IntroFragment)
                introFragment = (IntroFragment) fragment;
            else if (fragment instanceof RuleFragment)
                ruleFragment = (RuleFragment) fragment;
            else if (fragment instanceof QuestionFragment)
                questionFragment = (QuestionFragment) fragment;
            else if (fragment instanceof AboutFragment)
                aboutFragment = (AboutFragment) fragment;
        }
    }

    @Override
    public void onPlayTab() {
        contentPager.setCurrentItem(0);
        introFragment.play();
    }

    @Override
    public void onLeftTab() {
        contentPager.setCurrentItem(1);
        ruleFragment.show();
        if (null != introFragment)
            introFragment.pause();
    }

    @Override
    public void onRightTab() {
        contentPager.setCurrentItem(3);
        aboutFragment.show();
    }

    @Override
    public void onCenterTab() {
        contentPager.setCurrentItem(2);
        questionFragment.show();
    }

    @Override
    public void showConfig(ZenithExplainConfig config) {
        this.config = config;
        if (config != null) {
            if (introFragment != null)
                introFragment.setVideo(config.getIntroVideo());
            if (ruleFragment != null)
                ruleFragment.setRule(config.getRule());
            if (questionFragment != null)
                questionFragment.setQuestion(config.getQuestion());
            if (aboutFragment != null)
                aboutFragment.setAbout(config.getAbout());
        }
    }

    public class ExplainPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public ExplainPagerAdapter(FragmentManager fm) {
            super(fm);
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
            return String.valueOf(position);
        }

        /**
         * POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged and
         * rebuild its pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returning null means the adapter saves no state of its own along with the pager.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
