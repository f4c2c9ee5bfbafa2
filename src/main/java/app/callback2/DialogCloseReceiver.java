package app.callback2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its callback when the system closes dialogs, as it does on the Home key.
 */
public class DialogCloseReceiver extends BroadcastReceiver {
    public final Context context;
    public CloseCallback callback;

    public DialogCloseReceiver(Context context) {
        this.context = context;
    }

    public void setCallback(CloseCallback callback) {
        this.callback = callback;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister() {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            callback.onDialogClosed();
        }
    }

    public interface CloseCallback {
        void onDialogClosed();
    }
}
