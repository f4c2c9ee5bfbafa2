package com.dalsaria.agreement.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The privacy-agreement gate: nothing that collects data runs before the user has agreed.
 * init shows the agreement (AgreementActivity) unless it was accepted before, and tells the
 * listener the answer; the answer "agree" is kept.
 */
public final class AgreementManager {

    private static final String PREFS = "agreement";
    private static final String KEY_AGREED = "agreed";
    private static final AgreementManager INSTANCE = new AgreementManager();

    private Context context;
    private String localJson;
    private String localHtml;
    private String channel;
    private boolean errorPass;
    private AgreementActivity.AgreementClickListener listener;

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public boolean isHaveAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    /**
     * With errorPass, an agreement text that can't be read lets the user in without asking.
     */
    public AgreementManager setErrorPass(boolean errorPass) {
        this.errorPass = errorPass;
        return this;
    }

    /**
     * The agreement as JSON: {"data": {"title", "content", "color", "agreement": [{"title", "url"}]}}.
     */
    public AgreementManager setLocalJson(String localJson) {
        this.localJson = localJson;
        return this;
    }

    /**
     * The page with the full policy (a URL, e.g. file:///android_asset/...).
     */
    public AgreementManager setLocalHtml(String localHtml) {
        this.localHtml = localHtml;
        return this;
    }

    public void init(Context context, String channel, AgreementActivity.AgreementClickListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channel = channel;
        if (isHaveAgreed(context)) {
            if (listener != null) {
                listener.onAgree();
            }
            return;
        }
        this.listener = listener;
        context.startActivity(new Intent(context, AgreementActivity.class)
                .putExtra(AgreementActivity.EXTRA_MODE, AgreementActivity.MODE_ASK)
                .addFlags(context instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the full policy for reading; false when there is none to show.
     */
    public boolean showAgreementPage() {
        if (context == null || localHtml == null) {
            return false;
        }
        context.startActivity(new Intent(context, AgreementActivity.class)
                .putExtra(AgreementActivity.EXTRA_MODE, AgreementActivity.MODE_READ)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    String getLocalJson() {
        return localJson;
    }

    String getLocalHtml() {
        return localHtml;
    }

    String getChannel() {
        return channel;
    }

    boolean isErrorPass() {
        return errorPass;
    }

    /**
     * The user's answer, from AgreementActivity.
     */
    void answer(Context context, boolean agreed) {
        if (agreed) {
            prefs(context).edit().putBoolean(KEY_AGREED, true).apply();
        }
        AgreementActivity.AgreementClickListener current = listener;
        listener = null;
        if (current != null) {
            if (agreed) {
                current.onAgree();
            } else {
                current.onDisAgree();
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
