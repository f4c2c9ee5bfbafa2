/*
 * Declares both sides of an item list screen: the presenter starts or stops loading with
 * requestItems, loadItems and cancelLoad and reports outcomes through onItemsEmpty, onItemsError
 * and onItemsLoaded, while the view receives GeneralItem lists and hides its loading state.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface ItemListContract {

    interface ItemListView extends BaseView {

        void showItems(List<GeneralItem> items);

        void hideLoading();
    }

    interface ItemListPresenter extends Presenter {

        void requestItems();

        void cancelLoad();

        void loadItems(boolean appearance, List<GeneralItem> output);

        void onItemsEmpty();

        void onItemsError();

        void onItemsLoaded();
    }
}
