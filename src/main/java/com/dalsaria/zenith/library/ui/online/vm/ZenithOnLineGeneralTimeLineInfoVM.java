package com.dalsaria.zenith.library.ui.online.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineTimeGeneralComb;
import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;

public class ZenithOnLineGeneralTimeLineInfoVM extends ZenithVM<ZenithOnLineTimeGeneralComb> {
    public ZenithOnLineGeneralTimeLineInfoVM(@NonNull ZenithOnLineTimeGeneralComb model) {
        super(model);
    }
}
