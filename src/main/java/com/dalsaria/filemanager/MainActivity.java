/*
 * Hosts the file manager's window. onCreate initializes the tools Config, starts UsbStartService
 * if it is not running, and shows either the first view's view4 (state 1) or the third view (state
 * 3), based on Config.isUsb. It then clears isUsb, so the third view is chosen only once.
 * ManagerView supplies every screen, setCurScreen swaps content on the UI thread and records
 * Config.state, and key presses go to the main screen with a 200 ms debounce. Other classes read
 * the static instance through getInstance.
 */
package com.dalsaria.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.L;
import com.dalsaria.filemanager.tools.UsbStartService;
import com.dalsaria.filemanager.view.ManagerView;
import com.dalsaria.filemanager.view.ThirdView;
import com.dalsaria.tvlauncher.ui.FolderState;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity {

    private long time_start, time_end;
    /**
     * Null until the first onCreate runs.
     */
    public static MainActivity instance;

    private ManagerView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Config.init();
        L.isDebug = true;
        FolderState.Upan_main =true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getInstance already returns this here, since instance was assigned just above.
        if (!Config.isServiceRunning(getInstance(),"UsbStartService")) { //判断服务是否开启
            Intent sevice = new Intent(this, UsbStartService.class);
            startService(sevice);
        }

        view = ManagerView.getInstance();
        L.d("UpanMainActivity----"," MainActivity isUsb = " + Config.isUsb);
        if (!Config.isUsb) {
            Config.state = 1;
            View v = view.getFirstView().getView4();
            // A view that still has a parent cannot become content, because Android throws
            // IllegalStateException. It is detached first, since ManagerView reuses the same view
            // objects.
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null)
                p.removeView(v);
            setContentView(v);
        } else
        {
            // The flag is cleared so that a later onCreate opens the first view again unless isUsb
            // is set anew.
            Config.isUsb=false;
            ThirdView thirdView = view.getThirdView();
            View next_v = thirdView.getView();
            ViewGroup vp = (ViewGroup) next_v.getParent();
            if (vp != null)
                vp.removeView(next_v);
            setContentView(next_v);
            Config.state = 3;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the shared dialog here keeps it from outliving the window that owns it.
        if (Config.customProgressDialog != null) {
            Config.customProgressDialog.dismiss();
            Config.customProgressDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        L.Debug("onKeyDown:");
        if (view != null) {
            time_start = System.currentTimeMillis();
            //距上次处理的按键超过200毫秒才处理，避免按键事件接收过快
            if (time_start - time_end > 200) {
                if (view.getMainScreen().handle(keyCode)) {
                    L.Debug("keyCode:" + keyCode);
                    time_end = System.currentTimeMillis();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //在UI线程中切换当前显示的界面
    public void setCurScreen(final View view, final int cur_state) {
        // Posting to the UI thread lets background code call this. Config.state is written inside
        // the runnable, so it changes together with the view.
        super.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Config.state = cur_state;
                ViewGroup p = (ViewGroup) view.getParent();
                if (p != null)
                    p.removeView(view);
                MainActivity.this.setContentView(view);
            }
        });
    }

    public static MainActivity getInstance() {
        return instance;
    }

}
