/*
 * Builds a fixed error dialog on top of AbsDalsariaAlertDialog entirely in code: a full-size
 * RelativeLayout holds one backgrounded panel, which carries a centered message and a single
 * button. initView supplies this view tree, the button's click is forwarded to the inherited
 * notifyOnButtonClick, and initData is empty, so nothing changes after construction.
 */
package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;

public class DownloadErrorDialog extends AbsDalsariaAlertDialog {

	/**
	 * Static factory that only wraps the constructor; no extra setup is applied.
	 */
	public static DownloadErrorDialog builder(Context context, int theme) {
		return new DownloadErrorDialog(context, theme);
	}

	public DownloadErrorDialog(Context context, int theme) {
		super(context ,theme);
	}

	@Override
	protected View initView(Context context) {

		RelativeLayout relave = new RelativeLayout(context);

		RelativeLayout  rlNormal = new RelativeLayout(context);
		rlNormal.setBackgroundResource(R.drawable.albums_bg);
		relave.addView(rlNormal, UIFactory.createRelativeLayoutParams(577, 310, 766, 450, false));
		
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setText("安装包下载失败 , 请重新下载.");
		tv.setGravity(Gravity.CENTER);
		// setTextSize takes sp, so dividing the scaled pixel size by the scaled density makes the
		// platform's own multiplication land back on Axis.scale(38) pixels.
		tv.setTextSize(Axis.scale(38) / Axis.getScaledDensity());
		rlNormal.addView(tv, UIFactory.createRelativeLayoutParams(122, 110, 500, 60, false));
		
		Button btnOk = new Button(context);
		btnOk.setText("重新下载");
		// Only the top gets padding, nudging the label down by a scaled 5 units while sides and
		// bottom stay at zero.
		btnOk.setPadding(0, Axis.scaleY(5), 0, 0);
		btnOk.setTextColor(Color.WHITE);
		btnOk.setTextSize(Axis.scale(40) / Axis.getScaledDensity());
		btnOk.setGravity(Gravity.CENTER);
		btnOk.setBackgroundResource(R.drawable.albums_bg);
		rlNormal.addView(btnOk, UIFactory.createRelativeLayoutParams(230, 250, 306, 146, false));
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the clicked view and true to the base class, which decides what the click
				// means.
				DownloadErrorDialog.this.notifyOnButtonClick(v, true);
			}
		});
		return relave;
	}

	@Override
	protected void initData() {
	}
}
