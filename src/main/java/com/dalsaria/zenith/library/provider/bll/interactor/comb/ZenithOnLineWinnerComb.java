package com.dalsaria.zenith.library.provider.bll.interactor.comb;

import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineWinnerResponse;

/**
 * A game's winners.
 */
public class ZenithOnLineWinnerComb {
    private final ZenithOnLineWinnerResponse response;

    public ZenithOnLineWinnerComb(ZenithOnLineWinnerResponse response) {
        this.response = response;
    }

    public ZenithOnLineWinnerResponse getResponse() {
        return response;
    }
}
