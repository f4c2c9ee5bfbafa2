package com.dalsaria.zenith.library.ui.online;

import android.support.annotation.NonNull;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;

public interface OnLineContract {
    /**
     * The live game screen, as {@link GameController} drives it.
     */
    interface GameListener {
        /**
         * The game is on: play it from the current position.
         */
        void onStartGame();

        /**
         * The game starts in timeGap ms: count down first.
         */
        void onGameReady(long timeGap, ZenithGameInfo gameInfo);

        void exitWithMessage(String message);

        /**
         * The user can only watch this game; tells why.
         */
        void showUserDialog(@NonNull ZenithUser user);
    }
}
