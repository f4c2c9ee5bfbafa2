/*
 * Shows a grid of screensaver choices: three fixed entry tiles followed by image files gathered
 * from two storage directories. Every resume rescans both directories in a background subscription
 * and hands the combined list to the adapter. Clicking an image toggles it as a screensaver by
 * storing or removing a "data" preference whose key and value are both the file name. Pressing
 * MENU on an image opens a confirmation panel whose confirm button deletes the file and its
 * preference entries. USB observable notifications only redraw the grid, and the observer added in
 * onCreate is removed in onDestroy.
 */
package com.dalsaria.tvlauncher.activity;

import com.dalsaria.tvlauncher.WeiXinScreensaverActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.CustomScreensaverAdapter;
import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.RxUtils;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;

/**
 * 自定义屏保
 */
public class CustomScreensaverActivity extends BaseActivity implements View.OnKeyListener, AdapterView.OnItemClickListener, Observer {

    private GridView zidingyi_bz_gridview;
    private RelativeLayout rl_pb_dialog;
    private Button go_pb, canncel_pb;
    /**
     * spG reads and spE writes the same "data" preferences file, so a selection written through
     * spE is what the next spG check sees.
     */
    SharedPreferences spG;
    SharedPreferences.Editor spE;

    /**
     * Grid positions 0 to 2 are fixed tiles, and position n from 3 upward maps to index n - 3 of
     * the adapter's data list.
     */
    private CustomScreensaverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy, so the singleton stops referencing this
        // activity once it is destroyed.
        UsbObservable.getInstance().addObserver(this);
        setContentView(R.layout.activity_custom_screensaver);
        initView();

        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan runs on every resume, so images added or deleted while a launched screen was on
        // top show up on return.
        resetData();
    }

    private void resetData() {
        // The same key is used to unsubscribe and then add, so a scan registered by an earlier
        // resume of this instance is released before a new one starts.
        RxUtils.unSubscribe("CustomScreensaverActivity" + CustomScreensaverActivity.this);
        RxUtils.addSubscription("CustomScreensaverActivity" + CustomScreensaverActivity.this, new RxUtils.OnExecuteCallback<ArrayList<File>>() {
            @Override
            public void onRun(Subscriber<? super ArrayList<File>> subscriber) {
                // Local images are added before the other directory's images, so grid position 3
                // is the first local image when any exist.
                ArrayList<File> datas = new ArrayList<File>();
                getLocalImgs(datas);
                getWeixinImgs(datas);
                subscriber.onNext(datas);
            }

            @Override
            public void onNext(ArrayList<File> files) {
                if (adapter != null) {
                    adapter.updateData(files);
                }
            }

            // Errors are ignored, so a failed scan leaves the grid showing whatever data it had
            // before.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void initView() {
        rl_pb_dialog = (RelativeLayout) findViewById(R.id.rl_pb_dialog);
        go_pb = (Button) findViewById(R.id.go_pb);
        canncel_pb = (Button) findViewById(R.id.canncel_pb);

        zidingyi_bz_gridview = (GridView) findViewById(R.id.zidingyi_bz_gridview);
        // The grid is fixed at 1590 by 996 units, scaled through Axis to the screen, and centred
        // in its parent.
        RelativeLayout.LayoutParams gridviewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1590), Axis.scaleY(996));
        gridviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        zidingyi_bz_gridview.setLayoutParams(gridviewParams);

        adapter = new CustomScreensaverAdapter(this);
        zidingyi_bz_gridview.setAdapter(adapter);
        zidingyi_bz_gridview.setOnItemClickListener(this);
        zidingyi_bz_gridview.setOnKeyListener(this);
    }

    /**
     * 本地路径
     *
     * @param fileSet
     */
    private void getLocalImgs(ArrayList<File> fileSet) {
        // A null directory means no local images are added; the list then holds only the other
        // directory's files.
        File f = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
        if (f != null) {
            getAllFiles(f, fileSet);
        }
    }

    /**
     * Walks the tree depth first and collects every file whose lower-cased path ends in .png,
     * .jpg, .bmp, .jpeg or .gif. For example, "a/b/Cat.JPG" matches because the comparison uses
     * the lower-cased path. A null result from listFiles (not a directory, or unreadable) is
     * skipped.
     */
    private void getAllFiles(File root, ArrayList<File> fileSet) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    getAllFiles(f, fileSet);
                } else {
                    if (f.getPath().toLowerCase().endsWith(".png") ||
                            f.getPath().toLowerCase().endsWith(".jpg") ||
                            f.getPath().toLowerCase().endsWith(".bmp") ||
                            f.getPath().toLowerCase().endsWith(".jpeg") ||
                            f.getPath().toLowerCase().endsWith(".gif")) {
                        fileSet.add(f);
                    }
                }
            }
        }
    }

    /**
     * 微信传图路径
     *
     * @param fileSet
     */
    private void getWeixinImgs(ArrayList<File> fileSet) {
        File f = SdUtils.getInstance().getSdFileDir_wx_chuantu(this, "");
        if (f != null) {
            // The walk starts from a File built from the absolute path, so every collected file
            // carries an absolute path.
            getAllFiles_weixin(new File(f.getAbsolutePath()), fileSet);
        }

    }

    /**
     * Same recursive extension filter as getAllFiles, applied to the other directory.
     */
    private void getAllFiles_weixin(File root, ArrayList<File> fileSet) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    getAllFiles_weixin(f, fileSet);
                } else {
                    if (f.getPath().toLowerCase().endsWith(".png") ||
                            f.getPath().toLowerCase().endsWith(".jpg") ||
                            f.getPath().toLowerCase().endsWith(".bmp") ||
                            f.getPath().toLowerCase().endsWith(".jpeg") ||
                            f.getPath().toLowerCase().endsWith(".gif")) {
                        fileSet.add(f);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK with neither panel button focused returns to ScreensaverSettingActivity, tagged
        // with this class name. BACK with a panel button focused only closes the panel and makes
        // the grid focusable again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canncel_pb.isFocused() && !go_pb.isFocused()) {
                Intent it = new Intent(CustomScreensaverActivity.this, ScreensaverSettingActivity.class);
                it.putExtra("TAG", "CustomScreensaverActivity");
                startActivity(it);
                finish();// 屏幕保护
            } else {
                rl_pb_dialog.setVisibility(View.GONE);
                zidingyi_bz_gridview.setFocusable(true);
            }
        }
        // Every key down, including BACK, stamps the current time under "now_1"; returning false
        // reports the key as not consumed.
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no USB notification reaches a destroyed activity.
        UsbObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only USB notifications matter here; they redraw the grid without rescanning the
        // directories.
        if (observable instanceof UsbObservable) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            ArrayList<File> datas = adapter.getDatas();
            // Any click hides the delete panel, whichever tile was chosen.
            rl_pb_dialog.setVisibility(View.GONE);
            if (position == 0) {
                Toast.makeText(getApplicationContext(), "正在读取微信传的图片，请稍候...", Toast.LENGTH_SHORT).show();
                Intent it = new Intent(CustomScreensaverActivity.this, WeiXinScreensaverActivity.class);
                // TAG_wx is committed before the launch, so the started activity can read which
                // screen opened it.
                spE.putString("TAG_wx", "CustomScreensaverActivity");
                spE.commit();
                startActivity(it);
            } else if (position == 1) {
                Toast.makeText(getApplicationContext(), "正在读取文件快传里的图片，请稍候...", Toast.LENGTH_SHORT).show();
                Intent it = new Intent(CustomScreensaverActivity.this, FastPassScreensaverActivity.class);
                startActivity(it);
            } else if (position == 2) {
                // The USB tile opens the USB screen only when an "upan_path" preference exists;
                // otherwise it shows a hint toast.
                String upan_path = getSharedPreferences("data", MODE_PRIVATE).getString("upan_path", null);
                if (upan_path != null) {
                    Toast.makeText(getApplicationContext(), "正在打开U盘，请稍候...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(CustomScreensaverActivity.this, NewUsbScreensaverActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "提示：将图片存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The file name is the text after the last '/'; for example, "/x/pb/cat.jpg" gives
                // "cat.jpg".
                String fileName = datas.get(position - 3).getPath()
                        .substring(datas.get(position - 3).getPath().lastIndexOf('/') + 1);
                // An image counts as selected when its name is stored under its own name, so
                // clicking toggles it. Images with the same name in different directories share
                // one entry.
                if (spG.getString(fileName, "").equals(fileName)) {
                    spE.remove(fileName);
                    Toast.makeText(getApplicationContext(), "已移除屏保图片", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "已设置屏保图片", Toast.LENGTH_SHORT).show();
                    spE.putString(fileName, fileName);
                }
                // commit writes synchronously before the redraw, so the adapter sees the new
                // selection state.
                spE.commit();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on non-UP events of the first MENU press (repeat count 0), and only when the
        // selected position is above 2, that is, an image.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (event.getRepeatCount() == 0) {
                    ArrayList<File> datas = adapter.getDatas();
                    if (zidingyi_bz_gridview.getSelectedItemPosition() > 2) {
                        rl_pb_dialog.setVisibility(View.VISIBLE);
                        // Making the grid unfocusable moves D-pad focus to the panel buttons,
                        // which is the state onKeyDown checks to decide whether BACK closes the
                        // panel.
                        zidingyi_bz_gridview.setFocusable(false);
                        // Listeners are set again on every opening, replacing the previous ones.
                        go_pb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_pb_dialog.setVisibility(View.GONE);
                                zidingyi_bz_gridview.setFocusable(true);
                                File f = new File(datas.get(zidingyi_bz_gridview.getSelectedItemPosition() - 3).getPath());
                                if (f.exists())
                                    f.delete();
                                // The index is read from the grid's selection at the moment of the
                                // click, not when the panel was opened.
                                String fileNames = datas.get(zidingyi_bz_gridview.getSelectedItemPosition() - 3).getPath()
                                        .substring(datas.get(zidingyi_bz_gridview.getSelectedItemPosition() - 3).getPath().lastIndexOf('/') + 1);
                                // Drops the last extension, for example "cat.jpg" gives "cat". The
                                // filter guarantees every listed name contains a '.', and both the
                                // stem key and the full-name key are removed.
                                String msg_id_s = fileNames.substring(0, fileNames.lastIndexOf("."));

                                spE.remove(msg_id_s);
                                spE.remove(fileNames);
                                spE.commit();
                                // Removes the entry from the list returned by getDatas and
                                // redraws, so no rescan is needed.
                                datas.remove(zidingyi_bz_gridview.getSelectedItemPosition() - 3);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        canncel_pb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_pb_dialog.setVisibility(View.GONE);
                                zidingyi_bz_gridview.setFocusable(true);
                            }
                        });
                        // Consuming the MENU down keeps the grid from handling it further.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
