/*
 * Shows the outcome of a withdrawal as a status image, a title, a message and a confirm button.
 * The host fills the texts through setStatus or showAmountTooLowTip, and each of these selects and
 * focuses the confirm button. A confirm click is forwarded to the TipCallback if one has been set.
 */
package com.dalsaria.zenith.library.ui.money.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithLinearLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.util.ResourceUtil;

public class ZenithAwardTipView extends XZenithLinearLayout {

    private XZenithButton confirmButton;

    private XZenithImageView statusImage;
    private XZenithTextView messageTextView;
    private XZenithTextView titleTextView;

    private TipCallback tipCallback;

    public ZenithAwardTipView(Context context) {
        super(context);
        initView();
    }

    public ZenithAwardTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithAwardTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zenith_view_dialog_award_tip, this);

        confirmButton = (XZenithButton) findViewById(R.id.dialog_award_confirm_btn);
        confirmButton.requestFocus();
        ViewCompat.setBackground(confirmButton, ShapeUtil.createButtonBackground(Axis.scale(50)));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        messageTextView = (XZenithTextView) findViewById(R.id.dialog_award_tip_message_tv);
        titleTextView = (XZenithTextView) findViewById(R.id.view_dialog_award_tip_title_tv);
        statusImage = (XZenithImageView) findViewById(R.id.view_dialog_award_tip_face_iv);
    }

    /**
     * Clicks made before setTipInterface is called, or after it is given null, are ignored.
     */
    void onConfirmClick(View v) {
        if (tipCallback != null) {
            tipCallback.onConfirm();
        }
    }

    /**
     * status must not be null, because the Boolean is unboxed in each ternary and null throws a
     * NullPointerException. true selects the default avatar and the success texts; false selects
     * the failure icon and texts.
     */
    public void setStatus(Boolean status) {
        statusImage.setImageDrawable(ResourceUtil.getDrawable(status ? R.mipmap.icon_avatar_default : R.mipmap.icon_failure));
        messageTextView.setText(status ? "系统将尽快处理，请注意查收" : "抱歉，本次提现失败，请重新尝试");
        titleTextView.setText(status ? "提现成功" : "提现失败");
        confirmButton.setSelected(true);
        confirmButton.requestFocus();
    }

    /**
     * Uses the same failure icon and title as setStatus(false) but a different message. No amount
     * is checked here, so the caller decides when to show it.
     */
    public void showAmountTooLowTip() {
        statusImage.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.icon_failure));
        messageTextView.setText("抱歉，您的提现金额少于20元\n暂不能提现，期待你的更佳表现");
        titleTextView.setText("提现失败");
        confirmButton.setSelected(true);
        confirmButton.requestFocus();
    }

    public interface TipCallback {
        void onConfirm();
    }

    public void setTipInterface(TipCallback tipCallback) {
        this.tipCallback = tipCallback;
    }
}
