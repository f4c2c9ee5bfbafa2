package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Posted when an animated dialog opens (the home screen plays its start animation) or closes.
 */
public class OnDialogAnimatorEvent {
    private boolean runCancelAnim;

    public OnDialogAnimatorEvent(boolean runCancelAnim) {
        this.runCancelAnim = runCancelAnim;
    }

    public boolean isRunCancelAnim() {
        return runCancelAnim;
    }

    public static void postStartAnim() {
        RxBus.get().post(new OnDialogAnimatorEvent(false));
    }

    public static void postCancelAnim() {
        RxBus.get().post(new OnDialogAnimatorEvent(true));
    }
}
