/*
 * Shows a WeChat binding screen on a TV launcher: a verification code, a QR image and a grid of
 * bound users, each of which can be unbound. onCreate picks a layout by screen density and device
 * model. It then either fetches a new code and QR image on a worker thread or, when a code is
 * already stored in the "data" preferences, goes straight to display. Worker threads never touch
 * views; they post message 1 (show the code and QR image, start the user fetch) or message 2 (fill
 * the grid from reList) to mHandler. Unbinding sends a request and restarts this activity, so the
 * user list is fetched again.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.config.Servers;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.WeiXin_shezhi_user_Adapter;
import com.dalsaria.tvlauncher.ui.AppMetaHelper;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.http.http;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.www.cache.CacheMannager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微信设置里面有用户头像显示，其中用gridview来显示头像信息，这里面用到的adapter是 WeiXin_shezhi_user_Adapter
 * 有个二维码显示，验证码显示
 * 总的要传过去的值是 reList ，里面包含用户的基本信息 json 获取的
 */
public class WeiXinSettingActivity extends Activity {

    /**
     * Editor and reader for the same "data" preferences file; the code is kept under the key
     * weixin_yanzhengma, and an empty string means no code yet.
     */
    SharedPreferences.Editor spE;//存入
    SharedPreferences spG;// get  验证码

    private TextView tx_yanzhengma;
    private ImageView img_erweima;
    private GridView user_gridview;
    Bitmap bitmap;
	private TextView text_2;
    private WeiXin_shezhi_user_Adapter user_Adapter;
    RelativeLayout rl_wx_dialog;
    Button bu_jiebang;
    /**
     * Filled by get_User on a worker thread and read on the main thread by the message 2 branch
     * and the grid click handler; each map has the keys nickname, headimgurl and openid.
     */
    ArrayList<HashMap<String, String>> reList;

    ImageView dialog_user_img;
    TextView dialog_user_name;
	/**
	 * Screen density read in onCreate, used to choose a layout and passed to the grid adapter.
	 */
	int densityDpi;
	
