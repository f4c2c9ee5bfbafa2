/*
 * Binds the one connected-network row: the network name, a connecting or connected label, and a
 * right icon that is a loading animation while connecting or a signal-strength icon otherwise. All
 * data is read back from WifiConnectedAdapter at bind, focus and click time, so the row follows
 * the adapter's latest stored network and flag. Focus changes restyle the row and recompute the
 * icon's focused variant. A click opens a WifiInfoDialog and routes its cancel-save action to the
 * adapter's listener.
 */
package com.dalsaria.launcher.ui.set.wifi.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.set.wifi.adapter.WifiConnectedAdapter;
import com.dalsaria.launcher.ui.set.wifi.dialog.WifiInfoDialog;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class WifiConnectedHolder extends BaseViewHolder implements View.OnClickListener, View.OnFocusChangeListener {

    private final WifiConnectedAdapter adapter;

    private FitImageView statusIv;
    private FitTextView leftTv;
    private FitTextView rightTv;
    private FitImageView focusIv;
    private FitImageView rightIv;

    public WifiConnectedHolder(WifiConnectedAdapter adapter, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached; the recycler
        // attaches it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wifi_connected, parent, false));
        this.adapter = adapter;
        itemView.setOnFocusChangeListener(this);
        itemView.setOnClickListener(this);
        statusIv = itemView.findViewById(R.id.adapter_wifi_connected_status_iv);
        leftTv = itemView.findViewById(R.id.adapter_wifi_connected_left_tv);
        rightTv = itemView.findViewById(R.id.adapter_wifi_connected_right_tv);
        focusIv = itemView.findViewById(R.id.adapter_wifi_connected_focus_iv);
        rightIv = itemView.findViewById(R.id.adapter_wifi_connected_right_iv);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seize) {
        // Skips binding after clearWifiInfo, when getInfoAt would return null and reading the SSID
        // would fail.
        if (adapter.getSourceItemCount() == 0) {
            return;
        }

        WifiInfo wifiInfo = adapter.getInfoAt(seize.getSourcePosition());
        statusIv.setImageResource(R.drawable.ic_wifi_current_default);
        leftTv.setText(wifiInfo.SSID);
        rightTv.setText(adapter.isConnecting() ? "正在连接" : "已连接");
        refreshRightIcon();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        leftTv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        statusIv.setImageResource(hasFocus ? R.drawable.ic_wifi_current_focus : R.drawable.ic_wifi_current_default);
        rightTv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        focusIv.setSelected(hasFocus);
        // Focused, the focus image loses 30 units of side padding and both icons move the same 30
        // units outward, from 84 to 54.
        focusIv.setGonPaddingLeft(hasFocus ? 0 : 30);
        focusIv.setGonPaddingRight(hasFocus ? 0 : 30);
        statusIv.setGonMarginLeft(hasFocus ? 54 : 84);
        rightIv.setGonMarginRight(hasFocus ? 54 : 84);
        // refreshRightIcon reads itemView.hasFocus(), which already equals hasFocus inside this callback.
        refreshRightIcon();
    }

    // Shows a loading animation while connecting, otherwise the signal strength icon.
    private void refreshRightIcon() {
        // Clearing first resets the ImageView's remembered resource id, so the setImageResource
        // below loads the drawable again even when the id is unchanged.
        rightIv.setImageDrawable(null);

        int result;
        if (adapter.isConnecting()) {
            result = itemView.hasFocus()
                    ? R.drawable.anim_wifi_loading_focus
                    : R.drawable.anim_wifi_loading_default;
        } else {
            // A null here means the adapter was cleared; the plain icon is used, with no focus
            // variant.
            WifiInfo wifiInfo = adapter.getInfoAt(getSeizePosition().getSourcePosition());
            if (wifiInfo == null) {
                result = R.drawable.ic_wifi_signal_strength_50_default;
            } else {
                // Same buckets as the dialog's strength word: level -72 gives 72, which passes
                // only the 80 test and selects the 80 icons.
                if (Math.abs(wifiInfo.level) < 50) {
                    result = itemView.hasFocus()
                            ? R.drawable.ic_wifi_signal_strength_50_focus
                            : R.drawable.ic_wifi_signal_strength_50_default;
                } else {
                    result = Math.abs(wifiInfo.level) < 60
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
                }
            }
        }

        rightIv.setImageResource(result);

        // When the chosen resource is an AnimationDrawable it is started while connecting and
        // stopped otherwise.
        if (rightIv.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) rightIv.getDrawable();
            if (adapter.isConnecting()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new dialog from the adapter's current network and connecting flag;
        // from then on the dialog tracks connecting itself through bus events.
        WifiInfoDialog wifiInfoDialog = new WifiInfoDialog(itemView.getContext(), adapter.getInfoAt(getSeizePosition().getSourcePosition()), adapter.isConnecting());
        wifiInfoDialog.setCancelSaveListener(this::dispatchCancelSave);
        wifiInfoDialog.show();
    }

    /**
     * Reads the adapter's listener when the dialog button is clicked, so a listener set after the
     * dialog opened is still used; with none set, the action is dropped.
     */
    private void dispatchCancelSave(View view, WifiInfo wifiInfo) {
        if (adapter.getCancelSaveListener() != null) {
            adapter.getCancelSaveListener().onCancelSaveClick(view, wifiInfo);
        }
    }
}
