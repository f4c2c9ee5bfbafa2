/*
 * Debug panel screen started by the explain tab view's hidden key sequence; onCreate only sets a
 * blank View as its content.
 */
package com.dalsaria.zenith.library.ui.debugpanel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.zenith.library.ui.base.BaseActivity;

public class ZenithDebugPanelActivity extends BaseActivity implements DebugPanelContract.DebugPanelView {

    DebugPanelPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
