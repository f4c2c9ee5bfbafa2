/*
 * Dialog that offers to download an app able to open a file of a given type and then opens that
 * app's detail page in a market app. onCreate wires the confirm and cancel buttons and starts a
 * network request for recommended apps; the first one whose type equals the constructor's type is
 * stored and named in the tip text. Confirming dismisses the dialog and launches the detail page
 * if the app is known; if it has not arrived yet, a wait toast is shown and clickedConfirm makes
 * the launch happen once it does. Server error codes are shown as toasts.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.config.Servers;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillDialog;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm.RecommendApp;
import com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm.RecommendAppResponse;
import com.wangjie.dal.request.core.request.XRequestCreator;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.RxCompat;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.RxCompatObserver;
import com.dalsaria.zenith.library.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class GoDownloadAppDialog extends BaseYggdrasillDialog implements View.OnClickListener {

    private DBTextView goDownloadTv;
    private DBTextView tipTv;
    /**
     * Matched against RecommendApp.getType() to choose which recommended app this dialog offers.
     */
    private final int type;
    private RecommendApp recommendApp;
    /**
     * Set when confirm was pressed, so a response that arrives later still opens the detail page.
     */
    private boolean clickedConfirm;
    /**
     * Subscription of the recommend request, captured in onSubscribeCompat.
     */
    public Disposable disposable;

    public GoDownloadAppDialog(Context context, int type) {
        super(context, R.style.FileManagerOptionDialog);
        setBlurBgDisable(true);
        setUseDefaultBG(false);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_download_app);
        initView();
        // Runs after initView because the response handler writes to tipTv.
        requestRecommendApp();
    }

    private void initView() {
        goDownloadTv = findViewById(R.id.dialog_go_download_app_submit_tv);
        tipTv = findViewById(R.id.dialog_go_download_app_tip_tv);
        goDownloadTv.setOnClickListener(this);
        goDownloadTv.requestFocus();
        findViewById(R.id.dialog_go_download_app_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss; only confirm goes on to the download step.
        this.dismiss();
        if (v == goDownloadTv) {
            clickedConfirm = true;
            goGoDownload();
        }
    }

    private void requestRecommendApp() {
        // The request runs on the network scheduler and results come back on the main thread,
        // since onRecommendAppReceived updates tipTv.
        new XRequestCreator()
                .createRequest(Servers.resolve("http://api.example/os/other/defaultapp/"))
                .get()
                .observable(RecommendAppResponse.class)
                .compose(RxCompat.subscribeOnNet())
                .doOnNext(recommendAppResponse -> {
                    // A non-zero code becomes an RxCompatException, so it reaches onErrorCompat
                    // and is shown as a toast instead of being mapped as data.
                    if (recommendAppResponse != null && recommendAppResponse.getCode() != 0) {
                        throw new RxCompatException(recommendAppResponse.getCode(), recommendAppResponse.getMessage());
                    }
                })
                .map(RecommendAppResponse::getData)
                .flatMap(recommendApps -> {
                    // Picks the first app whose type matches. Later matches are ignored; with no
                    // match nothing is emitted and the tip stays generic.
                    for (RecommendApp recommendApp : recommendApps) {
                        if (recommendApp.getType() == type){
                            return Observable.just(recommendApp);
                        }
                    }
                    return Observable.<RecommendApp>empty();
                })
                .compose(RxCompat.<RecommendApp>observableOnMain())
                .subscribe(new RxCompatObserver<RecommendApp>() {

                    @Override
                    public void onNextCompat(RecommendApp recommendApp) {
                        onRecommendAppReceived(recommendApp);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposable = d;
                    }

                    public void onRecommendAppReceived(RecommendApp app) {
                        GoDownloadAppDialog.this.recommendApp = app;
                        resetBtnConfirmText();
                        // Completes a confirm pressed before the app was known; without this that
                        // click would only have shown the wait toast.
                        if (clickedConfirm){
                            goGoDownload();
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        FileManagerToastUtil.getInstance().showToast(e.getMessage());
                    }
                });
    }

    private void resetBtnConfirmText(){
        // Until a matching app arrives the tip stays generic; after that it names the app.
        if (recommendApp == null) {
            tipTv.setText("下载应用，打开文件");
        } else {
            tipTv.setText("下载" + recommendApp.getName() + "，打开文件");
        }
    }

    private void goGoDownload() {
        // Before the recommendation arrives only a wait toast is shown, and clickedConfirm covers
        // the later launch.
        if (recommendApp == null) {
            FileManagerToastUtil.getInstance().showToast("请稍后");
        } else {
            // This app's own package name is sent as the source, and the app id as a string.
            startDetailsActivity(getContext(), getContext().getPackageName(), String.valueOf(recommendApp.getAppId()));
        }
    }

    private static Intent newMarketIntent(){
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the launch work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dalsaria.mimir.market");
        return intent;
    }

    public static void startDetailsActivity(Context context, String from, String appId){
        try {
            Intent intent = newMarketIntent();
            intent.setAction("mimir.action.activity.market.details");
            intent.putExtra("detail_from", from);
            intent.putExtra("detail_app_id", appId);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
