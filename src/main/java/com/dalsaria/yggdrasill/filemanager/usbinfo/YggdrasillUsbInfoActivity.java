/*
 * Screen that sums up one USB drive: its title and file count, counts of installers, videos,
 * pictures and music, and used and free space with a progress bar. onCreate looks up the drive's
 * UsbBean in YggdrasillFileManagerSettingsConfig by the path passed in the intent, then asks the
 * presenter to scan it. The presenter's callbacks replace usbBean and redraw the screen. Tiles
 * open list screens for that drive, and the screen closes when its drive is removed or unknown.
 */
package com.dalsaria.yggdrasill.filemanager.usbinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.base.control.view.YggdrasillRoundRectProgressBar;
import com.dalsaria.yggdrasill.base.util.BitmapUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.YggdrasillFileListActivity;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.YggdrasillApkMusicListActivity;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.YggdrasillVideoPictureListActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerTitleView;

import java.io.File;
import java.util.Locale;

public class YggdrasillUsbInfoActivity extends FileManagerBaseActivity implements View.OnClickListener, YggdrasillUsbInfoContract.IFileManagerViewer {

    private FileManagerTitleView fileManagerTitleView;
    private DBTextView allFileNumTv;
    private DBTextView apkNumTv;
    private DBTextView videoNumTv;
    private DBTextView pictureNumTv;
    private DBTextView musicNumTv;
    private YggdrasillRoundRectProgressBar sizeProgressRpb;
    private DBTextView sizeTotalTv;
    private DBTextView sizeUsedTv;
    private FileManagerFocusedBgItem allFileRl;
    private FileManagerFocusedBgItem apkFileRl;
    private FileManagerFocusedBgItem videoFileRl;
    private FileManagerFocusedBgItem musicFileRl;
    private FileManagerFocusedBgItem pictureFileRl;

    private UsbBean usbBean;

