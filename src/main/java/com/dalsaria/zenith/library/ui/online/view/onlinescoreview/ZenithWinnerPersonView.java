/*
 * Cycles through a list of winners one at a time: each winner's avatar, nickname and award are
 * bound into the inflated layout, then the whole view fades in and out while pulsing in scale, and
 * the end of each animation moves on to the next winner. show() starts the cycle and schedules its
 * stop, and the index wraps back to the first winner after the last. The loop ends once the
 * scheduled stop clears the active flag or the view is detached, which also cancels the running
 * animator.
 */
package com.dalsaria.zenith.library.ui.online.view.onlinescoreview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.util.collection.ListUtil;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineWinner;

import java.util.List;

public class ZenithWinnerPersonView extends XZenithRelativeLayout {


    private XZenithImageView winnerImage;
    private XZenithTextView nameText;
    private XZenithTextView moneyText;

    /**
     * Set by show() and read by each showWinner() step; never null once the loop runs, because
     * show() returns early on an empty list.
     */
    private List<ZenithOnLineWinner> winners;
    /**
     * Set only in onDetachedFromWindow; once true, no further winner is scheduled.
     */
    private boolean detached;
    /**
     * Holds the most recent animation so detaching can cancel it.
     */
    private ObjectAnimator animator;

    public ZenithWinnerPersonView(Context context) {
        super(context);
        initViews();
    }

    public ZenithWinnerPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZenithWinnerPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        inflate(getContext(), R.layout.zenith_view_online_winner_persion, this);

        winnerImage = (XZenithImageView) findViewById(R.id.view_zenith_online_winner_person_iv);
        nameText = (XZenithTextView) findViewById(R.id.view_zenith_online_winner_person_name_tv);
        moneyText = (XZenithTextView) findViewById(R.id.view_zenith_online_winner_person_money_tv);

        // The view stays hidden until show() receives a non-empty list.
        setVisibility(GONE);

    }


    /**
     * 显示本期中将的用户
     * @param winners
     */
    public void show(List<ZenithOnLineWinner> winners, long delay) {
        // A null or empty list leaves the view hidden and starts no loop.
        if (ListUtil.isEmpty(winners)) {
            Log.d("yl", getClass().getName() + "--------------winnerList is null");
            return;
        }
        setVisibility(VISIBLE);

        this.winners = winners;

        // stops the winner loop after the given delay
        postDelayed(() -> stopWinnerLoop(), delay);

        showWinner();
    }

    /**
     * Clearing the flag does not stop the animation in progress; it only stops that animation's
     * end from starting the next winner.
     */
    void stopWinnerLoop() {
        active = false;
    }


    /**
     * Position of the winner being shown; it is kept between calls to show(), so a new list
     * continues from the old index, wrapped if too large.
     */
    int index = 0;

    /**
     * Starts true, and only stopWinnerLoop() changes it, to false.
     */
    private boolean active = true;

    private void showWinner() {

        // Wraps past the end; with 3 winners, the increment after index 2 gives 3, which resets to
        // 0.
        if (index >= winners.size()) {
            index =0;
        }
        ZenithOnLineWinner winner = winners.get(index);

        Log.d("yl", getClass().getName() + "----------------show: " + winner);

        // The avatar is loaded only when on the main thread; the name and award text are set
        // either way.
        if (Util.isOnMainThread()) {
            Glide.with(ZenithApplication.instance)
                    .load(winner.getLogo())
                    .error(ShapeUtil.placeholderImage)
                    .placeholder(ShapeUtil.placeholderImage)
                    .transform(ShapeUtil.roundedTransform.get(), ShapeUtil.borderTransform.get())
                    .into(winnerImage);
        }

        nameText.setText(winner.getNickname());
        moneyText.setText("￥" + winner.getAwards());

        // Over 4000 ms the view scales 1.0 to 1.2 to 1.0 while alpha goes 0 to 1 to 0, so each
        // winner appears and fades out.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f,1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f,1.0f);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f,0.0f);

        // A random pause from 0 up to 3000 ms is used as the start delay, except for index 0,
        // which gets none.
        long time = (long) (Math.random() * 3000);

        if (index ==0) {
            time = 0;
        }

        animator = ObjectAnimator.ofPropertyValuesHolder(ZenithWinnerPersonView.this,alpha,scaleX,scaleY).setDuration(4000);

        animator.start();
        animator.setStartDelay(time);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel(), so the detached check keeps a
                // cancelled animation from starting the next winner.
                if (!detached && active) {
                    index++;
                    showWinner();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before cancel() so the end callback fired by cancelling already sees the view as
        // detached.
        detached =true;
        if (animator!=null) {
            animator.cancel();
        }
    }
}
