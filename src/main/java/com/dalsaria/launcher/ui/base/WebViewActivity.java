/*
 * Shows one web page in a MyWebView. start puts the address into the intent, and onCreate sets up
 * the layout and settings, reads the address back and loads it, or shows an error toast when it is
 * empty. Progress and load errors are only logged.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.dalsaria.launcher.widget.webview.MyWebView;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xlog.XLog;

public class WebViewActivity extends BaseActivity implements MyWebView.WebViewListener {

	private static final String TAG = WebViewActivity.class.getSimpleName();


	private MyWebView webView;

	private String url;


	public static void start(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// This key must match the one read back in onCreate.
		intent.putExtra("PARAM_URL", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		webView = findViewById(R.id.web_view);
		initWebView();
		url = getIntent().getStringExtra("PARAM_URL");
		// Loading comes after initWebView, so the listener and settings are in place for the first
		// page.
		load(url);
	}

	private void initWebView() {
		webView.setListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//打开js
		webSettings.setDomStorageEnabled(true);//打开本地缓存提供js调用
		webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片

	}

	/**
	 * 加载web地址
	 *
	 * @param url
	 */
	private void load(String url) {
		// A null or empty address shows the error toast and loads nothing.
		if (TextUtils.isEmpty(url)) {
			showToast(R.string.load_url_error);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onProgressChanged(int newProgress) {
		XLog.d(TAG, "onProgressChanged:newProgress:" + newProgress);
	}

	@Override
	public void onReceivedTitle(String title) {
	}

	@Override
	public void onReceiveError() {
		Log.e(TAG, "onReceiveError");
	}
}
