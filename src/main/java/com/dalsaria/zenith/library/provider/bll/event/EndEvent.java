package com.dalsaria.zenith.library.provider.bll.event;

/**
 * The live game is over: the quiz screen stops the video and shows its end view.
 */
public class EndEvent {
}
