/*
 * Shows a grid of screen-saver images in which positions 0 to 2 are fixed entry tiles that open
 * other image-source screens, and position p from 3 upward shows pb_imgList_local entry p - 3.
 * getAllFiles fills that list by scanning the local screen-saver folder and then the second SD
 * folder from SdUtils. The same list object is handed to the adapter, so removing or re-marking an
 * entry followed by notifyDataSetChanged redraws the grid. Clicking an image toggles its mark in
 * the "data" preferences. Pressing the menu key on an image opens a confirmation panel that
 * deletes the file and its preference keys.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.A_ZiDingYi_bizhi_adapter;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 自定义壁纸 的 展示界面！
 */
public class A_ZiDingYi_Picture_Activity_2 extends Activity {
    private GridView zidingyi_bz_gridview;
    private RelativeLayout rl_pb_dialog;
    private Button go_pb;
    private Button canncel_pb;
    private ArrayList<File> pb_imgList_local = new ArrayList<File>();
    int densityDpi;
    private int screenWidth;
    private int screenHeigh;
    String pb_url;
    String wx_img_s;
    String model;
    /**
     * Public and static, so it is reachable outside this activity; each onCreate replaces it with
     * an adapter bound to this instance's list.
     */
    public static A_ZiDingYi_bizhi_adapter adapter;


