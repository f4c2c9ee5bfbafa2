/*
 * Lays out and drives the overlay widgets of a splash ad: a countdown progress view, an advertiser
 * icon, an ad label, a skip control, a custom skip-and-countdown control and an optional tip. init
 * reads the display size and creates the widgets through AdViewFactory, and until it runs
 * layoutWidgets does nothing. Every onDraw repositions the widgets by mapping 1920x1080 design
 * coordinates onto the current view size, which onSizeChanged records. Callers set visibility
 * flags and feed the remaining time through setTime, whose first call fixes a static progress
 * scale, and release drops every widget.
 */
package app.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdBaseView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdViewFactory;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.AdViewType;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AdProgressView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AdTextView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AppIconView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.CountdownView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.SkipAdView;
import app.util.ScreenAdapter;

/**
 * 主要作用，是显示开屏tip，显示广告上跳过和广告标识等view
 */
@SuppressLint("NewApi")
public class SplashAdView extends RelativeLayout {
    public static final String TAG = SplashAdView.class.getSimpleName();
    
    // 进度缩放系数
    public static float progressScale;
    
    /** 可用于显示内容的大小 **/
    public int viewWidth;
    /**
     * viewWidth and viewHeight are overwritten by onSizeChanged and are the numerators in every
     * scale method, so all scaled sizes and margins are 0 until the first size change.
     */
    public int viewHeight;
    
    /** 全屏大小 **/
    public int screenWidth;
    /**
     * Filled by init from the display metrics and compared with the view's size in isScreenSize;
     * both are 0 before init.
     */
    public int screenHeight;
    
    /** 存放可以view **/
    public AdBaseView splashTip; // 开屏提示
    public AdProgressView countdown; // 倒计时
    public AppIconView appIcon; // 广告主logo
    public AdTextView adFontWidget; // 广告标识
    public SkipAdView skipWidget; // 跳过
    public CountdownView adSkipWidget; // 广告跳过
    
    /** 用于表示这些view的状态 **/
    public boolean splashTipVisible; // 是否显示提示图片
    /**
     * Written from the return value of both setSkipAdVisible and setSplashSkipAdVisible, and read
     * by onSizeChanged and by layoutWidgets to choose the skip background width.
     */
    public boolean skipAdVisible; // 是否显示跳过
    public boolean adTagVisible; // 是否显示广告标识
    public Bitmap appIconBitmap; // 当前显示的logo
    
    /**
     * Per-instance guard, so only this view's first setTime call computes the static
     * progressScale, and a later instance overwrites it for all.
     */
    public boolean scaleNotComputed = true;
    
