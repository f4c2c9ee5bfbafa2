package com.dalsaria.yggdrasill.filemanager.usblist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.usbinfo.YggdrasillUsbInfoActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBgResource;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerTitleView;

import java.util.List;
import java.util.Locale;

/**
 * The "USB" tile's screen: the mounted drives (and the local storage), each with its space;
 * choosing one opens its info screen.
 */
public class YggDrasillFileManagerActivity extends FileManagerBaseActivity {
    private ViewGroup drivesLayout;
    private TextView emptyText;
    private FileManagerTitleView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_usb_list);
        titleView = (FileManagerTitleView) findViewById(R.id.file_manager_activity_usb_list_title_view);
        drivesLayout = (ViewGroup) findViewById(R.id.file_manager_activity_usb_list_drives_ll);
        emptyText = (TextView) findViewById(R.id.file_manager_activity_usb_list_empty_tv);
        titleView.setTitle("我的存储设备");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDrives();
    }

    @Override
    public void onUsbRemoved(@NonNull String removePath) {
        YggdrasillFileManagerSettingsConfig.getInstance().removeUsbBean(removePath);
        YggdrasillFileManagerSettingsConfig.getInstance().removeUsbName(removePath);
        showDrives();
    }

    private void showDrives() {
        YggdrasillFileManagerSettingsConfig config = YggdrasillFileManagerSettingsConfig.getInstance();
        List<UsbBgResource> backgrounds = config.getUsbBgResources();
        List<String> paths = SdcardUtils.getUsbPaths(this);
        drivesLayout.removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            UsbBean bean = config.getUsbBean(paths.get(i));
            if (bean == null) {
                bean = SdcardUtils.getSDCardInfo(paths.get(i), false, null);
                config.addUsbBean(bean);
            }
            if (bean == null) {
                continue;
            }
            FileManagerFocusedBgItem item = (FileManagerFocusedBgItem) LayoutInflater.from(this)
                    .inflate(R.layout.file_manager_item_usb, drivesLayout, false);
            UsbBgResource background = backgrounds.get(i % backgrounds.size());
            background.isUsed = true;
            background.usbPath = bean.path;
            item.setBackgroundResource(background.bgResId);
            item.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
            ((TextView) item.findViewById(R.id.file_manager_item_usb_name_tv)).setText(bean.name);
            ((TextView) item.findViewById(R.id.file_manager_item_usb_size_tv)).setText(String.format(Locale.CHINA, "%s可用/共%s",
                    SdcardUtils.formatFileSize(bean.sizeAvailable, false), SdcardUtils.formatFileSize(bean.sizeTotal, false)));
            final String path = bean.path;
            item.setOnClickListener(v -> YggdrasillUsbInfoActivity.startUsbInfoActivity(this, path));
            drivesLayout.addView(item);
        }
        titleView.setNum(String.format(Locale.CHINA, "共%d个设备", drivesLayout.getChildCount()));
        emptyText.setVisibility(drivesLayout.getChildCount() == 0 ? TextView.VISIBLE : TextView.GONE);
        if (drivesLayout.getChildCount() > 0) {
            drivesLayout.getChildAt(0).requestFocus();
        }
    }
}
