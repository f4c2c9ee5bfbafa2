/*
 * Shows a grid with one fixed tile followed by the images found directly under the kuaichuan path.
 * The folder is rescanned in a background subscription on every resume. Tile 0 records
 * "yuancheng_TAG" and opens FastFileTransActivity. Clicking an image toggles it: selecting copies
 * it into the pb_local directory and stores its name in "data" preferences; deselecting removes
 * the entry and deletes the same-named top-level file in that directory. Preferences use the file
 * name as both key and value, the same scheme CustomScreensaverActivity uses.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.FastPassScreensaverAdapter;
import com.dalsaria.tvlauncher.fileFast.FastFileTransActivity;
import com.dalsaria.tvlauncher.ui.FolderState;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.RxUtils;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;

public class FastPassScreensaverActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private FastPassScreensaverAdapter adapter;
    SharedPreferences spG;
    SharedPreferences.Editor spE;
    /**
     * Holds the pb_local path from the last deselection and is never cleared, so a later null
     * lookup reuses the earlier path.
     */
    String local_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_pass_screensaver);
        initView();
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_fast_pass_wallpaper);
        // Uses the same scaled 1590 by 996 centred size as the custom screensaver grid.
        RelativeLayout.LayoutParams gridviewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1590), Axis.scaleY(996));
        gridviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gridView.setLayoutParams(gridviewParams);
        adapter = new FastPassScreensaverAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        TextView tvPrompt = (TextView) findViewById(R.id.tv_fast_pass_screensaver);
        RelativeLayout.LayoutParams textviewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textviewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvPrompt.setLayoutParams(textviewParams);
        // Places the prompt at the bottom centre, with its text size scaled by DensityUtil.
        tvPrompt.setTextSize(DensityUtil.scaleSize(20));
        tvPrompt.setText("按确认键设置屏保");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key is the class name plus this instance, used both to unsubscribe and to add, so a
        // scan from an earlier resume is released first.
        RxUtils.unSubscribe("FastPassScreensaverActivity" + FastPassScreensaverActivity.this);
        RxUtils.addSubscription("FastPassScreensaverActivity" + FastPassScreensaverActivity.this, new RxUtils.OnExecuteCallback<ArrayList<File>>() {
            @Override
            public void onRun(Subscriber<? super ArrayList<File>> subscriber) {
                ArrayList<File> datas = new ArrayList<File>();
                getAllFiles(new File(SDUtil.getKuaichuanPath()), datas);
                subscriber.onNext(datas);
            }

            @Override
            public void onNext(ArrayList<File> files) {
                if (adapter != null) {
                    adapter.updateData(files);
                }
            }

            // Errors are ignored, so a failed scan leaves the previous grid contents in place.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Looks only at files directly inside root; subdirectories are skipped rather than searched.
     * It matches the five image extensions on the lower-cased path.
     */
    private void getAllFiles(File root, ArrayList<File> datas) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isDirectory()) {
                    if (f.getPath().toLowerCase().endsWith(".png") || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp") || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {
                        datas.add(f);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            ArrayList<File> datas = adapter.getDatas();
            if (position == 0) {
                spE.putString("yuancheng_TAG", "A_BZ_PingBao_wjkc_Activity");
                spE.commit();
                Intent it = new Intent(this, FastFileTransActivity.class);
                startActivity(it);
            } else {
                // Position n from 1 upward maps to data index n - 1; the name is the text after
                // the last '/'.
                String fileName = datas.get(position - 1).getPath()
                        .substring(datas.get(position - 1).getPath().lastIndexOf('/') + 1);
                if (spG.getString(fileName, "").equals(fileName)) {
                    spE.remove(fileName);
                    Toast.makeText(getApplicationContext(), "已移除屏保图片", Toast.LENGTH_SHORT).show();
                    // On deselection, the copy that selection made is found by exact file name
                    // among top-level files of pb_local and deleted.
                    File file = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
                    if (file != null) {
                        local_url = file.getAbsolutePath();
                    }
                    // Stays null when no pb_local path has ever been resolved, which skips the
                    // deletion loop.
                    File files[] = local_url != null ? new File(local_url).listFiles() : null;
                    if (files != null) {
                        for (File f : files) {
                            if (!f.isDirectory()) {
                                String fs = f.toString();
                                String fileNames = fs.substring(fs.lastIndexOf('/') + 1);
                                if (fileNames.equals(fileName)) {
                                    f.delete();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "已设置屏保图片", Toast.LENGTH_SHORT).show();
                    File fold = new File(datas.get(position - 1).getPath());
                    File f = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
                    if (f != null) {
                        // FolderState.PingBao_PATH is a static that is overwritten only when the
                        // directory resolves; otherwise its earlier value is the copy target.
                        FolderState.PingBao_PATH = f.getAbsolutePath();
                    }
                    File new_Fold = new File(FolderState.PingBao_PATH);
                    StorageUtil.copyFile(fold, new_Fold, fileName);
                    // The name is recorded after the copy call, so the preference entry exists
                    // even if the copy produced nothing.
                    spE.putString(fileName, fileName);
                }
                // commit writes synchronously before the redraw, so the adapter shows the new
                // selection state.
                spE.commit();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
