/*
 * Shows a three-step welcome overlay where the up, left and down hint images appear one at a time,
 * and closes after the last one. init shows only the up image. Each listed key press in onKeyDown,
 * or each click on the background in onClick, hides the current image and shows the next, in the
 * order up, left, down. Back presses do nothing and outside touches don't cancel, so within this
 * class the dialog closes only by stepping past the down image.
 */
package com.dalsaria.launcher.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.tvlauncher.R;

public class FirstWelcomeDialog extends BaseDialog implements View.OnClickListener {
    public FirstWelcomeDialog(Context context) {
        this(context, R.style.DialogBaseTheme);
    }

    public FirstWelcomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @BindView(R.id.layout_first_welcome_bg)
    View mFirstWelcomBg;


    @BindView(R.id.up)
    FitImageView up;

    @BindView(R.id.down)
    FitImageView down;

    @BindView(R.id.left)
    FitImageView left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_first_welcome);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the ids exist in the window; init reads the bound
        // fields, so it must come after.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        // The only other thing that could close the dialog without the steps.
        setCanceledOnTouchOutside(false);
        setViewVisible(up, true);
        mFirstWelcomBg.setOnClickListener(this);

    }

    /**
     * Empty, so a back press never closes the dialog by itself; onKeyDown treats KEYCODE_BACK as
     * one more step instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Every listed key advances one step: up to left, left to down, down to dismiss, and with no
     * image visible it dismisses. The method returns true for all keys, unlisted ones included, so
     * no key reaches the default Dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (up.getVisibility() == View.VISIBLE) {
                    setViewVisible(up, false);
                    setViewVisible(left, true);
                } else if (left.getVisibility() == View.VISIBLE) {
                    setViewVisible(left, false);
                    setViewVisible(down, true);
                    return true;
                } else if (down.getVisibility() == View.VISIBLE) {
                    setViewVisible(down, false);
                    dismiss();
                    return true;
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * GONE rather than INVISIBLE, so a hidden hint takes no layout space.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same order as onKeyDown, but a click when no image is visible does nothing.
     */
    @Override
    public void onClick(View v) {
        if (up.getVisibility() == View.VISIBLE) {
            setViewVisible(left, true);
            setViewVisible(up, false);
        } else if (left.getVisibility() == View.VISIBLE) {
            setViewVisible(left, false);
            setViewVisible(down, true);
        } else if (down.getVisibility() == View.VISIBLE) {
            setViewVisible(down, false);
            dismiss();
        }
    }
}
