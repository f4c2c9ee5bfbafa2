package com.dalsaria.launcher.ui.base.adapter;

import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * The RecyclerView adapter that shows one or more seize adapters one after the other.
 */
public class AdapterHelper extends BaseRecyclerAdapter {

    public static AdapterHelper wrap(SeizeAdapter... adapters) {
        AdapterHelper helper = new AdapterHelper();
        helper.setSeizeAdapters(adapters);
        return helper;
    }
}
