/*
 * Test screen that downloads one app through DownloadManager and shows its status on a button and
 * an UpdateProgressBar. A button click asks DownloadAppStatusUtils what to do for a fixed package
 * and id, and its callback either queues a DownloadEntry or shows install text. The watcher is
 * registered in onResume and removed in onPause; while attached it turns each entry update into
 * progress and button text. When a download completes, the watcher reruns the click logic and
 * posts a count request. The listener interface methods have empty bodies.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.config.Servers;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalsaria.filemanager.tools.http.Complete;
import com.dalsaria.interfase.IDalsariaItemViewListener;
import com.dalsaria.interfase.IDalsariaViewListener;
import com.dalsaria.tvlauncher.util.DownloadAppStatusUtils;
import com.dalsaria.tvlauncher.util.TextDownloader;
import com.dalsaria.tvlauncher.view.UpdateProgressBar;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

public class TestActivity extends Activity implements IDalsariaItemViewListener, IDalsariaViewListener {
	private Button down_btn;
	private UpdateProgressBar updateProgressBar;
	private TestActivity instance;
	@Override
	
	protected void onResume() {
		super.onResume();
		// Paired with removeObserver in onPause, so updates reach the watcher only while the
		// screen is in the foreground.
		DownloadManager.getInstance(this).addObserver(watcher);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DownloadManager.getInstance(this).removeObserver(watcher);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		instance=this;
		down_btn = (Button)findViewById(R.id.dowm_btn);
		updateProgressBar=(UpdateProgressBar)findViewById(R.id.down_progressbar);
		 down_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doDwonloadButtonClick();
				}
			});
	}
	/**
	 * Maps each DownloadEntry status to bar progress and button text; null updates are ignored.
	 */
	private DataWatcher watcher = new DataWatcher() {
		@Override
		public void notifyUpdate(DownloadEntry data) {
			if (data != null) {

				
				switch (data.status) {
				case completed:
					// Reruns the button logic for the finished entry, then posts type=8 with the
					// entry id; the response is ignored.
					doDwonloadButtonClick();
					TextDownloader.post("http://down.market.example/apinew/downnum.php", "type=8&appid=" + data.id, new Complete() {
							
							@Override
							public void complete(Object result) {
								
							}
						});
					
					break;
				case downloading:
				case resumed:
					// progress is read as a percentage: 0.05 shows "正在连接" and returns, while 42.5
					// shows "42.50 %" and sets the bar to 42.
					setDownloadButtonText(
							data.progress < 0.1 ? "正在连接" : String.format("%.2f %s", data.progress, "%")
							);
					// below 1% the progress bar is left untouched and nothing is logged
					if (!(data.progress < 1.0)) {
						// The int cast truncates, so 99.9 sets the bar to 99.
						updateProgressBar.setProgress((int)data.progress);
						break;
					}
					// Skips the println at the end of the method.
					return;
				case pauseding:
					updateProgressBar.setProgress((int)data.progress);
					setDownloadButtonText("正在暂停");
					break;
				case connecting:
					updateProgressBar.setProgress((int)data.progress);
					break;
				case cancelled:
				case error:
				case idle:
					updateProgressBar.setProgress((int)data.progress);
					break;
				case paused:
					updateProgressBar.setProgress((int)data.progress);
					setDownloadButtonText("已暂停");
					break;
				case waiting:
					setDownloadButtonText("等待中");
					break;
				default:
					break;
				}
				
				System.out.println("data.progress======" + data.progress);
			}
		}
	};
	private void doDwonloadButtonClick() {
		// The id "2324" is the same value given to the DownloadEntry queued below.
		DownloadAppStatusUtils.getInstance().doDownloadButtonOnClick(this, "com.ktcp.video", "2324", new DownloadAppStatusUtils.IDownloadButtonClickCallback() {

			@Override
			public void OnDownloadButtonClicked(DownloadAppStatusUtils.IDownloadButtonClickCallback.EnumDownloadButtonClickedAction EnumDownloadButtonClickedAction) {
				switch (EnumDownloadButtonClickedAction) {
				case Action_downloadButton_onclick_doStart: {
					DownloadEntry downEntity = new DownloadEntry("2324", Servers.resolve("http://app.market.example/down/20160202/txsp-1.7.0.1030-dalsaria.apk"), "腾讯视频TV版", "http://img.market.example/uploads/new/150731/9-150I120115Ia.png",
							"com.ktcp.video", "0d5155e86a29a9e0d81905c2a8a98d2c");
					DownloadManager.getInstance(TestActivity.this).add(downEntity);
					break;
				}
				case Action_downloadButton_onclick_doInstall:{
					// Only changes the button text; nothing is queued on this path.
					setDownloadButtonText("正在安装");
					break;
				}
				default:
					break;
				}
			}
		}, true);
	}
	private void setDownloadButtonText(String text){
		down_btn.setText(text);
	}
	/**
	 * The four listener methods below have empty bodies, so these events have no effect here.
	 */
	@Override
	public void onItemEvent(int direction, View view) {
		
	}
	@Override
	public void onItemClick(View view) {
		
	}
	@Override
	public void onViewEvent(int direction, View view) {
		
	}
	@Override
	public void onViewClick(View view) {
		
	}
	@Override
	public void back(View view) {
		
	}
}
