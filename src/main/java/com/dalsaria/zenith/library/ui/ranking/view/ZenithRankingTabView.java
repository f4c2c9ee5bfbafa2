package com.dalsaria.zenith.library.ui.ranking.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;

/**
 * The ranking's three tabs. Focusing a tab selects it; DOWN leaves the bar only when the tab's
 * page can take focus.
 */
public class ZenithRankingTabView extends XZenithRelativeLayout implements View.OnFocusChangeListener {
    private XZenithButton[] tabs;
    private RankingTabSelectedInterface tabSelectedInterface;

    public ZenithRankingTabView(Context context) {
        super(context);
        initTabs();
    }

    public ZenithRankingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public ZenithRankingTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

    private void initTabs() {
        inflate(getContext(), R.layout.zenith_view_ranking_tab, this);
        tabs = new XZenithButton[]{findViewById(R.id.view_zenith_ranking_tab_first_btn),
                findViewById(R.id.view_zenith_ranking_tab_second_btn),
                findViewById(R.id.view_zenith_ranking_tab_third_btn)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnFocusChangeListener(this);
            tabs[i].setZenithKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    && (tabSelectedInterface == null || !tabSelectedInterface.isContentFocusable(index)));
        }
    }

    public void setRankingTabSelectedInterface(RankingTabSelectedInterface tabSelectedInterface) {
        this.tabSelectedInterface = tabSelectedInterface;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ((XZenithButton) v).setTextColor(hasFocus ? Color.WHITE : Color.parseColor("#ccffffff"));
        if (!hasFocus || tabSelectedInterface == null) {
            return;
        }
        if (v == tabs[0]) {
            tabSelectedInterface.onFirstTabSelected();
        } else if (v == tabs[1]) {
            tabSelectedInterface.onSecondTabSelected();
        } else {
            tabSelectedInterface.onThirdTabSelected();
        }
    }

    public interface RankingTabSelectedInterface {
        void onFirstTabSelected();

        void onSecondTabSelected();

        void onThirdTabSelected();

        /**
         * Whether the page at index (0, 1 or 2) has something to focus.
         */
        boolean isContentFocusable(int index);
    }
}
