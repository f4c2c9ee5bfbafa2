package com.dalsaria.zenith.library.ui.award;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.ui.award.vm.ZenithCashLogItemVM;

import java.util.List;

public interface AwardContract {
    interface RankingView {
        void showUser(ZenithUser user);

        void showCashLogs(List<ZenithCashLogItemVM> items);

        /**
         * The customer service QR code for prizes that are not paid out by transfer.
         */
        void showQrCode(String url);
    }
}
