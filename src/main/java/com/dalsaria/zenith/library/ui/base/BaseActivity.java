package com.dalsaria.zenith.library.ui.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.inject.viewer.ViewerComponent;

/**
 * Base of the quiz game's screens: the component of the current session that injects them, and
 * toasts.
 */
public class BaseActivity extends FragmentActivity {

    public ViewerComponent getComponent() {
        return new ViewerComponent(ZenithApplication.instance.sessionComponent);
    }

    public ViewerComponent getViewerComponent() {
        return getComponent();
    }

    public ViewerComponent getActivityComponent() {
        return getComponent();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
