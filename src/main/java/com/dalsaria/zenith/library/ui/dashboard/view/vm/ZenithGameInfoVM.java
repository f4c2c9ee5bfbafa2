package com.dalsaria.zenith.library.ui.dashboard.view.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;

public class ZenithGameInfoVM extends ZenithVM<ZenithGameInfo> {
    public ZenithGameInfoVM(@NonNull ZenithGameInfo model) {
        super(model);
    }
}
