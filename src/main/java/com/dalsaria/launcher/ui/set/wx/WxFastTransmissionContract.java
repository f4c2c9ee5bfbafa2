/*
 * Pairs the presenter operations of the transmission setup screen with the view callbacks they
 * drive. The presenter loads a binding code, looks up the user bound to it and unbinds that user,
 * and the view shows each outcome.
 */
package com.dalsaria.launcher.ui.set.wx;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public class WxFastTransmissionContract {

    public interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {

        /**
         * 刷新用户信息
         */
        void refreshUserInfo();


        /**
         * 加载扫码验证码信息
         */
        void loadVerificationCode();


        /**
         * 解（绑）除用户
         */
        void unbindUser();


    }

    /**
     * Package-private, so only classes in this package can implement or reference it.
     */
    interface Viewer extends BaseView {

        /**
         * 显示用户信息
         */
        void showUserInfo(TransmissionUserInfo userInfo);

        /**
         * 显示绑定码
         */
        void showBindingCode(String bindingCode);


        void showQrCode(String qrCode);


        void showNoUser();

        /**
         * 清空二维码
         */
        void clearQrCode();

    }

}
