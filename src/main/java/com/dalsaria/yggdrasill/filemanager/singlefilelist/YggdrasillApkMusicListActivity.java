package com.dalsaria.yggdrasill.filemanager.singlefilelist;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.filelist.YggdrasillFileListActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All the 安装包 (type 6) or 音乐 (type 3) files that the drive's scan found, in one list.
 */
public class YggdrasillApkMusicListActivity extends YggdrasillFileListActivity {
    private static final String EXTRA_USB_PATH = "usb_path";
    private static final String EXTRA_TYPE = "type";

    public static void startApkMusicListActivity(Context context, String usbPath, int type) {
        Intent intent = new Intent(context, YggdrasillApkMusicListActivity.class);
        intent.putExtra("root_path", usbPath);
        intent.putExtra(EXTRA_USB_PATH, usbPath);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    private boolean isFirstKind() {
        return getIntent().getIntExtra(EXTRA_TYPE, 6) == 6;
    }

    @Override
    protected List<File> loadFiles() {
        List<File> files = new ArrayList<>();
        UsbBean bean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(getIntent().getStringExtra(EXTRA_USB_PATH));
        if (bean != null) {
            for (String path : isFirstKind() ? bean.apkFilesPath : bean.musicFilesPath) {
                files.add(new File(path));
            }
        }
        return files;
    }

    @Override
    protected String getTitleText() {
        return isFirstKind() ? "安装包" : "音乐";
    }
}
