/*
 * Presenter that runs a USB scan through YggdrasillFileManagerSettingsConfig.scanUsb and passes
 * results to the info screen. The finish callback marks the bean finished, stores it and reports
 * it. Each progress update is merged into the stored bean on the calling thread, then reported to
 * the screen again on the Android main thread. The screen is reached only through a weak
 * reference, so callbacks that arrive after it has been collected are dropped.
 */
package com.dalsaria.yggdrasill.filemanager.usbinfo;

import android.util.Log;

import com.dalsaria.yggdrasill.base.base.presenter.BaseYggdrasillPresenter;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.RxCompatObserver;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.FileManagerScanUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class YggdrasillUsbInfoPresenter extends BaseYggdrasillPresenter implements YggdrasillUsbInfoContract.IFileManagerPresenter {

  /**
   * Weak so that pending scan callbacks do not keep the activity alive; every use reads get() and
   * skips a null result.
   */
  private WeakReference<YggdrasillUsbInfoContract.IFileManagerViewer> viewer;

  public YggdrasillUsbInfoPresenter(YggdrasillUsbInfoContract.IFileManagerViewer viewer) {
    this.viewer = new WeakReference<YggdrasillUsbInfoContract.IFileManagerViewer>(viewer);
  }

  @Override
  public void requestScanUsbInfo(String path) {
    YggdrasillFileManagerSettingsConfig.getInstance().scanUsb(path, usbBean -> {
      // The bean is marked finished and stored even if the screen is already gone. The viewer is
      // told only while it is still alive.
      if (usbBean != null) {
        YggdrasillUsbInfoContract.IFileManagerViewer v = viewer != null ? viewer.get() : null;
        if (v != null) {
          v.onRequestScanUsbInfo(usbBean);
        }
        usbBean.isScanningFinish = true;
        YggdrasillFileManagerSettingsConfig.getInstance().addUsbBean(usbBean);
        Log.i("刷新-结束--》","------>");
      }
    }, new FileManagerScanUtil.IUpdateUsbInfo() {
      @Override
      public void updateUsbInfo(UsbBean usbBean) {
        // Null updates are ignored.
        if (usbBean != null) {
          Observable.just(usbBean)
              .doOnNext(new Consumer<UsbBean>() {
                @Override
                public void accept(UsbBean usbBean1) throws Exception {
                  saveScanResult(usbBean1);
                }

                public void saveScanResult(UsbBean bean) throws Exception {
                  // Only the four path lists are copied over the stored bean for this path, and
                  // its other fields are kept. The stored bean must exist, because mUsbBean is
                  // used without a null check.
                  UsbBean mUsbBean =  YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(bean.path);
                  mUsbBean.apkFilesPath =bean.apkFilesPath;
                  mUsbBean.videoFilesPath =bean.videoFilesPath;
                  mUsbBean.pictureFilesPath =bean.pictureFilesPath;
                  mUsbBean.musicFilesPath =bean.musicFilesPath;
                  YggdrasillFileManagerSettingsConfig.getInstance().addUsbBean(mUsbBean);
                  YggdrasillUsbInfoContract.IFileManagerViewer v = viewer != null ? viewer.get() : null;
                  if (v != null) {
                    v.onRequestUserInfo(mUsbBean);
                  }

                }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new RxCompatObserver<UsbBean>() {
                @Override
                public void onSubscribeCompat(Disposable d) {

                }

                @Override
                public void onNextCompat(UsbBean usbBean) {
                  notifyScanResult(usbBean);
                }

                public void notifyScanResult(UsbBean usbBean) {
                  Log.i("刷新---》","------>");
                  // Reports the update bean itself, not the merged stored bean handed to
                  // onRequestUserInfo, so the screen redraws from only what this update carried.
                  if (viewer != null && viewer.get() != null && usbBean != null) {
                    viewer.get().onRequestScanUsbInfo(usbBean);
                  }
                }
              });
        }
      }
    });
  }

}
