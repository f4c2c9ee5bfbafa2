/*
 * Supplies the view with screensaver lists in two steps. First come the stored Screensaver
 * records, or a one-item default list when none are stored. Then comes a list read from the
 * network when the online-picture setting is on. Observable.concat subscribes to the network
 * source only after the local one completes, so the local list always arrives first. The second
 * emission always comes, possibly empty, because a disabled setting and a failed request both
 * yield an empty list that still reaches showScreensavers.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScreensaverPresenter extends BasePresenter implements ScreensaverContract.Presenter {
    private WeakReference<ScreensaverContract.View2> viewer;

    @Inject
    SettingInteractor setInteractor;
    @Inject
    ScreensaverGateway mScreensverInteractor;
    @Inject
    Gson gsonDecorator;
    @Inject
    SystemInteractor mCacheInteractor;

    public ScreensaverPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((ScreensaverContract.View2) viewer);
        bind(viewer);
    }

    @Override
    public void requestScreensavers() {
        List<Observable<List<Screensaver>>> list = new ArrayList<>();
        // switchIfEmpty takes over only when the cached source completes without an item, that is
        // when the store returns null or an empty list.
        list.add(cachedScreensavers().switchIfEmpty(defaultScreensavers()));
        // Built here, so the online-picture setting is read when requestScreensavers is called,
        // not at subscription.
        list.add(netScreensavers());

        //concat合并，网络请求的数据放在本地数据之后返回
        Observable.concat(list)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<Screensaver>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<Screensaver> list) {
                        // Emissions are dropped once the view is gone or has no context.
                        if (viewer==null||viewer.get()==null||viewer.get().context()==null) {
                            return;
                        }
                        viewer.get().showScreensavers(list);
                    }
                });
    }

    private Observable<List<Screensaver>> cachedScreensavers() {
        // If reading the store fails, onErrorReturnItem emits an empty list instead of completing,
        // so the default list is not used and the view gets an empty list.
        return Observable.create(new ObservableOnSubscribe<List<Screensaver>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Screensaver>> emitter) {
                //数据库中是否存有已设置好的屏保数据
                List<Screensaver> screensavers = mScreensverInteractor.getScreensavers();

                if (screensavers != null && screensavers.size() > 0) {
                    emitter.onNext(screensavers);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.io())
                .onErrorReturnItem(new ArrayList<Screensaver>());
    }

    /**
     * The default list holds one Screensaver created with no fields set.
     */
    private Observable<List<Screensaver>> defaultScreensavers() {
        //数据库中无已设置好的屏保数据，则使用默认的屏保
        return Observable.just(new ArrayList<Screensaver>() {
            {
                add(new Screensaver());
            }
        });
    }

    private Observable<List<Screensaver>> netScreensavers() {
        if (setInteractor.isScreensaverOnlinePictureOn()){
            // The request runs on the net scheduler, because the subscribeOn closest to the source
            // takes effect over the io one in requestScreensavers.
            return mScreensverInteractor.fetchWxCode()
                    .map(jsonText -> {
                        // Reads data.list from the response, so {"data":{"list":[{...},{...}]}}
                        // gives two Screensavers. A missing key or a non-object value throws, and
                        // onErrorReturnItem turns that into an empty list.
                        JsonArray array = new JsonParser().parse(jsonText)
                                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
                        List<Screensaver> models = new ArrayList<>();
                        for (JsonElement element : array) {
                            models.add(gsonDecorator.fromJson(element, new TypeToken<Screensaver>() {}.getType()));
                        }
                        return models;
                    }).onErrorReturnItem(new ArrayList<Screensaver>())
                    .subscribeOn(SchedulerProvider.net());
        }
        return Observable.just(new ArrayList<Screensaver>());
    }

}
