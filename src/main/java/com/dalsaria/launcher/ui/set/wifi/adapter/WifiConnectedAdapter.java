/*
 * Holds the single row showing the connected or connecting network, drawn by WifiConnectedHolder.
 * The adapter keeps a private copy of that network, a connecting flag and a cancel-save listener.
 * Holders read all three back through the getters when they bind, redraw icons or open the info
 * dialog.
 */
package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.set.wifi.holder.WifiConnectedHolder;
import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class WifiConnectedAdapter extends BaseSeizeAdapter {

    private WifiInfo wifiInfo;
    private CancelSaveListener cancelSaveListener;
    /**
     * Starts true, so a new adapter reports connecting until setConnecting(false) is called.
     */
    private boolean connecting = true;

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 733:
                return new WifiConnectedHolder(this, parent);
            default:
                break;
        }
        return null;
    }

    /**
     * The position is ignored: every position returns the one stored network, or null after
     * clearWifiInfo.
     */
    public WifiInfo getInfoAt(int position) {
        return wifiInfo;
    }

    @Override
    public int getSourceItemCount() {
        // The count is 0 or 1, so clearing the info empties the list.
        return (wifiInfo == null) ? 0 : 1;
    }

    @Override
    public int getSourceItemViewType(int position) {
        return 733;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        // Stores a clone, so later edits to the caller's object don't reach the row; a null
        // argument fails here, and clearWifiInfo is the way to empty the row.
        this.wifiInfo = wifiInfo.clone();
    }

    public CancelSaveListener getCancelSaveListener() {
        return cancelSaveListener;
    }

    public void setCancelSaveListener(CancelSaveListener cancelSaveListener) {
        this.cancelSaveListener = cancelSaveListener;
    }

    public void clearWifiInfo() {
        this.wifiInfo = null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public interface CancelSaveListener {
        void onCancelSaveClick(View view, WifiInfo wifiInfo);
    }
}
