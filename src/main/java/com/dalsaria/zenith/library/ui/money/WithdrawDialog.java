package com.dalsaria.zenith.library.ui.money;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.provider.bll.event.ZenithUpdateUserInfoEvent;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;
import com.dalsaria.zenith.library.ui.money.view.ZenithAwardPhoneCheckView;
import com.dalsaria.zenith.library.ui.money.view.ZenithAwardTipView;
import com.dalsaria.zenith.library.ui.money.view.ZenithMoneyPutView;
import com.dalsaria.zenith.library.util.MoneyUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Cash-out in three steps: name and Alipay account, then a phone code, then the result. A balance
 * below the minimum shows the result step at once.
 */
public class WithdrawDialog extends Dialog implements ZenithMoneyPutView.MoneyPutCallback,
        ZenithAwardPhoneCheckView.PhoneCheckCallback, ZenithAwardTipView.TipCallback {
    private final ZenithUser user;
    private boolean balanceInsufficient;
    private ZenithMoneyPutView moneyPutView;
    private ZenithAwardPhoneCheckView phoneCheckView;
    private ZenithAwardTipView tipView;
    private String name;
    private String alipayAccount;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, ZenithUser user) {
        new WithdrawDialog(context, user).show();
    }

    public WithdrawDialog(Context context, ZenithUser user) {
        super(context, R.style.ZenithDialog);
        this.user = user;
    }

    public void setBalanceInsufficient(boolean balanceInsufficient) {
        this.balanceInsufficient = balanceInsufficient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenith_dialog_withdraw);
        moneyPutView = findViewById(R.id.dialog_zenith_withdraw_money_put_view);
        phoneCheckView = findViewById(R.id.dialog_zenith_withdraw_phone_check_view);
        tipView = findViewById(R.id.dialog_zenith_withdraw_tip_view);
        moneyPutView.setMoneyPutInterface(this);
        phoneCheckView.setPhoneCheckInterface(this);
        tipView.setTipInterface(this);
        if (balanceInsufficient) {
            showStep(tipView);
            tipView.showAmountTooLowTip();
        } else {
            showStep(moneyPutView);
            moneyPutView.fillInfo(user.getAliname(), user.getAlipay());
        }
    }

    private void showStep(View step) {
        moneyPutView.setVisibility(step == moneyPutView ? View.VISIBLE : View.GONE);
        phoneCheckView.setVisibility(step == phoneCheckView ? View.VISIBLE : View.GONE);
        tipView.setVisibility(step == tipView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSubmit(String name, String alipayAccount) {
        this.name = name;
        this.alipayAccount = alipayAccount;
        showStep(phoneCheckView);
        phoneCheckView.showAccountInfo("¥" + MoneyUtil.toYuan(user.getAccount("0")), name, alipayAccount);
    }

    @Override
    public void sendCode(String phone) {
        disposables.add(ZenithApplication.instance.sessionComponent.zenithInteractor().sendWithdrawCode(phone)
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> {
                }, throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    @Override
    public void confirm(String phone, String code) {
        disposables.add(ZenithApplication.instance.sessionComponent.zenithInteractor().withdraw(name, alipayAccount, phone, code)
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> {
                    showStep(tipView);
                    tipView.setStatus(true);
                    EventBus.getInstance().post(new ZenithUpdateUserInfoEvent());
                }, throwable -> {
                    Log.w(WithdrawDialog.class.getSimpleName(), "withdraw", throwable);
                    showStep(tipView);
                    tipView.setStatus(false);
                }));
    }

    @Override
    public void onConfirm() {
        dismiss();
    }

    @Override
    public void dismiss() {
        disposables.clear();
        super.dismiss();
    }
}
