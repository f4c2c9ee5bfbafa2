/*
 * Shows one AppInfoVmGroupList as the pages of a paged grid, with a row of page indicator dots.
 * Binding takes the group list at this holder's source position and builds a fresh AppGroupCounter
 * around it. It hands that counter to the grid with a three-by-three page config and registers
 * AppPageAdapter, so each group becomes one AppPageViewHolder page. Scroll and page changes move
 * the selected dot, and item clicks and menu requests come back through onItemClick2 and
 * onItemMenu2 to SiteEditListener.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.page;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.IndicatorVerticalGridView;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.appcount.AppGroupCounter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.adapter.AppPageAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.adapter.AppPageViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

/**
 * 每一页的viewholder
 */

public class SiteEditPageViewHolder extends BaseViewHolder implements AppPageViewHolder.AppItemListener {

    private static final String TAG = SiteEditPageViewHolder.class.getSimpleName();

    FitLinearLayout indicatorLayout;

    IndicatorVerticalGridView gridView;

    private FilteringAdapter<AppInfoVmGroupList> groupAdapter;

    /**
     * Counter for the pages, replaced on every bind; the AppPageViewHolders made for it read their
     * groups from this instance.
     */
    AppGroupCounter adapter;

    private SiteEditListener listener;

    /**
     * Number of pages, one per group; buildIndicators makes one dot per page.
     */
    int pageCount;

    private RecyclerView.OnScrollListener scrollListener;


    public SiteEditPageViewHolder(ViewGroup parent,
            FilteringAdapter<AppInfoVmGroupList> groupAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_new_site_edit, parent, false));
        this.groupAdapter = groupAdapter;
        gridView = (IndicatorVerticalGridView) itemView.findViewById(R.id.fragment_site_edit_rv);
        indicatorLayout = (FitLinearLayout) itemView.findViewById(R.id.fragment_site_edit_ll);
    }

    /**
     * Marks dot selectedPos as focused and the rest as normal. With one dot or none nothing
     * changes, which matches buildIndicators adding no dots for a single page.
     */
    private void selectIndicator(int selectedPos) {
        if (indicatorLayout.getChildCount() > 1) {
            for (int i = 0; indicatorLayout.getChildCount() > i; i++) {
                if (i == selectedPos) {
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.site_edit_page_tab_circle_focus);
                } else {
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.site_edit_page_tab_circle_nor);
                }
            }
        }
    }

    public void setListener(SiteEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        int pos = getSeizePosition().getSourcePosition();
        AppInfoVmGroupList groups = groupAdapter.getList().get(pos);
        gridView.bindAdapter(AdapterHelper.wrap(adapter = new AppGroupCounter()),
                new IndicatorVerticalGridView.PageConfig() {
                    @Override
                    public int getRowCount() {
                        return 3;
                    }

                    @Override
                    public int getColumnCount() {
                        return 3;
                    }
                });
        // getPageId gives -214340 for every group, the key registered on the next line, so every
        // page is made by AppPageAdapter.
        adapter.setGetItemType(SiteEditPageViewHolder::getPageId);
        // This holder is passed as the item listener, which is how page clicks reach onItemClick2
        // and onItemMenu2.
        adapter.addSupportViewHolder(-214340, new AppPageAdapter(indicatorLayout.getContext(), adapter, this));
        adapter.attachToRecyclerView(gridView);
        // The scroll listener is added only once per holder, so rebinding a reused holder does not
        // stack listeners. After each scroll state change it reads the grid's selected position.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    selectIndicator(gridView.getSelectedPosition());
                }
            };
            gridView.addOnScrollListener(scrollListener);
        }
        // The page change listener is set on each bind and passes the new page to selectIndicator.
        gridView.setPageChangeListener(new XFunc1<Integer>() {
            @Override
            public void call(Integer selectedPosition) {
                selectIndicator(selectedPosition);
            }
        });
        // Setting the list and then notifying refreshes the pages. pageCount comes from the same
        // group list, so 4 groups give 4 dots with the first focused.
        adapter.setList(groups.getGroups());
        adapter.notifyDataSetChanged();
        pageCount = groups.getGroups().size();
        buildIndicators();
    }

    private static Integer getPageId(List list) {
        return -214340;
    }

    //创建指示器
    private void buildIndicators() {
        // Old dots are removed first so a rebind never adds to the previous page count.
        indicatorLayout.removeAllViews();
        if (pageCount > 1) {
            for (int i = 0; pageCount > i; i++) {
                FitImageView imageView = new FitImageView(indicatorLayout.getContext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (layoutParams == null) {
                    // Dots get WRAP_CONTENT params (-2) when the new view has none, before the
                    // size and margin are set.
                    layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    imageView.setLayoutParams(layoutParams);
                }
                imageView.setGonWidth(12);
                imageView.setGonHeight(12);
                imageView.setGonMargin(8);

                // Only the first dot starts focused; selectIndicator moves the focus mark after
                // scrolls and page changes.
                imageView.setBackgroundResource(i == 0 ? R.drawable.site_edit_page_tab_circle_focus :
                        R.drawable.site_edit_page_tab_circle_nor);
                indicatorLayout.addView(imageView);
            }
        }
    }

    @Override
    public void onItemClick2(View v, int positionInGroup, AppInfoVm vm) {
        // A null listener drops the event; otherwise positionInGroup and vm pass through
        // unchanged.
        if (listener != null) {
            listener.onItemClick(v, positionInGroup, vm);
        }
    }

    @Override
    public void onItemMenu2(View v, int positionInGroup, AppInfoVm vm) {
        if (listener != null) {
            listener.onItemMenu(v, positionInGroup, vm);
        }
    }

    public interface SiteEditListener {
        void onItemClick(View v, int positionInGroup, AppInfoVm vm);

        void onItemMenu(View v, int positionInGroup, AppInfoVm vm);
    }
}
