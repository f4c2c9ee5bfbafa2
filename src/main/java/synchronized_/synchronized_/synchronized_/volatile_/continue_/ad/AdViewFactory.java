/*
 * Builds one ad child view per AdViewType value and hands it the SplashAdView container. In the
 * shown subclasses, that is the step that creates their widgets and attaches them to the screen.
 * The container is fixed at construction; with the no-argument constructor it stays null and null
 * is what each view receives.
 */
package synchronized_.synchronized_.synchronized_.volatile_.continue_.ad;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.ads.view.SplashAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AdProgressView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AdTextView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.AppIconView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.CountdownView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.SkipAdView;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.ad.view.SplashTipView;

public class AdViewFactory {
    // 广告容器
    public SplashAdView adContainer;

    public AdViewFactory(SplashAdView adContainer) {
        this.adContainer = adContainer;
    }

    public AdViewFactory() {
    }

    /**
     * Compares by identity against AdViewType constants, so UNKNOWN, null or any other enum value
     * yields null. The mapping is not name for name: COUNTDOWN builds an AdProgressView, AD_SKIP
     * builds a CountdownView, and SKIP builds a SkipAdView.
     */
    public AdBaseView createView(Enum viewType) {
        AdBaseView baseView = null;
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        if (viewType == AdViewType.COUNTDOWN) {
            baseView = new AdProgressView(context);
        } else if (viewType == AdViewType.APP_ICON) {
            // 加入 icon
            baseView = new AppIconView(context);
        } else if (viewType == AdViewType.SPLASH_TIP) {
            baseView = new SplashTipView(context);
        } else if (viewType == AdViewType.AD_FONT) {
            baseView = new AdTextView(context);
        } else if (viewType == AdViewType.AD_SKIP) {
            baseView = new CountdownView(context);
        } else if (viewType == AdViewType.SKIP) {
            baseView = new SkipAdView(context);
        }
        // setContainer runs right after construction, so for the shown subclasses the caller gets
        // a view whose widgets already exist and are attached.
        if (baseView != null) {
            baseView.setContainer(adContainer);
        }
        return baseView;
    }
}