    /**
     * Starts the screen for one drive; the path rides in the "usb_bean_path" extra, which onCreate
     * and onUsbRemoved read back under the same key.
     */
    public static void startUsbInfoActivity(Context context, String usbBeanPath) {
        Intent intent = new Intent(context, YggdrasillUsbInfoActivity.class);
        intent.putExtra("usb_bean_path",usbBeanPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_usb_info);
        // The presenter holds this activity through a weak reference; scan results come back
        // through onRequestScanUsbInfo and onRequestUserInfo.
        YggdrasillUsbInfoPresenter presenter = new YggdrasillUsbInfoPresenter(this);
        presenter.bind(this);

        String path = getIntent().getStringExtra("usb_bean_path");

        // This is the stored bean for this path, if any; onResume draws it before the fresh scan
        // reports.
        usbBean = YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(path);

        // Views must be bound before onResume calls resetData, which writes into them.
        initView();

        // Scanning starts only when the path still exists on disk and the config knows the drive;
        // otherwise a short toast says there is no info for this drive and the screen closes.
        if (new File(path).exists() && usbBean != null){
            presenter.requestScanUsbInfo(path);
        }else {
            Toast.makeText(this,"没有此U盘信息",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Binds every view and makes the five tiles clickable. Each tile gets the default
     * focused-background margin and is raised above its neighbours when focused. Only the
     * all-files tile gets an explicit right-focus target, the installer tile. Icons are decoded
     * from local drawables through BitmapUtils.
     */
    private void initView() {
        fileManagerTitleView = (FileManagerTitleView) findViewById(R.id.file_manager_activity_usb_info_title_view);
        allFileRl = (FileManagerFocusedBgItem) findViewById(R.id.file_manager_activity_usb_info_all_file_rl);
        apkFileRl = (FileManagerFocusedBgItem) findViewById(R.id.file_manager_activity_usb_info_apk_file_rl);
        videoFileRl = (FileManagerFocusedBgItem) findViewById(R.id.file_manager_activity_usb_info_video_file_rl);
        pictureFileRl = (FileManagerFocusedBgItem) findViewById(R.id.file_manager_activity_usb_info_picture_file_rl);
        musicFileRl = (FileManagerFocusedBgItem) findViewById(R.id.file_manager_activity_usb_info_music_file_rl);
        allFileRl.setOnClickListener(this);
        apkFileRl.setOnClickListener(this);
        videoFileRl.setOnClickListener(this);
        pictureFileRl.setOnClickListener(this);
        musicFileRl.setOnClickListener(this);
        allFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        apkFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        videoFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        pictureFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        musicFileRl.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_DEFAULT);
        allFileRl.setBringToFrontWhenFocused(true);
        apkFileRl.setBringToFrontWhenFocused(true);
        videoFileRl.setBringToFrontWhenFocused(true);
        pictureFileRl.setBringToFrontWhenFocused(true);
        musicFileRl.setBringToFrontWhenFocused(true);
        allFileRl.setFocusRightView(apkFileRl);

        DBImageView allFileIv = (DBImageView) findViewById(R.id.file_manager_activity_usb_info_all_file_iv);
        DBImageView apkFileIv = (DBImageView) findViewById(R.id.file_manager_activity_usb_info_apk_iv);
        DBImageView musicFileIv = (DBImageView) findViewById(R.id.file_manager_activity_usb_info_music_iv);
        DBImageView videoFileIv = (DBImageView) findViewById(R.id.file_manager_activity_usb_info_video_iv);
        DBImageView pictureFileIv = (DBImageView) findViewById(R.id.file_manager_activity_usb_info_picture_iv);
        allFileIv.setImageBitmap(BitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_files));
        apkFileIv.setImageBitmap(BitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_apk));
        musicFileIv.setImageBitmap(BitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_music));
        videoFileIv.setImageBitmap(BitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_video));
        pictureFileIv.setImageBitmap(BitmapUtils.getLocalBitmap(this, R.drawable.file_manager_icon_disk_picture));
        sizeTotalTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_size_total_tv);
        sizeUsedTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_size_used_tv);
        allFileNumTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_all_file_num_tv);
        apkNumTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_apk_num_tv);
        videoNumTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_video_num_tv);
        pictureNumTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_picture_num_tv);
        musicNumTv = (DBTextView) findViewById(R.id.file_manager_activity_usb_info_music_num_tv);
        sizeProgressRpb = (YggdrasillRoundRectProgressBar) findViewById(R.id.file_manager_activity_usb_info_size_progress_rpb);
    }

    /**
     * Redraws the screen from usbBean and does nothing while it is null. The title and the four
     * type counts refresh on every call. isContainSize adds the space text, the progress bar and
     * the used and total labels; onResume asks for these, and the scan callback does not.
     */
    private void resetData(boolean isContainSize){
        if (usbBean == null){
            return;
        }

        fileManagerTitleView.setTitle(usbBean.name);
        fileManagerTitleView.setNum(String.format(Locale.CHINA,"共%d个文件",usbBean.fileCount));
        int apkNum = usbBean.apkFilesPath.size();
        int videoNum = usbBean.videoFilesPath.size();
        int pictureNum = usbBean.pictureFilesPath.size();
        int musicNum = usbBean.musicFilesPath.size();
        // A count of zero or less shows a "none" label instead of a number.
        apkNumTv.setText(apkNum <= 0 ? "无安装包" :String.format(Locale.CHINA,"%d个安装包",apkNum));
        videoNumTv.setText(videoNum <= 0 ? "无视频" :String.format(Locale.CHINA,"%d个视频",videoNum));
        pictureNumTv.setText(pictureNum <= 0 ? "无图片" :String.format(Locale.CHINA,"%d张图片",pictureNum));
        musicNumTv.setText(musicNum <= 0 ? "无音乐": String.format(Locale.CHINA,"%d首音乐",musicNum));

        if (isContainSize){
            allFileNumTv.setText(String.format(Locale.CHINA,"%s可用/共%s",SdcardUtils.formatFileSize(usbBean.sizeAvailable, false),SdcardUtils.formatFileSize(usbBean.sizeTotal, false)));
            // This is the share of space used, e.g. 2 used of 8 total gives 25 out of 100. It is
            // skipped when the total is 0, so there is no division by zero.
            if (usbBean.sizeTotal != 0)sizeProgressRpb.setProgress(usbBean.sizeUsed*100/usbBean.sizeTotal,100);
            // With true, the formatted size is expected to contain a '-' that separates two parts,
            // which are joined here without it; a string with no '-' leaves sizeArr[1] out of
            // range.
            String sizeUsed = SdcardUtils.formatFileSize(usbBean.sizeUsed, true);
            if (!TextUtils.isEmpty(sizeUsed)){
                String[] sizeArr = sizeUsed.split("-");
                String sizeUsedTxt = "已使用" + sizeArr[0] + sizeArr[1];
                SpannableString ss =new SpannableString(sizeUsedTxt);//定义需要富文本的文字内容
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.file_manager_usb_info_progress_front));//需要修改的文本颜色
                // The colour span starts at 3, the length of the three-character prefix, and
                // covers both joined parts; e.g. parts "1.5" and "GB" colour indices 3 to 8.
                ss.setSpan(span,3,3+sizeArr[0].length()+sizeArr[1].length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sizeUsedTv.setText(ss);
            }
            String sizeTotal = SdcardUtils.formatFileSize(usbBean.sizeTotal, true);
            if (!TextUtils.isEmpty(sizeTotal)){
                String[] sizeArr = sizeTotal.split("-");
                String sizeTotalTxt = "共" + sizeArr[0] + sizeArr[1];
                SpannableString ss =new SpannableString(sizeTotalTxt);//定义需要富文本的文字内容
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.file_manager_usb_info_progress_front));//需要修改的文本颜色
                // This works as above, but the prefix is one character long, so the span starts at
                // 1.
                ss.setSpan(span,1,1+sizeArr[0].length()+sizeArr[1].length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sizeTotalTv.setText(ss);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show. It is the only caller that
        // redraws the space figures.
        resetData(true);
    }

    @Override
    public void onUsbRemoved(@NonNull String path) {
        // Closes only when the removed drive is the one this screen was opened for, compared
        // against the path in the intent.
        if (path != null && path.equals(getIntent().getStringExtra("usb_bean_path")))finish();
    }

    @Override
    public void onClick(View v) {
        // Each tile opens a list screen rooted at this drive's path; the four typed lists also get
        // a numeric type code. Any exception thrown while launching, such as one from a null
        // usbBean, is printed and the click is ignored.
        try {
            if (v == allFileRl){
                YggdrasillFileListActivity.startFileListActivity(
                        this, usbBean.path, usbBean.path, "文件夹");
            }else if(v == apkFileRl){
                YggdrasillApkMusicListActivity.startApkMusicListActivity(this, usbBean.path, 6);
            }else if(v == musicFileRl){
                YggdrasillApkMusicListActivity.startApkMusicListActivity(this, usbBean.path, 3);
            }else if(v == videoFileRl){
                YggdrasillVideoPictureListActivity.startVideoPictureListActivity(this, usbBean.path,1);
            }else if(v == pictureFileRl){
                YggdrasillVideoPictureListActivity.startVideoPictureListActivity(this, usbBean.path,4);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestScanUsbInfo(@NonNull UsbBean usbBean) {
        // Called on each scan update and again when the scan finishes. It hides the loading
        // dialog, adopts the reported bean and redraws the counts only, leaving the space figures
        // that onResume drew.
        cancelLoadingDialog();
        this.usbBean = usbBean;
        resetData(false);
    }

    @Override
    public void onRequestUserInfo(UsbBean bean) {
        // Swaps the bean without redrawing; the next resetData call shows it.
        this.usbBean = bean;
    }
}
