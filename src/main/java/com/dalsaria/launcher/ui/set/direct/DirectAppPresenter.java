/*
 * Reads and writes the ten digit-key slot bindings as string preferences keyed
 * direct_application_key1 to direct_application_key10, and pushes them to the view. loadItems
 * builds a full map every time, so the view always receives all ten slots. saveApp and clearApp
 * only write and leave reloading to the caller. The view is held through a WeakReference, which
 * does not keep the activity reachable.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

public class DirectAppPresenter extends BasePresenter implements DirectAppContract.Presenter {
    @Inject
    PreferenceInteractor globalInteractor;
    private WeakReference<DirectAppContract.View2> viewer;

    @Inject
    public DirectAppPresenter(BaseView viewer) {
        getComponent().inject(this);
        // The cast throws ClassCastException if the given BaseView is not a
        // DirectAppContract.View2.
        this.viewer = new WeakReference<>(((DirectAppContract.View2) viewer));
        bind(viewer);
    }

    public void loadItems() {
        HashMap<Integer, GeneralItem> generalItemHashMap = new HashMap();
        // Example: an empty value for index 3 gives an ADD_ICON item labelled with digit 3, while
        // index 10 is labelled 0 because of index % 10, matching the 0 key that follows 9.
        for (int i = 0; 10 > i; i++) {
            int index = i + 1;
            String packageName = globalInteractor.getString("direct_application_key" + index);
            GeneralItem generalItem = new GeneralItem();
            // Both null and the empty string that clearApp stores count as unbound.
            if (!TextUtils.isEmpty(packageName)){
                generalItem.setType("APP");
                generalItem.setPackageName(packageName);
            }else{
                generalItem.setType("ADD_ICON");
                generalItem.setAppAlias("数字键"+(index%10));
            }
            generalItemHashMap.put(index, generalItem);
        }
        viewer.get().showItems(generalItemHashMap);
    }

    public void saveApp(Integer index, String value) {
        // For example, index 3 writes the key direct_application_key3.
        globalInteractor.putString("direct_application_key" + index, value);
    }

    public void clearApp(Integer index) {
        globalInteractor.putString("direct_application_key" + index, "");
    }
}
