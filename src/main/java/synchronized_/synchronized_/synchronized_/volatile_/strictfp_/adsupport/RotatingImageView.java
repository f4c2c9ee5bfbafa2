/*
 * An ImageView that spins endlessly while its animator runs.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RotatingImageView extends ImageView {
    public ObjectAnimator animator;

    public RotatingImageView(Context context) {
        super(context);
    }

    /**
     * 开始旋转动画
     */
    public void startRotation() {
        // Cancels any previous animator first, so repeated calls never stack animations. One turn
        // of 0 to 360 degrees takes 1200 ms, at constant speed, and repeats forever.
        stopRotation();
        animator = ObjectAnimator.ofFloat(
                this, "rotation", 0f, 360f
        );
        animator.setDuration(1200).setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 停止旋转动画
     */
    public void stopRotation() {
        if (null != animator) {
            animator.cancel();
        }
    }
}
