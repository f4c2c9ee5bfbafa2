package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.vm;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.bll.vm.ZenithVM;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrage;

/**
 * A barrage line; type 1 is another player's, type 2 the user's own.
 */
public class ZenithOnlineBarrageVM extends ZenithVM<ZenithOnlineBarrage> {
    private int type = 1;

    public ZenithOnlineBarrageVM(@NonNull ZenithOnlineBarrage model) {
        super(model);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
