package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.view.SecondScreenRecyclerView;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.main.viewer.adapter.AppListAdapter;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import java.util.ArrayList;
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
    private final List<Runnable> unregisters = new ArrayList<>();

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
        // the server's app icons, and its switch-version offer (stored for the settings' "切换版本"), then a reload
        presenter.onItemsError();
        presenter.onItemsLoaded();
        // the list hears what the tiles hear: app and folder edits, installs and removals; and a USB drive coming or going
        listen(UpdateRecyclerViewDataEvent.class, event -> presenter.requestItems());
        listen(PackageChangeEvent.class, event -> presenter.requestItems());
        listen(UsbChangeEvent.class, event -> presenter.loadItems(event.isMount(), adapter.getList()));
    }

    private <T> void listen(Class<T> type, XFunc1<T> action) {
        RxBusSubscription<T> subscription = RxBus.get().register(type);
        unregisters.add(() -> RxBus.get().unregister(type, subscription));
        subscription.getProcessor()
                .observeOn(SchedulerProvider.main())
                .subscribe(subscription.new RxBusSubscriber<T>() {
                    @Override
                    public void onNextCompat(T event) {
                        action.call(event);
                    }
                });
    }

    @Override
    public void onDestroy() {
        for (Runnable unregister : unregisters) {
            unregister.run();
        }
        unregisters.clear();
        super.onDestroy();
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
        if (items.isEmpty()) {
            presenter.onItemsEmpty();
        }
    }

    @Override
    public void hideLoading() {
    }
}
