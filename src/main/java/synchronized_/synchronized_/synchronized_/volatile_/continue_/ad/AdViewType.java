package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad;

/**
 * In AdViewFactory, SKIP builds SkipAdView and AD_SKIP builds CountdownView.
 */
public enum AdViewType {
    COUNTDOWN,//进度条视图
    APP_ICON,//应用图标
    SPLASH_TIP,//闪屏提示图标
    SKIP,//跳过
    AD_FONT,
    AD_SKIP,//跳过按钮
    UNKNOWN,//未知
}
