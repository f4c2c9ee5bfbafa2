/*
 * Hosts the wallpaper settings screen: a vertical list of category titles plus a frame that shows
 * one fragment per category. Titles come from the injected presenter. The title adapter's
 * selection stream is debounced by 400 ms before fragments are swapped, while clicks update the
 * header text and the menu-key tip at once. Fragments are created on first use and tagged by
 * title, so revisiting a category reuses its fragment. Two bus subscriptions refresh titles on
 * reconnect and close the screen on a wallpaper change; onDestroy unregisters both and disposes
 * the selection stream.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.receiver.UsbReceiver;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperTitleAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.event.WallpaperEvent;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLiveFragment;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.FragmentUtils;
import com.dalsaria.launcher.util.observable.WallpaperObservables;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WallpaperSettingActivity extends BaseActivity implements WallpaperContract.TitleListView {

    /**
     * Injected in onCreate through getViewerComponent().inject(this), so it is null until that
     * call.
     */
    @Inject
    WallpaperContract.WallpaperPresenter mPresenter;

    @BindView(R.id.activity_wallpaper_setting_title_rl)
    FitVerticalRecyclerView mTitleRl;
    @BindView(R.id.activity_wallpaper_setting_item_rl)
    FitFrameLayout mContextFrameLayout;
    @BindView(R.id.wallpaper_setting_context)
    FitTextView wallpaperSettingContext;
    @BindView(R.id.wallpaper_setting_tip)
    FitLinearLayout wallpaperSettingTip;
    @BindView(R.id.wallpaper_setting_title)
    FitTextView mWallpaperSettingTitle;

    /**
     * Index of the title shown at creation. It is written to and restored from the saved-state
     * bundle under "index", and is 0 on a fresh start.
     */
    private int position;

    WallpaperTitleAdapter adapter;

    /**
     * Last long-pressed title position. Long-pressing the same position again sets the flag to
     * true in the posted WallpaperEvent.
     */
    private int selectedIndex;

    private RxBusSubscription<WallpaperChangerEvent> wallpaperChangerSubscription;

    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    /**
     * Handle for the selection stream, set in onSubscribeCompat so that subscribeSelection and
     * onDestroy can dispose it.
     */
    private Disposable disposable;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. The enter animation
     * runs only when an Activity can be found behind the context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WallpaperSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs after super.finish(), so finishing from the bus subscriber or
        // from a permission denial animates too.
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_setting_new);
        // Order matters: views must be bound before the adapter is attached to mTitleRl, and the
        // presenter must be injected before loadTitles reads it.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        bindAdapter(createAdapter());
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("index");
        }
        loadTitles();

        UsbReceiver.checkUsb(this);

        // The titles loaded just above are shown at once; the presenter is then asked to refresh
        // them.
        mPresenter.refreshTitles();
        networkChangeEventRxBusSubscription = RxBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeEventRxBusSubscription
                .getProcessor().observeOn(SchedulerProvider.mainThread())
                .subscribe(networkChangeEventRxBusSubscription.new RxBusSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent event) {
                        onNetworkChanged(event);
                    }

                    public void onNetworkChanged(NetworkChangeEvent event) {
                        if (!event.isNetState()) {
                            return;
                        }
                        // Refreshes only when the network comes back and only while two or fewer
                        // titles are listed. A longer list is left alone.
                        if (adapter.getList().size() <= 2) {
                            mPresenter.refreshTitles();
                        }
                    }
                });

        // The null check prevents a second subscription from being registered. Its subscriber
        // closes the screen on any WallpaperChangerEvent.
        if (wallpaperChangerSubscription == null) {
            wallpaperChangerSubscription = RxBus.getInstance().register(WallpaperChangerEvent.class);
            wallpaperChangerSubscription.getProcessor().observeOn(SchedulerProvider.mainThread()).subscribe(wallpaperChangerSubscription.new RxBusSubscriber<WallpaperChangerEvent>() {
                @Override
                public void onNextCompat(WallpaperChangerEvent event) {
                    onChangerEvent(event);
                }

                public void onChangerEvent(WallpaperChangerEvent event) {
                    finish();
                }
            });
        }
        // Denying storage access finishes the activity; granting it does nothing more.
        requestStoragePermission();
        // Glide memory is raised to HIGH for this screen and set back to NORMAL in onDestroy.
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    protected void onDestroy() {
        // Both bus subscriptions are unregistered by event class name, matching how they were
        // registered in onCreate.
        RxBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        RxBus.getInstance().unregister(WallpaperChangerEvent.class.getName(), wallpaperChangerSubscription);
        if (disposable != null) {
            disposable.dispose();
        }
        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", this.position);
    }

    private void loadTitles() {
        List<WallpaperTitleBean> titles = mPresenter.getTitles();
        this.adapter.setList(titles);
        adapter.notifyDataSetChanged();
        updateTipForType(1);
        // Shows the fragment for the saved position right away, without waiting for the debounced
        // stream. get(position) requires the presenter to return at least position+1 titles.
        showFragment(adapter.getList().get(position));
    }

    private RecyclerView.Adapter createAdapter() {
        adapter = new WallpaperTitleAdapter(new BaseViewHolder.NoOpItemClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Posts the title id with a flag that is true when the same position is
                // long-pressed twice in a row, then remembers this position. Returning true
                // consumes the long press.
                RxBus.getInstance().post(new WallpaperEvent(adapter.getList().get(position).id, selectedIndex == position));
                selectedIndex = position;
                return true;
            }

            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                // Header and tip follow the title. Ids -1 and -2 get fixed headers with tip types
                // 1 and 2. Live and ordinary categories show their own title with the tip hidden
                // (type 0).
                if ((adapter.getList().get(position)).getId() == -1) {
                    //我的图片
                    mWallpaperSettingTitle.setText("我的图片");
                    updateTipForType(1);
                } else if ((adapter.getList().get(position)).getId() == -2) {
                    //我的收藏
                    mWallpaperSettingTitle.setText("我的收藏");
                    updateTipForType(2);
                } else if ("live".equals(adapter.getList().get(position).getType())) {
                    //动态壁纸
                    mWallpaperSettingTitle.setText(adapter.getList().get(position).getTitle());
                    updateTipForType(0);
                } else {
                    //普通场景分类
                    mWallpaperSettingTitle.setText(adapter.getList().get(position).getTitle());
                    updateTipForType(0);
                }
            }
        });
        // The RecyclerView receives the wrapping helper, not the raw adapter, while
        // subscribeSelection still observes the raw adapter.
        AdapterHelper adapterHelper = AdapterHelper.wrap(adapter);
        subscribeSelection();
        return adapterHelper;
    }

    private void bindAdapter(RecyclerView.Adapter adapter) {
        mTitleRl.setAdapter(adapter);
    }

    @Override
    public void showTitles(List<WallpaperTitleBean> titles) {
        adapter.setList(titles);
        adapter.notifyDataSetChanged();
    }

    private void subscribeSelection() {
        // Disposes any earlier stream so that recreating the adapter does not leave two selection
        // streams running.
        if (disposable != null) {
            disposable.dispose();
        }
        // Positions are filtered on the background scheduler and debounced, so fast scrolling only
        // shows the fragment for a position held for 400 ms. They are then handled on the main
        // thread, where fragment transactions run.
        WallpaperObservables.createObservable(adapter)
                .subscribeOn(SchedulerProvider.background())
                .filter(this::isPositionValid)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new CompatObserver<Integer>() {
                    @Override
                    public void onNextCompat(Integer position) {
                        handleSelection(position);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        WallpaperSettingActivity.this.disposable = d;
                    }

                    public void handleSelection(Integer position) {
                        //我的收藏
                        try {
                            // The id -2 entry also reports "click_mycollection" through the
                            // presenter before its fragment is shown. Exceptions are printed
                            // instead of ending the stream.
                            if (adapter.getList().get(position).getId() == -2) {
                                mPresenter.onEvent(WallpaperSettingActivity.this, "click_mycollection");
                            }
                            showFragment(adapter.getList().get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 过滤越界的位置
     */
    private boolean isPositionValid(Integer integer) throws Exception {
        // Treats -1 as 0, so -1 passes whenever the adapter has any item. For example, with 5
        // items, positions 0 to 4 pass and 5 is dropped.
        return adapter.getItemCount() > (integer == -1 ? 0 : integer);
    }

    /**
     * 更新Tip
     */
    private void updateTipForType(int type) {
        // Posted to the text view's message queue, so the change runs on the main thread after the
        // current work finishes.
        wallpaperSettingContext.post(() -> updateTipVisibility(type));
    }

    private void updateTipVisibility(int type) {
        // Types 1 and 2 show the tip, each with its own text; any other type hides the whole tip
        // row.
        if (type == 1) {
            wallpaperSettingContext.setText("菜单键删除图片");
            wallpaperSettingTip.setVisibility(View.VISIBLE);
            return;
        }
        if (type == 2) {
            wallpaperSettingTip.setVisibility(View.VISIBLE);
            wallpaperSettingContext.setText("菜单键取消收藏");
        } else {
            wallpaperSettingTip.setVisibility(View.GONE);
        }
    }

    private void showFragment(final WallpaperTitleBean bean) {
        try {
            // Fragments are looked up by title used as the tag. A title not yet added gets its
            // fragment created and committed before showHide receives it along with all fragments
            // in the manager. Two categories with the same title share one tag, so the second
            // reuses the first one's fragment.
            if (FragmentUtils.findFragment(getSupportFragmentManager(), bean.getTitle()) == null) {
                addFragments(new ArrayList<WallpaperTitleBean>() {
                    {
                        add(bean);
                    }
                });
            }
            FragmentUtils.showHide(FragmentUtils.findFragment(getSupportFragmentManager(), bean.getTitle()), FragmentUtils.getFragments(getSupportFragmentManager()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragments(List<WallpaperTitleBean> beans) {
        for (WallpaperTitleBean bean : beans) {
            // Skips titles that are already present, so repeated calls with the same beans add
            // nothing. All adds are committed together in one commitPending call after the loop.
            if (FragmentUtils.findFragment(getSupportFragmentManager(), String.valueOf(bean.getTitle())) == null) {
                FragmentUtils.addFragment(getSupportFragmentManager(), createFragment(bean),
                        R.id.activity_wallpaper_setting_item_rl, bean.getTitle());
            }
        }
        FragmentUtils.commitPending(getSupportFragmentManager());
    }

    public BaseFragment createFragment(WallpaperTitleBean bean) {
        // Ids -1 and -2 select the two fixed screens. Otherwise the type "live" picks the
        // live-wallpaper fragment, and any other bean gets a WallpaperFragment built from its id
        // and url.
        if (bean.id == -1) {
            return WallpaperFunctionFragment.newInstance();
        } else if (bean.id == -2) {
            return CollectionFragment.newInstance();
        } else if ("live".equals(bean.getType())) {
            return WallpaperLiveFragment.newInstance(String.valueOf(bean.id), bean.url);
        }
        return WallpaperFragment.newInstance(String.valueOf(bean.id), bean.url);
    }

    public void requestStoragePermission() {
        PermissionHelper.showPermissionRequest(this, new PermissionHelper.PermissionRequest()
                .setGrantedListener(new PermissionHelper.PermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                    }
                })
                .setDeniedListener(new PermissionHelper.PermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {
                        finish();
                    }
                }).setPermissionLabel("存储(存放壁纸)"), "android.permission-group.STORAGE");
    }
}
