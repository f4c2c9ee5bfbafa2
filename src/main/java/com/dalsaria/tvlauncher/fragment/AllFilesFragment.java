/*
 * Shows the subdirectories and photos of the directory passed in the arguments as a four-column
 * grid, loaded in the background through RxUtils. Clicking a photo toggles it in the screensaver
 * set: the photo is copied into the local screensaver directory and recorded in the "data"
 * SharedPreferences under its own file name, or that record and any copy of the same name are
 * removed. Clicking a directory opens a new instance of this fragment for it. The menu key adds or
 * removes every listed photo, switching between the two on each press. BaseFragment's progress
 * dialog covers the work, and dismissing it stops a running batch.
 */
package com.dalsaria.tvlauncher.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.activity.NewUsbScreensaverActivity;
import com.dalsaria.tvlauncher.adapter.NewUsbScreensaverAdapter;
import com.dalsaria.tvlauncher.bean.FileBean;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.FileType;
import com.dalsaria.tvlauncher.util.FileUtils;
import com.dalsaria.tvlauncher.util.FragmentManagerUtils;
import com.dalsaria.tvlauncher.util.RxUtils;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.StorageUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

import rx.Subscriber;

public class AllFilesFragment extends BaseFragment implements View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private RelativeLayout rlRoot;
    private String path;
    private NewUsbScreensaverAdapter adapter;
    private SharedPreferences spG;
    private File localScreenSaverDir;
    /**
     * Which way the next menu batch goes: it starts as add and flips when a batch finishes or
     * fails.
     */
    private boolean isAddToScreenSaver = true;
    /**
     * Checked before each photo in a batch, so clearing it in onDismiss or onDestroy stops the
     * batch early.
     */
    private boolean isSavingScreenSaver;

    /**
     * The path travels in the fragment arguments, where onActivityCreated reads it.
     */
    public static AllFilesFragment newInstance(String path) {
        AllFilesFragment allFileFragment = new AllFilesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        allFileFragment.setArguments(bundle);
        return allFileFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rlRoot = (RelativeLayout) inflater.inflate(R.layout.content_relativelayout, container, false);
        return rlRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        path = arguments.getString("path");
        // A null path leaves the view empty, with no title, grid or loading.
        if (path != null) {
            initData();
        }
    }

    private void initData() {
        // Each recorded photo is stored with its name as both key and value, and membership is
        // tested by comparing the stored value to the name. Two photos with the same file name in
        // different folders therefore share one entry.
        spG = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        localScreenSaverDir = SdUtils.getInstance().getSdFileDir_pb_local(getActivity(), "");
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(Axis.scaleTextSize(48));
        if (getActivity() instanceof NewUsbScreensaverActivity) {
            String upan_path = ((NewUsbScreensaverActivity) getActivity()).upan_path;
            // The U-disk root gets a fixed label; any deeper directory shows its own name.
            tvTitle.setText(path.equals(upan_path) ? "U盘" : new File(path).getName());
        }
        rlRoot.addView(tvTitle);
        UIFactory.setRelativeLayoutMargin(tvTitle, 0, 50, 0, 0, -2, -2, new int[]{RelativeLayout.CENTER_HORIZONTAL});

        View viewLine = new View(getActivity());
        rlRoot.addView(viewLine);
        viewLine.setBackgroundColor(Color.parseColor("#ff979797"));
        UIFactory.setRelativeLayoutMargin(viewLine, 80, 153, 80, 0, -1, 2);

        GridView gridView = new GridView(getActivity());
        gridView.setOnKeyListener(this);
        gridView.setOnItemSelectedListener(this);
        rlRoot.addView(gridView);
        UIFactory.setRelativeLayoutMargin(gridView, 60, 246, 60, 0, -1, 640);
        // A fully transparent selector, so the grid draws no highlight of its own.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setNumColumns(4);
        gridView.setOnItemClickListener(this);
        // Starts empty; resetData fills it once the background listing arrives.
        adapter = new NewUsbScreensaverAdapter(getActivity(), new ArrayList<FileBean>());
        gridView.setAdapter(adapter);

        resetData();

    }

    public void resetData() {
        //判断file
        showDialogMessage("正在加载图片...");
        File file = new File(path);
        if (!file.exists()) {
            // A directory that no longer exists sends the user back one level instead of loading.
            FragmentManagerUtils.getFragmentManager().goBack(1);
        } else {
            // The tag includes this instance's identity, so unsubscribing first cancels only this
            // fragment's earlier load.
            final String tag = this + "resetData";
            RxUtils.unSubscribe(tag);
            RxUtils.addSubscription(tag, new RxUtils.OnExecuteCallback<ArrayList<FileBean>>() {
                @Override
                public void onRun(Subscriber<? super ArrayList<FileBean>> subscriber) {
                    ArrayList<FileBean> datas = new ArrayList<>();
                    // The TreeSet drops duplicates and orders entries by FileBean's own
                    // comparison.
                    TreeSet<FileBean> src = new TreeSet<>();
                    File file = new File(path);
                    // listFiles gives null when the path is not a readable directory, which
                    // results in an empty list.
                    File[] dirFiles = file.listFiles();
                    if (dirFiles != null) {
                        for (File f : dirFiles) {
                            if (f.exists()) {
                                // Only directories and files that FileUtils counts as photos are
                                // listed; all other files are left out.
                                if (f.isDirectory()) {
                                    FileBean fileBean = new FileBean();
                                    fileBean.file = f;
                                    fileBean.fileType = FileType.DIR;
                                    src.add(fileBean);
                                } else if (FileUtils.isPhoto(f)) {
                                    FileBean fileBean = new FileBean();
                                    fileBean.file = f;
                                    fileBean.fileType = FileType.PHOTO;
                                    src.add(fileBean);
                                }
                            }
                        }
                    }
                    datas.addAll(src);
                    subscriber.onNext(datas);

                }

                @Override
                public void onNext(ArrayList<FileBean> fileBeen) {
                    if (adapter != null) {
                        adapter.addAll(fileBeen);
                    }
                    disMissMessageDialog();
                }

                @Override
                public void onError(Throwable throwable) {
                    disMissMessageDialog();

                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("AllFileFragment", "adapter.getDatas().size():" + position + ":" + adapter.getDatas().size());
        if (adapter != null && position < adapter.getDatas().size()) {
            FileBean fileBean = adapter.getDatas().get(position);
            if (fileBean.fileType == FileType.PHOTO) {
                if (!"".equals(fileBean.file.getAbsolutePath())) {
                    String name = fileBean.file.getName();
                    // Already recorded means remove. For example, the first click on a.jpg copies
                    // it and stores a.jpg→a.jpg; the second click finds the match and removes it.
                    if (spG.getString(name, "").equals(name)) {
                        boolean isRemoveScreen = removeFromScreenSaver(name);
                        Toast.makeText(getActivity(), "已移除屏保图片", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isSave = saveScreenPicture(fileBean);
                        if (isSave) {
                            Toast.makeText(getActivity(), "已设置屏保图片", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Redraws the grid after the preference change.
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The new fragment uses the directory's absolute path both as its argument and as
                // its fragment tag.
                FragmentManagerUtils.getFragmentManager().replaceFragment(newInstance(fileBean.file.getAbsolutePath()), fileBean.file.getAbsolutePath(), R.id.usb_content_container);
            }
        }

    }

    /**
     * 移除屏保文件
     */
    private boolean removeFromScreenSaver(String name) {
        boolean isSuccess = false;
        if (spG != null && localScreenSaverDir != null) {
            // The record is removed first. The method reports success whenever the preferences and
            // the directory exist, even if no file matched or a delete failed.
            spG.edit().remove(name).apply();
            File[] files = localScreenSaverDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only files directly in the screensaver directory with exactly this name are
                    // deleted.
                    if (file.isDirectory()) {
                        continue;
                    }
                    if (file.getName().equals(name)) {
                        file.delete();
                    }
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    private boolean saveScreenPicture(FileBean fileBean) {
        boolean isSuccess = false;
        if (localScreenSaverDir != null && fileBean != null && fileBean.file != null) {
            // Sets the shared screensaver path to the local directory on every save.
            cu.PingBao_PATH = localScreenSaverDir.getAbsolutePath();
            File target = new File(cu.PingBao_PATH);
            String name = fileBean.file.getName();
            String copyResult = StorageUtil.copyFile(fileBean.file, target, name);
            // A null copy result means the copy failed; the photo is then not recorded, and false
            // is returned.
            if (copyResult != null) {
                spG.edit().putString(name, name).apply();
                isSuccess = true;
            }
        }
        return isSuccess;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Runs once per menu press, on key release, and never for auto-repeat events.
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_UP) {
                //add to screen saver
                showDialogMessage("正在设置，请稍等");
                isSavingScreenSaver = true;
                RxUtils.addSubscription(this + "addToScreenSaver", new RxUtils.OnExecuteCallback<Boolean>() {
                    @Override
                    public void onRun(Subscriber<? super Boolean> subscriber) {
                        if (adapter != null) {
                            for (int i = 0; i < adapter.getDatas().size(); i++) {
                                if (!isSavingScreenSaver) {
                                    break;
                                }
                                FileBean fileBean = adapter.getDatas().get(i);
                                if (fileBean.fileType == FileType.PHOTO) {
                                    if (isAddToScreenSaver) {
                                        // In add mode, photos already recorded are skipped, so
                                        // they are not copied twice.
                                        if (!spG.getString(fileBean.file.getName(), "").equals(fileBean.file.getName())) {
                                            saveScreenPicture(fileBean);
                                        }
                                    } else {
                                        if (spG.getString(fileBean.file.getName(), "").equals(fileBean.file.getName())) {
                                            removeFromScreenSaver(fileBean.file.getName());
                                        }
                                    }
                                }
                            }
                        }

                        subscriber.onNext(true);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        disMissMessageDialog();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Flips even when the batch stopped early, so the next menu press does the
                        // opposite action.
                        isAddToScreenSaver = !isAddToScreenSaver;

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        disMissMessageDialog();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        isAddToScreenSaver = !isAddToScreenSaver;
                    }
                });
            }

        }
        // Always false, so the grid still handles every key, including menu, in its usual way.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of the progress dialog ends a running menu batch, including the one the
        // batch's own onNext triggers after finishing.
        isSavingScreenSaver = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isSavingScreenSaver = false;
    }
}
