/*
 * Explains what the permissions are used for, and can be left only through the know button.
 * Pressing that button stores PREFS_HAS_REQUEST_PERMISSION in the config interactor and finishes.
 * Back is swallowed. The two rows react to focus only by marking their children selected; their
 * clicks reach onClick but match no branch.
 */
package com.dalsaria.launcher.ui.mode;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.base.DBConstraintLayout;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.tvlauncher.R;

public class PermissionUsageActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

    private Context context;
    private DBConstraintLayout locationRoot;
    private DBConstraintLayout storageRoot;
    private DBTextView knowButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_usage);
        context = this;
        locationRoot = (DBConstraintLayout) findViewById(R.id.location_root);
        locationRoot.setOnFocusChangeListener(this);
        locationRoot.setOnClickListener(this);

        storageRoot = (DBConstraintLayout) findViewById(R.id.storage_root);
        storageRoot.setOnFocusChangeListener(this);
        storageRoot.setOnClickListener(this);

        knowButton = (DBTextView) findViewById(R.id.tv_know);
        knowButton.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unlike PermissionHintActivity, focus here changes children's selected state only and
        // applies no scaling.
        if(v instanceof ViewGroup){
            for(int i=0;i<((ViewGroup) v).getChildCount();i++){
                ((ViewGroup) v).getChildAt(i).setSelected(hasFocus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_know is acted on; clicks on the rows fall through.
        if(R.id.tv_know == v.getId()){
            // The stored value is the key string itself, so the flag is non-empty once set.
            ZMApplication.instance.getAppComponent().getConfigInteractor().putString("PREFS_HAS_REQUEST_PERMISSION", "PREFS_HAS_REQUEST_PERMISSION");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 当引导页面出现时，点击返回按钮不做任何动作
    }
}
