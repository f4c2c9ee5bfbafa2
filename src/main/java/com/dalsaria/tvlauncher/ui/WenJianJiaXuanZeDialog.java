package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.IndexActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WenJianJiaAdapter;
import com.dalsaria.tvlauncher.cachedata.IndexShortDao;
import com.dalsaria.tvlauncher.dialog.AddNewDialog;
import com.dalsaria.tvlauncher.util.StorageUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.view.HomeTopLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This dialog is its own Handler.Callback and View.OnKeyListener, so a Handler or view given this
 * object sends messages to handleMessage and key events to onKey here.
 */
public class WenJianJiaXuanZeDialog extends Dialog implements Handler.Callback,View.OnKeyListener{
	private Context context;
	/**
	 * Starts as null until assigned.
	 */
	private String pkg;
	/**
	 * Starts true, so it reads as the app case unless set otherwise.
	 */
	private boolean isApp=true;
	private WenJianJiaXuanZeDialogCallback callback;

	public interface WenJianJiaXuanZeDialogCallback_placeholder_never_used {
	}
}
