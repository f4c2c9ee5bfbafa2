package com.dalsaria.zenith.library.util;

import java.math.BigDecimal;

public final class MoneyUtil {
    private MoneyUtil() {
    }

    /**
     * An amount in yuan with two decimals: "20.5" gives "20.50".
     */
    public static String toYuan(String amount) {
        return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }
}
