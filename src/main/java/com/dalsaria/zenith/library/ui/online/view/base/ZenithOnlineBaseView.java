package com.dalsaria.zenith.library.ui.online.view.base;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.inject.viewer.ViewerComponent;

/**
 * A panel of the live game screen that the session injects like a screen.
 */
public class ZenithOnlineBaseView extends XZenithRelativeLayout {
    public ZenithOnlineBaseView(Context context) {
        super(context);
    }

    public ZenithOnlineBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenithOnlineBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected Context context() {
        return getContext();
    }

    protected ViewerComponent getViewerComponent() {
        return new ViewerComponent(ZenithApplication.instance.sessionComponent);
    }
}
