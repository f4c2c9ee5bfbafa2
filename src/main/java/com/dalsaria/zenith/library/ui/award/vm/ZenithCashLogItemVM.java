/*
 * Wraps a cash-log entity for display. It turns the entity's log time into a cached timestamp
 * string and its status into a label that is never empty.
 */
package com.dalsaria.zenith.library.ui.award.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithCashLogItem;
import com.dalsaria.zenith.library.provider.util.StringUtil;
import com.dalsaria.zenith.library.util.DateUtil;

public class ZenithCashLogItemVM extends ZenithVM<ZenithCashLogItem> {

    /**
     * Cached result of getCallTimeStr; null means it has not been computed yet, so formatting
     * happens at most once per instance.
     */
    private String callTimeStr;

    public ZenithCashLogItemVM(@NonNull ZenithCashLogItem zenithCashLogItem) {
        super(zenithCashLogItem);
    }

    public String getCallTimeStr() {
        // A log time of 0 shows "--"; any other value is formatted with the full date-time
        // pattern. Either result is kept in callTimeStr for later calls.
        if (callTimeStr == null) {
            long callTime = getModel().getLogTime(0);
            if (callTime == 0) {
                callTimeStr = "--";
            } else {
                callTimeStr = DateUtil.formatTime(callTime, "yyyy-MM-dd HH:mm:ss");
            }
        }
        return callTimeStr;
    }

    public String getStatusStr() {
        String status = getModel().getStatus();
        // When StringUtil reports the status as empty, a fixed placeholder label is returned
        // instead of a blank.
        return StringUtil.isEmpty(status) ? "未知" : status;
    }
}
