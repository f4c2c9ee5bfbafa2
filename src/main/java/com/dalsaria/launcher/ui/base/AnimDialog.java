/*
 * A full-screen dialog that serves as a presenter's view. It hands toast, loading-dialog and
 * presenter binding to a ViewerDelegate built from its own context. show resumes that delegate,
 * dismiss pauses it and stop destroys it. Touch and key events go first to the shared
 * InputEventHandler, with the host Activity found from the context. When the handler consumes a
 * touch, a cancel event is sent so the dialog's views drop their gesture, and two dismissal
 * helpers swallow errors, one of them also removing a pending cancel-animation post.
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
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.inject.factory.DaggerAppComponent;
import com.dalsaria.launcher.inject.factory.PresenterModule;
import com.dalsaria.launcher.inject.factory.ViewerComponent;
import com.dalsaria.launcher.inject.factory.ViewerModule;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.input.InputEventHandler;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public class AnimDialog extends Dialog implements BaseView {
	/**
	 * Created in initialize from the constructor, so it exists before any other call, and every
	 * BaseView method forwards to it.
	 */
	private ViewerDelegate viewerDelegate;

	public AnimDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		initialize();
	}

	private void initialize() {
		viewerDelegate = new ViewerDelegate(getContext());
		Window window = getWindow();
		if (window != null) {
			// Set at construction so the window is fullscreen before it is first shown.
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			// Runs after super.onCreate and makes the window fill the screen, replacing the size
			// the theme would give.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating without a parent drops the root's layout parameters, so the full-screen window
		// from onCreate decides the size.
		setContentView(getLayoutInflater().inflate(layoutResID, null, false));
	}

	@NonNull
	protected ViewerComponent getViewerComponent() {

		// Builds a new component on each call with this dialog as the viewer, and
		// ZMApplication.instance must already be set.
		return DaggerAppComponent.builder()
				.appComponent(ZMApplication.instance.getAppComponent())
				.viewerModule(new ViewerModule(this))
				.presenterModule(new PresenterModule())
				.build();
	}

	@Override
	public void show() {
		super.show();
		// The delegate is resumed only after the window has been shown.
		viewerDelegate.onViewerResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Every stop destroys the delegate, which also dismisses a loading dialog it is showing.
		onDestroy();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		viewerDelegate.onViewerPause();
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
	public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
		try {
			Activity activity = ActivityUtils.findActivity(context());
			boolean handled = InputEventHandler.getInstance().dispatchTouchEvent(activity, ev);
			if (handled) {
				long now = SystemClock.uptimeMillis();
				// The cancel event keeps ev's position, has a zero meta state and a touchscreen
				// source, and goes to both the handler and the dialog's views so both end the
				// gesture ev belonged to.
				MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
				cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
				InputEventHandler.getInstance().dispatchTouchEvent(activity, cancelEvent);
				super.dispatchTouchEvent(cancelEvent);
			}
			// When the handler consumed ev, true is returned and ev itself never reaches the
			// views.
			return handled || super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			// If finding the Activity or the handler throws, the event falls back to normal
			// dispatch only.
			return super.dispatchTouchEvent(ev);
		}
	}
	private static final String TAG = AnimDialog.class.getSimpleName();

	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
		Log.d(TAG, "dispatchKeyEvent: ");
		try {
			Activity activity = ActivityUtils.findActivity(context());
			// Every key event is reported as a fixed text plus its action code (0 for down, 1 for
			// up), and normal dispatch follows either way.
			InputEventHandler.getInstance().notifyKeyEvent(activity, "Activity通知按键事件" + event.getAction());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Dismisses the dialog if it shows; an error while dismissing is ignored.
	 */
	public void dismissSafely() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception ignored) {
		}
	}

	public void dismissAndCancelAnim() {
		try {
			// Calls Dialog.dismiss directly, so unlike dismiss() the delegate is not paused.
			super.dismiss();
		} catch (Exception ignored) {
		}
		// Removes any pending post of cancelAnimRunnable from the UI thread, so the
		// cancel-animation event is not posted after this dismissal.
		UiHandler.removeFromUiThread(cancelAnimRunnable);
	}

	/**
	 * Static and shared by every AnimDialog, so one removal drops a post made for any of them, and
	 * running it posts the cancel-anim event.
	 */
	public static Runnable cancelAnimRunnable = new Runnable() {
		@Override
		public void run() {
			OnDialogAnimatorEvent.postCancelAnim();
		}
	};
}
