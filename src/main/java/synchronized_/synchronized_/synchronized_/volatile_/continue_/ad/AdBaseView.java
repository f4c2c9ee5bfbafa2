/*
 * Abstract base for the child views of a splash ad. Each subclass builds its widgets when handed
 * the SplashAdView container. It takes layout params through setWidgetLayoutParams and tears its
 * widgets down in release. The base holds the container reference, the application context from
 * the manager singleton, and a map from SkipAdView.SkipAdElement keys to views that subclasses may
 * fill.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.HashMap;
import java.util.Map;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.SkipAdView;

/**
 * @描述 广告子控件的基类
 */
public abstract class AdBaseView extends RelativeLayout {
    public static final String TAG = AdBaseView.class.getSimpleName();
    // 应用的主 Application 的 context
    public Context context = DalsariaAdManager.getInstance().getApplicationContext();
    public SplashAdView adContainer;// 容器
    /**
     * Stays empty unless a subclass fills it. getSubElementsFromWidget returns this same map
     * object, so callers see later puts.
     */
    public Map<SkipAdView.SkipAdElement, View> subElements = new HashMap<>();

    public AdBaseView(Context context) {
        super(context);
    }

    public AdBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置容器
    public void setContainer(SplashAdView adContainer) {
        this.adContainer = adContainer;
    }

    // 设置布局信息
    public abstract void setWidgetLayoutParams(LayoutParams layoutParams);

    // 结束播放
    public abstract void release();

    // 枚举的不同view
    public Map<SkipAdView.SkipAdElement, View> getSubElementsFromWidget() {
        return subElements;
    }
}
