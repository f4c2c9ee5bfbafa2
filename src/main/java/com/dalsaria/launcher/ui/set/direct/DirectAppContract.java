/*
 * Pairs the digit-key settings screen with its presenter. The presenter loads the slots and pushes
 * a map keyed 1 to 10 to showItems, and it saves or clears one slot by its 1-based index.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.HashMap;

public interface DirectAppContract {
    interface View2 extends BaseView {
        void showItems(HashMap<Integer, GeneralItem> generalItemHashMap);
    }

    interface Presenter extends com.dalsaria.launcher.ui.base.presenter.PresenterView {
        void loadItems();

        void saveApp(Integer index, String value);

        void clearApp(Integer index);
    }
}
