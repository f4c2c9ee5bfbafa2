/*
 * Collects a Wi-Fi password in a full-screen dialog and passes the trimmed text to a
 * ConfirmListener once it passes basic length checks. onCreate looks up the views and registers
 * this object as the click listener for the confirm view and the focus listener for both the edit
 * field and the confirm view. The IME done action moves focus from the field to the confirm view.
 * Once the content layout exists, show and dismiss wrap the framework calls in animations.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.widget.toast.AppCacheCleaner;
import com.dalsaria.library.utils.KeyboardUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc0R;

public class WifiPasswordDialog extends Dialog implements View.OnClickListener,View.OnFocusChangeListener {
    private GonEditText editText;
    private FitTextView confirmView;
    private ConfirmListener confirmListener;
    private GonConstraintLayout contentLayout;
    /**
     * Fetched in onCreate and used by onFocusChange to open or close the soft keyboard for the
     * edit field.
     */
    private InputMethodManager imm;
    public WifiPasswordDialog(Context context) {
        super(context, R.style.WifiDialogStyle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wifi_password);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
            window.setLayout(-1, -1);
        }
        editText = (GonEditText) findViewById(R.id.dialog_wifi_password_edit_etv);
        editText.setOnFocusChangeListener(this);
        confirmView = (FitTextView) findViewById(R.id.dialog_wifi_password_confirm_tv);
        confirmView.setOnClickListener(this);
        confirmView.setOnFocusChangeListener(this);

        contentLayout = (GonConstraintLayout)findViewById(R.id.wifi_pppassword_bg);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The action id covers the IME done button, and the key-code test covers a
                // hardware Enter key, where keyEvent is non-null. Returning true consumes the
                // event.
                if(actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    KeyboardUtils.hideKeyboard(editText);
                    // The view is made focusable first, because a view that is not focusable
                    // cannot take focus.
                    confirmView.setFocusable(true);
                    confirmView.requestFocus();
                    confirmView.requestFocusFromTouch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        // contentLayout is still null on the first call, because Dialog.show runs onCreate on
        // first display. That first call shows without animation, and later calls fade the layout
        // in and show from the callback.
        if (contentLayout == null) {
            super.show();
        }
        else{
            AnimImpl.fadeIn(contentLayout, new XFunc0(){
                @Override
                public void call() {
                    WifiPasswordDialog.super.show();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        if (contentLayout == null) {
            super.dismiss();
        }
        else{
            // The framework dismiss runs only inside the animation callback.
            AnimImpl.playDismissAnim(contentLayout, new XFunc0R<Boolean>() {
                @Override
                public Boolean call() {
                    WifiPasswordDialog.super.dismiss();
                    return false;
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // Empty text gives one message. Text that is non-empty but has fewer than 8 characters
        // after trimming, for example "  abc  " (3), gives the length message. Only text with 8 or
        // more trimmed characters reaches the listener, and it is skipped when no listener is set.
        if ((editText.getText().toString()).equals("")) {
            AppCacheCleaner.show("请输入密码");
        }
        else if(editText.getText().toString().trim().length()<8){
            AppCacheCleaner.show("wifi密码不低于8位");
        }
        else {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(editText.getText().toString().trim());
            }
        }
    }
    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }
    public interface ConfirmListener {
        void onConfirmClick(String pwd);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.dialog_wifi_password_edit_etv:
                if (hasFocus){
                    imm.showSoftInput(editText,0);
                }else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                }
                break;
            case R.id.dialog_wifi_password_confirm_tv:
                if (hasFocus){
                    // The focused and unfocused colors differ, so the confirm view shows when it
                    // holds focus.
                    confirmView.setTextColor(0xFF333333);
                }else {
                    confirmView.setTextColor(0xFFF1F1F1);
                }
                break;
        }
    }
}
