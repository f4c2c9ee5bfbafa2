/*
 * Shows a notice dialog with only a back button, which closes it and starts A_BiZhi_Activity. If
 * filling in the views throws NullPointerException, the dialog closes at once and clears
 * "upan_path" in the "data" preferences. It then calls setCount(5) on
 * A_BiZhi_Activity.local_biZhi_Adapter, calls UPanBiZhiActivity.finsh_upan and shows a toast.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.A_BiZhi_Activity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.UPanBiZhiActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class UMeiTuPianDialog extends Dialog implements View.OnClickListener {

	private Button go;
	private Button canncel;
	private LinearLayout layout2;
	private Context context;
	ArrayList<HashMap<String, Object>> sysLaunchers = new ArrayList<HashMap<String, Object>>();
	private int wenjianjiahao;

	public UMeiTuPianDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shanchutishi);
		SharedPreferences.Editor spEdit1 = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		go = (Button) findViewById(R.id.go);
		canncel = (Button) findViewById(R.id.canncel);
		TextView title = (TextView) findViewById(R.id.title);
		TextView text = (TextView) findViewById(R.id.text);
		try {

			title.setText("提示");
			text.setText("这个盘符内没有图片");
			canncel.setText("返回上一层");
			// With go hidden, only canncel can be clicked, so the go branch of onClick does
			// nothing.
			go.setVisibility(View.GONE);
			canncel.setOnClickListener(this);

		} catch (NullPointerException e) {
			dismiss();
			spEdit1.putString("upan_path", null);
			spEdit1.commit();
			try {
				// Any exception from these static calls is swallowed, so a failing step only skips
				// the steps after it.
				A_BiZhi_Activity.local_biZhi_Adapter.setCount(5);
				UPanBiZhiActivity.finsh_upan();
				Toast.makeText(context, "U盘不存在，请重新插入U盘", 2000).show();
			} catch (Exception e1) {
			}

		}

	}

	@Override
	public void onClick(View v) {
		if (v == go) {

		} else if (v == canncel) {
			dismiss();
			Intent it = new Intent(context, A_BiZhi_Activity.class);
			context.startActivity(it);
		}
	}

}
