/*
 * A full-screen dialog without window animations, themed DialogBase by default, that serves as a
 * presenter's view. It forwards toast, loading-dialog and binding calls to a ViewerDelegate. show
 * resumes that delegate, dismiss pauses it and stop destroys it. Touches and keys are first
 * offered to the shared InputEventHandler along with the Activity found from the dialog's context,
 * and a consumed touch is followed by a cancel event to the dialog's views.
 */
package com.dalsaria.launcher.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.inject.factory.DaggerAppComponent;
import com.dalsaria.launcher.inject.factory.PresenterModule;
import com.dalsaria.launcher.inject.factory.ViewerComponent;
import com.dalsaria.launcher.inject.factory.ViewerModule;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.input.InputEventHandler;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.R;

public class BaseDialog extends Dialog implements BaseView {

	/**
	 * Created in initialize from either constructor, before any show.
	 */
	private ViewerDelegate viewerDelegate;

	public BaseDialog(Context context) {
		super(context, R.style.DialogBase);
		initialize();
	}

	public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		initialize();
	}

	private void initialize() {
		viewerDelegate = new ViewerDelegate(getContext());
		Window window = getWindow();
		if (window != null) {
			// Fullscreen is set at construction so it applies before the window is first shown.
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.CENTER);
			// Turns off the enter and exit animations for this window.
			window.setWindowAnimations(R.style.NoAnimationDialog);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating without a parent drops the root's layout parameters, and the full-screen
		// window from onCreate sets the size.
		setContentView(getLayoutInflater().inflate(layoutResID, null, false));
	}

	@NonNull
	protected ViewerComponent getViewerComponent() {
		// Builds a new component on each call, injecting this dialog as the viewer.
		return DaggerAppComponent.builder()
				.appComponent(ZMApplication.instance.getAppComponent())
				.viewerModule(new ViewerModule(this))
				.presenterModule(new PresenterModule())
				.build();
	}

	@Override
	public void show() {
		super.show();
		viewerDelegate.onViewerResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every stop destroys the delegate, which dismisses a showing loading dialog.
		onDestroy();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The delegate is paused after the window is dismissed.
		viewerDelegate.onViewerPause();
	}

	/**
	 * Dismisses the dialog if it shows; an error while dismissing is ignored.
	 */
	public void dismissSafely() {
		try {
			// The isShowing check skips a dialog that is not shown, and any exception thrown while
			// dismissing is swallowed.
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception ignored) {
		}
	}

	public void onDestroy() {
		viewerDelegate.onViewerDestroy();
	}

	@Override
	public BaseView bind(Presenter presenter) {
		return viewerDelegate.bind(presenter);
	}

	@Nullable
	@Override
	public Context context() {
		return viewerDelegate.context();
	}

	@Override
	public void showToast(String msg) {
		viewerDelegate.showToast(msg);
	}

	@Override
	public void showLoadingDialog(String msg) {
		viewerDelegate.showLoadingDialog(msg);
	}

	@Override
	public void cancelLoadingDialog() {
		viewerDelegate.cancelLoadingDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
		try {
			Activity activity = ActivityUtils.findActivity(context());
			boolean handled = InputEventHandler.getInstance().dispatchTouchEvent(activity, ev);
			if (handled) {
				long now = SystemClock.uptimeMillis();
				// The cancel keeps ev's position, has a zero meta state and a touchscreen source,
				// and reaches both the handler and the views, after which ev is reported handled
				// without being dispatched.
				MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
				cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
				InputEventHandler.getInstance().dispatchTouchEvent(activity, cancelEvent);
				super.dispatchTouchEvent(cancelEvent);
			}
			return handled || super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			// If finding the Activity or the handler fails, only normal dispatch remains.
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
		try {
			Activity activity = ActivityUtils.findActivity(context());
			// A failure here is printed, and the key still goes through normal dispatch.
			InputEventHandler.getInstance().notifyKeyEvent(activity, "Activity通知按键事件" + event.getAction());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.dispatchKeyEvent(event);
	}

}
