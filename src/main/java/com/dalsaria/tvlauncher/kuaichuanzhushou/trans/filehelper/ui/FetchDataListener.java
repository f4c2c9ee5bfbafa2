/*
 * Callbacks reporting a fetch's start, whether the last page was reached, and its outcome.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

public interface FetchDataListener {
    public void onFetchStart();

    public void isLastPage(boolean value);

    public void onFetchEnd(boolean success);
}
