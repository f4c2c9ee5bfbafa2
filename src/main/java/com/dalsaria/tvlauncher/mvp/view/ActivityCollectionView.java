/*
 * Callback contract a collection screen implements to receive collection lists, deletion outcomes
 * and the path of a saved item.
 */
package com.dalsaria.tvlauncher.mvp.view;

import com.dalsaria.tvlauncher.bean.CollectionWallper;

import java.util.ArrayList;

public interface ActivityCollectionView extends BaseView {
    void ongetCollectionResult(ArrayList<CollectionWallper> result);

    void onDeleteSuccess(String flag, boolean isAll);

    void onSaveSuccess(String path);
}
