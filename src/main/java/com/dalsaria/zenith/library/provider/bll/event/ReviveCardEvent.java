package com.dalsaria.zenith.library.provider.bll.event;

/**
 * The user's revive cards changed during a game; used is true when a card was spent on the last
 * question.
 */
public class ReviveCardEvent {
    public Boolean used;
    public int cardCount;

    public ReviveCardEvent(Boolean used, int cardCount) {
        this.used = used;
        this.cardCount = cardCount;
    }
}
