/*
 * Opens the file transfer screen: Base's setup runs first (which may start the upload server),
 * then old transfer files are removed, and a RemoteTransItemScreen is installed as the current
 * screen and then initialised.
 */
package com.dalsaria.tvlauncher.fileFast;

import android.os.Bundle;

import com.dalsaria.tvlauncher.util.SdUtils;

/**
 * 显示文件传输的ItemScreen
 */
public class FastFileTransActivity extends Base {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdUtils.removeOldKuaichuanFile();

        RemoteTransItemScreen remoteTransItemScreen = new RemoteTransItemScreen(this);
        // Set as the current screen before init, so anything init focuses is looked up in the view
        // that is already showing.
        super.setCurScr(remoteTransItemScreen);
        remoteTransItemScreen.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
