package com.dalsaria.flames;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.config.Servers;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.flames.ui.FlamesMessageListActivity;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.exception.ApiException;
import com.google.gson.Gson;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The message centre: fetches this box's messages from the message server and shows them in
 * FlamesMessageListActivity. setApplicationContext, setChannel and setDeviceId, then initProvider.
 */
public final class FlamesManager {

    static final String MESSAGE_URL = "http://flames.example/api/message/list";
    private static final FlamesManager INSTANCE = new FlamesManager();

    private Context context;
    private String channel = "";
    private String deviceId = "";
    private ALLMessagePageData lastMessages;
    private final OkHttpClient client = new OkHttpClient();

    public static FlamesManager getInstance() {
        return INSTANCE;
    }

    public FlamesManager setApplicationContext(Context context) {
        this.context = context;
        return this;
    }

    public FlamesManager setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
        return this;
    }

    public FlamesManager setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
        return this;
    }

    /**
     * Loads the messages once, so that the list has them.
     */
    public void initProvider() {
        getMessageDataList(null);
    }

    public void getMessageDataList(final IFlamesMessageListener listener) {
        Observable.fromCallable(this::fetch)
                .compose(RxCompat.<ALLMessagePageData>subscribeOnNet())
                .compose(RxCompat.<ALLMessagePageData>observableOnMain())
                .subscribe(new CompatObserver<ALLMessagePageData>() {
                    @Override
                    public void onNextCompat(ALLMessagePageData data) {
                        lastMessages = data;
                        if (listener != null) {
                            listener.onRequestAllMessage(data);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        if (listener != null) {
                            listener.onRequestAllMessageError();
                        }
                    }
                });
    }

    private ALLMessagePageData fetch() throws Exception {
        HttpUrl url = HttpUrl.get(Servers.resolve(MESSAGE_URL)).newBuilder()
                .addQueryParameter("channel", channel)
                .addQueryParameter("deviceid", deviceId)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiException(response.code(), "message list: HTTP " + response.code());
            }
            ALLMessagePageData data = new Gson().fromJson(response.body().string(), ALLMessagePageData.class);
            return data == null ? new ALLMessagePageData() : data;
        }
    }

    ALLMessagePageData getLastMessages() {
        return lastMessages;
    }

    public void startMessageListActivity(Context context) {
        context.startActivity(new Intent(context, FlamesMessageListActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The messages last fetched, for the list screen (empty before the first answer).
     */
    public static ALLMessagePageData messages() {
        ALLMessagePageData data = INSTANCE.lastMessages;
        return data == null ? new ALLMessagePageData() : data;
    }
}
