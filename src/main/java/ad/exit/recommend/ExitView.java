/*
 * Shows the exit dialog: a RecommendAdView filled with the recommended app list, with cancel and
 * exit buttons in an AppCardDialog. bindExit wires click and key listeners, gives the exit button
 * first focus, and registers a DialogCloseReceiver that reports "click home" and closes the
 * dialog. Cancel reports onDismiss, while exit reports "click exit". releaseExit clears the list
 * and unregisters the receiver.
 */
package ad.exit.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.ad.model.AdItem;
import ad.display.listener.AdViewBinder;
import app.callback2.DialogCloseReceiver;
import ad.sdk.core.ui.display.exit.dialog.AppCardDialog;

/**
 * 退出框
 */
public class ExitView
        extends AdViewBinder
        implements View.OnClickListener {


    public TextView cancelButton;
    public TextView exitButton;

    public DialogCloseReceiver homeWatcher;
    public AppCardDialog dialog;

    /**
     * Touch clicks do nothing when no listener is set. Cancel notifies before dismissing; exit
     * dismisses first, then sends the message.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == cancelButton) {
                listener.onDismiss();
                dialog.dismiss();
            } else if (v == exitButton) {
                dialog.dismiss();
                listener.onMessage("click exit");
            }
        }
    }

    /**
     * Handles only key-down events. Back and Escape always dismiss; Enter or DPAD centre acts only
     * on the cancel or exit button. Unlike onClick, the exit key path also sets
     * DalsariaAdManager's request flag. Other keys return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        String log = "onKey: " + event;
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }

        if (listener == null) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: {
                listener.onDismiss();
                AppCardDialog.dismissSafely(dialog);
            }
            return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if (v == cancelButton) {
                    listener.onDismiss();
                    AppCardDialog.dismissSafely(dialog);
                    return true;
                } else if (v == exitButton) {
                    DalsariaAdManager.setIsRequest(true);
                    listener.onMessage("click exit");
                    AppCardDialog.dismissSafely(dialog);
                    return true;
                }
            }
            // Enter on a view other than the two buttons ends here and reports the key as
            // unhandled.
            break;
        }
        return false;
    }

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createExitView(context);
    }

    @Override
    public boolean canBind(View view, AdItem data) throws Throwable {
        return bindExit((RecommendAdView) view, (RecommendResult) data);
    }

    @Override
    public void onRecycleView(View view) throws Throwable {
        releaseExit((RecommendAdView) view);
    }

    @Nullable
    public RecommendAdView createExitView(@NonNull Context context) {
        return new RecommendAdView(context);
    }

    /**
     * Always returns true. The receiver is registered before the dialog field is assigned, and its
     * callback dismisses that dialog.
     */
    public boolean bindExit(RecommendAdView exitView, RecommendResult result) throws Throwable {
        exitButton = exitView.getBtExit();
        cancelButton = exitView.getBtCancel();

        exitButton.setFocusable(true);
        cancelButton.setFocusable(true);

        exitView.setOnKeyListener(this);
        cancelButton.setOnKeyListener(this);
        exitButton.setOnKeyListener(this);

        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        exitButton.requestFocus();
        exitView.setRecommendAppData(result.getAdList());
        // Built with the manager's application context, so it is not tied to the dialog's context.
        homeWatcher = new DialogCloseReceiver(DalsariaAdManager.getInstance().getApplicationContext());
        homeWatcher.setCallback(new DialogCloseReceiver.CloseCallback() {
            @Override
            public void onDialogClosed() {
                if (listener != null) {
                    listener.onMessage("click home");
                }
                dialog.dismiss();
            }
        });
        homeWatcher.register();
        dialog = new AppCardDialog(exitView.getContext());
        dialog.show();
        dialog.attachView(exitView);
        return true;
    }

    /**
     * Safe to call with a null view or before bindExit, because both steps check for null.
     */
    public void releaseExit(RecommendAdView exitView) throws Throwable {
        if (exitView != null) {
            exitView.clearRecommendList();
        }
        if (homeWatcher != null) {
            homeWatcher.unregister();
        }
    }

}
