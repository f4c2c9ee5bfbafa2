package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.control.view.SecondScreenRecyclerView;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.main.viewer.adapter.AppListAdapter;
import com.dalsaria.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * The second page of the home screen: every app as a tile, five to a row.
 */
public class SecondScreenViewer extends BaseRelativeLayout implements ItemListContract.ItemListView {

    @Inject
    ItemListContract.ItemListPresenter presenter;

    private final SecondScreenRecyclerView recyclerView;
    private final AppListAdapter adapter = new AppListAdapter();

    public SecondScreenViewer(Context context) {
        this(context, null, 0);
    }

    public SecondScreenViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_second_screen, this, true);
        recyclerView = findViewById(R.id.layout_second_screen_rv);
        recyclerView.setNumColumns(5);
        recyclerView.setAdapter(AdapterHelper.wrap(adapter));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            getViewerComponent().inject(this);
        }
        presenter.requestItems();
    }

    /**
     * Reloads the app list (after the agreement, or when apps change).
     */
    public void reloadContent() {
        if (presenter != null) {
            presenter.requestItems();
        }
    }

    @Override
    public void showItems(List<GeneralItem> items) {
        adapter.setList(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
    }
}
