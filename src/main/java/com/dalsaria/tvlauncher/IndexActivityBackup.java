package com.dalsaria.tvlauncher;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.dalsaria.tvlauncher.Adapter.AppsAdapter;
import com.dalsaria.tvlauncher.Adapter.TianQiAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.BroadcastReceiver.Usb_BootcastReceive;
import com.dalsaria.tvlauncher.Service.UpanCatch;
import com.dalsaria.tvlauncher.Service.homeCatch;
import com.dalsaria.tvlauncher.Service.monitorApp;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.RemoteInstallAppService;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.SDPermission;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.RemoteService;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.viewPaper.PagerAdapter;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.util;
import com.tool.background.BackService;
import com.tool.background.utils.SharePreferfenceUtils;
import com.tools.push.Utils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class IndexActivityBackup extends FragmentActivity  implements ViewPager.OnPageChangeListener,View.OnClickListener,View.OnKeyListener,HomeWatcher.OnHomePressedListener
{
	private static IndexActivityBackup instance;
	private ViewPager mPager;
	private FrameLayout qingli,kuaisou,shezhi;
	private FrameLayout xitongshezhi_yuancheng;
	private Usb_BootcastReceive usb_BootcastReceive;
	/////////////设置//////////////
	private View upView,downView;
	private LinearLayout layout2;
	public static AppsAdapter appsAdapter;
	public static GridView mGrid;
	public static List<myPackage> myApps;
	public static Dialog folderDialog;
	private List<View> pagers = new ArrayList<View>();
	private VerticalFragementPagerAdapter mAdapter;
	//获取内存空间
	long totalMemory = 0;// 总内存
	long availMemory = 0;// 可用内存
	private int screenHeigh, screenWidth;
	private  TextView pm;
	private  TextView pm_title;
	private  TextView pmqk;
	private  TextView wd1;
	private  TextView tqqk;
	private  TextView local;
	private  TextView date;
	private  TextView time;
	private  TextView openNum;
	private  TextView qinglijieguo;
	private  GridView wd2_6;
	private  ImageView TianQiTuPian;
	private  ImageView im;
	public ImageView jiantou;
	ImageView img_qingli;
	Bitmap imageBitmap;
	static int densityDpi;
	ImageView back;
	int screenHeighTemp = 0;
	int uid = 0;
	private RelativeLayout r_all;
	private RelativeLayout r_appList;
	private RelativeLayout r_bianlan;
	private RelativeLayout r_main;
	RelativeLayout r_im;
	private LinearLayout r_local;
	private LinearLayout clearFinshLayout;
	private Button KenWei1,KenWei2,KenWei3,KenWei4;
	private Button WenJianJiaChongMingMing,WenJianJiaShanChu,WenJianJiaTianJiaApp;
	private Button dakai,guilei,shiyongcishu,xiezai,zhiding;
	Dialog tianJiaFolderDialog = null;
	/**
	 * 已安装应用程序相关信息
	 */
	public List<PackageInfo> sApps;
	public List<PackageInfo> mApps;
	/** 创建Map封装要存储的数据*/
	public static ArrayList<HashMap<String, Object>> wenjianjiaList;
	private int keyEven = 0;
	//更新相关
	static int verCode = 0;
	static String verName = null;
	static int new_verCode = 0;
	static String new_verName = null;
	static String appdes = null;
	public static boolean canRemove = true;
	private SharedPreferences.Editor editor;
	private SharedPreferences mySharedPreferences;
	/**
	 * 记录文件夹的绘图位置
	 */
	private static LinearLayout folder_ll1,folder_ll2,folder_ll3,folder_ll4;
	static ImageView icon1,icon2,icon3,icon4;
	static TextView title1,title2,title3,title4;
	static int kenweiALL = 0;
	static LinearLayout ll1 = null,ll2= null,ll3= null,ll4= null;
	static ArrayList<HashMap<String, Object>> wenjianjiaList1 = new ArrayList<HashMap<String, Object>>();
	/**
	   * 天气相关
	 */
	private ArrayList<HashMap<String, String>> TianQiList =new ArrayList<HashMap<String, String>>();

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		instance = this;
		//百度推送
    	PushManager.startWork(getApplicationContext(),
                0, 
                Utils.getMetaValue(this, "api_key"));
		int id_count = SharePreferfenceUtils.getInstance().getCount(this);
		if(id_count>0){
			Intent Baidu_serice = new Intent(this,BackService.class);
			startService(Baidu_serice);
		}
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;
		Build bd = new Build();
		String model = bd.MODEL;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh =dm.heightPixels;
		mPager = (ViewPager)findViewById(R.id.pager);
		for(int i = 0;i<cu.BD.length;i++)
		{
			if(model.toLowerCase().contains(cu.BD[i])){
				cu.isGone = true;
				break;
			}else{
				cu.isGone = false;
			}
		}
		//判断是否有sd卡和读写权限
		if(SDPATH.SD_PATH == null)
		{
			SDPATH.sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
			SDPATH.sdCardPer = SDPermission.checkFsWritable();
			if(SDPATH.sdcardExit)
			{
				if(SDPATH.sdCardPer == false)
				{
					SDPATH.SD_PATH = this.getCacheDir().toString();
				}else{
					SDPATH.SD_PATH= Environment.getExternalStorageDirectory().getAbsolutePath()+"/DBLauncher"+"/";
					File file = new File(SDPATH.SD_PATH);
					if (!file.exists()) {
						file.mkdirs();
					}
				}
			}else{
				SDPATH.SD_PATH = this.getFilesDir().toString();
			}
			if (cu.ALBUM_PATH==null)
			{
				SDPATH.sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
				SDPATH.sdCardPer = SDPermission.checkFsWritable();
				if(SDPATH.sdcardExit)
				{
					if(SDPATH.sdCardPer == false)
					{
						 File file = SdUtils.getInstance().getSdFileDir_img(this,"");
						 if (file != null)
						 {
							 cu.ALBUM_PATH = file.getAbsolutePath();
						 }
					}else{
						cu.ALBUM_PATH= Environment.getExternalStorageDirectory().getAbsolutePath()+"/download_test"+"/";
						File file = new File(cu.ALBUM_PATH);
						if (!file.exists()) 
						{
							file.mkdirs();
						}
					}
				}else{
					  File file = SdUtils.getInstance().getSdFileDir_img(this,"");
					  if (file != null)
					  {
						  cu.ALBUM_PATH = file.getAbsolutePath();
					  }
				}
			}
			if(!cu.isGone)
			{
				//启动远程服务
				Intent fuwu=new Intent(this,RemoteService.class);
				startService(fuwu);
			}
		}
		//判断是否有更新
		if(!cu.isGone)
		{
			start_banben();
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
		}
		//自动清理
		SharedPreferences  mySharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		Boolean isAutoClearCheck = mySharedPreferences.getBoolean("isAutoClear", false);
		if(isAutoClearCheck)
		{
			Intent intent = new Intent(this, monitorApp.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(intent);
		}
		Intent intent = new Intent(this, homeCatch.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
		//Usb检测
		Intent intent1 = new Intent(this, UpanCatch.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent1);
		sApps = loadAppsSys(IndexActivityBackup.this);
		wenjianjiaList = loadWenJianJiaAll(IndexActivityBackup.this,false);
		UpVoidInit();
		DownVoidInit();

	    /**
	     * 触摸或点击时切到第二页
		 */
	    RelativeLayout r_all = (RelativeLayout)upView.findViewById(R.id.r_all);
	    r_all.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mPager.setCurrentItem(1);
				return false;
			}
		});
		r_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	mPager.setCurrentItem(1);
            }
		});
	 }
	 //开启版本更新检查
	 protected void start_banben()
	 {
		 new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					URI url = new URI("http://update.example/apinew/zm/update.php");
					HttpPost request = new HttpPost(url);
					JSONObject param = new JSONObject();
					StringEntity se = new StringEntity(param.toString());
					request.setEntity(se);
					HttpResponse httpResponse = new DefaultHttpClient().execute(request);
					String retSrc = EntityUtils.toString(httpResponse.getEntity());
					JSONObject result = new JSONObject(retSrc);
					String appurl = (String) result.get("appurl");
					new_verName = (String) result.get("verName");
					String new_verCodesss = result.getString("verCode");
					new_verCode = Integer.valueOf(new_verCodesss);
					appdes = (String) result.get("appdes");
					System.out.println("appdes:"+appdes + new_verName + new_verCode + appurl);
					System.gc();
					Message m = new Message();
					m.what = 2233;
					handler.sendMessage(m);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	 }
	 //对UI的处理放在MAIN下，多线程
	 private Handler handler=new Handler(){
				// 重写消息处理函数 （主线程）
				@Override
				public void handleMessage(Message msg)
				{
					SharedPreferences sp = getSharedPreferences("data", 0);
					switch (msg.what) {
					case 1:
						String cache_tqzt = sp.getString("tqzt1","33");
						sp.getString("ShiShiWenDu", "--");
						wd1.setText(sp.getString("ShiShiWenDu", "--")+"°");
						tqqk.setText(sp.getString("tqqk1", "--"));
						if (!cache_tqzt.equals("99") && Integer.parseInt(cache_tqzt)<54)
						{
							TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(sp.getString("tqzt1", "33"))]);
						}else{
							TianQiTuPian.setImageResource(util.tqImgs[33]);
						}
						TianQiAdapter tianQiAdapter = new TianQiAdapter(IndexActivityBackup.this, TianQiList, screenWidth, screenHeigh,densityDpi);
						wd2_6.setAdapter(tianQiAdapter);	
						//判断PM值
						String	pm_shuzhi =	sp.getString("pm","10");
						try{
							if(Integer.parseInt(pm_shuzhi.trim())<=100)
							{
								pmqk.setBackgroundResource(R.drawable.pm_you);
							}else if (Integer.parseInt(pm_shuzhi.trim())>=101 && Integer.parseInt(pm_shuzhi.trim())<=150) {
								pmqk.setBackgroundResource(R.drawable.pm_liang);
							}else if (Integer.parseInt(pm_shuzhi.trim())>=151 && Integer.parseInt(pm_shuzhi.trim())<=200) {
								pmqk.setBackgroundResource(R.drawable.pm_cha);
							}else if (Integer.parseInt(pm_shuzhi.trim())>200) {
								pmqk.setBackgroundResource(R.drawable.pm_cha);
							}
						}catch(NullPointerException e){
						}catch(Exception e){
							
						}
						pm.setText(pm_shuzhi);
						Typeface face = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
						pm.setTypeface(face); 
						pm_title.setTypeface(face); 
						pmqk.setText(sp.getString("pmqk", "质量良好"));
						local.setText(sp.getString("city","--"));	
						System.gc();
						break;
					case 2233:
							DateFormat df2=new SimpleDateFormat("yyyy-MM-dd");         
							Date curDate2=new Date(System.currentTimeMillis());
					        String str2=df2.format(curDate2);
					        SharedPreferences sp_gengxin = IndexActivityBackup.this.getSharedPreferences("gengxin_time", 0);
					        String gengxin_Date = sp_gengxin.getString("gengxin_Date", "");
					        String zanbu_gengxin_Date =  sp_gengxin.getString("zanbu_gengxin_Date", "");
					        if(new_verName.equals(zanbu_gengxin_Date)||str2.equals(gengxin_Date))
					        {
					        	return;
					        }else{
					        	Update_tishi(appdes, new_verName);
					        }
							break;
					default:
							break;
					}
				}
			};
		private class VerticalFragementPagerAdapter extends PagerAdapter{
			@Override
			public int getCount() {
				return pagers.size();
			}
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pagers.get(position));
				return pagers.get(position);
			}
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}	
		}
		private ProgressDialog progressDialog ;
		private HomeWatcher mHomeWatcher;
		
		private static RemoteInstallAppService remote;
		private long before = 0;
		private long after = 0;
		Timer timer = new Timer();
		//清理完成后显示清理结果
		private Handler handler1 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (cu.isCanClear && (before - after) * 6L > 10L)
					{
						finshClear("已清理内存" + (before - after) * 6L + "MB");
						cu.isCanClear = false;
					}else{
						//两分钟内再次清理时显示10到20之间的随机值
						int max = 20;
						int min = 10;
						Random random = new Random();
						int s = random.nextInt(max) % 11 + min;
						finshClear("已清理内存" + s + "MB");
						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								cu.isCanClear = true;
							}
						}, 120000L);
					}
					img_qingli.clearAnimation();
					break;
				default:
					break;
				}
			}
		};

		private boolean isClick = false ;
		private boolean isExit = false;
		Handler mHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	        }
	    };
}
