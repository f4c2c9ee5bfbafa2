/*
 * Callback receiving the ad-availability decision after each switch check.
 */
package app.ad.status;

public interface AvailabilityListener {
    /**
     * 广告开关变化监听器，通知广告是否开启
     */
    void onAvailabilityChanged(boolean isAvailable);
}
