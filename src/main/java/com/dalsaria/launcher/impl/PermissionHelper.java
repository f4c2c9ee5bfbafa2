/*
 * Requests runtime permissions through PermissionUtils and reports the outcome to small listener
 * interfaces. Every public entry point ends in requestPermissionsWithSettings, which packs the
 * listeners and a settings action into a PermissionRequest. showPermissionRequest then wires up
 * the rationale dialog and the grant and denial handling before starting the request. When a
 * permission is denied for good, a dialog offers the settings action, which by default opens the
 * app details screen.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.launcher.widget.toast.ToastHelper;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xfunc.func.XFunc0;

import java.util.List;

/**
 * <p>desc: 权限申请帮助类
 */

public class PermissionHelper {

    /**
     * Asks for the whole storage group by its group name, not for single permissions.
     */
    public static void requestStoragePermission(Context context, PermissionGrantedListener grantedListener) {
        requestPermissions(context, grantedListener, "android.permission-group.STORAGE");
    }

    public static void requestStoragePermissionWithDenied(Context context, PermissionGrantedListener grantedListener, PermissionDeniedListener deniedListener) {
        requestPermissionsWithDenied(context, grantedListener, deniedListener, "android.permission-group.STORAGE");
    }

    /**
     * There is no denied listener here, so a refusal only has an effect when a permission is
     * denied for good and the settings dialog appears.
     */
    public static void requestPermissions(Context context, PermissionGrantedListener grantedListener, String... permissions) {
        requestPermissionsWithDenied(context, grantedListener, null, permissions);
    }

    public static void requestPermissionsWithDenied(Context context, PermissionGrantedListener grantedListener,
                                                    PermissionDeniedListener deniedListener, String... permissions) {
        // The default settings action opens the app details screen and shows a toast if the device
        // can't open it.
        requestPermissionsWithSettings(context, grantedListener, deniedListener, new XFunc0() {
            @Override
            public void call() {
                if (!AppUtils.openAppDetailsSettings()) {
                    ToastHelper.show("您的设备暂不支持打开应用详情设置！");
                }
            }
        }, permissions);
    }

    public static void requestPermissionsWithSettings(Context context, PermissionGrantedListener grantedListener,
                                                      PermissionDeniedListener deniedListener, XFunc0 settingsAction,
                                                      String... permissions) {
        // permissionLabel and settingsMessage stay null on this path, so both dialogs fall back to
        // their default texts.
        PermissionRequest request = new PermissionRequest()
                .setDeniedListener(deniedListener)
                .setGrantedListener(grantedListener);
        request.settingsAction = settingsAction;
        showPermissionRequest(context, request, permissions);
    }


    // 展示权限对话框
    public static void showPermissionRequest(final Context context,
                                             final PermissionRequest request,
                                             final String... permissions) {

        PermissionUtils.permission(permissions).setRationale(new PermissionUtils.PermissionBuilder() {
            @Override
            public void showRationale(PermissionUtils.PermissionBuilder.PermissionResult result) {
                // An empty or null label leaves the permission name out of the title.
                BaseDialogImpl dialog = new BaseDialogImpl.Builder().setTitle("正在申请"
                        + (TextUtils.isEmpty(request.permissionLabel) ? "" : request.permissionLabel)
                        + "权限!").setContent("请同意授权，否则该功能不能正常使用！")
                        .setOnCancel(new XFunc0() {
                            @Override
                            public void call() {
                                result.proceed(false);
                            }
                        })
                        .setOnConfirm(new XFunc0() {
                            @Override
                            public void call() {
                                result.proceed(true);
                            }
                        }).build(context);
                // The rationale dialog can't be dismissed without choosing. Cancel answers with
                // proceed(false) and confirm answers with proceed(true).
                dialog.setCancelable(false);
                dialog.show();
            }
        }).setListener(new PermissionUtils.PermissionListener() {
            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // Permissions denied for good can only be turned on in system settings, and the
                // dialog's confirm button runs settingsAction. Without a settings action no dialog
                // is shown.
                if (!deniedForever.isEmpty()) {// 存在需要前往设置中开启的权限
                    if (request != null && request.settingsAction != null) {
                        BaseDialogImpl dialog = new BaseDialogImpl.Builder().setTitle(TextUtils.isEmpty(request.settingsMessage) ? "请前往设置中重新设置!" : request.settingsMessage)
                                .setOnConfirm(request.settingsAction).build(context);

                        dialog.show();
                    }
                }

                // The denied listener is called straight away, including when the settings dialog
                // is showing, not after it closes.
                if (request != null && request.deniedListener != null) {
                    request.deniedListener.onPermissionDenied();
                }
            }

            @Override
            public void onGranted(List<String> permissions) {
                // A null granted listener means a grant has no effect here.
                if (request.grantedListener != null) {
                    request.grantedListener.onPermissionGranted();
                }
            }
        }).request();
    }

    /**
     * Holds the callbacks and dialog texts for one request, and its setters return this so calls
     * can be chained. settingsAction and settingsMessage have no setters and are assigned directly
     * as fields.
     */
    public static class PermissionRequest {
        public PermissionGrantedListener grantedListener;
        public PermissionDeniedListener deniedListener;
        public XFunc0 settingsAction;

        public String permissionLabel;
        /**
         * Title of the go-to-settings dialog. Empty or null uses the default text.
         */
        public String settingsMessage;

        public PermissionRequest setGrantedListener(PermissionGrantedListener grantedListener) {
            this.grantedListener = grantedListener;
            return this;
        }

        public PermissionRequest setDeniedListener(PermissionDeniedListener deniedListener) {
            this.deniedListener = deniedListener;
            return this;
        }

        public PermissionRequest setPermissionLabel(String permissionLabel) {
            this.permissionLabel = permissionLabel;
            return this;
        }
    }

    public interface PermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface PermissionDeniedListener {
        void onPermissionDenied();

    }

}
