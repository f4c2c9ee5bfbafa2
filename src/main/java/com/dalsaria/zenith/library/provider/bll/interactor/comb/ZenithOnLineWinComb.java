package com.dalsaria.zenith.library.provider.bll.interactor.comb;

import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineWinResponse;

/**
 * The player's result of a game.
 */
public class ZenithOnLineWinComb {
    private final ZenithOnLineWinResponse response;

    public ZenithOnLineWinComb(ZenithOnLineWinResponse response) {
        this.response = response;
    }

    public ZenithOnLineWinResponse getResponse() {
        return response;
    }
}