    SharedPreferences spG;
    SharedPreferences.Editor spE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_zidingyi_main);
        //绑定长按空间和布局
        rl_pb_dialog = (RelativeLayout) findViewById(R.id.rl_pb_dialog);
        go_pb = (Button) findViewById(R.id.go_pb);
        canncel_pb = (Button) findViewById(R.id.canncel_pb);

        //获取密度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;
        Build build = new Build();
        model = build.MODEL;
        //获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        // Both the editor and the reader point at the same "data" file, so values committed
        // through spE are seen by the spG lookup in the click handler.
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);


        //从SD卡里取出本地图片
        File f_pb = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
        // With no folder returned, the list stays empty and the grid shows only the three fixed
        // tiles.
        if (f_pb != null) {
            pb_url = f_pb.getAbsolutePath();
            File file_pb_local = new File(pb_url);
            getAllFiles(file_pb_local);
        }


        zidingyi_bz_gridview = (GridView) findViewById(R.id.zidingyi_bz_gridview);
        // For some device model strings the grid gets fixed horizontal pixel margins (150 or 110).
        // Other models keep the layout's own parameters.
        if (model.contains("LenovoTV") || model.contains("17TV")) {
            RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lPs.setMargins(150, 0, 150, 0);// 括号里分别是左、上、右、下的边距
            zidingyi_bz_gridview.setLayoutParams(lPs);
        } else if (model.contains("mt8127_box")) {
            RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lPs.setMargins(110, 0, 110, 0);// 括号里分别是左、上、右、下的边距
            zidingyi_bz_gridview.setLayoutParams(lPs);
        }
        adapter = new A_ZiDingYi_bizhi_adapter(A_ZiDingYi_Picture_Activity_2.this, pb_imgList_local, densityDpi, zidingyi_bz_gridview, screenWidth);
        zidingyi_bz_gridview.setAdapter(adapter);
        Intent it = getIntent();

        // The TAG extra names the screen that led back here, and that tile is selected again: 1
        // for the file-transfer entry and 2 for both drive entries. The "_no" variant also repeats
        // the hint about copying images to a drive.
        if (it.getStringExtra("TAG") != null) {
            if (it.getStringExtra("TAG").equals("A_BZ_PingBao_wjkc_Activity_3")) {
                zidingyi_bz_gridview.setSelection(1);
            } else if (it.getStringExtra("TAG").equals("A_BZ_PingBao_UPan_Activity_3")) {
                zidingyi_bz_gridview.setSelection(2);
            } else if (it.getStringExtra("TAG").equals("A_BZ_PingBao_UPan_Activity_3_no")) {
                zidingyi_bz_gridview.setSelection(2);
                Toast.makeText(getApplicationContext(), "提示：将图片存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
            }
        }


        zidingyi_bz_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any click hides the delete panel first, so it never stays open over a new
                // action.
                rl_pb_dialog.setVisibility(View.GONE);
                if (position == 0) {
                    Toast.makeText(getApplicationContext(), "正在读取微信传的图片，请稍候...", Toast.LENGTH_SHORT).show();
                    Intent it = new Intent(A_ZiDingYi_Picture_Activity_2.this, WeiXin_chuantu_Avtivity.class);
                    // This screen's name is recorded under TAG_wx and committed before the next
                    // screen starts. This screen then finishes, so the back key does not return to
                    // it.
                    spE.putString("TAG_wx", "A_ZiDingYi_Picture_Activity_2");
                    spE.commit();
                    startActivity(it);
                    A_ZiDingYi_Picture_Activity_2.this.finish();
                } else if (position == 1) {
                    Toast.makeText(getApplicationContext(), "正在读取文件快传里的图片，请稍候...", Toast.LENGTH_SHORT).show();
                    Intent it = new Intent(A_ZiDingYi_Picture_Activity_2.this, A_BZ_PingBao_wjkc_Activity_3.class);
                    startActivity(it);
                    A_ZiDingYi_Picture_Activity_2.this.finish();
                } else if (position == 2) {
                    SharedPreferences sp = A_ZiDingYi_Picture_Activity_2.this.getSharedPreferences("data", MODE_PRIVATE);
                    String upan_path = sp.getString("upan_path", null);
                    // Without a stored drive path only a hint toast appears and this screen stays
                    // open.
                    if (upan_path != null) {
                        Toast.makeText(getApplicationContext(), "正在打开U盘，请稍候...", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(A_ZiDingYi_Picture_Activity_2.this, A_BZ_PingBao_UPan_Activity_3.class));
                        A_ZiDingYi_Picture_Activity_2.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "提示：将图片存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Grid position p maps to list index p - 3, so position 5 is entry 2. The file
                    // name is the text after the last '/', for example "/x/pic/a.jpg" gives
                    // "a.jpg".
                    String fileName = pb_imgList_local.get(position - 3).getPath().substring(pb_imgList_local.get(position - 3).getPath().lastIndexOf('/') + 1);
                    // An image counts as marked when the preference under its file name holds that
                    // same name. A click therefore flips between storing the name and removing it,
                    // and the adapter is refreshed to redraw the mark.
                    if (spG.getString(fileName, "").equals(fileName)) {
                        spE.remove(fileName);
                        Toast.makeText(getApplicationContext(), "已移除屏保图片", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "已设置屏保图片", Toast.LENGTH_SHORT).show();
                        spE.putString(fileName, fileName);
                    }
                    spE.commit();
                    adapter.notifyDataSetChanged();
                }


            }
        });


        zidingyi_bz_gridview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 菜单键按下且选中的是图片时，弹出删除确认框
                if (event.getAction() != KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU
                        && event.getRepeatCount() == 0
                        && zidingyi_bz_gridview.getSelectedItemPosition() > 2) {
                    rl_pb_dialog.setVisibility(View.VISIBLE);
                    // The grid is made unfocusable so focus moves to the panel's buttons. Each
                    // exit path (confirm, cancel, back in onKeyDown) makes it focusable again.
                    zidingyi_bz_gridview.setFocusable(false);
                    // The listeners are reattached on every menu press, so each confirmation acts
                    // on the item selected at that moment.
                    go_pb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_pb_dialog.setVisibility(View.GONE);
                            zidingyi_bz_gridview.setFocusable(true);
                            File f = new File(pb_imgList_local.get(zidingyi_bz_gridview.getSelectedItemPosition() - 3).getPath());
                            if (f.exists()) f.delete();
                            String fileNames = pb_imgList_local.get(zidingyi_bz_gridview.getSelectedItemPosition() - 3).getPath().substring(pb_imgList_local.get(zidingyi_bz_gridview.getSelectedItemPosition() - 3).getPath().lastIndexOf('/') + 1);
                            // The scan only keeps paths ending in an image extension, so the name
                            // always contains a dot. "a.jpg" gives "a", and both "a" and "a.jpg"
                            // are removed from the preferences.
                            String msg_id_s = fileNames.substring(0, fileNames.lastIndexOf("."));
                            spE.remove(msg_id_s);
                            spE.remove(fileNames);
                            spE.commit();
                            // The entry is removed from the list only after every lookup above,
                            // because each lookup recomputes the index from the current selection.
                            pb_imgList_local.remove(zidingyi_bz_gridview.getSelectedItemPosition() - 3);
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
                    return true;
                }
                System.gc();
                return false;
            }
        });
    }

    /**
     * ---在所有文件中查找图片---
     *
     * @param root
     */
    private void getAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            // The list is cleared only at the root folder, so recursive calls for subfolders add
            // to it instead of wiping earlier results.
            if (root.getAbsolutePath().equals(pb_url)) pb_imgList_local.clear();
            for (File f : files)
                if (f.isDirectory()) {
                    getAllFiles(f);
                } else {
                    if (f.getPath().toLowerCase().endsWith(".png") ||
                            f.getPath().toLowerCase().endsWith(".jpg") ||
                            f.getPath().toLowerCase().endsWith(".bmp") ||
                            f.getPath().toLowerCase().endsWith(".jpeg") ||
                            f.getPath().toLowerCase().endsWith(".gif")
                            ) {
                        pb_imgList_local.add(f);
                    }
                }
            //从SD卡里取出微信传有用的图片
            File f_wx = root.getAbsolutePath().equals(pb_url) ? SdUtils.getInstance().getSdFileDir_wx_chuantu(this, "") : null;
            if (f_wx != null) {
                wx_img_s = f_wx.getAbsolutePath();
                File file_wx = new File(wx_img_s);
                getAllFiles_weixin(file_wx);
            }
        }
    }

    /**
     * 在微信 下载的 所有文件中查找图片---
     *
     * @param root
     */
    private void getAllFiles_weixin(File root) {
        // Uses the same extension filter as getAllFiles but never clears the list. It only adds to
        // whatever getAllFiles has already collected.
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files)
                if (f.isDirectory()) {
                    getAllFiles_weixin(f);
                } else {
                    if (f.getPath().toLowerCase().endsWith(".png") ||
                            f.getPath().toLowerCase().endsWith(".jpg") ||
                            f.getPath().toLowerCase().endsWith(".bmp") ||
                            f.getPath().toLowerCase().endsWith(".jpeg") ||
                            f.getPath().toLowerCase().endsWith(".gif")
                            ) {
                        pb_imgList_local.add(f);
                        Log.e("getAllFiles_weixin :  ", "" + f);
                    }
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while a panel button has focus only closes the panel. Otherwise it returns to
            // the screen-saver screen, passing this screen's name as TAG.
            if (canncel_pb.isFocused() || go_pb.isFocused()) {
                rl_pb_dialog.setVisibility(View.GONE);
                zidingyi_bz_gridview.setFocusable(true);
            } else {
                Intent it = new Intent(A_ZiDingYi_Picture_Activity_2.this, A_BZ_PingBao_Activity_1.class);
                it.putExtra("TAG", "A_ZiDingYi_Picture_Activity_2");
                startActivity(it);
                this.finish();
            }
        }
        // Every key press here, not only back, stores the current time under "now_1". Returning
        // false leaves the key for default handling.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor spE = sp.edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        return false;
    }
}
