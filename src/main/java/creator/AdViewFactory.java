/*
 * Ad container that chooses a view holder for each placement by monetization type. Subclasses
 * register holder suppliers with putFactory, keyed by an int type. prepareAd runs the superclass
 * step, asks getAdType for the placement's type, looks up the matching supplier and installs the
 * holder it yields with setContainerProvider. Until then the container holds a holder whose layout
 * does nothing, whose load task yields null and whose binder creates no view and binds nothing. A
 * type must be registered before prepareAd meets it, or prepareAd throws AdException.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.load.callback.AdLoadTask;
import ad.display.listener.AdViewBinder;
import app.ad.exception.AdException;
import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.container.BaseAdContainer;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.holder.AdHolderView;
import app.ad.sdk.container.layout.LayoutStrategy;

/**
 * <p>广告View工厂</p>
 * <p>
 * 注意:
 * 1.需要指定一个viewFactory,才能调用prepareAd
 */
public abstract class AdViewFactory<M extends AdItem<AdPlacement>> extends BaseAdContainer<View, M> {

    /**
     * Type-to-supplier table. It stays null until the first putFactory, and registering the same
     * type twice keeps only the later supplier.
     */
    public SparseArray<Lazy<AdHolderBase<View, ?, M, ?>>> viewFactories;

    public AdViewFactory(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdRequester adRequester) {
        super(context, adPosition, adRequester, new AdHolderView<View, M>(
                new LayoutStrategy<View>() {
                    @Override
                    public void layout(View child, AdItem data) {

                    }
                },
                new AdLoadTask<M>(Dispatchers.SAME_THREAD) {

                    @Override
                    public M buildResult(final AdPlacement adPlacement) throws Throwable {
                        // Yields null for any placement, so this holder never produces a result.
                        return null;
                    }

                    @Override
                    public void onResult(M result) {
                    }
                },
                new AdViewBinder<View, M>() {
                    @Override
                    @Nullable
                    public View createView(@NonNull Context context) {
                        return null;
                    }

                    @Override
                    public void onRecycleView(View view) throws Throwable {

                    }

                    @Override
                    public boolean canBind(View view, M data) throws Throwable {
                        return false;
                    }

                }
        ));
    }

    /**
     * Creates the table on first use and returns this, so registrations can be chained.
     */
    public AdViewFactory<M> putFactory(final int adType, final Lazy<AdHolderBase<View, ?, M, ?>> viewLazy) {
        if (viewFactories == null) {
            viewFactories = new SparseArray<>();
        }
        viewFactories.put(adType, viewLazy);
        return this;
    }

    @Override
    public void prepareAd(@NonNull AdPlacement adPlacement) throws Throwable {
        // The superclass step runs before the type check, so it has already run by the time an
        // unsupported type throws below.
        super.prepareAd(adPlacement);
        int adType = getAdType(adPlacement);
        // A missing table and an unregistered type both give null here. For example, with only
        // IMAGE registered, a VIDEO placement throws, and the message names the SDK version and
        // the type.
        Lazy<AdHolderBase<View, ?, M, ?>> viewLazy = viewFactories == null ? null : viewFactories.get(adType);
        if (null == viewLazy) {
            throw new AdException("This version(" + DalsariaAdManager.getInstance().getVersion() + ") does not support " +
                    adType + " type.");
        }
        setContainerProvider(viewLazy.get());
    }

    /**
     * 获取广告变现类型,根据类型显示不同view
     */
    public abstract int getAdType(@NonNull AdPlacement adPlacement);

}
