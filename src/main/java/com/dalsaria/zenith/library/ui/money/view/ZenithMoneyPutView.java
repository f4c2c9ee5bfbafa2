/*
 * Collects a real name and a payment account for a withdrawal and passes them to a
 * MoneyPutCallback. The name field gets focus at once and the soft keyboard after a delay. Enter
 * in a non-empty field moves focus from the name field to the account field, then to the confirm
 * button. fillInfo lets the host prefill earlier values, and onConfirmClick checks both fields
 * before calling onSubmit.
 */
package com.dalsaria.zenith.library.ui.money.view;

import android.content.Context;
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
import com.dalsaria.zenith.library.provider.util.StringUtil;

public class ZenithMoneyPutView extends XZenithLinearLayout {

    private EditText alipayEditText;
    private EditText nameEditText;

    private XZenithButton confirmButton;

    private MoneyPutCallback moneyPutCallback;

    public ZenithMoneyPutView(Context context) {
        super(context);
        initView();
    }

    public ZenithMoneyPutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithMoneyPutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zenith_view_dialog_money_put, this);

        alipayEditText = (EditText) findViewById(R.id.view_dialog_money_put_alipay_etv);
        nameEditText = (EditText) findViewById(R.id.view_dialog_money_put_name_etv);
        ViewCompat.setBackground(alipayEditText, ShapeUtil.createInputBackground(Axis.scale(50)));
        ViewCompat.setBackground(nameEditText, ShapeUtil.createInputBackground(Axis.scale(50)));
        confirmButton = (XZenithButton) findViewById(R.id.view_dialog_money_put_confirm_btn);

        // Posted 500 ms later rather than shown during construction, when the field is not yet in
        // a window. The focus request below happens immediately.
        nameEditText.postDelayed(() -> showKeyboard(), 500);

        nameEditText.setOnEditorActionListener((v, actionId, event) -> onNameEditorAction(v, actionId, event));

        alipayEditText.setOnEditorActionListener((v, actionId, event) -> onAlipayEditorAction(v, actionId, event));

        nameEditText.requestFocus();

        ViewCompat.setBackground(confirmButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Reads the nameEditText field, so it relies on initView having assigned it. It does nothing
     * without an input method service.
     */
    void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) nameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(nameEditText, 0);
        }
    }

    /**
     * Consumes only an Enter key-down while the name field has text. Other events, including IME
     * actions that arrive with a null KeyEvent, return false and fall through to default handling.
     */
    boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && !StringUtil.isEmpty(nameEditText.getText())) {

            alipayEditText.requestFocus();
            return true;

        }
        return false;
    }

    /**
     * Follows the same rule for the account field, moving focus on to the confirm button.
     */
    boolean onAlipayEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && !StringUtil.isEmpty(alipayEditText.getText())) {

            confirmButton.requestFocus();
            return true;

        }
        return false;
    }

    /**
     * Checks the account before the name, so when both are blank only the account toast is shown.
     * onSubmit takes the name first and the account second, the reverse of the order they are read
     * here.
     */
    void onConfirmClick(View v) {
        String alipayAccount = alipayEditText.getText().toString();
        String name = nameEditText.getText().toString();
        if (StringUtil.isBlank(alipayAccount)) {
            Toast.makeText(getContext(), "请输入支付宝帐号", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isBlank(name)) {
            Toast.makeText(getContext(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
        } else {
            if (moneyPutCallback != null) {
                moneyPutCallback.onSubmit(name, alipayAccount);
            }
        }
    }

    /**
     * Each value is written only when it is non-blank, so blank arguments keep whatever the user
     * typed. Focus moves to the confirm button only when an account is supplied: fillInfo("", "x")
     * fills the account, leaves the name field as it is and focuses confirm.
     */
    public void fillInfo(String name, String alipayAccount) {
        if (!StringUtil.isBlank(name)
                && nameEditText != null) {
            nameEditText.setText(name);
        }
        if (!StringUtil.isBlank(alipayAccount)) {
            if (alipayEditText != null) {
                alipayEditText.setText(alipayAccount);
            }
            if (confirmButton != null) {
                confirmButton.requestFocus();
            }
        }
    }

    public interface MoneyPutCallback {
        void onSubmit(String name, String alipayAccount);
    }

    public void setMoneyPutInterface(MoneyPutCallback moneyPutInterface) {
        this.moneyPutCallback = moneyPutInterface;
    }
}