    /**
     * Runs on the thread that created the activity, so the background fetches hand their results
     * here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 comes from onCreate when a code is stored, or from get_yanzhengma
                // after it succeeds or fails.
                case 1:
                    // 请求 二维码及用户的信息

                    //判断网络是否可用
                    //获取用户信息
                    if (util.isNetworkConnected(WeiXinSettingActivity.this)) {
                        // Without a network the user fetch is skipped, and text_2 is shown in
                        // place of the grid.
                        get_User();
                    } else {
						user_gridview.setVisibility(View.INVISIBLE);
                    	text_2.setVisibility(View.VISIBLE);
                    }

                    //显示验证码
                    String yanzhengma = spG.getString("weixin_yanzhengma", "");
                    String regex = "(.{1})";
                    // Puts three spaces after each character so the code is spread out on screen,
                    // e.g. "4821" becomes "4   8   2   1   "; an empty stored code shows as blank.
                    yanzhengma = yanzhengma.replaceAll(regex, "$1   ");
                    tx_yanzhengma.setText(yanzhengma);


                    //获取二维码路径
                    final File f_erweima = SdUtils.getInstance().getSdFileDir_wx_erweima(WeiXinSettingActivity.this, "/wx_erweima.jpg");

                    // The QR file exists only after a successful download in get_yanzhengma;
                    // otherwise the image view is left as it is.
                    if (f_erweima.exists()) {
                        //删除缓存
                        CacheMannager.removeCache("file://"+f_erweima.toString());
                        CacheMannager.getInstance().loadImage("file://"+f_erweima.toString(), img_erweima);
                    }


                    System.gc();
                    break;
                // Message 2 follows every get_User run, whether parsing succeeded or not; an empty
                // reList means either no bound users or a failed fetch.
                case 2:
					if(reList.size()>0){
                        user_Adapter = new WeiXin_shezhi_user_Adapter(WeiXinSettingActivity.this, densityDpi, reList, user_gridview);
                    user_gridview.setAdapter(user_Adapter);
					// Clicking a user opens the in-page dialog with that user's name and head
					// image and takes focus off the grid.
					user_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								final int position, long id) {
							rl_wx_dialog.setVisibility(View.VISIBLE);
							user_gridview.setFocusable(false);
							String user_url = reList.get(position).get("headimgurl");
							dialog_user_name.setText(reList.get(position).get("nickname"));
                            CacheMannager.getInstance().loadImage(reList.get(position).get("headimgurl").toString(),dialog_user_img);
							//请求解绑网络
							bu_jiebang.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									new Thread(new Runnable(){

										@Override
										public void run() {
											HashMap<String, String> paramMapc = new HashMap<String, String>();
											// Sends the stored code plus the selected user's
											// openid as the jiebang parameter; the response is not
											// read.
											http.httpclient("http://api.launcher.example/wx_getimg.php?code=" + spG.getString("weixin_yanzhengma", "")  +"&"+"jiebang="+reList.get(position).get("openid"), "", paramMapc);
											// Finishing and starting a new instance reruns
											// onCreate, which finds the stored code and fetches
											// the user list from the server again.
											finish();
											 Intent intent=new Intent(WeiXinSettingActivity.this,WeiXinSettingActivity.class);
											 startActivity(intent);
										}

									}).start();
									
								}
							});
						}
					});
					}else{
						user_gridview.setVisibility(View.INVISIBLE);
	                	text_2.setVisibility(View.VISIBLE);
					}
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //适配M域微型电脑
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: a 240 dpi display whose model string contains none of the four listed
        // substrings gets activity_wei_xin_setting; a 320 dpi display, or any listed model, gets
        // activity_wei_xin_setting_1.
        densityDpi = metric.densityDpi;
		Build bd = new Build();
		String model = bd.MODEL;
		if(densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330") ){
			setContentView(R.layout.activity_wei_xin_setting);
		}else{
			setContentView(R.layout.activity_wei_xin_setting_1);
		}
		
        // Both refer to the same "data" file, so values committed through spE are visible through
        // spG.
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);
        tx_yanzhengma = (TextView) findViewById(R.id.tx_yanzhengma);
        img_erweima = (ImageView) findViewById(R.id.img_erweima);
        user_gridview = (GridView) findViewById(R.id.user_gridview);
		text_2 = (TextView) findViewById(R.id.text_2);
         rl_wx_dialog = (RelativeLayout) findViewById(R.id.rl_wx_dialog);
		bu_jiebang = (Button) findViewById(R.id.bu_jiebang);
		dialog_user_img = (ImageView) findViewById(R.id.dialog_user_img);
		dialog_user_name = (TextView) findViewById(R.id.dialog_user_name);
        reList = new ArrayList<HashMap<String, String>>();
        reList.clear();
        // An empty stored code means either none was fetched yet or the last fetch failed and
        // removed it.
        if (spG.getString("weixin_yanzhengma", "").equals("")) {
            //没有验证码，去验证码
            get_yanzhengma();
        } else {
            //有验证码，去请求相关信息
            mHandler.sendEmptyMessage(1);
        }


    }

    /**
     * 获取验证码
     */
    protected void get_yanzhengma() {
        // Requests a new code and QR image off the main thread; the result reaches the UI only
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    URL url_sp = new URL(Servers.resolve(
                            "http://api.launcher.example/requestcode.php?tiem=" + System.currentTimeMillis()));
                    HttpURLConnection conn_sp = (HttpURLConnection) url_sp
                            .openConnection();
                    InputStreamReader inputStreamReader_sp = new InputStreamReader(conn_sp.getInputStream());
                    BufferedReader reader_sp = new BufferedReader(inputStreamReader_sp);
                    // Lines are joined without separators, which is enough for a one-object JSON
                    // body.
                    StringBuffer sb_sp = new StringBuffer();
                    String line_sp;
                    try {
                        while ((line_sp = reader_sp.readLine()) != null) {
                            sb_sp.append(line_sp);
                        }
                    } finally {
                        reader_sp.close();
                        conn_sp.disconnect();
                    }
                    String sp = sb_sp.toString();
                    // The reply is read as a JSON object with "code" and "img"; optString gives ""
                    // for a missing key, and new URL("") then throws into the outer catch.
                    JSONObject json_code = new JSONObject(sp);
                    String url_code = json_code.optString("code");
                    // commit writes synchronously, so the code is stored before the image download
                    // starts; if the download then fails, the catch below removes it again.
                    spE.putString("weixin_yanzhengma", url_code);
                    spE.commit();
                    String url_img = json_code.optString("img");
                    URL url = new URL(url_img);
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    int size = conn.getContentLength();
                    RandomAccessFile randomAccessFile = null;
                    if (is != null) {
                        String updateFileName = "/wx_erweima.jpg";

                        String tempPath = AppMetaHelper.WeiXin_erweima + updateFileName;
                        File tempfile = new File(tempPath);
                        // RandomAccessFile in "rw" mode does not truncate an existing file, so the
                        // old image is deleted first; otherwise a smaller new image would keep
                        // trailing bytes of the old one.
                        if (tempfile.exists()) {
                            //文件的存在这删除 然后更新
                            tempfile.delete();
                        }
                        File tempfiledir = new File(AppMetaHelper.WeiXin_erweima);
                        if (!tempfiledir.exists()) {
                            tempfiledir.mkdirs();
                        }
                        randomAccessFile = new RandomAccessFile(AppMetaHelper.WeiXin_erweima + updateFileName,
                                "rw");
                        int nowSize = 0;
                        byte[] b = new byte[1024 * 4];
                        int ii = 0;
                        // When either SD flag is false, the file's mode is set to 777 with chmod;
                        // the process is started but not waited on.
                        if (!SDPATH.sdcardExit || !SDPATH.sdCardPer) {
                            try {
                                String command = "chmod 777 " + AppMetaHelper.WeiXin_erweima + updateFileName;
                                Runtime runtime = Runtime.getRuntime();
                                Process proc = runtime.exec(command);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        int charb = -1;
                        try {
                            // Copies in 4 KB chunks until read returns -1; the finally closes both
                            // streams even if a write fails.
                            while ((charb = is.read(b)) != -1) {
                                randomAccessFile.write(b, 0, charb);
                                nowSize += charb;
                                ii++;
                            }
                        } finally {
                            is.close();
                            randomAccessFile.close();
                        }
                    }
                    //关闭流
                    try {
                        if (is != null)
                            is.close();
                    } catch (Exception e) {
                    }
                    try {
                        if (randomAccessFile != null)
                            randomAccessFile.close();

                    } catch (Exception e) {
                    }
                    try {
                        // Message 1 then shows the new code and loads the freshly written QR file.
                        mHandler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    spE.remove("weixin_yanzhengma");
                    spE.commit();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 获取用户信息
     */
    protected void get_User() {
        // Fetches the users bound to the stored code and appends them to reList; the request is
        // sent even when the stored code is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String result = null;
                    try {
                        // The time parameter changes on every call, giving each request a distinct
                        // URL.
                        String url = Servers.resolve("http://api.launcher.example/wx_getimg.php?verifycode=" + spG.getString("weixin_yanzhengma", "") + "&" + "time=" + System.currentTimeMillis());
                        HttpGet httpGet = new HttpGet(url);
                        HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
                        // Any status other than 200 leaves result null, and building the
                        // JSONObject from it then fails into the catch below.
                        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            result = EntityUtils.toString(httpResponse.getEntity());
                        }
                        JSONObject json = new JSONObject(result);
                        JSONArray list = json.getJSONArray("data");
                        // Each element must carry nickname, headimgurl and mopenid; getString
                        // throws on a missing one, ending the loop with only the earlier users
                        // added.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject2 = (JSONObject) list.opt(i);
                            HashMap<String, String> reMap = new HashMap<String, String>();
                            reMap.put("nickname", jsonObject2.getString("nickname"));
                            reMap.put("headimgurl", jsonObject2.getString("headimgurl"));
                            // The server field mopenid is stored under the key openid, which the
                            // unbind request reads.
                            reMap.put("openid", jsonObject2.getString("mopenid"));
                            reList.add(reMap);
                        }
                        mHandler.sendEmptyMessage(2);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Posting message 2 on failure too lets the handler settle the grid
                        // whether or not any users were parsed.
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * 监听所有遥控器按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	
    	// With the dialog open and focus on the unbind button, Back only closes the dialog and
    	// gives focus back to the grid; otherwise it opens WeiXinScreensaverActivity and finishes
    	// this one.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		if (bu_jiebang.isFocused()) {
				rl_wx_dialog.setVisibility(View.GONE);
				user_gridview.setFocusable(true);
			}else{
            	Intent intent=new Intent(this,WeiXinScreensaverActivity.class);
				startActivity(intent);
				this.finish();
			}
    		
			
    	}
    	// Every key press, not only Back, stores the current time under now_1; returning false
    	// reports the key as not consumed.
    	SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
    	return false;
    }
    
    
}
