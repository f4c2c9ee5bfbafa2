/*
 * Feeds a settings-style Wi-Fi list. Position 0 is a fixed header showing whether Wi-Fi is on, and
 * each later position shows one scan result with its lock icon, connection status and signal bars.
 * The scan list given to the constructor is held by reference; removeAll, resetData and
 * notifyDataSetChanged clear, refill and reorder it in place. Every refresh goes through the
 * overridden notifyDataSetChanged, which first moves the connected network to the front of the
 * data, so it is drawn directly under the header. Row views are recycled through a ViewHolder that
 * also sets each child's scaled layout.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.wifi.WifiAdmin;

import java.util.List;

public class WifiAdapter extends BaseAdapter {

    private Context context;
    private List<ScanResult> wifilist_date;
    private WifiAdmin wifiAdmin;

    private WifiManager mWifiManager;
    private ConnectivityManager cm;

    public WifiAdapter(Context context, List<ScanResult> scanResults, WifiAdmin wifiAdmin) {
        super();
        this.context = context;
        this.wifiAdmin = wifiAdmin;
        this.wifilist_date = scanResults;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public List<ScanResult> getDatas() {
        return wifilist_date;
    }

    public void removeAll() {
        wifilist_date.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so scan result k sits at position k+1; an empty scan list
        // still yields the header alone.
        return wifilist_date.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a scan result; rows map to data through position - 1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears and then copies, so the same list object held by the caller and returned by getDatas
     * is kept; notifyDataSetChanged then reorders it.
     */
    public void resetData(List<ScanResult> scanResults) {
        wifilist_date.clear();
        wifilist_date.addAll(scanResults);
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mWifiManager != null) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null) {
                // 已连接的网络移到列表最前
                for (ScanResult scanResult : wifilist_date) {
                    // getSSID returns a UTF-8 name wrapped in double quotes, hence the added
                    // quotes before comparing. Only the first matching SSID is examined. The loop
                    // breaks right after the remove and insert, so the for-each iterator never
                    // advances over the changed list, which would throw
                    // ConcurrentModificationException.
                    if (("\"" + scanResult.SSID + "\"").equals(info.getSSID())) {
                        // A matching name is not enough: the entry moves only when the Wi-Fi
                        // network state is CONNECTED, so a network still connecting keeps its scan
                        // position.
                        if (NetworkInfo.State.CONNECTED.equals(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState())) {
                            wifilist_date.remove(scanResult);
                            wifilist_date.add(0, scanResult);
                        }
                        break;
                    }
                }
            }
        }
        super.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row gets a fixed height of 122 units scaled by Axis and keeps its holder as
            // the tag. Recycled rows reuse that holder, so each branch below resets the
            // visibility, text and drawables it touches.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wifi, parent, false);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Axis.scaleY(122));
            convertView.setLayoutParams(params);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the icon's space, and the title is placed right of
            // the icon, so the header title lines up with the network titles.
            viewHolder.imgIcon.setVisibility(View.INVISIBLE);
            viewHolder.imgLock.setVisibility(View.GONE);
            viewHolder.tvTitle.setText("无线网络");
            if (wifiAdmin != null) {
                // When wifiAdmin is null the status text is not set here.
                viewHolder.tvConnect.setText(wifiAdmin.isWifiOpened(context) ? "已开启" : "已关闭");
            }
            viewHolder.tvConnect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_left_arrow_gray, 0, R.drawable.ic_right_arrow_gray, 0);

        } else {
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
            viewHolder.imgLock.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(wifilist_date.get(position - 1).SSID);
            // Clears the header's arrow drawables in case this view last showed position 0.
            viewHolder.tvConnect.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String type = "";
            String typeori = wifilist_date.get(position - 1).capabilities;
            // Classifies by PSK markers in the upper-cased capabilities string. Example:
            // [WPA2-PSK-CCMP][ESS] matches only the second test and gives WPA2, since WPA2-PSK
            // does not contain WPA-PSK. A string with both markers ends as WPA/WPA2, and one with
            // neither leaves type empty and hides the lock.
            if (typeori.toUpperCase().contains("WPA-PSK")) {
                type = "WPA";
                viewHolder.imgLock.setImageResource(R.drawable.lock);
            }
            if (typeori.toUpperCase().contains("WPA2-PSK")) {
                type = "WPA2";
                viewHolder.imgLock.setImageResource(R.drawable.lock);
            }
            if (typeori.toUpperCase().contains("WPA-PSK") && typeori.toUpperCase().contains("WPA2-PSK")) {
                type = "WPA/WPA2";
                viewHolder.imgLock.setImageResource(R.drawable.lock);
            }
            if (TextUtil.isEmpty(type)) {
                viewHolder.imgLock.setVisibility(View.GONE);
            } else {
                viewHolder.imgLock.setImageResource(R.drawable.lock);
            }

            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            String connectedSsid = mWifiInfo.getSSID();
            String rowSsid = "\"" + wifilist_date.get(position - 1).SSID + "\"";
            // Status text appears only on the row whose quoted SSID equals the connected SSID;
            // every other row gets a single space.
            if (connectedSsid != null && connectedSsid.equals(rowSsid)) {
                NetworkInfo currentNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.DetailedState state = currentNetworkInfo.getDetailedState();
                if (NetworkInfo.DetailedState.AUTHENTICATING.equals(state)) {
                    viewHolder.tvConnect.setText("正在验证身份信息...");
                } else if (NetworkInfo.DetailedState.CONNECTING.equals(state)) {
                    viewHolder.tvConnect.setText("正在连接...");
                } else if (NetworkInfo.DetailedState.OBTAINING_IPADDR.equals(state)) {
                    viewHolder.tvConnect.setText("正在连接...");
                } else if (NetworkInfo.DetailedState.CONNECTED.equals(state)) {
                    viewHolder.tvConnect.setText("已连接");
                } else if (NetworkInfo.DetailedState.DISCONNECTED.equals(state) && wifiAdmin.getCurWifiBean() != null && ("\"" + wifiAdmin.getCurWifiBean().SSID + "\"").equals(connectedSsid)) {
                    viewHolder.tvConnect.setText("正在连接...");
                } else if (NetworkInfo.DetailedState.DISCONNECTED.equals(state)) {//断开连接
                    viewHolder.tvConnect.setText("已断开连接");
                } else if (NetworkInfo.DetailedState.FAILED.equals(state)) {
                    viewHolder.tvConnect.setText("连接失败");
                } else {
                    // Any other detailed state, such as IDLE or SCANNING, also reads as
                    // connecting.
                    viewHolder.tvConnect.setText("正在连接...");
                }
            } else {
                viewHolder.tvConnect.setText(" ");
            }

            // level is in dBm, so its absolute value grows as the signal weakens. Example: -85
            // gives 85, above 80, so wifi2; -45 gives 45, not above 50, so wifi4; anything below
            // -100 gives wifi1.
            int signalLevel = wifilist_date.get(position - 1).level;
            int i;
            if (Math.abs(signalLevel) > 100) {
                i = R.drawable.wifi1;
            } else if (Math.abs(signalLevel) > 80) {
                i = R.drawable.wifi2;
            } else if (Math.abs(signalLevel) > 50) {
                i = R.drawable.wifi3;
            } else {
                i = R.drawable.wifi4;
            }
            viewHolder.imgIcon.setImageResource(i);

        }

        ((RelativeLayout.LayoutParams) viewHolder.tvConnect.getLayoutParams())
                .setMargins(0, 0, Axis.scaleX(viewHolder.imgLock.getVisibility() == View.GONE ? 20 : 70), 0);
        // The margin set just before keeps the status text left of the lock. The lock takes 31
        // plus 20 scaled units from the right edge, so a margin of 70 leaves a gap, and 20 is used
        // when the lock is gone. The divider is hidden only on the last row, whose position equals
        // the scan list size.
        viewHolder.vLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Looks up each child once and replaces its XML layout parameters with sizes scaled through
     * Axis.
     */
    public class ViewHolder {

        public final ImageView imgIcon;
        public final TextView tvTitle;
        public final TextView tvConnect;
        public final ImageView imgLock;
        public final View vLine;

        public ViewHolder(View view) {
            imgIcon = (ImageView) view.findViewById(R.id.img_wifi_icon);
            RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(Axis.scaleX(55), Axis.scaleY(55));
            paramsIcon.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsIcon.setMargins(Axis.scaleX(20), 0, Axis.scaleX(10), 0);
            imgIcon.setLayoutParams(paramsIcon);

            tvTitle = (TextView) view.findViewById(R.id.tv_wifi_title);
            RelativeLayout.LayoutParams paramsTiitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsTiitle.addRule(RelativeLayout.RIGHT_OF, R.id.img_wifi_icon);
            paramsTiitle.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsTiitle.setMargins(Axis.scaleX(10), 0, 0, 0);
            tvTitle.setLayoutParams(paramsTiitle);
            tvTitle.setTextSize(DensityUtil.scaleSize(30));

            imgLock = (ImageView) view.findViewById(R.id.img_wifi_lock);
            RelativeLayout.LayoutParams paramsLock = new RelativeLayout.LayoutParams(Axis.scaleX(31), Axis.scaleY(44));
            paramsLock.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsLock.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsLock.setMargins(0, 0, Axis.scaleX(20), 0);
            imgLock.setLayoutParams(paramsLock);

            tvConnect = (TextView) view.findViewById(R.id.tv_wifi_connect);
            RelativeLayout.LayoutParams paramsConnect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsConnect.addRule(RelativeLayout.CENTER_VERTICAL);
            // The lock and the status text both align to the parent's right edge; only the status
            // text's right margin, set per row in getView, keeps them apart.
            paramsConnect.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvConnect.setLayoutParams(paramsConnect);
            tvConnect.setTextSize(DensityUtil.scaleSize(30));
            tvConnect.setCompoundDrawablePadding(Axis.scaleX(20));

            vLine = view.findViewById(R.id.v_wifi_line);
            RelativeLayout.LayoutParams paramsLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Axis.scaleY(2));
            paramsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsLine.setMargins(Axis.scaleX(20), 0, Axis.scaleX(20), 0);
            vLine.setLayoutParams(paramsLine);
        }
    }
}
