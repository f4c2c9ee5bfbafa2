package ad.display.listener;

import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

/**
 * Receives binding and user-action events for one displayed ad. V is the bound view type and R the
 * ad item.
 */
public interface AdDisplayListener<V, R extends AdItem<? extends AdPlacement>> {
    /**
     * @param v created binding view.
     * @param r ad item.
     */
    void onBind(V v, R r);

    /**
     *  Callback when user to confirms.
     */
    void onConfirm();

    /**
     * Callback when skipped.
     */
    void onSkip();

    /**
     * Callback when dismissed.
     */
    void onDismiss();

    /**
     * Message releaser.
     * @param msg message
     */
    void onMessage(String msg);

    void onDisplayError(Throwable err);
}
