/*
 * Defines the contract between the top screen view and its presenter: the view only displays
 * strings, and the presenter produces them.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface TopScreenContract {
    interface TopScreenView extends BaseView {
        void showClock(String date, String time, String week);

        /**
         * Used for each value of the ticking stream, whereas showClock is used for one-off
         * refreshes.
         */
        void showClockTick(String date, String time, String week);

        /**
         * Receives null when reading the cleanup status fails.
         */
        void showCleanupStatus(String garbage);
    }

    interface TopScreenPresenterContract extends PresenterView {

        void refreshCurrentTime();

        void startTimeTicking();

        void loadCleanupStatus();

        void scheduleHourlyRefresh();
    }
}
