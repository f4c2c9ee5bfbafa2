/*
 * Shows the files under a stored USB path and lets the user pick screensaver images from them.
 * onCreate registers with UsbObservable and builds a full-screen RelativeLayout. initData then
 * puts an AllFilesFragment for "upan_path" into a container view, or finishes when the path is
 * unset or missing. initView adds a bottom prompt over it. Any UsbObservable notification closes
 * the screen, and back presses go to the fragment stack first. onDestroy unregisters and detaches
 * the fragment helper.
 */
package com.dalsaria.tvlauncher.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.fragment.AllFilesFragment;
import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.FragmentManagerUtils;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class NewUsbScreensaverActivity extends BaseActivity implements Observer {

    /**
     * Root path read from the "data" preferences; null when no path was saved.
     */
    public String upan_path;
    private RelativeLayout rlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsbObservable.getInstance().addObserver(this);
        rlContent = new RelativeLayout(this);
        setContentView(rlContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        // initData runs first so the fragment container is added before the prompt, leaving the
        // prompt drawn on top.
        initData();
        initView();
    }


    private void initData() {
        RelativeLayout rlContainer = new RelativeLayout(this);
        // The fixed id is what replaceFragment uses below to find where to put the fragment.
        rlContainer.setId(R.id.usb_content_container);
        rlContent.addView(rlContainer);
        UIFactory.setRelativeLayoutMargin(rlContainer, 0, 0, 0, 20, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams
                .MATCH_PARENT);

        upan_path = getSharedPreferences("data", MODE_PRIVATE).getString("upan_path", null);
        // Both a saved path and an existing directory are required, because a removed USB drive
        // leaves a stale path in preferences.
        if (upan_path != null && (new File(upan_path).exists())) {
            // The helper is set up here, before its first use, and is later used by onKeyDown and
            // onDestroy.
            FragmentManagerUtils.initFragmentMangager(getSupportFragmentManager());
            FragmentManagerUtils.getFragmentManager().replaceFragment(AllFilesFragment.newInstance
                    (upan_path), upan_path, R.id.usb_content_container);
        } else {
            finish();
        }
    }

    private void initView() {
        TextView tvPrompt = new TextView(this);
        tvPrompt.setTextSize(DensityUtil.scaleSize(24));
        String message = "按 \"OK\" 键设置屏保 按 \"菜单键\" 键全选图片";
        SpannableString spannableString = new SpannableString(message);
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.icon_menu);
        // replaces the "菜单键" text with the menu icon
        spannableString.setSpan(imageSpan, 16, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPrompt.setText(spannableString);
        rlContent.addView(tvPrompt);
        UIFactory.setRelativeLayoutMargin(tvPrompt, 0, 0, 0, 20, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL});
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notice from the USB observable closes the screen, whatever data it carries.
        if (observable instanceof UsbObservable) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment helper can step back one level, super is skipped and the activity
        // stays open; otherwise back is handled normally and the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && FragmentManagerUtils.getFragmentManager().goBack(1)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared observable; without this the singleton would keep a
        // reference to the destroyed activity.
        UsbObservable.getInstance().deleteObserver(this);
        FragmentManagerUtils.getFragmentManager().onDettach();
        super.onDestroy();
    }
}
