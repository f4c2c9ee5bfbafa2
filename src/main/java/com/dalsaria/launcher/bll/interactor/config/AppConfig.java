/*
 * Process-wide mutable static settings: update flags, the start time in milliseconds as a string,
 * fixed when the class loads, and the 12/24-hour choices.
 */
package com.dalsaria.launcher.bll.interactor.config;

public class AppConfig {

    //更新配置
    public static boolean pendingUpdate;//是否更新
    public static boolean forceUpdate;//是否强制更新
    public static String startTime = String.valueOf(System.currentTimeMillis());

    /**
     * hourLabels[i] pairs with hourValues[i]: index 0 gives "12", index 1 gives "24".
     */
    public static class HourFormat {

        public static final String[] hourLabels = {"12小时制", "24小时制"};
        public static final String[] hourValues = {"12", "24"};
    }

}
