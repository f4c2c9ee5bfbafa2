/*
 * Lists every image file under the app's SD directory in a grid and lets each one be switched on
 * or off as a screensaver image. onCreate scans that directory recursively into kc_imgList and
 * passes the list to the adapter. Grid position 0 opens the file transfer launcher, and position n
 * maps to kc_imgList entry n - 1. Choosing an image whose name is stored as its own key in the
 * "data" preferences removes that key and deletes the same-named copy in the local screensaver
 * directory; otherwise the file is copied there and the key is stored. Every key press records the
 * current time under "now_1".
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.A_PingBao_wjkc_adapter;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.dalsaria.tvlauncher.util.SaveFile_pingbao;

import java.io.File;
import java.util.ArrayList;

public class A_BZ_PingBao_wjkc_Activity_3 extends Activity{
    Bitmap bitmap ;
    private GridView new_kc_gridview;
    /**
     * Filled only by getAllFiles, in depth-first order with each directory's entries in listFiles
     * order.
     */
    private ArrayList<File> kc_imgList = new ArrayList<File>();
    String kc_imgss;
    String local_url;
    SharedPreferences.Editor spE;
    SharedPreferences spG;
    A_PingBao_wjkc_adapter kuanchuan_Adapter;
    private int densityDpi;
    private int screenWidth;
    private int screenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_wenjiankuaichuan_main);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;
        metric = this.getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        String model = Build.MODEL;

        // spE and spG both refer to the "data" preferences file, so changes made through spE show
        // up in spG once committed.
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);

        // When the directory is null, nothing is scanned and the adapter is built over an empty
        // list.
        File f = SdUtils.getInstance().getSdFileDir(this,"");
        if(f != null){
            kc_imgss = f.getAbsolutePath();
            kc_imgList.clear();
            getAllFiles(new File(kc_imgss));
        }
        new_kc_gridview = (GridView) findViewById(R.id.new_kc_gridview);
        // Models whose name contains one of these strings get fixed side margins of 150 or 110
        // pixels; other models keep the layout's own params.
        if (model.contains("LenovoTV")
                || model.contains("17TV")) {
            RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lPs.setMargins(150, 0, 150, 0);
            new_kc_gridview.setLayoutParams(lPs);
        } else if(model.contains("mt8127_box")){
            RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lPs.setMargins(110, 0, 110, 0);
            new_kc_gridview.setLayoutParams(lPs);
        }
        // The adapter is given kc_imgList itself, so the click handler's position - 1 indexes the
        // same list the grid was built from.
        kuanchuan_Adapter = new A_PingBao_wjkc_adapter(this,"",kc_imgList,densityDpi,new_kc_gridview,screenWidth);
        new_kc_gridview.setAdapter(kuanchuan_Adapter);

        new_kc_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 saves this screen's tag under "yuancheng_TAG", commits it, opens the
                // transfer launcher and closes this screen.
                if(position == 0){
                    spE.putString("yuancheng_TAG", "A_BZ_PingBao_wjkc_Activity");
                    spE.commit();
                    Intent it = new Intent(A_BZ_PingBao_wjkc_Activity_3.this, AndroidLauncher.class);
                    startActivity(it);
                    finish();
                }else{
                    // The name is the text after the last '/': "/sdcard/x/a.jpg" gives "a.jpg". It
                    // is used as the preference key, as the stored value and as the name of the
                    // copy.
                    String fileName = kc_imgList.get(position - 1).getPath().substring(kc_imgList.get(position - 1).getPath().lastIndexOf('/') + 1);
                    // A stored value equal to the name marks the image as already chosen, so this
                    // branch clears it.
                    if(spG.getString(fileName,"").equals(fileName)){
                        spE.remove(fileName);
                        Toast.makeText(getApplicationContext(), "已移除屏保图片", Toast.LENGTH_SHORT).show();
                        File localDir = SdUtils.getInstance().getSdFileDir_pb_local(A_BZ_PingBao_wjkc_Activity_3.this,"");
                        if(localDir != null){
                            local_url = localDir.getAbsolutePath();
                        }
                        // local_url keeps its value from an earlier click when the directory
                        // lookup returns null. Only plain files whose names match exactly are
                        // deleted, and subdirectories are not searched.
                        File[] files = local_url != null ? new File(local_url).listFiles() : null;
                        if (files != null) {
                            for (File file : files) {
                                if (!file.isDirectory()) {
                                    String filePath = file.toString();
                                    String fileNames = filePath.substring(filePath.lastIndexOf('/') + 1);
                                    if(fileNames.equals(fileName)){
                                        file.delete();
                                    }
                                }
                            }
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "已设置屏保图片", Toast.LENGTH_SHORT).show();
                        File sourceFile = new File(kc_imgList.get(position - 1).getPath());
                        // LauncherState.PingBao_PATH is shared static state. It is updated only
                        // when the directory resolves; otherwise the previous value is used as the
                        // copy target.
                        File f = SdUtils.getInstance().getSdFileDir_pb_local(A_BZ_PingBao_wjkc_Activity_3.this,"");
                        if(f != null){
                            LauncherState.PingBao_PATH  = f.getAbsolutePath();
                        }
                        File dirFile = new File(LauncherState.PingBao_PATH);
                        SaveFile_pingbao.copyFile(sourceFile,dirFile,fileName);
                        System.gc();
                        // The key is written after copyFile returns, and the commit below saves
                        // the changes from either branch.
                        spE.putString(fileName, fileName);
                    }
                    spE.commit();
                    // Redraws the grid after the preference change.
                    kuanchuan_Adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Walks the tree depth-first and keeps files whose lowercased path ends in png, jpg, bmp, jpeg
     * or gif, so "A.JPG" is accepted. Directories for which listFiles returns null are skipped.
     */
    private void getAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {// 若是目录，递归收集该目录下的文件
                    getAllFiles(f);
                }
                else {// 若是图片文件，加入列表
                    if (f.getPath().toLowerCase().endsWith(".png")
                            || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp")
                            || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {
                        kc_imgList.add(f);
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the picture customising screen with a TAG extra naming this screen, then
        // closes this one.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                Intent it=new Intent(A_BZ_PingBao_wjkc_Activity_3.this, A_ZiDingYi_Picture_Activity_2.class);
                it.putExtra("TAG", "A_BZ_PingBao_wjkc_Activity_3");
                startActivity(it);
                finish();
                break;
            default:
                break;
        }
        // Runs for every key, not just Back, and stores the time of the last key press under
        // "now_1".
        SharedPreferences.Editor	spE  = getSharedPreferences("data", MODE_PRIVATE).edit();//存取当前空闲时间
        spE.putLong("now_1",System.currentTimeMillis());
        spE.commit();
        return false;
    }
}
