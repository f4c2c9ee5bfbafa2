/*
 * Backs a Wi-Fi settings list in which row 0 is a switch row showing whether Wi-Fi is on, and each
 * later row shows one scan result. The constructor and setList strip repeated entries from the
 * given list in place. cleanWifi empties the list and setWIFiOpen swaps in a new scan, and both
 * then ask the list to redraw. getView builds each network row from its ScanResult: the SSID, a
 * lock icon from the capabilities string, a connection label from the current Wi-Fi network state,
 * and a signal icon from the level.
 */
package com.dalsaria.tvlauncher.adapter;

import java.util.ArrayList;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.wifi.WifiAdmin;

import java.util.List;

public class WiFi_Adapter extends BaseAdapter {

	Context context;
	List<ScanResult> wifilist_date;
	private WifiManager mWifiManager;

	ConnectivityManager connectivityManager;

	public WiFi_Adapter(Context context, List<ScanResult> wifilist_date) {
		super();
		this.context = context;

		// 删除重复的项
		for (int i = 0; i < wifilist_date.size(); i++) {
			// Only entries that are the same object (==) count as repeats, so two scan results
			// with equal SSIDs both stay. j walks down from the end to i + 1, so a removal never
			// shifts an index that has not been visited yet.
			for (int j = wifilist_date.size() - 1; j > i; j--) {
				if (wifilist_date.get(i) == wifilist_date.get(j)) {
					wifilist_date.remove(j);
				}
			}
		}

		this.wifilist_date = wifilist_date;
		mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public void setList(List<ScanResult> list) {
		// The new list is taken only when a list is already held, and it is then pruned in place
		// the same way as in the constructor.
		if (wifilist_date != null) {
			this.wifilist_date = list;

			// 删除重复的项
			for (int i = 0; i < wifilist_date.size(); i++) {
				for (int j = wifilist_date.size() - 1; j > i; j--) {
					if (wifilist_date.get(i) == wifilist_date.get(j)) {
						wifilist_date.remove(j);
					}
				}
			}

		}
	}

	/** Wi-Fi switched off: only the switch row stays. */
	public void cleanWifi() {
		wifilist_date = new ArrayList<ScanResult>();
		notifyDataSetChanged();
	}

	/** Wi-Fi switched on: the networks found are listed under the switch row. */
	public void setWIFiOpen(List<ScanResult> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra row for the switch at position 0, so a list of 3 networks gives 4 rows and an
		// empty list gives 1.
		return wifilist_date.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder = new ViewHolder();
		SharedPreferences sp;
		sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// A fresh row is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.wifi_info_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.txt_wifi_name);
		holder.connection_status = (TextView) convertView
				.findViewById(R.id.txt_wifi_desc);
		holder.imgWifiLevelIco = (ImageView) convertView
				.findViewById(R.id.img_wifi_level_ico);
		holder.lockImage = (ImageView) convertView
				.findViewById(R.id.lock_image);
		holder.image_0 = (ImageView) convertView.findViewById(R.id.image_0);
		holder.line_view = convertView.findViewById(R.id.line_view);
		holder.wifi_name0000 = (TextView) convertView
				.findViewById(R.id.wifi_name0000);

		if (position == 0) {
			holder.imgWifiLevelIco.setVisibility(View.INVISIBLE);
			holder.lockImage.setVisibility(View.GONE);
			holder.connection_status.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);

			holder.wifi_name0000.setText("无线网络");
			holder.image_0.setVisibility(View.VISIBLE);
			holder.line_view.setVisibility(View.INVISIBLE);

			if (WifiAdmin.isWifiOpened) {
				holder.image_0.setImageResource(R.drawable.button_kaiqi);
			} else {
				holder.image_0.setImageResource(R.drawable.button_guanbi);
			}

		} else {
			holder.wifi_name0000.setVisibility(View.GONE);
			holder.image_0.setVisibility(View.GONE);

			// Scan rows are offset by one because of the switch row, so position 3 shows
			// wifilist_date.get(2).
			holder.name.setText(wifilist_date.get(position - 1).SSID);
			holder.connection_status.setText("");

			String descOri = "";
			descOri = wifilist_date.get(position - 1).capabilities;

			String desc = "";
			if (descOri.toUpperCase().contains("WPA-PSK")) {
				desc += "WPA";
				holder.lockImage.setImageResource(R.drawable.lock);
			}
			if (descOri.toUpperCase().contains("WPA2-PSK")) {
				desc = "WPA2";
				holder.lockImage.setImageResource(R.drawable.lock);
			}
			// When both markers are present, this overrides the earlier single labels and gives
			// WPA/WPA2.
			if (descOri.toUpperCase().contains("WPA-PSK")
					&& descOri.toUpperCase().contains("WPA2-PSK")) {
				desc = "WPA/WPA2";
				holder.lockImage.setImageResource(R.drawable.lock);
			}

			// Any of the three labels means a lock icon, while an open network gets the whtie
			// drawable instead.
			if (TextUtils.isEmpty(desc)) {
				holder.lockImage.setImageResource(R.drawable.whtie);
			} else {
				holder.lockImage.setImageResource(R.drawable.lock);
			}

			NetworkInfo.State wifi = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifi == NetworkInfo.State.CONNECTED) {
				WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
				String connectedSsid = wifiInfo.getSSID();
				// The row SSID is wrapped in double quotes before the endsWith check against the
				// connected SSID, so a row named Home matches a connected value of "Home" with its
				// quotes.
				String rowSsid = "\"" + wifilist_date.get(position - 1).SSID
						+ "\"";
				if (rowSsid.endsWith(connectedSsid)) {
					holder.connection_status.setText("连接成功");
				} else {
					holder.connection_status.setText("");
				}
			} else if (wifi == NetworkInfo.State.CONNECTING) { // 正在连接
				// While the state is connecting, only the row whose SSID equals the
				// connect_position value saved in the data preferences gets the connecting label.
				String connect_position = sp.getString("connect_position",
						"");
				if (connect_position.equals(wifilist_date.get(position - 1).SSID)) {
					holder.connection_status.setText("正在连接...");
				}
			} else {
				holder.connection_status.setText(" ");
			}

			int level = wifilist_date.get(position - 1).level;
			int imgId;
			// Level is compared by magnitude. A level of -65 has magnitude 65, which is above 50
			// but not above 80, so it gets wifi3. Magnitudes of 50 or less get wifi4.
			if (Math.abs(level) > 100) {
				imgId = R.drawable.wifi1;
			} else if (Math.abs(level) > 80) {
				imgId = R.drawable.wifi2;
			} else if (Math.abs(level) > 50) {
				imgId = R.drawable.wifi3;
			} else {
				imgId = R.drawable.wifi4;
			}
			holder.imgWifiLevelIco.setImageResource(imgId);
		}

		return convertView;
	}

	/**
	 * Holds the views of one row; getView fills a new holder for each row it builds.
	 */
	public class ViewHolder {
		public TextView name;
		public TextView connection_status;
		public TextView wifi_name0000;
		public ImageView lockImage;
		public ImageView imgWifiLevelIco;
		public ImageView image_0;
		public View line_view;

	}

}
