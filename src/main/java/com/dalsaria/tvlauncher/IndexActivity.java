/*
 * Opens the main screen through MainActivity.start and then calls finish, so this activity closes
 * as soon as it is created.
 */
package com.dalsaria.tvlauncher;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.main.MainActivity;

/**
 * 打开主界面后立即关闭自身
 */
public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.start(this);
        finish();
    }
}