    // 以下构造方法用于初始化布局，所以设定WillNotDraw(false)，保证ondraw调用
    public SplashAdView(Context context) {
        super(context);
        // Layouts are marked not to draw by default; clearing that flag is what makes onDraw, and
        // with it layoutWidgets, run.
        setWillNotDraw(false);
    }
    
    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }
    
    public SplashAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }
    
    /** 根据当前的坐标系将x,y缩放到可绘制的问题 **/
    public int scaleWidth(int widthPx) {
        // Multiplies before dividing to keep precision, e.g. x 1780 on a 1280-wide view gives
        // 1780*1280/1920 = 1186.
        return widthPx * viewWidth / 1920;
    }
    
    public int scaleHeight(int heightPx) {
        // Same mapping on the 1080 design height, e.g. y 1058 on a 720-high view gives
        // 1058*720/1080 = 705.
        return heightPx * viewHeight / 1080;
    }
    
    public int scaleText(int textSize) {
        // The base is 1080, so text follows the smaller view side, e.g. size 16 on a 1280x720 view
        // gives 16*720/1080 = 10.
        int base = Math.min(1920, 1080);
        return textSize * Math.min(viewWidth, viewHeight) / base;
    }
    
    /** 创建用于控制view的layout **/
    public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        final int left = scaleWidth(x);
        final int top = scaleHeight(y);
        
        // MATCH_PARENT and WRAP_CONTENT must pass through unscaled, since scaling them would turn
        // them into ordinary sizes, e.g. -1*1280/1920 = 0.
        if (width == LayoutParams.MATCH_PARENT) width = LayoutParams.MATCH_PARENT;
        else if (width == LayoutParams.WRAP_CONTENT) width = LayoutParams.WRAP_CONTENT;
        else width = scaleWidth(width);
        
        if (height == LayoutParams.MATCH_PARENT) height = LayoutParams.MATCH_PARENT;
        else if (height == LayoutParams.WRAP_CONTENT) height = LayoutParams.WRAP_CONTENT;
        else height = scaleHeight(height);
        
        final LayoutParams layout = new LayoutParams(width, height);
        // Only the left and top margins are set, so placement relies on the default top-left
        // alignment unless the caller adds rules or replaces the margins.
        layout.setMargins(left, top, 0, 0);
        return layout;
    }
    
    /** 创建各个widget **/
    private void createWidgets() {
        // Each cast needs the factory to return the matching view class for its type, or a
        // ClassCastException is thrown here.
        AdViewFactory factory = new AdViewFactory(this);
        this.splashTip = factory.createView(AdViewType.SPLASH_TIP); // 开屏提示
        this.countdown = (AdProgressView) factory.createView(AdViewType.COUNTDOWN); // 进度条
        this.appIcon = (AppIconView) factory.createView(AdViewType.APP_ICON); // app icon
        this.adFontWidget = (AdTextView) factory.createView(AdViewType.AD_FONT); // 广告标识
        this.skipWidget = (SkipAdView) factory.createView(AdViewType.SKIP); // 跳过
        this.adSkipWidget = (CountdownView) factory.createView(AdViewType.AD_SKIP); // 定制化跳过view
    }
    
    public static float getProgressScale() {
        return progressScale;
    }
    
    // 控制广告字样是否消失
    private void updateAdTag() {
        // Runs on every setTime tick, re-showing the icon and reapplying the current adTagVisible
        // flag.
        appIcon.showIcon();
        adFontWidget.setAdTagVisibility(adTagVisible);
    }
    
    /** 用于设置各个view的位置坐标，长宽，字体大小等参数 **/
    private void layoutWidgets() {
        if (countdown == null) {
            return; // createWidgets方法没有被调用
        }
        // The countdown gets a 120x120 design box at (1780, 40) plus whether the view currently
        // fills the screen.
        this.countdown.updateProgress(this.isScreenSize(), createLayoutParams(1780, 40, 120, 120));
        // Past this check the tip, icon, skip and custom skip widgets are used without null
        // checks, so init must have created all of them.
        if (adFontWidget == null)
            return;
        // 改变字体大小
        this.adFontWidget.setTextSize(scaleText(16));
        // 广告标识布局
        this.adFontWidget.setWidgetLayoutParams(createLayoutParams(1866, 1058, 54, 22));
        
        // 显示提示图片布局
        if (this.splashTipVisible) {
            this.splashTip.setWidgetLayoutParams(createLayoutParams(1600, 810, 300, 200));
        }
        
        if (this.appIconBitmap != null) {
            int appLogoWidth = appIconBitmap.getWidth();
            int appLogoHeight = appIconBitmap.getHeight();
            // The bitmap's pixel size is treated as design units, so a 100px-wide logo on a
            // 1280-wide view is laid out 66 wide.
            RelativeLayout.LayoutParams appLayout = createLayoutParams(50, 50, appLogoWidth, appLogoHeight);
            this.appIcon.setWidgetLayoutParams(appLayout);
        }
        
        RelativeLayout.LayoutParams adLayout = createLayoutParams(50, 1010, 299, 50); // 跳过控件布局
        RelativeLayout.LayoutParams lineLayout = createLayoutParams(67, 1022, 26, 26); // 跳过图片的布局
        RelativeLayout.LayoutParams skipTextLayout = createLayoutParams(94, 1016, 240, 30); // 跳过字体布局
        this.skipWidget.setTextSize(scaleText(26)); // 设置跳过字体大小
        this.skipWidget.layoutViews(this, adLayout, lineLayout, skipTextLayout); // 设置跳过控件
        
        // 广告跳过控件布局
        RelativeLayout.LayoutParams iconAdLayout = createLayoutParams(30, 12, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconAdLayout.addRule(ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams lineAdLayout = createLayoutParams(124, 12, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lineWidth = createLayoutParams(203, 12, 2, 50);
        RelativeLayout.LayoutParams adCountLayout = createLayoutParams(232, 12, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams adBgLayout = null;
        // 根据跳过是否可见决定背景宽度，靠右上角放置
        if (skipAdVisible) {
            // setMargins replaces the zero margins from createLayoutParams, anchoring the box 30
            // design units from the top and right edges; it is 457 wide when skip is visible and
            // 206 otherwise.
            adBgLayout = createLayoutParams(0, 0, 457, 70);
            adBgLayout.addRule(ALIGN_PARENT_RIGHT);
            adBgLayout.setMargins(0, scaleHeight(30), scaleWidth(30), 0);
        } else {
            adBgLayout = createLayoutParams(0, 0, 206, 70);
            adBgLayout.addRule(ALIGN_PARENT_RIGHT);
            adBgLayout.setMargins(0, scaleHeight(30), scaleWidth(30), 0);
        }
        this.adSkipWidget.setLayoutPatams(iconAdLayout, lineWidth, lineAdLayout, adCountLayout, adBgLayout);
        
        // These style values come from ScreenAdapter rather than from this view's own
        // design-to-view scaling.
        this.adSkipWidget.setStyle(ScreenAdapter.getInstance().toDp(32), ScreenAdapter.getInstance().scaleWidth(4));
    }
    
    /** 是否满屏 **/
    public boolean isScreenSize() {
        // False before init, since the screen fields are still 0 while the view has a real size.
        return getWidth() == screenWidth && getHeight() == screenHeight;
    }
    
    public AdTextView getAdFontWidget() {
        return adFontWidget;
    }
    
    public TextView getAdTextTv() {
        return adFontWidget != null ? adFontWidget.getAdTextTv() : null;
    }
    
    public ImageView getAppIconView() {
        return this.appIcon != null ? this.appIcon.getAppIcon() : null;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // Layout runs before the overlay hook and before the layout's own drawing, so both see the
        // current positions; it repeats on every redraw.
        layoutWidgets(); // 设置各个view的位置和大小等信息
        drawOverlay(); // 供子类在广告图上绘制额外内容
        super.onDraw(canvas);
    }
    
    private boolean hasLayoutSize() {
        return getWidth() == viewWidth && getHeight() == viewHeight;
    }
    
    /**
     * Empty hook that subclasses override to draw extra content over the ad image.
     */
    public void drawOverlay() {
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The skip control stays visible only when the size matches viewWidth and viewHeight and
        // skip was already visible; otherwise it is hidden, and skipAdVisible takes the widget's
        // returned value.
        int visibility = hasLayoutSize() && skipAdVisible ? View.VISIBLE : View.INVISIBLE;
        setSkipAdVisible(visibility);
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    public void setAdTagHideEnable(boolean isEnabled) {
        if (adFontWidget != null) {
            // The flag stored is what the widget returns, not the requested value, and it is
            // applied later by updateAdTag.
            this.adTagVisible = adFontWidget.updateTagVisibility(isEnabled);
        }
    }
    
    public void setSkipAdVisible(int visibility) {
        if (skipWidget != null) {
            this.skipAdVisible = skipWidget.setSkipButtonVisible(visibility);
        }
    }
    
    public void setSplashAdTipVisible(boolean isVisible) {
        this.splashTipVisible = isVisible;
    }
    
    // 设置跳过可见性
    public void setSplashSkipAdVisible(int visibility) {
        if (adSkipWidget != null) {
            this.skipAdVisible = adSkipWidget.setSkipButtonVisible(visibility);
        }
    }
    
    // 设置剩余时间并更新进度
    public void setTime(int time) {
        if (adSkipWidget == null) {
            return;
        }
        adSkipWidget.setTime(time);
        if (countdown == null) {
            return;
        }
        if (scaleNotComputed) {
            scaleNotComputed = false;
            // The first time value maps to 100 percent, e.g. time 5 gives a scale of 20; that
            // first time must be positive for the scale to be finite.
            progressScale = 100f / time;
        }
        
        // Uses time - 1, so with scale 20 the ticks 5, 4 and 1 give 80, 60 and 0.
        int progress = (int) ((time - 1) * progressScale);
        countdown.setProgressValue(progress);
        updateAdTag();
    }
    
    // 切换进度条与广告跳过控件的可见性
    public void setisSplashAdVisible(boolean isSplashAdVisible) {
        // The progress view and the custom skip control are shown as opposites; both widgets must
        // exist, because neither is null-checked here.
        countdown.setVisibility(isSplashAdVisible ? View.INVISIBLE : View.VISIBLE);
        adSkipWidget.setAdSkipVisibity(isSplashAdVisible ? View.VISIBLE : View.INVISIBLE);
    }
    
    public void init(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Because of else-if, at most one dimension is corrected per call, and the height check
        // takes priority.
        if (screenHeight == 672) { // 修正部分设备报告的屏幕尺寸
            screenHeight = 720;
        } else if (screenWidth == 1008) {
            screenWidth = 1080;
        }
        // Widgets are created after the screen size is known, and this call is what lets
        // layoutWidgets proceed.
        createWidgets();
    }
    
    public void setAppIcon(Bitmap bitmap, boolean isSharedImage) {
        // The bitmap is kept even when appIcon is null, because layoutWidgets sizes the icon from
        // it.
        appIconBitmap = bitmap;
        if (appIcon != null) {
            appIcon.setIcon(bitmap, isSharedImage);
        }
    }
    
    public void release() {
        
        // Each widget is released and nulled, so layoutWidgets then returns early and the
        // null-guarded setters become no-ops.
        if (appIcon != null) {
            appIcon.release();
            appIcon = null;
        }
        
        if (splashTip != null) {
            splashTip.release();
            splashTip = null;
        }
        
        if (skipWidget != null) {
            skipWidget.release();
            skipWidget = null;
        }
        
        if (adFontWidget != null) {
            adFontWidget.release();
            adFontWidget = null;
        }
        
        if (countdown != null) {
            countdown.release();
            countdown = null;
        }
        
        if (adSkipWidget != null) {
            adSkipWidget.release();
            adSkipWidget = null;
        }
        
    }
}
