/*
 * Declares the event presenter and view interfaces. The presenter takes events along with a
 * Context and has start and stop calls, and the view shows an event string.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public class EventContract {

    public interface EventPresenterContract extends Presenter {
        boolean isEventEnabled();

        void onEvent(Context context, String event);

        void onStart();

        void onStop();
    }

    /**
     * Package-private, since it has no modifier inside a class.
     */
    interface EventViewContract extends BaseView {

        void showEvent(String event);

    }
}
