/*
 * Shows location and storage permission rows, each with a status text that reads allow or refuse.
 * On focus, a row scales up and marks its children selected. Clicking a row whose group is already
 * granted only shows a toast. Otherwise the click requests that group. When the request is
 * granted, both status texts are read again from the current grant state; when it is denied, only
 * a toast is shown.
 */
package com.dalsaria.launcher.ui.mode;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.base.DBConstraintLayout;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.library.permission.PermissionConstants;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.tvlauncher.R;

import java.util.List;

public class PermissionHintActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

    private Context context;
    private DBConstraintLayout locationRoot;
    private DBConstraintLayout storageRoot;
    /**
     * Status texts are set in onCreate and refreshed only after a successful request.
     */
    private DBTextView locationStatus;
    private DBTextView storageStatus;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hint);
        context = this;
        locationRoot = (DBConstraintLayout) findViewById(R.id.location_root);
        // This activity handles focus and clicks for both rows, and onClick tells them apart by
        // view id.
        locationRoot.setOnFocusChangeListener(this);
        locationRoot.setOnClickListener(this);

        storageRoot = (DBConstraintLayout) findViewById(R.id.storage_root);
        storageRoot.setOnFocusChangeListener(this);
        storageRoot.setOnClickListener(this);

        locationStatus = (DBTextView) findViewById(R.id.location_status);
        storageStatus = (DBTextView) findViewById(R.id.storage_status);
        // Both ternaries give permission_allow when the group is granted; the location line only
        // writes the condition negated.
        storageStatus.setText(PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.STORAGE)) ? R.string.permission_allow : R.string.permission_refuse);
        locationStatus.setText(!PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.LOCATION)) ? R.string.permission_refuse : R.string.permission_allow);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v instanceof ViewGroup){
            // Children's selected state follows the row's focus, so child views can change their
            // look with it.
            for(int i=0;i<((ViewGroup) v).getChildCount();i++){
                ((ViewGroup) v).getChildAt(i).setSelected(hasFocus);
            }
        }
        // A focused row grows to 1.05 and returns to 1 when it loses focus.
        v.setScaleX(hasFocus?1.05f:1f);
        v.setScaleY(hasFocus?1.05f:1f);
    }

    @Override
    public void onClick(View v) {
        if(R.id.location_root == v.getId()){
            // When the group is already granted, only a toast is shown and no request is made.
            if(PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.LOCATION))){
                showToast(getString(R.string.permission_hint_3));
            }else{
                PermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new PermissionUtils.PermissionListener() {
                    @Override
                    public void onGranted(List<String> list) {
                        showToast(getString(R.string.permission_hint_4));
                        // Both groups are read again, not just the one requested.
                        storageStatus.setText(PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.STORAGE)) ? R.string.permission_allow : R.string.permission_refuse);
                        locationStatus.setText(!PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.LOCATION)) ? R.string.permission_refuse : R.string.permission_allow);

                    }
                    @Override
                    public void onDenied(List<String> list, List<String> list1) {
                        // On denial, the status texts are left as they were.
                        showToast(getString(R.string.permission_hint_2));
                    }
                }).request();
            }
        }else if(R.id.storage_root == v.getId()){
            if(PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.STORAGE))){
                showToast(getString(R.string.permission_hint_3));
            }else{
                // This is the same flow as the location row, run for the storage group.
                PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.PermissionListener() {
                    @Override
                    public void onGranted(List<String> list) {
                        showToast(getString(R.string.permission_hint_4));
                        storageStatus.setText(PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.STORAGE)) ? R.string.permission_allow : R.string.permission_refuse);
                        locationStatus.setText(!PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.LOCATION)) ? R.string.permission_refuse : R.string.permission_allow);
                    }
                    @Override
                    public void onDenied(List<String> list, List<String> list1) {
                        showToast(getString(R.string.permission_hint_2));
                    }
                }).request();
            }
        }
    }

}
