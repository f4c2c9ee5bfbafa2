/*
 * Base activity for the launcher's screens. On create it registers with DBPushManager unless
 * ChannelUtils says to skip push, and opens the "data" preferences. Every key press stores the
 * current time under "now_1". Digit keys 0–9 launch the package saved under "through0"…"through9"
 * in the Through preferences. Each launch increments a per-package counter and records "lastOpen".
 * Subclasses reach this key handling by calling super.onKeyDown.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.tvlauncher.ui.FolderState;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.tvlauncher.util.SpUtil;

public class BaseActivity extends FragmentActivity {
    protected SharedPreferences dataShareP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ChannelUtils.isRemoveUmengPush(this)) {
            DBPushManager.get().onActivityCreate(this);
        }
        dataShareP = getSharedPreferences(SpUtil.SpName.DATA.getName(), MODE_PRIVATE);
    }

    protected void setBackGround(View view) {
        if (view != null) {
            // A ColorDrawable made without a color has color value 0, which is fully transparent,
            // so this clears the view's background.
            view.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    protected void resetKeyTime() {
        //设置上次操作时间
        dataShareP.edit().putLong("now_1", System.currentTimeMillis()).apply();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.resetKeyTime();

        boolean intercept = false;

        PackageManager pm = getPackageManager();

        //--------------------短按快捷组件



        if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
            //--------------------短按1

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through1", "");
            // goIntentApp returns true only when no package is set for that digit. In that case
            // onKeyDown returns false here and the key skips the superclass handler; in every
            // other case it falls through to super.onKeyDown.
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
            //--------------------短按2

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through2", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
            //--------------------短按3

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through3", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
            //--------------------短按4

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through4", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
            //--------------------短按5

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through5", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
            //--------------------短按6

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through6", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
            //--------------------短按7

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through7", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
            //--------------------短按8

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through8", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
            //--------------------短按9

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through9", "");
            if (goIntentApp(pm, pkg)) return intercept;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_0)  {
            //--------------------短按0

            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through0", "");
            if (goIntentApp(pm, pkg)) return intercept;
        }

        //交由系统处理按键
        intercept = super.onKeyDown(keyCode, event);
        return intercept;
    }
    /**
     * An empty package name returns true without launching anything. A missing launch intent shows
     * the "应用已卸载" toast and returns false. On success it counts the launch, starts the app and
     * sets FolderState.isOne. Any exception is printed and returns false.
     */
    private boolean goIntentApp(PackageManager pm, String pkg) {
        try {
            if (pkg.length() == 0){return true;}
            Intent in = pm.getLaunchIntentForPackage(pkg);
            if (in == null) {
                Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The count is saved before startActivity, so a launch that then fails has still been
            // counted.
            setOpenNum(pkg);
            startActivity(in);
            FolderState.isOne = true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    private void setOpenNum(String pkg) {
        // The counter is keyed by the package name itself in the shared "data" preferences,
        // starting from 0; for example, a stored 3 becomes 4.
        int openNum = dataShareP.getInt(pkg, 0);
        openNum++;
        SharedPreferences.Editor editor = dataShareP.edit();
        editor.putInt(pkg, openNum);
        editor.putString("lastOpen", pkg);
        editor.apply();
    }


}
