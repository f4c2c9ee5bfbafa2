/*
 * Binds one row of the scanned-network list: the name with an encrypted or open icon on the left,
 * a saved label with a signal-strength icon on the right, and a focus frame. Bind, focus and click
 * each fetch the row's WifiInfo from WifiListAdapter by source position, and each path stops when
 * that position is past the list or the item is null. Icons come in focused and default variants
 * chosen by itemView.hasFocus(), so they are recomputed on every focus change. Clicks report only
 * the position to the adapter's item-click listener.
 */
package com.dalsaria.launcher.ui.set.wifi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiListAdapter;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class WifiListHolder extends BaseViewHolder implements View.OnClickListener, View.OnFocusChangeListener {

    private WifiListAdapter adapter;

    private FitTextView leftTv;
    private FitTextView rightTv;
    private FitImageView focusIv;

    public WifiListHolder(WifiListAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wifi_list, parent, false));
        this.adapter = adapter;
        itemView.setOnFocusChangeListener(this);
        itemView.setOnClickListener(this);
        leftTv = itemView.findViewById(R.id.adapter_wifi_list_left_tv);
        rightTv = itemView.findViewById(R.id.adapter_wifi_list_right_tv);
        focusIv = itemView.findViewById(R.id.adapter_wifi_list_focus_iv);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A focus event for a position no longer inside the list is ignored, so no item past the
        // end is looked up.
        if (getSeizePosition().getSourcePosition() >= adapter.getList().size()) {
            return;
        }
        leftTv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        // The icon helpers read itemView.hasFocus(), which already reflects hasFocus here.
        updateRightIcon();
        updateLeftIcon();
        rightTv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        focusIv.setSelected(hasFocus);
        focusIv.setGonPaddingLeft(hasFocus ? 0 : 30);
        focusIv.setGonPaddingRight(hasFocus ? 0 : 30);
        // Focused, the texts move 30 units outward, from 84 to 54, while the focus image drops the
        // same 30 units of side padding.
        leftTv.setGonMarginLeft(hasFocus ? 54 : 84);
        rightTv.setGonMarginRight(hasFocus ? 54 : 84);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder recyclerViewHolder, SeizePosition seize) {
        // getItem can return null, and then the row keeps whatever it showed before.
        WifiInfo wifiInfo = adapter.getItem(seize.getSourcePosition());
        if (wifiInfo == null) {
            return;
        }
        leftTv.setText(wifiInfo.SSID);
        updateRightIcon();
        updateLeftIcon();
        // Unsaved networks get an empty string, so a recycled row does not keep an earlier saved
        // label.
        rightTv.setText(wifiInfo.isSaved ? "已保存" : "");
    }

    private void updateLeftIcon() {
        if (getSeizePosition().getSourcePosition() >= adapter.getList().size()) {
            return;
        }
        WifiInfo wifiInfo = adapter.getItem(getSeizePosition().getSourcePosition());
        if (wifiInfo == null) {
            return;
        }
        // Four drawables: encrypted or open, each in a focused and a default variant picked by
        // current focus.
        int res = wifiInfo.isEncrypted
                ? (itemView.hasFocus()
                ? R.drawable.ic_wifi_encrypted_focus
                : R.drawable.ic_wifi_encrypted_default)
                : (itemView.hasFocus()
                ? R.drawable.ic_wifi_unencrypted_focus
                : R.drawable.ic_wifi_unencrypted_default);
        leftTv.setGonDrawableLeft(ConfigUtil.getDrawable(res), 20, 48, 48);
    }

    private void updateRightIcon() {
        if (getSeizePosition().getSourcePosition() >= adapter.getList().size()) {
            return;
        }
        WifiInfo wifiInfo = adapter.getItem(getSeizePosition().getSourcePosition());
        if (wifiInfo == null) {
            return;
        }
        // Example: level -45 gives 45, which passes the first test, so the 50 icons are used; 80
        // or more falls through to the 100 icons.
        int res = Math.abs(wifiInfo.level) < 50
                ? (itemView.hasFocus()
                ? R.drawable.ic_wifi_signal_strength_50_focus
                : R.drawable.ic_wifi_signal_strength_50_default)
                : Math.abs(wifiInfo.level) < 60
                ? (itemView.hasFocus()
                ? R.drawable.ic_wifi_signal_strength_60_focus
                : R.drawable.ic_wifi_signal_strength_60_default)
                : Math.abs(wifiInfo.level) < 70
                ? (itemView.hasFocus()
                ? R.drawable.ic_wifi_signal_strength_70_focus
                : R.drawable.ic_wifi_signal_strength_70_default)
                : Math.abs(wifiInfo.level) < 80
                ? (itemView.hasFocus()
                ? R.drawable.ic_wifi_signal_strength_80_focus
                : R.drawable.ic_wifi_signal_strength_80_default)
                : (itemView.hasFocus()
                ? R.drawable.ic_wifi_signal_strength_100_focus
                : R.drawable.ic_wifi_signal_strength_100_default);
        rightTv.setGonDrawableRight(ConfigUtil.getDrawable(res), 20, 48, 48);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks do nothing; a null item also stops the call, and the
        // listener receives the position rather than the item.
        if (adapter.getItemClickListener() != null) {
            WifiInfo wifiInfo = adapter.getItem(getSeizePosition().getSourcePosition());
            if (wifiInfo == null) {
                return;
            }
            adapter.getItemClickListener().onItemClick(view, getSeizePosition().getSourcePosition());
        }
    }
}
