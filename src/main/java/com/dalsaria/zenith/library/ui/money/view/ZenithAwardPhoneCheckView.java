/*
 * Collects a phone number and a verification code for a withdrawal check, and shows the withdrawal
 * details passed in through showAccountInfo. initView wires two fields and two buttons, and Enter
 * in a non-empty field moves focus forward. The code button hands the number to the
 * PhoneCheckCallback and starts a 60-second countdown. The confirm button hands the number and the
 * code to the same callback once both pass their checks. The countdown timer is the only state
 * kept across calls, and it is cancelled when the view leaves its window.
 */
package com.dalsaria.zenith.library.ui.money.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithLinearLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.util.StringUtil;

public class ZenithAwardPhoneCheckView extends XZenithLinearLayout {
    private XZenithTextView accountTextView;

    private XZenithButton codeButton;
    private CountDownTimer countDownTimer;

    private PhoneCheckCallback phoneCheckCallback;

    public ZenithAwardPhoneCheckView(Context context) {
        super(context);
        initView();
    }

    public ZenithAwardPhoneCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithAwardPhoneCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run after inflate, since every lookup depends on the inflated layout. The fields and
     * the confirm button stay local and are captured by the listener lambdas instead of being
     * stored.
     */
    private void initView() {
        inflate(getContext(), R.layout.zenith_view_dialog_award_phone_check, this);
        final EditText phoneEditText = (EditText) findViewById(R.id.view_dialog_award_phone_check_phone_etv);
        final EditText codeEditText = (EditText) findViewById(R.id.view_dialog_award_phone_check_code_etv);
        ViewCompat.setBackground(phoneEditText, ShapeUtil.createInputBackground(Axis.scale(50)));
        ViewCompat.setBackground(codeEditText, ShapeUtil.createInputBackground(Axis.scale(50)));
        phoneEditText.requestFocus();
        accountTextView = (XZenithTextView) findViewById(R.id.view_dialog_award_phone_check_account_tv);
        codeButton = (XZenithButton) findViewById(R.id.view_dialog_award_phone_check_code_btn);
        final XZenithButton confirmButton = (XZenithButton) findViewById(R.id.view_dialog_award_phone_check_confirm_btn);

        ViewCompat.setBackground(confirmButton, ShapeUtil.createConfirmButtonBackground(Axis.scale(50)));

        // Posted 500 ms later rather than called during construction, when the field is not yet in
        // a window.
        phoneEditText.postDelayed(() -> showSoftInput(phoneEditText), 500);

        phoneEditText.setOnEditorActionListener((v, actionId, event) -> onPhoneEditorAction(phoneEditText, v, actionId, event));

        codeEditText.setOnEditorActionListener((v, actionId, event) -> onCodeEditorAction(codeEditText, confirmButton, v, actionId, event));

        ViewCompat.setBackground(codeButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        codeButton.setOnClickListener(v -> onSendCodeClick(phoneEditText, codeEditText, v));

        confirmButton.setOnClickListener(v -> onConfirmClick(phoneEditText, codeEditText, v));
    }

    /**
     * Does nothing when the system returns no input method service.
     */
    static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Consumes only an Enter key-down while the phone field has text. Other keys, an empty field
     * and IME actions arriving with a null KeyEvent return false, so default handling still runs.
     * actionId is never read.
     */
    boolean onPhoneEditorAction(EditText phoneEditText, TextView v, int actionId, KeyEvent event) {
        if (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && !StringUtil.isEmpty(phoneEditText.getText())) {

            codeButton.requestFocus();
            return true;

        }
        return false;
    }

    /**
     * Follows the same rule as onPhoneEditorAction, moving focus from the code field to the
     * confirm button.
     */
    static boolean onCodeEditorAction(EditText codeEditText, XZenithButton confirmButton, TextView v, int actionId, KeyEvent event) {
        if (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && !StringUtil.isEmpty(codeEditText.getText())) {

            confirmButton.requestFocus();
            return true;

        }
        return false;
    }

    /**
     * With no callback set, a non-blank number does nothing: there is no focus change, no request
     * and no countdown.
     */
    void onSendCodeClick(EditText phoneEditText, EditText codeEditText, View v) {
        String phone = phoneEditText.getText().toString();
        if (StringUtil.isBlank(phone)) {
            Toast.makeText(getContext(), "请输入有效手机号码", Toast.LENGTH_SHORT).show();
        } else if (phoneCheckCallback != null) {
            codeEditText.requestFocus();
            phoneCheckCallback.sendCode(phone);
            startCountDown();
        }
    }

    /**
     * Checks the phone number before the code, so when both are blank only the phone toast
     * appears.
     */
    void onConfirmClick(EditText phoneEditText, EditText codeEditText, View v) {
        String phone = phoneEditText.getText().toString();
        if (StringUtil.isBlank(phone)) {
            Toast.makeText(getContext(), "请输入有效手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String code = codeEditText.getText().toString();
            if (StringUtil.isBlank(code)) {
                Toast.makeText(getContext(), "请输入有效验证码", Toast.LENGTH_SHORT).show();
            } else if (phoneCheckCallback != null) {
                phoneCheckCallback.confirm(phone, code);
            }
        }
    }

    // Disables the code button for 60 seconds and shows the remaining seconds on it
    private void startCountDown() {
        codeButton.setClickable(false);
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds, rounded down: 42500 ms left gives "42" plus the seconds
                // mark.
                codeButton.setText(String.valueOf(millisUntilFinished / 1000) + "＂");
            }

            @Override
            public void onFinish() {
                codeButton.setClickable(true);
                codeButton.setText("重新获取");
            }
        };
        countDownTimer.start();
    }

    /**
     * Setting the field to null after cancelling makes a second call a no-op.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }

    /**
     * Builds a two-line label with the amount first, then the name and account separated by " | ".
     * The values are inserted as given.
     */
    public void showAccountInfo(String amount, String name, String account) {
        accountTextView.setText("提现金额：" + amount + "\n姓名：" + name + " | 支付宝账号：" + account);
    }

    /**
     * sendCode is called for each accepted code-button click, and confirm for each accepted
     * confirm click. Both run from click listeners on the UI thread.
     */
    public interface PhoneCheckCallback {
        void sendCode(String phone);

        void confirm(String phone, String code);
    }

    public void setPhoneCheckInterface(PhoneCheckCallback callback) {
        this.phoneCheckCallback = callback;
    }
}
