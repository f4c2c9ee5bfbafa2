/*
 * Presenter for the fast file transfer screen. It reads the stored upload list on the db
 * scheduler, hands it to the view on the main thread, then refreshes usedAppList from the
 * interactor's upload-status stream. Saving or deleting an entry triggers a fresh read, and
 * deleting also removes the file on disk. Opening a file chooses between third-party apps and
 * local viewers by file type and network state, and may show a dialog offering a recommended app.
 * The view is held weakly, and each subscription made here is registered with addDisposable.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.impl.FileOpener;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.set.file.dialog.OpenWithAppDialog;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.dalsaria.tvlauncher.util.FileUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileFastTransmissionPresenter extends BasePresenter implements FileFastTransmissionContract.Presenter {

    /**
     * Set through the members injector during construction; supplies the stored list, save, delete
     * and the upload-status stream used below.
     */
    @Inject
    FastUploadInteractor fastUploadFileInteractor;
    @Inject
    Gson gson;
    private Context context;
    /**
     * Weak so the presenter does not keep the view alive; the list and upload-status callbacks
     * return early once it has been cleared.
     */
    private WeakReference<FileFastTransmissionContract.View2> viewer;
    /**
     * Recommended apps parsed from the latest upload-status payload and consulted by
     * tryOpenWithApp. It starts empty, so until the first emission arrives no dialog can be
     * offered.
     */
    private ArrayList<UpLoadUsedApp> usedAppList = new ArrayList<>();
    /**
     * Lets a repeated loadUsedApps call end the previous upload-status subscription, so at most
     * one is live.
     */
    private Disposable uploadStatusDisposable;

    /**
     * Injection runs first so both injected fields exist before anything uses them. The view is
     * cast to View2, so a BaseView that does not implement it fails here with a
     * ClassCastException.
     */
    public FileFastTransmissionPresenter(BaseView viewer) {
        getComponent().inject(this);
        this.viewer = new WeakReference<>((FileFastTransmissionContract.View2) viewer);
        this.context = viewer.context();
        bind(viewer);
    }

    /**
     * The view receives the list with false as its second argument (deleteFile passes true). The
     * recommended apps are refreshed only after a list has been delivered, so every reload of the
     * file list also reloads them.
     */
    @Override
    public void loadFileList() {
        Observable
                .create(this::emitFastUploadFiles)
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<FastUploadFileInfo>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<FastUploadFileInfo> fastUploadFileInfos) {
                        if (viewer.get() == null) return;
                        viewer.get().showFileList(fastUploadFileInfos,false);
                        loadUsedApps();
                    }
                });

    }

    /**
     * Emits one list and never completes. If the interactor throws, Observable.create routes the
     * exception to the observer's error path, and no list reaches the view.
     */
    private void emitFastUploadFiles(ObservableEmitter<List<FastUploadFileInfo>> e) throws Exception {
        e.onNext(fastUploadFileInteractor.getFastUploadFiles());
    }

    /**
     * Stores the received file, logs one event per file type, then reloads the list. Types 6-10 share one event key, and
     * type 3 and unknown types log nothing.
     */
    @Override
    public void uploadFile(FastUploadFileInfo fileInfo) {
        // The save is called on the caller's thread before loadFileList, whose read then runs on
        // the db scheduler.
        fastUploadFileInteractor.saveFastUploadFile(fileInfo);
        // file types: 1 apk, 2 image, 3 video, 4 audio, 5 other, 6-10 documents
        switch (fileInfo.getfType()) {
            case 10:
                onEvent(context, "zm_WenDang");
                break;
            case 9:
                onEvent(context, "zm_WenDang");
                break;
            case 6:
                onEvent(context, "zm_WenDang");
                break;
            case 8:
                onEvent(context, "zm_WenDang");
                break;
            case 7:
                onEvent(context, "zm_WenDang");
                break;
            case 4:
                onEvent(context, "zm_YinPing");
                break;
            case 1:
                onEvent(context, "zm_APK");
                break;
            case 2:
                onEvent(context, "zm_TuPian");
                break;
            case 5:
                onEvent(context, "zm_other");
                break;
            default:
                break;
        }
        // The reload runs whichever branch was taken, including the default.
        loadFileList();
    }

    /**
     * Deletion and the re-read both run on the db scheduler, and the result reaches the view on
     * main with true as its second argument.
     */
    @Override
    public void deleteFile(final FastUploadFileInfo info) {
        Observable
                .<List<FastUploadFileInfo>>create(e -> deleteFileAndEmit(info , e))
                .subscribeOn(SchedulerProvider.db())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<List<FastUploadFileInfo>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<FastUploadFileInfo> o) {
                        if (viewer.get() == null) return;
                        viewer.get().showFileList(o,true);
                    }
                    @Override
                    public void onCompleteCompat() {
                    }
                });
    }

    /**
     * Order is file on disk, then stored record, then a fresh read. If any step throws, the error
     * goes to the observer instead of onNext, and the view keeps its old list.
     */
    private void deleteFileAndEmit(FastUploadFileInfo info, ObservableEmitter<List<FastUploadFileInfo>> e) throws Exception {
        File f=new File(info.getFilePath());
        FileUtils.delete(f);
        fastUploadFileInteractor.deleteFastUploadFile(info);
        e.onNext(fastUploadFileInteractor.getFastUploadFiles());
    }

    /**
     * Precedence depends on connectivity. Online, a third-party app is tried before the local
     * viewer. Offline, the local viewer goes first, and a third-party open or prompt is only a
     * fallback that is followed by an extra toast.
     */
    @Override
    public void openFile(final FastUploadFileInfo info) {
        // Because of this early return, openWithLocalViewer's own missing-file branch is reached
        // only if the file disappears in between.
        if (!new File(info.getFilePath()).exists()) {
            viewer.get().showToast("\u6587\u4ef6\u5df2\u4e22\u5931");
            return;
        }

        // Example: an online mp4 of type 3 goes first to the video package. If that package
        // neither opens it nor appears in usedAppList, openWithLocalViewer calls openVideoFile.
        if (NetworkUtils.isConnected(context)) {
            // network available, open with app or local open
            if (tryOpenWithThirdParty(info)) {
                return;
            }

            if (openWithLocalViewer(info)) {
                return;
            }
            // Reached only when both paths return false, meaning the type is not handled or every
            // opener reported failure.
            viewer.get().showToast("\u8be5\u683c\u5f0f\u6587\u4ef6\u6682\u4e0d\u652f\u6301\u67e5\u770b");
        } else {
            if (openWithLocalViewer(info)) {
                return;
            }

            // A true result here can also mean a dialog was shown rather than an app launched.
            if (tryOpenWithThirdParty(info)) {
                viewer.get().showToast("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                return;
            }
            viewer.get().showToast("\u8be5\u683c\u5f0f\u6587\u4ef6\u6682\u4e0d\u652f\u6301\u67e5\u770b");
        }
    }

    /**
     * 用指定应用打开文件；无法打开时，若该应用在推荐应用列表中则弹窗询问
     */
    private boolean tryOpenWithApp(String packname,String filePath) {
        // True comes back in two cases. Either the package is installed and openFileWithApp
        // reports success, or the package is in usedAppList and a dialog offering that one app is
        // shown. The dialog case also returns true, which stops openFile from trying its other
        // paths.
        if (AppUtils.isAppInstalled(packname) && openFileWithApp(packname, filePath)) {
            return true;
        }

        if (usedAppList == null) {
            return false;
        }

        // Only the first matching entry is used, because the method returns inside the loop.
        if (usedAppList.size() > 0) {
            for (UpLoadUsedApp app : usedAppList) {
                if (packname.equals(app.getPackname())) {
                    // open ask dialog
                    final OpenWithAppDialog dialog = new OpenWithAppDialog(context);
                    ArrayList<UpLoadUsedApp> list = new ArrayList<>();
                    list.add(app);
                    dialog.setAppList(list);
                    dialog.setFilePath(filePath);
                    // The selection is handed to the view's setFileToOpen rather than opened here,
                    // so the view decides how to launch it.
                    dialog.setOnAppSelectedListener((val, time) -> {
                        viewer.get().setFileToOpen(val);
                        dialog.dismiss();
                    });
                    dialog.show();
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Only two package names have an opener. Any other package returns false even when installed,
     * which sends tryOpenWithApp on to the usedAppList check. The document package is served by
     * FileOpener.openFile, the same call the local viewer uses.
     */
    private boolean openFileWithApp(String packname,String filePath) {
        switch (packname) {
            case "com.tv.kuaisou":
                return PackageUtil.playWithKuaisouDownload(ZMApplication.instance,filePath,false,null,null,null);

            case "cn.wps.moffice_i18n_TV":
                return FileOpener.openFile(new File(filePath));

            default:
                return false;
        }
    }

    /**
     * Skipped when the view or its context is gone or the device is offline, and usedAppList then
     * keeps its previous contents. Results are observed on the main scheduler, so usedAppList is
     * rewritten on that thread.
     */
    private void loadUsedApps() {
        if(viewer==null||viewer.get()==null||viewer.get().context()==null)return;
        if (!NetworkUtils.isConnected(viewer.get().context())) return;
        fastUploadFileInteractor.observeUploadStatus()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Registered with addDisposable so the subscription can be disposed
                        // together with the presenter. An earlier subscription is disposed first.
                        if (uploadStatusDisposable != null) uploadStatusDisposable.dispose();
                        uploadStatusDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String usedAppsJson) {
                        try {
                            if(usedAppList==null)return;
                            // Clearing before parsing means a null payload, malformed JSON or a
                            // missing "list" key all leave the list empty rather than stale. A
                            // missing key makes optJSONArray return null, and array.toString()
                            // then throws into the catch below.
                            usedAppList.clear();
                            if (usedAppsJson != null) {
                                // Expects an object whose "list" array maps onto UpLoadUsedApp
                                // through Gson; for example, {"list":[{…},{…}]} yields two
                                // entries.
                                JSONObject json = new JSONObject(usedAppsJson);
                                JSONArray array = json.optJSONArray("list");
                                ArrayList<UpLoadUsedApp> usedApps = gson.fromJson(array.toString(),
                                        new TypeToken<ArrayList<UpLoadUsedApp>>(){}.getType());
                                usedAppList.addAll(usedApps);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 可以使用第三方应用打开
     * @param fileInfo
     * @return true 表示已成功开打开第三方APP 或 需要询问用户是否打开
     */
    private boolean tryOpenWithThirdParty(FastUploadFileInfo fileInfo) {
        // Types 6 to 10 go to the document package. Type 3 goes to the video package only when the
        // extension of the lowercased path is mp4. Every other type, and any non-mp4 video,
        // returns false and leaves the choice to the local viewer.
        switch (fileInfo.getfType()) {

            case 6:
            case 8:
            case 7:
            case 9:
            case 10:
                return tryOpenWithApp("cn.wps.moffice_i18n_TV", fileInfo.getFilePath());

            case 3:
                if(fileInfo.getFilePath()!=null&&"mp4".equals(FileTypeUtils.getInstance()
                        .getExtensionName(fileInfo.getFilePath().toString().toLowerCase()))){
                    return tryOpenWithApp("com.tv.kuaisou",fileInfo.getFilePath());
                }
        }

        return false;
    }

    /** @param fileInfo
     * @return true 已成功打开，或文件已丢失并已提示 */
    private boolean openWithLocalViewer(FastUploadFileInfo fileInfo) {
        // A null entry returns false so openFile falls through to its next option.
        if (fileInfo == null) {
            return false;
        }

        // Any exception from an opener or from reading the view's list is printed and turned into
        // false.
        try {
            boolean result = false;
            File data = new File(fileInfo.getFilePath());

            if (!data.exists()) {
                viewer.get().showToast("\u6587\u4ef6\u5df2\u4e22\u5931!");
                return true;
            }

            // Types 5 to 10 all go to FileOpener.openFile, while 4, 3 and 1 have their own
            // openers. Any other type leaves result false.
            switch (fileInfo.getfType()) {
                case 5:
                case 9:
                case 10:
                    result= FileOpener.openFile(data);
                    break;
                case 6:
                case 8:
                case 7:
                    result = FileOpener.openFile(data);
                    break;
                case 4:
                    result = FileOpener.openAudioFile(data);
                    break;
                case 3:
                    result = FileOpener.openVideoFile(data);
                    break;
                case 2:
                    // The gallery comes from the view's current list, not from storage: only type
                    // 2 entries, in list order. Example: for [apk, image A, doc, image B], opening
                    // B gives images [A, B] and pos 1.
                    ArrayList<FastUploadFileInfo> allPictures=new ArrayList<>();
                    ArrayList<String> images=new ArrayList<>();
                    List<FastUploadFileInfo> list = viewer.get().getFileList();
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getfType()==2){
                            allPictures.add(list.get(i));
                        }
                    }
                    // Stays -1 when the file is not in the view's list, which leaves result false.
                    // With duplicate paths, pos ends on the last match because the loop does not
                    // break.
                    int pos=-1;
                    for(int i=0;i<allPictures.size();i++){
                        if(fileInfo.getFilePath().equals(allPictures.get(i).getFilePath())){
                            pos=i;
                        }
                        images.add(allPictures.get(i).getFilePath());
                    }
                    if (pos != -1 && pos < images.size()) {
                        FileFastImagePreviewActivity.start(context, images, pos);
                        result = true;
                    }
                    break;
                case 1:
                    // Installation uses the view's current context rather than the context stored
                    // at construction.
                    result = FileOpener.installApk(viewer.get().context(), data);
                    break;
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
