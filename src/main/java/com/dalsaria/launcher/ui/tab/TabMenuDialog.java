/*
 * Shows a tab menu dialog whose background view slides vertically into and out of place. show()
 * opens the window, posts a start event on OnDialogAnimatorEvent, moves focus to the menu and runs
 * the entry animation. dismiss() only starts the exit animation. The real dismiss happens after
 * that animation ends and a cancel event has been posted.
 */
package com.dalsaria.launcher.ui.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.tvlauncher.R;

public class TabMenuDialog extends BaseDialog {

    /**
     * Filled in by TabMenuDialog_ViewBinding and null until ButterKnife.bind runs in onCreate,
     * which is why show() and the end listener check it.
     */
    @BindView(R.id.dialog_tab_menu_bg)
    TopScreenViewer topScreenViewer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before ButterKnife.bind, because bind looks
        // the views up by id and needs them to exist.
        setContentView(R.layout.dialog_tab_menu);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initView();
    }

    private void initView() {
    }


    @Override
    public void show() {
        super.show();
        OnDialogAnimatorEvent.postStartAnim();
        if(topScreenViewer!=null){
            // Focus moves to the menu so key input goes to it rather than to the screen behind.
            topScreenViewer.requestFocus();
        }
        slideIn();
    }

    // Slides the menu down from above the screen, overshooting slightly before settling.
    private void slideIn() {
        // Keyframes run scaleY(-1080), then scaleY(80), then 0 over 300 ms, and the view ends at
        // translation 0.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(topScreenViewer, "translationY",
                new float[]{GonScreenAdapter.getInstance().scaleY(-1080),GonScreenAdapter.getInstance().scaleY(80),0f});
        translationAnimator.setDuration(300);
        translationAnimator.start();
    }

    @Override
    public void dismiss() {
        // super.dismiss() is not called here; slideOut calls it once the exit animation has
        // finished.
        slideOut();
    }

    // Slides the menu back up and only really dismisses the dialog once the animation has ended.
    private void slideOut() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The exit always starts from translation 0, not from the view's current offset, and ends
        // at scaleY(-1080).
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(topScreenViewer, "translationY", 0,GonScreenAdapter.getInstance().scaleY(-1080));
        animatorSet.setDuration(300);
        animatorSet.play(translationAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(topScreenViewer!=null){
                    OnDialogAnimatorEvent.postCancelAnim();
                    // Posting defers the real dismiss until the animator's end callback has
                    // returned.
                    topScreenViewer.post(() -> finishDismiss());
                }
            }

            private void finishDismiss() {
                // The qualified super call reaches the base dismiss from inside the listener
                // without re-entering this class's animated override.
                TabMenuDialog.super.dismiss();
            }
        });

        animatorSet.start();
    }

    protected TabMenuDialog() {
        super(null);
    }

}
