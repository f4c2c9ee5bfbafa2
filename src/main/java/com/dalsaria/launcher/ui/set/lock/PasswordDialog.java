package com.dalsaria.launcher.ui.set.lock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;

import java.util.List;

import javax.inject.Inject;

/**
 * The child-lock keypad: four digits. Asking (setting false) it checks them against the stored
 * password and calls back on a match; setting (true) it stores them as the new password and calls
 * back. Digits come from the on-screen keys or the remote's number keys.
 */
public class PasswordDialog extends BaseDialog implements PasswordDialogContract.View2, View.OnClickListener {

    @Inject
    PasswordDialogContract.Presenter passwordDialogPresenter;

    FitTextView titleFtv;
    FitTextView clearFtv;
    FitTextView sureFtv;
    FitTextView input1Ftv;
    FitTextView input2Ftv;
    FitTextView input3Ftv;
    FitTextView input4Ftv;
    FitTextView num0Ftv;
    FitTextView num1Ftv;
    FitTextView num2Ftv;
    FitTextView num3Ftv;
    FitTextView num4Ftv;
    FitTextView num5Ftv;
    FitTextView num6Ftv;
    FitTextView num7Ftv;
    FitTextView num8Ftv;
    FitTextView num9Ftv;
    FitRelativeLayout fitRelativeLayout;
    List<FitTextView> inputs;
    List<FitTextView> numts;

    private final boolean setting;
    private final StringBuilder entered = new StringBuilder();
    private String stored;
    private XFunc0 onSuccess;

    public PasswordDialog(Context context, boolean setting) {
        super(context);
        this.setting = setting;
    }

    public PasswordDialog setOnSuccess(XFunc0 onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        titleFtv.setText(setting ? "设置密码" : "请输入密码");
        for (FitTextView num : numts) {
            num.setOnClickListener(this);
        }
        clearFtv.setOnClickListener(this);
        sureFtv.setOnClickListener(this);
        num1Ftv.requestFocus();
        if (!setting) {
            passwordDialogPresenter.loadPassword();
        }
    }

    @Override
    public void showPassword(String password) {
        stored = password;
    }

    @Override
    public void onClick(View view) {
        if (view == clearFtv) {
            entered.setLength(0);
        } else if (view == sureFtv) {
            confirm();
        } else {
            enter(numts.indexOf(view));
        }
        showEntered();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            enter(keyCode - KeyEvent.KEYCODE_0);
            showEntered();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void enter(int digit) {
        if (digit >= 0 && entered.length() < inputs.size()) {
            entered.append(digit);
        }
    }

    private void showEntered() {
        for (int i = 0; i < inputs.size(); i++) {
            inputs.get(i).setText(i < entered.length() ? "*" : "");
        }
    }

    private void confirm() {
        if (entered.length() < inputs.size()) {
            showToast("请输入4位数字密码");
            return;
        }
        String password = entered.toString();
        if (setting) {
            passwordDialogPresenter.savePassword(password);
        } else if (!TextUtils.equals(password, stored)) {
            showToast("密码错误");
            entered.setLength(0);
            return;
        } else {
            ZMApplication.passwordLocked = false;
        }
        dismiss();
        if (onSuccess != null) {
            onSuccess.call();
        }
    }
}
