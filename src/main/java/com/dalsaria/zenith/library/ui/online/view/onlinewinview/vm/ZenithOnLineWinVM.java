/*
 * Holds a win combination model for the online win view, passing the non-null model straight to
 * ZenithVM.
 */
package com.dalsaria.zenith.library.ui.online.view.onlinewinview.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineWinComb;
import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;

public class ZenithOnLineWinVM extends ZenithVM<ZenithOnLineWinComb> {

    public ZenithOnLineWinVM(@NonNull ZenithOnLineWinComb model) {
        super(model);
    }

}
