package com.dalsaria.library.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts an activity for a result from any Activity and hands the result to a callback, through
 * a window-less fragment added for the purpose.
 */
public class ActivityResultRequester {

    /**
     * The result code when the activity could not be started.
     */
    public static final int RESULT_START_FAILED = -404;
    private static final String TAG = "ActivityResultRequester";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Activity activity;

    public ActivityResultRequester(Activity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.start(intent, callback);
    }

    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4f2;
        private Callback callback;

        void start(Intent intent, Callback callback) {
            this.callback = callback;
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                this.callback = null;
                callback.onActivityResult(RESULT_START_FAILED, null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && callback != null) {
                Callback done = callback;
                callback = null;
                done.onActivityResult(resultCode, data);
            }
        }
    }
}
