/*
 * Declares the contracts between the first-screen presenter and its view. Shortcut lists and item
 * edits go to the presenter. The view adds and clears menu group views and shows, hides or selects
 * items by index. Both nested interfaces are implicitly public because they are members of an
 * interface.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.xfunc.func.XFunc1;

import java.util.List;

public interface FirstScreenContract {

    interface FirstScreenPresenterContract extends PresenterView {

        Boolean isSearchVideoOn();

        List<Shortcut> getShortcuts();

        void removeItemAt(int realPosition);

        void setItemEnabled(int position, boolean enabled);

        List<Shortcut> getSecondScreenShortcuts();

        <T extends Object> T getCachedValue(String key, Class<T> type);

        void addGeneralItem(GeneralItem item, int position);

        void moveItemTo(int targetIndex);

        void refreshFirstScreen();

        /**
         * Returns nothing, so any result reaches the caller only through the XFunc1<String>
         * callback.
         */
        void loadShortcutName(XFunc1<String> callback);

        void onPackageChangeTryRecover(int position, PackageChangeTryRecoverEvent event);

        void saveShortcutState(Context context, boolean draggable);

        List<RecommendAppModel> getRecommendApps();

        boolean isItemSelected(int position);
    }

    /**
     * Callers can read back the menu group views through getMenuGroups and reset them with
     * clearMenuGroups.
     */
    interface FirstScreenViewContract extends BaseView {

        void addMenuGroup(NewFitGeneralItemMenuGroupView addMenuGroupView);

        void clearMenuGroups();

        List<NewFitGeneralItemMenuGroupView> getMenuGroups();

        void hideGeneralItem(GeneralItem generalItem, int mCurrentIndex);

        void showGeneralItem(GeneralItem generalItem, int from);

        void showItemAt(int index);

        /**
         * Takes a list of indexes rather than one position, so several items can be marked in a
         * single call.
         */
        void showSelectedItems(List<Integer> integers);

    }
}
