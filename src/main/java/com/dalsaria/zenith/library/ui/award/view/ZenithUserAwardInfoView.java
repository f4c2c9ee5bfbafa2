/*
 * Balance card on the award screen with a withdraw button and a custom-award button. setUser shows
 * the balance from the user's "0" account, converted by MoneyUtil.toYuan, and setQrCodeUrl stores
 * the URL that the custom button passes on. Both buttons send a logged-out user to the login
 * route. Otherwise, withdraw opens the withdraw dialog, flagged as balance insufficient when under
 * the threshold, and custom opens the navigator with the stored URL.
 */
package com.dalsaria.zenith.library.ui.award.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.util.MoneyUtil;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.util.StringUtil;
import com.dalsaria.zenith.library.ui.account.LoginRouter;
import com.dalsaria.zenith.library.ui.award.custom.CustomAwardNavigator;
import com.dalsaria.zenith.library.ui.money.WithdrawDialog;

public class ZenithUserAwardInfoView extends XZenithRelativeLayout implements View.OnClickListener {

    private XZenithTextView awardText;
    private XZenithButton outputMoneyButton;
    private XZenithButton customButton;
    private ZenithUser user;
    private String qrCodeUrl;

    public ZenithUserAwardInfoView(Context context) {
        super(context);
        initView();
    }

    public ZenithUserAwardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithUserAwardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zenith_view_award_user_info, this);
        awardText = (XZenithTextView) findViewById(R.id.view_zenith_award_user_award_tv);
        outputMoneyButton = (XZenithButton) findViewById(R.id.view_zenith_award_user_info_output_money_btn);
        customButton = (XZenithButton) findViewById(R.id.view_zenith_award_user_info_custom_btn);
        // Both buttons get the same rounded background, its radius scaled through Axis from 50.
        ViewCompat.setBackground(outputMoneyButton, ShapeUtil.createRoundShape(Axis.scale(50)));
        ViewCompat.setBackground(customButton, ShapeUtil.createRoundShape(Axis.scale(50)));
        outputMoneyButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
    }

    public void setUser(ZenithUser user) {
        this.user = user;
        // onClick reads this user without a null check, so setUser must run before either button
        // is clicked.
        awardText.setText("¥" + MoneyUtil.toYuan(user.getAccount("0")));
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_zenith_award_user_info_output_money_btn) {
            // Login is checked before the balance, so a logged-out user never reaches the withdraw
            // dialog.
            if (user.isNotLogin()) {
                LoginRouter.start(getContext());
            } else if (isAwardEnough(user.getAccount("0"))) {
                WithdrawDialog.start(getContext(), user);
            } else {
                // Below the threshold the dialog is still shown, only marked insufficient, rather
                // than started through WithdrawDialog.start.
                WithdrawDialog dialog = new WithdrawDialog(getContext(), user);
                dialog.setBalanceInsufficient(true);
                dialog.show();
            }
        } else if (id == R.id.view_zenith_award_user_info_custom_btn) {
            if (user.isNotLogin()) {
                LoginRouter.start(getContext());
            } else {
                // qrCodeUrl is passed as it stands, null if setQrCodeUrl has not run yet.
                CustomAwardNavigator.start(getContext(), qrCodeUrl);
            }
        }
    }

    // Withdrawal needs a balance of at least 20 yuan.
    private boolean isAwardEnough(String account) {
        boolean result = false;
        try {
            String yuan = MoneyUtil.toYuan(account);
            // For example "25.50" parses to 25.5 and passes, while "19.99" fails; an empty result,
            // or text that won't parse (its exception is swallowed), leaves the result false.
            if (!StringUtil.isEmpty(yuan) && Double.valueOf(yuan) >= 20.00) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
