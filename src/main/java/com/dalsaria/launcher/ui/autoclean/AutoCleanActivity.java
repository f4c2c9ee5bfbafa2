/*
 * Settings screen for automatic cleaning, with a switch row for the feature and a list of
 * third-party apps where a selected app is whitelisted. onCreate binds views, injects the
 * presenter and asks it to load apps, which arrive later through showItems(). The switch reads its
 * first state from presenter.isAutoCleanEnabled(), writes changes back with setAutoCleanEnabled()
 * and posts an AutoClearEvent on RxBus. When the screen is destroyed, the selected package names
 * are joined with ';' and saved as the whitelist that AutoCleanPresenter and AutoCleanUtil read
 * back.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.autoclean.adapter.AutoCleanAppAdapter;
import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class AutoCleanActivity extends BaseActivity implements AutoCleanContract.AutoCleanViewContract {
    /**
     * Filled in by AutoCleanActivity_ViewBinding when ButterKnife.bind runs; the fields are
     * package-private so that class can assign them.
     */
    @BindView(R.id.activity_autoclean_recycler_view)
    FitVerticalRecyclerView recyclerView;
    @BindView(R.id.activity_autoclean_first_item_cl)
    FitSettingItemFrameView fitSettingItemFrameView;
    @BindView(R.id.activity_autoclean_whitelist_cl)
    FitSettingItemFrameView fitSettingItemFrameViewhine;

    /**
     * Assigned by AutoCleanActivityInjector during getViewerComponent().inject(this), which must
     * happen before onCreate calls loadApps().
     */
    @Inject
    AutoCleanContract.AutoCleanPresenterContract presenter;
    private AutoCleanAppAdapter adapter;

    /**
     * system综合设置页 单项选择事件订阅
     */
    RxBusSubscription<SiteEditFocusEvent> focusEventSubscription;

    /**
     * Starts the page, then plays the enter transition only when an Activity can be found for the
     * given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AutoCleanActivity.class));
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoclean);
        // Binding and injection both have to finish before the lines below use recyclerView, the
        // two setting rows and presenter.
        ButterKnife.bind(this);
        //调用方法注入依赖对象
        getViewerComponent().inject(this);

        // The recycler view receives the seizerecyclerview wrapper, while showItems() updates the
        // inner app adapter directly.
        com.wangjie.seizerecyclerview.BaseRecyclerAdapter wrapperAdapter = new com.wangjie.seizerecyclerview.BaseRecyclerAdapter();
        adapter = new AutoCleanAppAdapter();

        wrapperAdapter.setSeizeAdapters(adapter);

        // If reading touch mode fails, the error is logged and the page is treated as not in touch
        // mode. Only in touch mode is a LinearLayoutManager set here.
        boolean isTouchMode = false;
        try {
            isTouchMode = getWindow().getDecorView().isInTouchMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isTouchMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(wrapperAdapter);
        // Loading is asynchronous; the results come back through showItems().
        presenter.loadApps();

        /**订阅 单项选择事件  */
        focusEventSubscription = RxBus.get().register(SiteEditFocusEvent.class);
        // The subscription is kept in a field so onDestroy can unregister it with RxBus.
        focusEventSubscription.getProcessor()
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(focusEventSubscription.new RxBusSubscriber<SiteEditFocusEvent>() {
                    @Override
                    public void onNextCompat(SiteEditFocusEvent event) {
                    }
                });

        /**自动清理开关     */
        fitSettingItemFrameView.setBuild(new FitSettingItemFrameView.FrameBuilder()
                /**获取开关初始状态*/
                .setOpenStateBinder(new XFunc1() {
                    @Override
                    public void call(Object o) {
                        subscribeAutoCleanState((XFunc1<Boolean>) o);
                    }

                    public void subscribeAutoCleanState(final XFunc1<Boolean> stateCallback) {
                        presenter.isAutoCleanEnabled().subscribe(new CompatObserver<Boolean>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                presenter.addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(Boolean enable) {
                                onAutoCleanStateLoaded(enable);
                            }

                            public void onAutoCleanStateLoaded(Boolean state) {
                                stateCallback.call(state);
                            }
                        });
                    }
                }).setStateCallback(new XFunc1() {
            // Called with the new switch state: shows a toast, saves the state through the
            // presenter, then posts AutoClearEvent so other subscribers hear of the change.
            @Override
            public void call(Object o) {
                onAutoCleanToggled((Boolean) o);
            }

            public void onAutoCleanToggled(Boolean isOpen) {
                showToast(isOpen ? "自动清理已打开" : "自动清理已关闭");
                presenter.setAutoCleanEnabled(isOpen);
                RxBus.get().post(new AutoClearEvent());
            }
        }));

        fitSettingItemFrameViewhine.setSelectState(false);
    }

    @Override
    public void showItems(List<GeneralItemVM> items) {
        adapter.setList(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Builds the whitelist from the selected items, each package followed by ';'. For example,
        // two selected apps give "com.a;com.b;", and nothing selected gives "", which both
        // AutoCleanPresenter.loadWhiteList and AutoCleanUtil.isWhiteListed treat as empty.
        StringBuilder builder = new StringBuilder();
        for (GeneralItemVM vm : adapter.getList()) {
            if (vm.isSelected()) {
                builder.append(vm.getModel().getPackageName()).append(";");
            }
        }
        /**在页面销毁的时候 销毁订阅 解除 */
        RxBus.get().unregister(SiteEditFocusEvent.class.getName(), focusEventSubscription);
        presenter.saveWhiteList(builder.toString());
        super.onDestroy();
    }


}
