/*
 * Builds a screensaver gallery from images fetched over HTTP. onCreate sets up the grid and starts
 * get_weixin_picture on a background thread. That thread reads a JSON list for the saved
 * "weixin_yanzhengma" code, downloads each image into AppMetaHelper.WeiXin_chuantu and records it
 * in SpUtil, then posts message 1. mHandler answers on the main thread by scanning the folder
 * returned by SdUtils into wx_imgList and handing that list to the adapter. Grid position 0 opens
 * a settings activity; any other position p maps to wx_imgList entry p-1, which is toggled as a
 * screensaver pick by a click, or deleted after a confirmation opened with the MENU key.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.WeiXinScreensaverAdapter;
import com.dalsaria.tvlauncher.ui.AppMetaHelper;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.http.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiXinScreensaverActivity extends Activity implements View.OnKeyListener,AdapterView.OnItemClickListener{
    /**
     * Absolute path of the folder scanned for images, set only when SdUtils returns a folder.
     */
    private String wx_img;
    private RelativeLayout rl_pb_dialog;
    private Button go_pb,canncel_pb;
    /**
     * Image files in scan order; entry i is shown at grid position i+1, because position 0 is the
     * settings entry.
     */
    private ArrayList<File> wx_imgList;
    private GridView gridView;
    private WeiXinScreensaverAdapter adapter;
    /**
     * Created together with the activity on the main thread, so the download thread's message 1 is
     * handled there; other message codes are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If SdUtils returns null, no scan takes place, but the adapter still receives
                    // the current list.
                    File f = SdUtils.getInstance().getSdFileDir_wx_chuantu(WeiXinScreensaverActivity.this,"");
                    if(f!=null) {
                        wx_img = f.getAbsolutePath();
                        getAllFiles(new File(wx_img));
                    }
                    adapter.updateData(wx_imgList);

                    break;
                default :
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_screensaver);
        initView();
        // The list must exist before get_weixin_picture starts, because the handler appends to it
        // when message 1 arrives.
        wx_imgList = new ArrayList<>();
        wx_imgList.clear();
        get_weixin_picture();
    }

    private void initView() {
        TextView tvPrompt = (TextView) findViewById(R.id.tv_wei_xin_prompt);
        RelativeLayout.LayoutParams tvPromptParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvPromptParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvPromptParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvPrompt.setLayoutParams(tvPromptParams);
        tvPrompt.setTextSize(DensityUtil.scaleSize(20));

        rl_pb_dialog = (RelativeLayout) findViewById(R.id.rl_pb_dialog);
        go_pb = (Button) findViewById(R.id.go_pb);
        canncel_pb = (Button) findViewById(R.id.canncel_pb);

        gridView = (GridView) findViewById(R.id.zidingyi_bz_gridview);
        // The grid is sized from a 1590 by 996 design size through Axis and centered in its
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Axis.scaleX(1590), Axis.scaleY(996));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        gridView.setLayoutParams(params);
        adapter = new WeiXinScreensaverAdapter(WeiXinScreensaverActivity.this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnKeyListener(this);
    }

    /**
     * 递归获取所有的文件
     */
    private void getAllFiles(File root) {
        // listFiles returns null for a path that is not a readable directory, which ends this
        // branch of the recursion. The recursion goes as deep as the folders nest.
        File files[] = root.listFiles();
        // 判断是否有下级
        if (files != null) {
            for (File f : files) {
                // 为目录的继续调用
                if (f.isDirectory()) {
                    getAllFiles(f);
                } else {
                    // Extensions are matched case-insensitively; for example "A.JPG" is added,
                    // while "a.webp" is skipped.
                    if (f.getPath().toLowerCase().endsWith(".png") || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp") || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {
                        wx_imgList.add(f);
                    }
                }
            }
        }
    }
    protected void get_weixin_picture() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String s = "";
                try {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    // The request carries the code saved under weixin_yanzhengma; when nothing is
                    // saved, an empty code is sent.
                    String weixin_yanzhengma1 = "http://zm.launcher.example/wx_getimg.php?" + "code=" + SpUtil.getString(SpUtil.SpName.DATA, "weixin_yanzhengma", "");
                    s = http.httpclient(weixin_yanzhengma1, "", paramMap);
                    // A non-JSON body or a missing "data" array throws here and lands in the outer
                    // catch, skipping every download, but message 1 is still sent.
                    JSONObject jsonObject1 = new JSONObject(s);
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each item has its own try, so a bad entry does not stop the later ones.
                        // A bad entry is one missing "mtime" or "nickname", which getString
                        // requires, or one whose download fails.
                        try {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                        String img_url = jsonObject2.optString("image");
                        String msg_id = jsonObject2.optString("msg_id");

                        String time_name = jsonObject2.getString("mtime");
                        String nickname = jsonObject2.getString("nickname");

                        // The name joins mtime and msg_id with '&' and adds ".jpg"; for example
                        // mtime "1700" and msg_id "42" give "1700&42.jpg".
                        String fileName = time_name + "&" + msg_id + ".jpg";
                        InputStream is = null;
                        // A name containing a path separator or NUL is refused so the write stays
                        // inside the target folder; in that case is stays null and nothing is
                        // stored.
                        if (isPlainFileName(fileName)) {
                            URL url = new URL(img_url);
                            URLConnection connection = url.openConnection();
                            connection.connect();

                            // download the file
                            is = connection.getInputStream();
                        }
                        if (is != null) {
                            // Two entries are saved: the name without its extension maps to the
                            // sender nickname, and the file name maps to itself, which onItemClick
                            // reads as "selected for the screensaver".
                            SpUtil.putString(SpUtil.SpName.DATA,time_name + "&" + msg_id,nickname);
                            SpUtil.putString(SpUtil.SpName.DATA,fileName,fileName);
                            File file = new File(AppMetaHelper.WeiXin_chuantu + fileName);

                            // An earlier copy with the same name is removed before the new
                            // download is written.
                            if (file.exists())
                                file.delete();
                            File p = new File(AppMetaHelper.WeiXin_chuantu);
                            if (!p.exists()) {
                                p.mkdirs();
                            }
                            RandomAccessFile out = new RandomAccessFile(AppMetaHelper.WeiXin_chuantu + fileName, "rw");
                            boolean done = false;
                            try {
                            byte[] buffer = new byte[4096];
                            int length;

                            // chmod runs only when the SDPATH flags report no SD card or no
                            // permission; the command is started but not waited on.
                            if (!SDPATH.sdcardExit || !SDPATH.sdCardPer) {
                                try {
                                    String[] cmd = {"chmod", "777", AppMetaHelper.WeiXin_chuantu + fileName};
                                    Runtime runtime = Runtime.getRuntime();
                                    runtime.exec(cmd);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            while ((length = is.read(buffer)) != -1) {
                                out.write(buffer, 0, length);

                            }
                            // done becomes true only after the full copy, so if reading or writing
                            // throws, the finally block deletes the partial file after closing
                            // both streams.
                            done = true;
                            } finally {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!done) {
                                file.delete();
                            }
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 最后一张处理完后通知服务端
                        if (i == jsonArray.length() - 1) {
                            paramMap = new HashMap<String, String>();
                            weixin_yanzhengma1 = "http://zm.launcher.example/wx_getimg.php?" + "code=" + SpUtil.getString(SpUtil.SpName.DATA, "weixin_yanzhengma", "") + "&status=success";
                            s = http.httpclient(weixin_yanzhengma1, "", paramMap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not the fetch succeeded, so the gallery always shows what is
                // already on disk.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }
    private static boolean isPlainFileName(String fileName) {
        // Rejects '/', '\\', the platform separator and NUL; for example "1700&42.jpg" passes,
        // while "a/b.jpg" does not.
        return fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0
                && fileName.indexOf(File.separatorChar) < 0 && fileName.indexOf('\0') < 0;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // While either confirmation button has focus, Back only hides the overlay and gives
            // focus back to the grid.
            if(canncel_pb.isFocused()||go_pb.isFocused()){
                rl_pb_dialog.setVisibility(View.GONE);
                gridView.setFocusable(true);
            }
            else{
                // When TAG_wx names CustomScreensaverActivity, that screen is started before this
                // one finishes.
                if(SpUtil.getString(SpUtil.SpName.DATA,"TAG_wx","").equals("CustomScreensaverActivity")){
                    Intent it = new Intent(WeiXinScreensaverActivity.this,CustomScreensaverActivity.class);
                    startActivity(it);
                }
                finish();
            }
        }
        // Every key press stores the current time under now_1; returning false lets the default
        // key handling run as well.
        SpUtil.putLong(SpUtil.SpName.DATA,"now_1",System.currentTimeMillis());
        return false;
    }
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the first MENU press, with repeat count 0, on a picture cell (position above 0)
        // opens the delete overlay and consumes the key.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU
                && (keyEvent.getRepeatCount() == 0)) {
            // 菜单键弹出删除确认框
            if(gridView.getSelectedItemPosition()>0){
                rl_pb_dialog.setVisibility(View.VISIBLE);
                gridView.setFocusable(false);
                // The listeners are set again on every MENU press, and they read the grid's
                // selected position when the button is clicked, not when MENU was pressed.
                go_pb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_pb_dialog.setVisibility(View.GONE);
                        gridView.setFocusable(true);
                        File file = new File(wx_imgList.get(gridView.getSelectedItemPosition()-1).getPath());
                        if(file.exists()){
                            file.delete();
                        }
                        // The name after the last '/', such as "1700&42.jpg", and that name
                        // without its extension, "1700&42", are the two SpUtil keys written when
                        // the file was downloaded, so both are removed.
                        String fileNames = wx_imgList.get(gridView.getSelectedItemPosition()-1).getPath().substring(wx_imgList.get(gridView.getSelectedItemPosition()-1).getPath().lastIndexOf('/') + 1);
                        String msg_id_s = fileNames.substring(0,fileNames.lastIndexOf("."));
                        SpUtil.remove(SpUtil.SpName.DATA,msg_id_s);
                        SpUtil.remove(SpUtil.SpName.DATA,fileNames);
                        // Removing entry p-1 keeps the list aligned with the adapter, whose data
                        // is then refreshed.
                        wx_imgList.remove(gridView.getSelectedItemPosition()-1);
                        adapter.notifyDataSetChanged();
                    }
                });
                canncel_pb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_pb_dialog.setVisibility(View.GONE);
                        gridView.setFocusable(true);
                    }
                });
                return true;
            }
        }
        return false;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the settings entry; opening it also finishes this activity.
        if(position == 0){
            Intent intent = new Intent(WeiXinScreensaverActivity.this,WeiXinSettingActivity.class);
            startActivity(intent);
            finish();
        }else{
            String fileName = wx_imgList.get(position-1).getPath().substring(wx_imgList.get(position-1).getPath().lastIndexOf('/') + 1);
            // A stored value equal to the file name means the picture is selected, so a click
            // removes the entry; otherwise it is stored, and each click toggles the pick.
            if(SpUtil.getString(SpUtil.SpName.DATA,fileName,"").equals(fileName)){
                SpUtil.remove(SpUtil.SpName.DATA,fileName);
                Toast.makeText(getApplicationContext(),"已移除屏保图片",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(),"已设置屏保图片",Toast.LENGTH_SHORT).show();
                SpUtil.putString(SpUtil.SpName.DATA,fileName,fileName);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
