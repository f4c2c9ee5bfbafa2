/*
 * Holds a winner combination model for the online score view; the constructor only passes the
 * non-null model to ZenithVM.
 */
package com.dalsaria.zenith.library.ui.online.view.onlinescoreview.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.interactor.comb.ZenithOnLineWinnerComb;
import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;

public class ZenithOnLineWinnerVM extends ZenithVM<ZenithOnLineWinnerComb> {


    public ZenithOnLineWinnerVM(@NonNull ZenithOnLineWinnerComb model) {
        super(model);
    }
}
