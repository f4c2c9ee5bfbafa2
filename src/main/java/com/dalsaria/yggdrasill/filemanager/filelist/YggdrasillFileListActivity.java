package com.dalsaria.yggdrasill.filemanager.filelist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.base.FileManagerBaseActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.adapter.FilesAdapter;
import com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.GoDownloadAppDialog;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.OnFileManagerListener;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The files of a folder on a drive, folders first; a folder opens in a new list, a file in the app
 * that shows its kind (or, with none, the offer to download one). MENU on a file tells its size.
 */
public class YggdrasillFileListActivity extends FileManagerBaseActivity implements FilesAdapter.OnFilesAdapterListener {
    private static final String EXTRA_ROOT = "root_path";
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_TITLE = "title";

    protected FilesAdapter adapter;

    public static void startFileListActivity(Context context, String rootPath, String path, String title) {
        Intent intent = new Intent(context, YggdrasillFileListActivity.class);
        intent.putExtra(EXTRA_ROOT, rootPath);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPalaemonDisable(true);
        setContentView(R.layout.file_manager_activity_file_list);
        List<FileBean> files = new ArrayList<>();
        for (File file : loadFiles()) {
            FileBean bean = new FileBean();
            bean.fileName = file.getName();
            bean.path = file.getAbsolutePath();
            bean.setFileType(this, FileUtils.getFileType(file));
            files.add(bean);
        }
        Collections.sort(files);
        DBVerticalRecyclerView list = (DBVerticalRecyclerView) findViewById(R.id.file_manager_activity_file_list_rv);
        adapter = new FilesAdapter(this, files, this, list);
        list.setAdapter(adapter);
        FileManagerTitleView titleView = (FileManagerTitleView) findViewById(R.id.file_manager_activity_file_list_title_view);
        titleView.setTitle(getTitleText());
        titleView.setNum(String.format(Locale.CHINA, "共%d个文件", files.size()));
        findViewById(R.id.file_manager_activity_file_list_empty_tv).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The files to list: the folder's, without hidden ones. */
    protected List<File> loadFiles() {
        List<File> files = new ArrayList<>();
        File[] children = new File(getIntent().getStringExtra(EXTRA_PATH)).listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.isHidden()) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    protected String getTitleText() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    public void onItemClick(@NonNull FileBean fileBean) {
        if (fileBean.getFileType() == FileUtils.FileType.folder) {
            startFileListActivity(this, getIntent().getStringExtra(EXTRA_ROOT), fileBean.path, fileBean.fileName);
            return;
        }
        OnFileManagerListener listener = YggdrasillFileManagerSettingsConfig.getInstance().getOnFileManagerListener();
        if (listener != null && listener.onOpenFile(fileBean.path)) {
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(fileBean.path)).toString()).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (fileBean.getFileType() == FileUtils.FileType.apk) {
            mimeType = "application/vnd.android.package-archive";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileBean.path)), mimeType != null ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new GoDownloadAppDialog(this, adapter.getItemViewType(adapter.getFileList().indexOf(fileBean))).show();
        }
    }

    @Override
    public void onItemMenuCLick(@NonNull FileBean fileBean) {
        FileManagerToastUtil.getInstance().showToast(fileBean.fileName + "  " + SdcardUtils.formatFileSize(new File(fileBean.path).length(), false));
    }

    @Override
    public void onUsbRemoved(@NonNull String removePath) {
        if (removePath.equals(getIntent().getStringExtra(EXTRA_ROOT))) {
            finish();
        }
    }
}
