/*
 * Runs a two-page TV home screen. Page 0 shows the date, cached weather and PM readings, and four
 * shortcut slots. Page 1 holds the app grid with folder tiles, plus side buttons that run a memory
 * cleanup, launch another package, or open the SheZhiActivity and AndroidLauncher screens.
 * onCreate settles storage paths, starts background services, begins an update check and loads the
 * app and folder lists. It then builds page 0 (UpVoidInit) before page 1 (DownVoidInit), which
 * sets the pager adapter. State lives in the data, wenjianjia and kenwei preferences and in static
 * lists that the static loaders rebuild and push into AppsAdapter. Worker threads report to the
 * main thread through Handler message codes.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.config.Servers;import com.dalsaria.tvlauncher.dialog.XiaZai_Dialog;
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
import com.dalsaria.tvlauncher.adapter.AppsAdapter;
import com.dalsaria.tvlauncher.adapter.TianQiAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.BroadcastReceiver.Usb_BootcastReceive;
import com.dalsaria.tvlauncher.service.UpanCatch;
import com.dalsaria.tvlauncher.service.homeCatch;
import com.dalsaria.tvlauncher.service.monitorApp;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.bean.ZhuomianItem;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.RemoteInstallAppService;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.SDPermission;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.RemoteService;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.viewPaper.PagerAdapter;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.tvlauncher.service.BackService;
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
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.dalsaria.tvlauncher.view.HomeTopLayout;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.dialog.RecommendAppDialog;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.bean.MovieWallper;
import com.dalsaria.tvlauncher.bean.BaseBean;
import com.dalsaria.ZMApplication;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.dalsaria.tvlauncher.util.CalendarUtil;
import com.dalsaria.tvlauncher.util.getApps;
import com.dalsaria.tvlauncher.util.local.localUtil;
import com.dalsaria.tvlauncher.util.weather.weather;
import java.lang.ref.SoftReference;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;
import com.dalsaria.tvlauncher.ui.FolderDialog;
import com.dalsaria.tvlauncher.ui.MenuViewDialog;
import com.dalsaria.tvlauncher.ui.MenuWenJianJiaViewDialog;
import com.dalsaria.tvlauncher.ui.TianJiaFolderDialog;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.umeng.analytics.MobclickAgent;
import android.content.pm.ResolveInfo;
import java.util.Collections;
import java.util.Comparator;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TableLayout;
import android.net.Uri;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.ui.ChongMingMingWenJianJiaXuanZeDialog;
import com.dalsaria.tvlauncher.ui.New_kuaijie_Apps_Dialog;
import com.dalsaria.tvlauncher.ui.ShanChuTiShiDialog;
import com.dalsaria.tvlauncher.ui.WenJianJiaXuanZeDialog;
import com.dalsaria.tvlauncher.util.NeiCunUtil;
import android.content.pm.ApplicationInfo;
import android.view.ViewParent;
import com.dalsaria.tvlauncher.ui.Update_Dialog;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Debug;
import android.view.animation.AnimationSet;

/**
 * Most state hangs off static fields: the app lists, the adapter, the grid, the slot icon and
 * title views, and the folder previews. That lets the static loaders and setBottom be called from
 * other classes with just a Context. Those helpers write to views bound by the latest UpVoidInit
 * and DownVoidInit run, so they assume an instance has already been created.
 */
@SuppressWarnings("deprecation")
public class IndexActivityBackup extends FragmentActivity  implements ViewPager.OnPageChangeListener,View.OnClickListener,View.OnKeyListener,HomeWatcher.OnHomePressedListener
{
	/**
	 * Set at the top of onCreate and returned by getInstance. It is private and nothing in this
	 * class clears it, so after onDestroy it still refers to the destroyed instance until a new
	 * one is created.
	 */
	private static IndexActivityBackup instance;
	/**
	 * Two pages in fixed order: index 0 is upView, added by UpVoidInit, and index 1 is downView,
	 * added by DownVoidInit. onCreate calls them in that order, and every setCurrentItem(0 or 1),
	 * onPageSelected and onKeyDown relies on those indices.
	 */
	private ViewPager mPager;
	/**
	 * Side buttons of page 1, bound at the end of DownVoidInit; shezhi may be bound earlier by the
	 * TAG handling. Opening any overlay or menu turns their focusability off so the D-pad stays
	 * inside it. Each dismiss path and removeNemuView turn it back on.
	 */
	private FrameLayout qingli,kuaisou,shezhi;
	/**
	 * Looked up twice in DownVoidInit: once before the TAG handling that may focus it, and once
	 * with the other side buttons. It is GONE whenever cu.isGone is true.
	 */
	private FrameLayout xitongshezhi_yuancheng;
	private Usb_BootcastReceive usb_BootcastReceive;
	/////////////设置//////////////
	private View upView,downView;
	private LinearLayout layout2;
	/**
	 * Static, together with mGrid and myApps, so the static loaders can refresh the grid.
	 * loadAppsSys, loadWenJianJiaAll, loadWenJianJiaWai and loadWenJianJia call setList and
	 * notifyDataSetChanged on it when their update flag is set and it is not null.
	 */
	public static AppsAdapter appsAdapter;
	/**
	 * Grid positions mix folders and apps. With W = cu.WenJianJiaNum, positions 0 to W-2 are user
	 * folders numbered position+1. The next myApps.size() positions are apps at index
	 * position-(W-1), and position myApps.size()+W-1 is the system folder. Example: W 4 and 10
	 * apps give folders at 0-2 (numbers 1-3), apps at 3-12 and the system folder at 13.
	 */
	public static GridView mGrid;
	/**
	 * User-installed apps outside any folder, rebuilt as a new list by each loadAppsSys call and
	 * sorted by open count, highest first. Grid positions index into it, so it must match what
	 * appsAdapter shows.
	 */
	public static List<myPackage> myApps;
	/**
	 * The last FolderDialog opened from a grid click; the slot clicks in onClick use a local of
	 * the same name instead.
	 */
	public static Dialog folderDialog;
	/**
	 * Backs VerticalFragementPagerAdapter. It must hold upView and then downView before
	 * DownVoidInit creates the adapter, because getCount and instantiateItem read it directly.
	 */
	private List<View> pagers = new ArrayList<View>();
	private VerticalFragementPagerAdapter mAdapter;
	//获取内存空间
	long totalMemory = 0;// 总内存
	long availMemory = 0;// 可用内存
	/**
	 * Screen size in pixels, read in onCreate. Most dialogs are sized from it as width - 200 by
	 * height - 100, e.g. 1720 by 980 on a 1920 by 1080 display; the grid menus use a third of the
	 * width.
	 */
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
	/**
	 * Arrow on page 0 running list_anim_jiantou_xia. It is hidden or stopped while slot dialogs
	 * are open and when page 1 is selected, and restarted on dismiss and on returning to page 0.
	 */
	public ImageView jiantou;
	ImageView img_qingli;
	/**
	 * Custom background decoded in UpVoidInit. It is recycled when the settings or AndroidLauncher
	 * screen is opened and in onDestroy, each time after an isRecycled check, so it is never
	 * recycled twice.
	 */
	Bitmap imageBitmap;
	/**
	 * Display density from onCreate. It picks the page-0 layout in UpVoidInit and the is240
	 * margins of the grid menus, and is passed to most dialogs.
	 */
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
	/**
	 * The four shortcut slots on page 0. onClick launches or opens what slot n stores under key
	 * kenwein of the kenwei preferences; onKey opens the picker for that slot on the menu key.
	 */
	private Button KenWei1,KenWei2,KenWei3,KenWei4;
	/**
	 * Folder-menu buttons created by addWenJianJiaView. onClick tells them apart by reference, so
	 * they stay null until that menu is first built.
	 */
	private Button WenJianJiaChongMingMing,WenJianJiaShanChu,WenJianJiaTianJiaApp;
	/**
	 * App-menu buttons created by addMenuView and matched by reference in onClick, like the
	 * folder-menu buttons.
	 */
	private Button dakai,guilei,shiyongcishu,xiezai,zhiding;
	/**
	 * Holds the TianJiaFolderDialog opened when an empty folder tile is clicked.
	 */
	Dialog tianJiaFolderDialog = null;
	/**
	 * 已安装应用程序相关信息
	 */
	public List<PackageInfo> sApps;
	public List<PackageInfo> mApps;
	/** 创建Map封装要存储的数据*/
	public static ArrayList<HashMap<String, Object>> wenjianjiaList;
	/**
	 * Set by the grid's key listener to the D-pad key code of a first press, and back to 0 while a
	 * key repeats.
	 */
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
	/**
	 * Slot icon and title views, bound in UpVoidInit from upView and written by the static
	 * setBottom. They are static so setBottom needs no instance.
	 */
	static ImageView icon1,icon2,icon3,icon4;
	static TextView title1,title2,title3,title4;
	/**
	 * Set by setBottom to the slot number it was asked to refresh, whenever that slot's stored
	 * value passes util.isNumeric and is not empty.
	 */
	static int kenweiALL = 0;
	/**
	 * Current 2×2 folder previews for slots 1 to 4. setBottom replaces them with new layouts on
	 * every refresh of a folder slot and attaches them to folder_ll1 to folder_ll4.
	 */
	static LinearLayout ll1 = null,ll2= null,ll3= null,ll4= null;
	/**
	 * pkg, icon and title of each user-installed app, rebuilt by getPkg. setBottom looks slot
	 * package names up in it, so getPkg must run before setBottom for slot icons to reflect the
	 * current install list.
	 */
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
		// BackService starts only when the stored count is above zero.
		int id_count = SharePreferfenceUtils.getInstance().getCount(this);
		if(id_count>0){
			Intent Baidu_serice = new Intent(this,BackService.class);
			startService(Baidu_serice);
		}
		// Metrics are read twice; this copy only supplies densityDpi, which UpVoidInit and
		// DownVoidInit read later.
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
		// Each cu.BD entry is tested as a substring of the lowercased model. The first match sets
		// cu.isGone true and stops the loop. With no match the last pass leaves it false, and an
		// empty cu.BD leaves cu.isGone as it was. cu.isGone then gates RemoteService, the update
		// checks and the visibility of xitongshezhi_yuancheng.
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
			// Three outcomes. Storage mounted and writable gives a DBLauncher folder on external
			// storage, created if needed. Mounted but not writable gives the cache directory. Not
			// mounted gives the files directory.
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
			// cu.ALBUM_PATH gets the same three-way choice, but when SdUtils returns no directory
			// it stays null. UpVoidInit sets it again whenever SdUtils returns a directory.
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
		// homeCatch and UpanCatch start on every onCreate, whatever the device or settings.
		Intent intent = new Intent(this, homeCatch.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
		//Usb检测
		Intent intent1 = new Intent(this, UpanCatch.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent1);
		// Order matters. loadAppsSys fills myApps and returns the launchable system apps, and
		// loadWenJianJiaAll fills wenjianjiaList; both run before DownVoidInit builds AppsAdapter
		// from them. On a first create appsAdapter is still null, so neither call refreshes
		// anything.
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
		r_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mPager.setCurrentItem(1);
            }
		});
	 }
	 //开启版本更新检查
	 protected void start_banben()
	 {
		 // Runs the update query on its own thread. It posts an empty JSON object, reads appurl,
		 // verName, verCode and appdes from the reply, keeps the last three in static fields and
		 // sends message 2233 to handler. Any failure, such as no network, a missing key or a
		 // non-numeric verCode, is caught and printed, so no message is sent and no prompt
		 // appears.
		 new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					URI url = new URI(Servers.resolve("http://update.example/apinew/zm/update.php"));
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
					// verCode arrives as a string: "13" becomes 13, and text that is not an
					// integer throws NumberFormatException into the catch below.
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
					// Runs on the main thread, on whose looper this field was created. Message 1
					// comes from the hourly weather thread after the data preferences were
					// refreshed; message 2233 comes from start_banben.
					SharedPreferences sp = getSharedPreferences("data", 0);
					switch (msg.what) {
					case 1:
						String cache_tqzt = sp.getString("tqzt1","33");
						sp.getString("ShiShiWenDu", "--");
						wd1.setText(sp.getString("ShiShiWenDu", "--")+"°");
						tqqk.setText(sp.getString("tqqk1", "--"));
						// tqzt1 picks the weather image: "5" shows util.tqImgs[5], while "99" or
						// any value not below tqImgs.length shows index 33. "99" is compared as
						// text before any parsing.
						if (!cache_tqzt.equals("99") && Integer.parseInt(cache_tqzt)<util.tqImgs.length)
						{
							TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(sp.getString("tqzt1", "33"))]);
						}else{
							TianQiTuPian.setImageResource(util.tqImgs[33]);
						}
						// A new TianQiAdapter is built on each message and replaces the grid's
						// adapter, so wd2_6 is redrawn on every refresh.
						TianQiAdapter tianQiAdapter = new TianQiAdapter(IndexActivityBackup.this, screenWidth, screenHeigh,densityDpi);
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
						// The font is loaded from assets again on each weather message.
						Typeface face = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
						pm.setTypeface(face); 
						pm_title.setTypeface(face); 
						pmqk.setText(sp.getString("pmqk", "质量良好"));
						local.setText(sp.getString("city","--"));	
						System.gc();
						break;
					// Prompts at most once per calendar day and never for a deferred version. It
					// returns when today's yyyy-MM-dd equals gengxin_Date, or when new_verName
					// equals zanbu_gengxin_Date.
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
					        	// Update_tishi still compares version codes and may show nothing.
					        	Update_tishi(appdes, new_verName);
					        }
							break;
					default:
							break;
					}
				}
			};
		/**
		 * Serves the prebuilt views in pagers. instantiateItem attaches the stored view and
		 * returns it as the page key, which is why isViewFromObject compares by identity.
		 * destroyItem only detaches, so the same view objects come back when a page is shown
		 * again.
		 */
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
		/**
		 * Used-memory figures from the cleanup thread, each computed as (total - available) / 10.
		 * handler1 shows (before - after) * 6 as the freed amount in MB.
		 */
		private long before = 0;
		private long after = 0;
		/**
		 * Holds the two-minute task that sets cu.isCanClear back to true. handler1 cancels it and
		 * creates a new Timer on each repeat cleanup, because a cancelled java.util.Timer cannot
		 * schedule again.
		 */
		Timer timer = new Timer();
		/**
		 * The hourly weather timer from UpVoidInit, kept so onDestroy can cancel it.
		 */
		private Timer weatherTimer;
		//清理完成后显示清理结果
		private Handler handler1 = new Handler(){
			// Receives message 1 from the cleanup thread. When cu.isCanClear is set and (before -
			// after) * 6 exceeds 10, that figure is shown and cu.isCanClear is cleared. Otherwise
			// a random figure is shown and a new timer sets cu.isCanClear after 120000 ms, two
			// minutes. Example: before 400 and after 390 give 60, shown as 60MB; before 400 and
			// after 399 give 6, not above 10, so the random path runs.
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
						// nextInt(20) gives 0 to 19. % 11 folds that to 0 to 10 (11 to 19 become 0
						// to 8), and + 10 shifts it to 10 to 20. Example: 15 % 11 is 4, shown as
						// 14MB.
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
					// Stops the spin started when qingli was clicked; finshClear's popup has
					// already been added by this point.
					img_qingli.clearAnimation();
					break;
				default:
					break;
				}
			}
		};

		private boolean isClick = false ;
		/**
		 * exit() flips it: the first back press on page 1 sets it and shows a toast, and the
		 * second clears it and returns to page 0.
		 */
		private boolean isExit = false;
		/**
		 * Target of exit()'s delayed message. handleMessage only defers to the superclass, so that
		 * message changes no state here.
		 */
		Handler mHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	        }
	    };
	/**
	 * Builds page 0 and must run before DownVoidInit, because it adds upView to pagers first. It
	 * needs densityDpi from onCreate and binds the slot, date and weather views. It redraws all
	 * four slots via getPkg then setBottom(…, 0), shows the cached weather and starts the hourly
	 * refresh.
	 */
	private void UpVoidInit( ) {
		 final Build bd = new Build();
		 String packtype = bd.MODEL;
		 // Layout choice. At most 240 dpi, with a model containing none of the four listed
		 // substrings, gives activity_main, or activity_main_lenovo for the two models checked
		 // next. Anything else gives activity_main_hdpi. Example: 320 dpi always takes the hdpi
		 // layout.
		 if(densityDpi <= 240 && !packtype.contains("MiBOX") && !packtype.contains("M321") && !packtype.contains("MiTV")&& !packtype.contains("M330")){
			 if(packtype.contains("LenovoTV")||packtype.contains("17TV")){
				 upView = LayoutInflater.from (IndexActivityBackup.this ).inflate( R.layout.activity_main_lenovo , null );
			 }else{
				 upView = LayoutInflater.from (IndexActivityBackup.this ).inflate( R.layout.activity_main , null );
			 }
		 }else{
			 upView = LayoutInflater.from (IndexActivityBackup.this ).inflate( R.layout.activity_main_hdpi , null );
		 }
		 // R.id.back is looked up in the activity's own content view, not in upView; DownVoidInit
		 // stores the same view as back.
		 im = (ImageView) this.findViewById(R.id.back);
		 // cu.ALBUM_PATH is overwritten whenever SdUtils returns a directory, so myBack.jpg is
		 // looked for there; otherwise the path chosen in onCreate is used.
		 File pathfile = SdUtils.getInstance().getSdFileDir_img(IndexActivityBackup.this, "");

		 if(pathfile!=null){
			 cu.ALBUM_PATH = pathfile.getAbsolutePath();
		 }
		 File f = new File( cu.ALBUM_PATH + "/myBack.jpg");
		 if(f.exists()){
		 // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1920 by 1080 picture
		 // takes about 4.1 MB instead of 8.3 MB. If decoding fails the bitmap is null and the view
		 // shows no image.
		 BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inPreferredConfig = Bitmap.Config.RGB_565;
			    options.inPurgeable = true;
			    options.inInputShareable = true;
		 SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(BitmapFactory.decodeFile( cu.ALBUM_PATH + "/myBack.jpg", options));
		 // The soft reference is read at once; imageBitmap then holds the bitmap strongly, so the
		 // bitmap cannot be collected while the field is set.
		 imageBitmap = softReference.get();
		 im.setImageBitmap(imageBitmap);
		 System.gc();
		 }else{
			 im.setImageResource(R.drawable.back1);
		 }
		 // upView must be the first entry so that it becomes page 0.
		 pagers.add(upView);
		 r_all = (RelativeLayout) upView.findViewById(R.id.r_all);
		 jiantou = (ImageView) upView.findViewById(R.id.jiantou);
		 Animation jian = AnimationUtils.loadAnimation(IndexActivityBackup.this,R.anim.list_anim_jiantou_xia);
		 // The arrow animation starts at build time; onPageSelected stops and restarts it.
		 jiantou.startAnimation(jian);
		 icon1 = (ImageView) upView.findViewById(R.id.icon1);
		 icon2 = (ImageView) upView.findViewById(R.id.icon2);
		 icon3 = (ImageView) upView.findViewById(R.id.icon3);
		 icon4 = (ImageView) upView.findViewById(R.id.icon4);

		 title1 = (TextView) upView.findViewById(R.id.title1);
		 title2 = (TextView) upView.findViewById(R.id.title2);
		 title3 = (TextView) upView.findViewById(R.id.title3);
		 title4 = (TextView) upView.findViewById(R.id.title4);
		 // getPkg must run before setBottom, which matches slot package names against the
		 // wenjianjiaList1 that getPkg rebuilds. Passing 0 redraws all four slots without the
		 // pop-in animation.
		 getPkg(IndexActivityBackup.this);
		 setBottom(IndexActivityBackup.this,0);

		 KenWei1 = (Button) upView.findViewById(R.id.KenWei1);
		 KenWei2 = (Button) upView.findViewById(R.id.KenWei2);
		 KenWei3 = (Button) upView.findViewById(R.id.KenWei3);
		 KenWei4 = (Button) upView.findViewById(R.id.KenWei4);


		 // The slot buttons report clicks to onClick and keys to onKey; both switch on the view
		 // id.
		 KenWei1.setOnClickListener(this);
		 KenWei2.setOnClickListener(this);
		 KenWei3.setOnClickListener(this);
		 KenWei4.setOnClickListener(this);
		 KenWei1.setOnKeyListener(this);
		 KenWei2.setOnKeyListener(this);
		 KenWei3.setOnKeyListener(this);
		 KenWei4.setOnKeyListener(this);

		 time = (TextView) upView.findViewById(R.id.time);
		 local = (TextView) upView.findViewById(R.id.local);
		 date = (TextView) upView.findViewById(R.id.date);

		 r_local = (LinearLayout) upView.findViewById(R.id.r_local);

		 wd1 = (TextView) upView.findViewById(R.id.wd1);
		 tqqk = (TextView) upView.findViewById(R.id.tqqk);
		 wd2_6 = (GridView)upView.findViewById(R.id.wd2_6);
		 wd2_6.setFocusable(false);
		 wd2_6.setSelected(false);
		 // The current date, formatted as yyyyMMdd, is cut at offsets 4 and 6 into year, month and
		 // day strings for CalendarUtil. The result is shown under util.StringData() after a blank
		 // line.
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
			String str = formatter.format(curDate);
			date.setText(util.StringData()+"\n\n"+CalendarUtil.getChineseMonth(str.substring(0,4),str.substring(4,6),str.substring(6,8))+
					CalendarUtil.getChineseDay(str.substring(0,4),str.substring(4,6),str.substring(6,8)));
			new ArrayList<HashMap<String,String>>();
			getApps.getAllApps1(IndexActivityBackup.this);

		 pmqk = (TextView) upView.findViewById(R.id.pmqk);
		 pm = (TextView)upView.findViewById(R.id.pm);
		 pm_title = (TextView)upView.findViewById(R.id.pm_title);
		 final SharedPreferences sp = getSharedPreferences("data", 0);
		 Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
		 time.setTypeface(typeface);
		 local.setTypeface(typeface);
		 date.setTypeface(typeface);
		 wd1.setTypeface(typeface);
		 pm.setTypeface(typeface);
		 pm_title.setTypeface(typeface);
		 pmqk.setText(sp.getString("pmqk", "质量良好"));

		 TianQiTuPian = (ImageView) upView.findViewById(R.id.TianQiTuPian);
		 if("--".equals(sp.getString("wd1","--"))){
			  wd1.setText(sp.getString("ShiShiWenDu", "--")+"°");
			  // "99" is matched before parsing; it and any value past the end of util.tqImgs
			  // show image 33. tqzt1 must hold an integer string or parseInt throws.
			  if(sp.getString("tqzt1", "33").equals("99") || Integer.parseInt(sp.getString("tqzt1", "33"))>=util.tqImgs.length){
				  TianQiTuPian.setImageResource(util.tqImgs[33]);
			  }else{
				  TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(sp.getString("tqzt1", "33"))]);
			  }
		 }else{
			 wd1.setText(sp.getString("ShiShiWenDu", "--")+"°");
			 if(sp.getString("tqzt1", "33").equals("99") || Integer.parseInt(sp.getString("tqzt1", "33"))>=util.tqImgs.length){
				 TianQiTuPian.setImageResource(util.tqImgs[33]);
			  }else{
				  TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(sp.getString("tqzt1", "33"))]);
			  }
		 }
		 // The forecast grid is filled at build time; handler replaces its adapter after each
		 // refresh.
		 TianQiAdapter ta = new TianQiAdapter(IndexActivityBackup.this,screenWidth,screenHeigh,densityDpi);
		 wd2_6.setAdapter(ta);
		 tqqk.setText(sp.getString("tqqk1", "--"));
		 // Refresh the weather data once an hour on a background thread
		 Timer te = new Timer();
		 weatherTimer = te;
			// TimerTask.run executes on the Timer's own thread. Each tick hands the work to a new
			// thread, so a slow download does not hold up the timer.
			TimerTask edc = new TimerTask() {
				@Override
				public void run() {
					new Thread(){
						@Override
						public void run() {
							// Gives this thread a Looper for code that needs one; loop() below
							// runs its queued work, then the posted quit ends it.
							Looper.prepare();
							SharedPreferences sp = getSharedPreferences("data", 0);
							Message msg = new Message();
							// The weatherCode key wins. When it is absent IpCityCode is used, and
							// when that is absent too the fixed default code is used.
							weather.getWeather360(IndexActivityBackup.this,sp.getString("weatherCode", sp.getString("IpCityCode", "101251501")));
							localUtil.getcityCode(IndexActivityBackup.this);
							TianQiList = new ArrayList<HashMap<String,String>>();
							TianQiList = weather.getWeather(IndexActivityBackup.this, sp.getString("weatherCode", sp.getString("IpCityCode", "101251501")));
							msg = new Message();
							msg.what = 1;
							// Message 1 makes handler redraw the weather views from the data
							// preferences; TianQiList is not passed with it.
							handler.sendMessage(msg);
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									Looper.myLooper().quit();
								}
							});
							Looper.loop();
						}

					}.start();

				}
			};
			// Delay 0 runs the first refresh at once, then every 3600000 ms.
			te.schedule(edc, 0, 3600000);
	 }
			/**
			 * Splits on "~". "a~b~c" gives three parts, and a string without "~" gives one part
			 * holding all of it. Trailing empty parts are dropped, so "a~" gives just "a". A null
			 * argument throws.
			 */
			private  String[] stringSplit(String oldString){
		    	String[] newString = oldString.split("~");
		    	return newString;

		    }

    /**
     * Builds page 1 and creates the pager adapter, now that pagers holds both pages. It wires the
     * app grid's menu-key, D-pad, focus and click handling. A TAG extra on the launching intent
     * can open straight on page 1 with a side button focused. It needs myApps and wenjianjiaList
     * loaded, and ends by binding the side buttons.
     */
    private void DownVoidInit() {
        // 联想及17TV机型使用单独的布局
        Build build = new Build();
        String model = build.MODEL;
        if (model.contains("LenovoTV") || model.contains("17TV")) {
            downView = LayoutInflater.from(IndexActivityBackup.this).inflate(R.layout.activity_apps_lenovo, null);
        } else {
            downView = LayoutInflater.from(IndexActivityBackup.this).inflate(R.layout.activity_apps, null);
        }

        pagers.add(downView);
        xitongshezhi_yuancheng = (FrameLayout) downView.findViewById(R.id.xitongshezhi_yuancheng);

        // Created only now, after upView and downView are in pagers, so getCount is 2 from the
        // first layout.
        mAdapter = new VerticalFragementPagerAdapter();
        mPager.setAdapter(mAdapter);
        mPager.setDuration(600);

        back = (ImageView) findViewById(R.id.back);
        mGrid = (GridView) downView.findViewById(R.id.apps_list);

        // TAG SheZhiActivity focuses shezhi and AndroidApplication focuses xitongshezhi_yuancheng.
        // Both jump to page 1 and take focusability from the grid so focus lands on the side
        // button, then give it back 500 ms later. The background is dimmed to 0.3, as
        // onPageSelected does for page 1.
        Intent intent = getIntent();
        if (intent.getStringExtra("TAG") != null) {
            if (intent.getStringExtra("TAG").equals("SheZhiActivity")) {
                mPager.setCurrentItem(1);

                shezhi = (FrameLayout) downView.findViewById(R.id.shezhi);
                mGrid.setFocusable(false);
                mGrid.setSelector(R.color.transparent);
                shezhi.requestFocus();
                shezhi.setFocusable(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mGrid.setFocusable(true);
                    }
                }, 500);
                // View.setAlpha exists only from API level 11, so NoSuchMethodError is caught and
                // older platforms skip the dimming. The same guard recurs wherever alpha is set.
                try {
                    back.setAlpha(0.3f);
                } catch (NoSuchMethodError e) {

                }
            } else if (intent.getStringExtra("TAG").equals("AndroidApplication")) {


                mPager.setCurrentItem(1);
                mGrid.setFocusable(false);
                mGrid.setSelector(R.color.transparent);
                xitongshezhi_yuancheng.requestFocus();
                xitongshezhi_yuancheng.setFocusable(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mGrid.setFocusable(true);
                    }
                }, 500);
                try {
                    back.setAlpha(0.3f);
                } catch (NoSuchMethodError e) {

                }
            }
        }

        if (cu.isGone) {
            xitongshezhi_yuancheng.setVisibility(View.GONE);
        } else {
            xitongshezhi_yuancheng.setVisibility(View.VISIBLE);
        }

        // onPageSelected then handles the background and arrow on every page change.
        mPager.setOnPageChangeListener(this);
        // The adapter receives the lists loaded in onCreate; the loaders later swap in new ones
        // through setList.
        appsAdapter = new AppsAdapter(this, myApps, wenjianjiaList);
        mGrid.setAdapter(appsAdapter);

        // Handles the menu key on key-down, first press only. A folder tile or the system folder
        // opens MenuWenJianJiaViewDialog. An app tile opens MenuViewDialog for that package, but
        // only when the pager is off page 0. Both dialogs take focus from the side buttons and
        // grid until dismissed, and return true to consume the key. Every other key reaches the
        // D-pad bookkeeping below and returns false, so the grid still moves its selection.
        mGrid.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() != KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                        if (event.getRepeatCount() == 0) {
                            // 如果是文件夹


                            if (mGrid.getSelectedItemPosition() < cu.WenJianJiaNum -
                                    1 || mGrid.getSelectedItemPosition() == myApps.size() + cu.WenJianJiaNum - 1) {

                                mPager.setFocusable(false);
                                mPager.clearFocus();


                                if (mPager.getCurrentItem() != 0) {

                                    mGrid.clearAnimation();
                                }
                                //创建对话框
                                try {
                                    // r_bianlan and the side buttons are bound at the end of
                                    // DownVoidInit; this listener only runs after that.
                                    r_bianlan.setAlpha(0.1f);
                                } catch (NoSuchMethodError e) {

                                }
                                kuaisou.setFocusable(false);
                                qingli.setFocusable(false);
                                shezhi.setFocusable(false);
                                xitongshezhi_yuancheng.setFocusable(false);
                                mGrid.setFocusable(false);
                                mGrid.setSelected(false);


                                // The folder menu takes the folder as a desktop item: its number, its name, and
                                // type 0 for the system folder.
                                ZhuomianItem folderItem = new ZhuomianItem();
                                // Example: the system folder gives itemType 0 and number 9999.
                                // Grid position 1 gives itemType 1 and folder number 2, whose name
                                // is read from key name3, since folder n's name is stored under
                                // name(n+1).
                                folderItem.itemType = mGrid.getSelectedItemPosition() == myApps.size() + cu.WenJianJiaNum - 1 ? 0 : 1;
                                folderItem.wenjianjia = folderItem.itemType == 0 ? 9999 : mGrid.getSelectedItemPosition() + 1;
                                folderItem.itemName = folderItem.itemType == 0 ? "系统应用" : getSharedPreferences("wenjianjia", MODE_PRIVATE).getString("name" + (folderItem.wenjianjia + 1), "");
                                MenuWenJianJiaViewDialog menuwenjianjiaviewDialog = new
                                        MenuWenJianJiaViewDialog
                                        (IndexActivityBackup.this,
                                                IndexActivityBackup.this, R.style.MainDialog, folderItem, null);


                                menuwenjianjiaviewDialog.show();
                                Window dialogWindow = menuwenjianjiaviewDialog.getWindow();
                                //获取窗口对象
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                //获取对话框当前的参数值
                                dialogWindow.setGravity(Gravity.CENTER);
                                // The menu is a third of the screen wide. Its height is the screen
                                // height minus a dp margin: the system folder gets a larger margin
                                // than a user folder, and is240 selects larger margins again. The
                                // two model checks below replace the height; the later one is
                                // applied last, so it wins if both match.
                                lp.width = screenWidth / 3;


                                if (uiUtil.is240(densityDpi)) {
                                    if (mGrid.getSelectedItemPosition() >= myApps.size() + cu
                                            .WenJianJiaNum - 1) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 610f);
                                    } else {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 457f);
                                    }


                                } else {
                                    if (mGrid.getSelectedItemPosition() >= myApps.size() + cu
                                            .WenJianJiaNum - 1) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 430f);
                                    } else {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 280f);
                                    }

                                }

                                Build build = new Build();
                                String model = build.MODEL;
                                if (model.contains("MagicCube")) {
                                    lp.height = screenHeigh - uiUtil.dip2px
                                            (IndexActivityBackup.this, 390f);
                                }

                                if (model.contains("17TV")) {
                                    if (mGrid.getSelectedItemPosition() >= myApps.size() + cu
                                            .WenJianJiaNum - 1) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 960f);
                                    } else {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 820f);
                                    }

                                }

                                dialogWindow.setAttributes(lp);
                                // Dismissing undoes the dimming and the focus lock; nothing is
                                // reloaded here.
                                menuwenjianjiaviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface arg0) {
                                        mGrid.clearAnimation();
                                        try {
                                            r_bianlan.setAlpha(1);
                                        } catch (NoSuchMethodError e) {

                                        }
                                        mGrid.setFocusable(true);
                                        kuaisou.setFocusable(true);
                                        qingli.setFocusable(true);
                                        xitongshezhi_yuancheng.setFocusable(true);
                                        shezhi.setFocusable(true);
                                        return;
                                    }
                                });
                                return true;


                                // 如果在应用
                            } else {

                                // The app menu opens only when the pager is off page 0; on page 0
                                // the key falls through and the listener returns false.
                                mPager.setFocusable(false);
                                mPager.clearFocus();


                                if (mPager.getCurrentItem() != 0) {

                                    //创建对话框
                                    mGrid.clearAnimation();
                                    kuaisou.setFocusable(false);
                                    qingli.setFocusable(false);
                                    shezhi.setFocusable(false);
                                    xitongshezhi_yuancheng.setFocusable(false);
                                    mGrid.setFocusable(false);
                                    mGrid.setSelected(false);
                                    // The tile's app is myApps[position - (W - 1)]: with W 4,
                                    // position 5 is myApps[2].
                                    MenuViewDialog menuViewDialog = new
                                            MenuViewDialog
                                            (IndexActivityBackup.this,
                                                    R.style.MainDialog, myApps.get
                                                    (mGrid.getSelectedItemPosition() - (cu
                                                            .WenJianJiaNum - 1)).getPkg(), false, false, null);


                                    menuViewDialog.show();
                                    Window dialogWindow = menuViewDialog.getWindow();
                                    //获取窗口对象
                                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                    //获取对话框当前的参数值
                                    dialogWindow.setGravity(Gravity.CENTER);
                                    // Same sizing as the folder menu with its own margins; the two
                                    // model checks again come last, the later one winning.
                                    lp.width = screenWidth / 3;


                                    if (uiUtil.is240(densityDpi)) {


                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 250f);

                                    } else {


                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 100f);

                                    }


                                    Build build = new Build();
                                    String model = build.MODEL;
                                    if (model.contains("MagicCube")) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 200f);
                                    }

                                    if (model.contains("17TV")) {
                                        lp.height = screenHeigh - uiUtil.dip2px
                                                (IndexActivityBackup.this, 630f);
                                    }

                                    dialogWindow.setAttributes(lp);
                                    menuViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        public void onDismiss(DialogInterface arg0) {
                                            mGrid.setFocusable(true);
                                            kuaisou.setFocusable(true);
                                            qingli.setFocusable(true);
                                            xitongshezhi_yuancheng.setFocusable(true);
                                            shezhi.setFocusable(true);
                                            return;
                                        }
                                    });
                                    return true;

                                }
                            }
                        }
                    }
                }


                // This part also runs for key-up events. A first press or a key-up, both with
                // repeat count 0, stores the key code in keyEven, while a held key resets it to 0.
                // Each >= 0 branch only sees repeat counts from 1 up, because 0 was taken by the
                // branch before it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() ==
                        0) {
                    keyEven = event.KEYCODE_DPAD_LEFT;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event
                        .getRepeatCount()
                        >= 0) {
                    keyEven = 0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount()
                        == 0) {
                    keyEven = event.KEYCODE_DPAD_UP;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount
                        () >= 0) {
                    keyEven = 0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event
                        .getRepeatCount
                        () == 0) {
                    keyEven = event.KEYCODE_DPAD_DOWN;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event
                        .getRepeatCount
                        () >= 0) {
                    keyEven = 0;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event
                        .getRepeatCount
                        () == 0) {
                    keyEven = event.KEYCODE_DPAD_RIGHT;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event
                        .getRepeatCount
                        () >= 0) {
                    keyEven = 0;
                }

                System.gc();
                return false;
            }
        });


        // The focus frame img_focus1 is drawn only while the grid holds focus; otherwise a
        // transparent selector hides the highlight.
        mGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    mGrid.setSelector(R.drawable.img_focus1);
                } else {
                    mGrid.setSelector(R.color.transparent1);
                }
            }
        });
        //文件夹
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Dispatches a tap by grid position (see mGrid). A user folder opens FolderDialog, or
            // TianJiaFolderDialog when it is empty. The system folder lists launchable system apps
            // plus any package filed under 9999. An app tile saves its open count and lastOpen,
            // then launches the app.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PackageManager pm;
                String pkg = null;
                //判断点击的是应用还是文件夹
                if (position < cu.WenJianJiaNum - 1) {
                    // The MobclickAgent event name carries the tile position, e.g. WenJianJia_0
                    // for the first folder.
                    MobclickAgent.onEvent
                            (IndexActivityBackup.this, "WenJianJia_" + position);
                    ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String,
                            Object>>();
                    // The folder number is position + 1, so position 0 lists the packages whose
                    // stored number is 1; system apps filed there are included.
                    fApps = loadWenJianJia(IndexActivityBackup.this, position + 1, false);
                    if (fApps.size() < 1) {
                        // An empty folder offers the user apps whose stored number is 0, that is,
                        // those in no folder, as candidates to add.
                        fApps = loadWenJianJiaWai(IndexActivityBackup.this, 0, false);
                        if (position >= myApps.size() + cu.WenJianJiaNum) {
                            tianJiaFolderDialog = new TianJiaFolderDialog
                                    (IndexActivityBackup.this, R
                                                    .style.MyDialog, fApps, screenWidth,
                                            screenHeigh, 9999, densityDpi, myApps.size() + cu
                                            .WenJianJiaNum, null);
                        } else {
                            tianJiaFolderDialog = new TianJiaFolderDialog
                                    (IndexActivityBackup.this, R
                                                    .style.MyDialog, fApps, screenWidth,
                                            screenHeigh, position + 1, densityDpi, myApps.size() +
                                            cu.WenJianJiaNum, null);
                        }


                        tianJiaFolderDialog.show();
                        Window dialogWindow = tianJiaFolderDialog.getWindow();
                        //获取窗口对象
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        //获取对话框当前的参数值
                        dialogWindow.setGravity(Gravity.CENTER);
                        // On a 1920 by 1080 screen this gives 1720 by 980.
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;
                        dialogWindow.setAttributes(lp);


                        tianJiaFolderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface arg0) {
                                return;

                            }
                        });
                    } else {
                        folderDialog = new FolderDialog(IndexActivityBackup.this, R.style
                                .MyDialog, fApps, screenWidth, screenHeigh, densityDpi, position,
                                myApps.size() + cu.WenJianJiaNum, true, false, null);
                        folderDialog.show();
                        Window dialogWindow = folderDialog.getWindow();
                        //获取窗口对象
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        //获取对话框当前的参数值
                        dialogWindow.setGravity(Gravity.CENTER);
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;
                        dialogWindow.setAttributes(lp);

                        // The grid is dimmed while the folder is open. On dismiss it is restored
                        // only when cu.isAlpha is set, and all lists are reloaded with a grid
                        // refresh so that moves made in the dialog show.
                        mGrid.setAlpha(0.15f);
                        folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface arg0) {


                                if (cu.isAlpha) {
                                    mGrid.setAlpha(1f);
                                }
                                // loadApps' result is not kept. loadAppsSys rebuilds myApps and
                                // refreshes the grid, then loadWenJianJiaAll rebuilds
                                // wenjianjiaList and refreshes again.
                                loadApps(IndexActivityBackup.this);
                                loadAppsSys(IndexActivityBackup.this);
                                loadWenJianJiaAll(IndexActivityBackup.this, true);

                                return;
                            }
                        });
                    }
                } else {

                    //判断是否是系统应用文件夹，如果是系统应用文件夹
                    if (position >= myApps.size() + (cu.WenJianJiaNum - 1)) {
                        MobclickAgent.onEvent
                                (IndexActivityBackup.this, "WenJianJia_XiTong");
                        ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String,
                                Object>>();
                        pm = getPackageManager();
                        HashMap<String, Object> wenjianjiaMap;

                        SharedPreferences sp = getSharedPreferences("wenjianjia", Context
                                .MODE_PRIVATE);
                        // First come the launchable system apps loaded in onCreate (sApps), each
                        // with its stored folder number, default 0.
                        for (int i = 0; i < sApps.size(); i++) {

                            PackageInfo packageInfo = sApps.get(i);
                            wenjianjiaMap = new HashMap<String, Object>();
                            wenjianjiaMap.put("pkg", packageInfo.packageName);
                            wenjianjiaMap.put("icon", packageInfo.applicationInfo.loadIcon(pm));
                            wenjianjiaMap.put("title", packageInfo.applicationInfo.loadLabel(pm));
                            wenjianjiaMap.put("wenjianjia", sp.getInt(packageInfo.packageName, 0));
                            fApps.add(wenjianjiaMap);

                        }

                        // Then every installed package stored under 9999, system or not, is
                        // appended; this is how apps moved into the system folder appear there.
                        List<PackageInfo> sApps1 = getPackageManager().getInstalledPackages(0);


                        for (int k = 0; k < sApps1.size(); k++) {
                            PackageInfo packageInfo = sApps1.get(k);

                            int wj = sp.getInt(packageInfo.packageName, 0);
                            if (wj == 9999) {
                                wenjianjiaMap = new HashMap<String, Object>();
                                wenjianjiaMap.put("pkg", packageInfo.packageName);
                                wenjianjiaMap.put("icon", packageInfo.applicationInfo.loadIcon
                                        (pm));
                                wenjianjiaMap.put("title", packageInfo.applicationInfo
                                        .loadLabel(pm));
                                wenjianjiaMap.put("wenjianjia", sp.getInt(packageInfo
                                        .packageName, 0));
                                fApps.add(wenjianjiaMap);
                            }
                        }
                        // Same FolderDialog and sizing as a user folder, but here dismiss always
                        // restores full grid opacity and reloads nothing.
                        folderDialog = new FolderDialog(IndexActivityBackup.this, R.style
                                .MyDialog, fApps, screenWidth, screenHeigh, densityDpi, position,
                                myApps.size() + cu.WenJianJiaNum, true, false, null);
                        folderDialog.show();
                        Window dialogWindow = folderDialog.getWindow();
                        //获取窗口对象
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        //获取对话框当前的参数值
                        dialogWindow.setGravity(Gravity.CENTER);
                        lp.width = screenWidth - 200;
                        lp.height = screenHeigh - 100;

                        dialogWindow.setAttributes(lp);
                        mGrid.setAlpha(0.15f);
                        folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface arg0) {
                                mGrid.setAlpha(1f);
                                return;
                            }
                        });
                        // Returning keeps the system-folder tile from falling through to the app
                        // launch below.
                        return;
                    }
                    // 否则打开所点击的应用
                    Build build = new Build();
                    String model = build.MODEL;
                    pm = getPackageManager();
                    // Example: with W 4, position 3 launches myApps[0], the most opened app.
                    pkg = myApps.get(position - (cu.WenJianJiaNum - 1)).getPkg();
                    SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                    // The open count under the package name rises by one (e.g. 4 to 5) and
                    // lastOpen is set; loadAppsSys sorts by this count. Both are committed before
                    // the launch intent is looked up, so they change even when the app cannot be
                    // started.
                    int OpenNum = sp.getInt(pkg, 0);
                    OpenNum++;

                    SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);

                    //记录应用的开启次数以及最后开启的应用
                    SharedPreferences.Editor editor = data.edit();
                    editor.putInt(pkg, OpenNum);
                    editor.putString("lastOpen", pkg);


                    editor.commit();

                    Intent intent = new Intent();
                    intent = pm.getLaunchIntentForPackage(pkg);

                    // With no launch intent a toast is shown and nothing starts; cu.isOne is only
                    // set after startActivity has been called.
                    if (intent == null) {
                        System.out.println("APP not found!");
                        Toast.makeText(IndexActivityBackup.this, "应用程序信息获取失败,请检查应用程序状态或将电视盒" +
                                "退出安全模式", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(intent);


                        cu.isOne = true;
                    }
                }
            }
        });

        // The side buttons and r_bianlan are bound here, after the listeners above that use them
        // were created.
        r_bianlan = (RelativeLayout) downView.findViewById(R.id.r_bianlan);
        img_qingli = (ImageView) downView.findViewById(R.id.img_qingli);

        kuaisou = (FrameLayout) downView.findViewById(R.id.kuaisou);

        qingli = (FrameLayout) downView.findViewById(R.id.qingli);
        shezhi = (FrameLayout) downView.findViewById(R.id.shezhi);
        xitongshezhi_yuancheng = (FrameLayout) downView.findViewById(R.id
                .xitongshezhi_yuancheng);
        kuaisou.setOnClickListener(this);
        qingli.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        xitongshezhi_yuancheng.setOnClickListener(this);


    }

	/**
	 * 加载应用程序信息
	 *
	 * @return 有启动界面的系统应用
	 */
	public static List<PackageInfo> loadAppsSys(Context con) {
		// This form always refreshes the grid adapter when one exists.
		return loadAppsSys(con, true);
	}

	/**
	 * Same as loadAppsSys(Context); the grid adapter is refreshed only when ifupdate is true.
	 */
	public static List<PackageInfo> loadAppsSys(Context con, boolean ifupdate) {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// One pass over all installed packages splits them. Non-system packages other than this
		// app, with stored folder number 0, become myPackage entries in the static myApps; those
		// in a folder are skipped. System packages go into the returned list only when they have a
		// launch intent and an ACTION_MAIN/CATEGORY_LAUNCHER activity resolves in their package.
		// Their folder number is ignored.
		List<PackageInfo> apps = con.getPackageManager()
				.getInstalledPackages(0);// 获取手机应用
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();// 用户应用
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();// 系统应用
		// myApps is replaced before the loop, so anyone holding the old list keeps the old
		// entries.
		myApps = new ArrayList<myPackage>();
		SharedPreferences sp = con.getSharedPreferences("data", con.MODE_PRIVATE);
		SharedPreferences.Editor newsp = con.getSharedPreferences("data", con.MODE_PRIVATE).edit();
		// myAppsSize records the count of all installed packages, system ones included.
		newsp.putInt("myAppsSize", apps.size());
		String myPkgName = con.getPackageName();
		SharedPreferences wj = con.getSharedPreferences("wenjianjia", con.MODE_PRIVATE);
		for (int i = 0; i < apps.size(); i++) {
			PackageInfo packageInfo = apps.get(i);
			// 过滤出第三方应用程序
			if ((packageInfo.applicationInfo.flags & packageInfo.applicationInfo.FLAG_SYSTEM) == 0) {
				// 过滤掉自己本身程序
				if (!packageInfo.applicationInfo.packageName.equals(myPkgName)) {
					if (wj.getInt(packageInfo.packageName, 0) == 0) {
						myPackageInfos.add(packageInfo);
						// Rewrites each listed app's own open count through the same editor, so an
						// app without one has 0 stored when the single commit below runs.
						newsp.putInt(packageInfo.packageName, sp.getInt(packageInfo.packageName, 0));
						myPackage mPackage = new myPackage();
						mPackage.setIcon(packageInfo.applicationInfo.loadIcon(con.getPackageManager()));
						mPackage.setLabel(packageInfo.applicationInfo.loadLabel(
								con.getPackageManager()).toString());
						mPackage.setPkg(packageInfo.packageName);
						mPackage.setOpenNum(sp.getInt(packageInfo.packageName, 0));
						myApps.add(mPackage);
					}

				}
			} else {
				// 识别有界面的系统应用
				PackageManager packageManager = con.getPackageManager();
				Intent intent = new Intent();
				intent = packageManager
						.getLaunchIntentForPackage(packageInfo.packageName);
				if (intent == null) {
					continue;
				} else {
					final Intent mainIntent1 = new Intent(Intent.ACTION_MAIN,
							null);
					mainIntent1.addCategory(Intent.CATEGORY_LAUNCHER);
					mainIntent1.setPackage(packageInfo.packageName);
					final ResolveInfo rInfo = con.getPackageManager()
							.resolveActivity(mainIntent1,
									PackageManager.GET_INTENT_FILTERS);
					if (rInfo != null) {
						sysPackageInfos.add(packageInfo);
					}
				}

			}
		}

		newsp.commit();
		// 按操作次数应用排序
		Collections.sort(myApps, new Comparator<myPackage>() {
			@Override
			public int compare(myPackage arg0, myPackage arg1) {
				return arg1.getOpenNum().compareTo(arg0.getOpenNum());
			}
		});
		// The adapter receives the new myApps together with the current static wenjianjiaList.
		if (ifupdate && appsAdapter != null) {
			appsAdapter.setList(myApps, wenjianjiaList);
			appsAdapter.notifyDataSetChanged();
		}
		return sysPackageInfos;
	}

	/**
	 * 加载文件夹列表
	 *
	 * @return 文件夹内的应用列表
	 */
	public static ArrayList<HashMap<String, Object>> loadWenJianJiaAll(Context con, boolean ifupdate) {
		// Collects every installed package with a nonzero stored folder number, user folders and
		// 9999 alike, system or not. Each entry carries pkg, icon, title and that number, in
		// install-list order.
		List<PackageInfo> apps = con.getPackageManager()
				.getInstalledPackages(0);// 获取手机应用
		// This local list hides the static field of the same name; the static field is set to it
		// once it is built.
		ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		PackageManager packageManager = con.getPackageManager();
		SharedPreferences wjsp = con.getSharedPreferences("wenjianjia", con.MODE_PRIVATE);
		for (int i = 0; i < apps.size(); i++) {
			PackageInfo packageInfo = apps.get(i);
			// 过滤出文件夹内包名
			if (wjsp.getInt(packageInfo.packageName, 0) != 0) {
				HashMap<String, Object> wenjianjia = new HashMap<String, Object>();
				wenjianjia.put("pkg", packageInfo.packageName);
				wenjianjia.put("icon", packageInfo.applicationInfo.loadIcon(packageManager));
				wenjianjia.put("title", packageInfo.applicationInfo.loadLabel(packageManager));
				wenjianjia.put("wenjianjia", wjsp.getInt(packageInfo.packageName, 0));
				wenjianjiaList.add(wenjianjia);
			}
		}
		IndexActivityBackup.wenjianjiaList = wenjianjiaList;
		// The static field is set even when no refresh is asked for.
		if (ifupdate)// 刷新界面
		{
			if (appsAdapter != null) {
				appsAdapter.setList(myApps, wenjianjiaList);
				appsAdapter.notifyDataSetChanged();
			}
		}
		return wenjianjiaList;
	}

    /**
     * Redraws the page-0 shortcut slots from the kenwei preferences. Key kenwein holds either a
     * package name or a value that passes util.isNumeric and is parsed as a folder number.
     * KeiWeiHao 0 redraws all four slots, turning an unknown value into the add icon. KeiWeiHao 1
     * to 4 redraws only that slot, with a pop-in for apps, and leaves it unchanged when its value
     * is neither. Needs wenjianjiaList1 from getPkg and the static views bound in UpVoidInit.
     */
    public static void setBottom(final Context context, final int KeiWeiHao) {

        Drawable Dicon1 = null, Dicon2 = null, Dicon3 = null, Dicon4 = null;
        String Ttitle1 = "", Ttitle2 = "", Ttitle3 = "", Ttitle4 = "";
        //根据sharedPreferences中的文件夹id获取图标drawable

        SharedPreferences sp = context.getSharedPreferences("kenwei", 0);
        // The test inside reads slot KeiWeiHao (key kenwei0 when KeiWeiHao is 0), not the entry,
        // so every pass takes the same branch. When that slot holds a folder number, each pass
        // only builds a 2×2 layout that is never attached and sets kenweiALL; no slot app is
        // looked up. Otherwise each pass compares all four slot values with the entry's package
        // and copies its icon and title on a match. An empty wenjianjiaList1 leaves every Dicon
        // null.
        for (int i = 0; i < wenjianjiaList1.size(); i++) {

            //取文件夹
            String sss1 = sp.getString("kenwei" + KeiWeiHao, "");

            if (util.isNumeric(sss1) && !"".equals(sp.getString("kenwei" + KeiWeiHao, ""))) {

                ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei" + KeiWeiHao, "")), false);
                final LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundResource(R.drawable.folder1);

                // 2×2 preview: p counts 0 to 3 across rows y and columns x, and cells past the
                // folder's size get the menu_fen placeholder. Example: a folder of three apps
                // fills p 0 to 2 and shows the placeholder at p 3, bottom right.
                for (int y = 0, p = 0; y < 2; y++) {
                    LinearLayout layout1 = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                    layoutParams.setMargins(0, 5, 0, 0);
                    for (int x = 0; x < 2; x++) {
                        ImageView icon = new ImageView(context);
                        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        if (fapps1.size() <= p) {
                            icon.setImageResource(R.drawable.menu_fen);
                        } else {
                            icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                        }
                        icon.setLayoutParams(layoutParams);
                        layout1.addView(icon);
                        p++;
                    }
                    layout.addView(layout1);
                }
                kenweiALL = KeiWeiHao;
            } else {

                if (sp.getString("kenwei1", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon1 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle1 = wenjianjiaList1.get(i).get("title").toString();
                }

                if (sp.getString("kenwei2", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon2 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle2 = wenjianjiaList1.get(i).get("title").toString();
                }

                if (sp.getString("kenwei3", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon3 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle3 = wenjianjiaList1.get(i).get("title").toString();
                }

                if (sp.getString("kenwei4", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon4 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle4 = wenjianjiaList1.get(i).get("title").toString();
                }

            }
        }
        // Grows from nothing to full size around the centre in 300 ms with an overshoot, and
        // fillAfter keeps the end state. Only cases 1 to 4 start it, and only for app slots.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.f, 0f, 1.f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置动画的持续时间
        scaleAnimation.setDuration(300);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        scaleAnimation.setFillAfter(true);
        //设置动画的变化速度
        scaleAnimation.setInterpolator(new OvershootInterpolator(1f));

        switch (KeiWeiHao) {
            case 0: {

                // Slot 1 when no app matched. A folder number builds a fresh ll1. When an older
                // ll1 exists, folder_ll1 and the old ll1 are emptied first so no stale preview
                // stays attached.
                if (Dicon1 == null) {// 为空说明用文件夹
                    sp.getString("kenwei" + KeiWeiHao, "");
                    Log.e("++++000000000;;;11111111++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei1", "")) && !"".equals(sp.getString("kenwei1", ""))) {

                        if (ll1 == null) {

                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);

                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);

                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }

                        } else {
                            folder_ll1.removeAllViews();
                            ll1.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);
                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }
                        }
                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        // Folder n's name is stored under name(n+1), so kenwei1 "2" reads name3.
                        // An empty name means no such folder, so the slot key is cleared and the
                        // add icon shown; this drops deleted folders out of their slots.
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei1", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei1", "");
                            spEdit1.commit();

                            icon1.setImageResource(R.drawable.main_jia);
                            icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title1.setVisibility(View.GONE);
                            folder_ll1.setVisibility(View.GONE);
                            icon1.clearAnimation();
                            icon1.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll1.removeAllViews();
                            folder_ll1.addView(ll1, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon1.setVisibility(View.GONE);
                            title1.setVisibility(View.VISIBLE);
                            Log.e("------------", sp1.getString("name0", ""));
                            Log.e("------------", sp1.getString("name1", ""));
                            title1.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei1", "")) + 1), ""));
                        }


                    } else {


                        // Neither an app nor a folder number: the 60 dp add icon replaces the slot
                        // content.
                        icon1.setImageResource(R.drawable.main_jia);
                        icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                        title1.setVisibility(View.GONE);
                        folder_ll1.setVisibility(View.GONE);
                        icon1.clearAnimation();
                        icon1.setVisibility(View.VISIBLE);

                    }
                } else {
                    // An app slot here only sets the image and title text and hides the folder
                    // preview; icon size and the visibility of icon and title are left as they
                    // were. Only cases 1 to 4 resize to 80 dp and animate.
                    icon1.setImageDrawable(Dicon1);
                    title1.setText(Ttitle1);
                    folder_ll1.setVisibility(View.GONE);
                }


                // Slots 2 to 4 repeat slot 1's steps with their own key, preview, icon and title.
                if (Dicon2 == null) {
                    Log.e("++++000000000;;;2222222222++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei2", "")) && !"".equals(sp.getString("kenwei2", ""))) {

                        if (ll2 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        } else {
                            folder_ll2.removeAllViews();
                            ll2.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        }

                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei2", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei2", "");
                            spEdit1.commit();
                            icon2.setImageResource(R.drawable.main_jia);
                            icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title2.setVisibility(View.GONE);
                            folder_ll2.setVisibility(View.GONE);
                            icon2.clearAnimation();
                            icon2.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll2.addView(ll2, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon2.setVisibility(View.GONE);
                            title2.setVisibility(View.VISIBLE);
                            title2.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei2", "")) + 1), ""));
                        }
                    } else {


                        icon2.setImageResource(R.drawable.main_jia);
                        icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                        title2.setVisibility(View.GONE);
                        folder_ll2.setVisibility(View.GONE);
                        icon2.clearAnimation();
                        icon2.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon2.setImageDrawable(Dicon2);
                    title2.setText(Ttitle2);
                    folder_ll2.setVisibility(View.GONE);
                }

                if (Dicon3 == null) {
                    Log.e("++++000000000;;;333333333333++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei3", "")) && !"".equals(sp.getString("kenwei3", ""))) {

                        if (ll3 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        } else {
                            folder_ll3.removeAllViews();
                            ll3.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        }
                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei3", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei3", "");
                            spEdit1.commit();
                            icon3.setImageResource(R.drawable.main_jia);
                            icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title3.setVisibility(View.GONE);
                            folder_ll3.setVisibility(View.GONE);
                            icon3.clearAnimation();
                            icon3.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll3.addView(ll3, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon3.setVisibility(View.GONE);
                            title3.setVisibility(View.VISIBLE);
                            title3.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei3", "")) + 1), ""));
                        }

                    } else {

                        icon3.setImageResource(R.drawable.main_jia);
                        icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                        title3.setVisibility(View.GONE);
                        folder_ll3.setVisibility(View.GONE);
                        icon3.clearAnimation();
                        icon3.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon3.setImageDrawable(Dicon3);
                    title3.setText(Ttitle3);
                    folder_ll3.setVisibility(View.GONE);
                }

                if (Dicon4 == null) {
                    Log.e("++++000000000;;;444444444++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei4", "")) && !"".equals(sp.getString("kenwei4", ""))) {

                        if (ll4 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        } else {
                            folder_ll4.removeAllViews();
                            ll4.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        }
                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei4", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei4", "");
                            spEdit1.commit();
                            icon4.setImageResource(R.drawable.main_jia);
                            icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title4.setVisibility(View.GONE);
                            folder_ll4.setVisibility(View.GONE);
                            icon4.clearAnimation();
                            icon4.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll4.addView(ll4, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon4.setVisibility(View.GONE);
                            title4.setVisibility(View.VISIBLE);
                            title4.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei4", "")) + 1), ""));
                        }

                    } else {

                        icon4.setImageResource(R.drawable.main_jia);
                        icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));
                        title4.setVisibility(View.GONE);
                        folder_ll4.setVisibility(View.GONE);
                        icon4.clearAnimation();
                        icon4.setVisibility(View.VISIBLE);
                    }

                } else {
                    icon4.setImageDrawable(Dicon4);
                    title4.setText(Ttitle4);
                    folder_ll4.setVisibility(View.GONE);
                }

            }
            break;
            // Redraws only slot 1, as after its picker closes. A folder number rebuilds ll1 and
            // shows it with the folder's name, which may be empty; unlike case 0, an empty name
            // does not clear the slot. An app shows an 80 dp icon with the pop-in.
            case 1: {
                Log.e("++++111111111++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon1 == null) {// 为空说明用文件夹
                    // Both emptiness and isNumeric are checked, so only a folder id reaches the
                    // folder path.
                    if (util.isNumeric(sp.getString("kenwei1", "")) && !"".equals(sp.getString("kenwei1", ""))) {
                        if (ll1 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            // parseInt can still throw, for example on digits beyond int range
                            // such as 9999999999. fapps1 then stays empty and the preview shows
                            // four placeholders.
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);
                            } catch (NumberFormatException e) {
                            }

                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }


                        } else {
                            ll1.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);
                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }
                        }
                        // folder_ll1 is emptied before ll1 is added, so it holds only the new
                        // preview; ll1 is freshly built and has no parent yet.
                        folder_ll1.removeAllViews();
                        folder_ll1.setVisibility(View.VISIBLE);
                        folder_ll1.addView(ll1, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon1.clearAnimation();
                        icon1.setVisibility(View.GONE);
                        title1.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title1.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei1", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll1.setVisibility(View.GONE);
                    icon1.setVisibility(View.VISIBLE);
                    icon1.setImageDrawable(Dicon1);
                    title1.setText(Ttitle1);
                    icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title1.setVisibility(View.VISIBLE);

                    icon1.startAnimation(scaleAnimation);
                }
                break;
            }
            // Case 1's steps, for slot 2 and its key kenwei2.
            case 2: {
                Log.e("++++222222222++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon2 == null) {// 为空说明用文件夹
                    if (util.isNumeric(sp.getString("kenwei2", "")) && !"".equals(sp.getString("kenwei2", ""))) {
                        if (ll2 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            } catch (NumberFormatException e) {
                            }
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        } else {
                            ll2.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        }
                        folder_ll2.removeAllViews();
                        folder_ll2.setVisibility(View.VISIBLE);
                        folder_ll2.addView(ll2, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon2.clearAnimation();
                        icon2.setVisibility(View.GONE);
                        title2.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title2.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei2", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll2.setVisibility(View.GONE);
                    icon2.setVisibility(View.VISIBLE);
                    icon2.setImageDrawable(Dicon2);
                    title2.setText(Ttitle2);
                    icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title2.setVisibility(View.VISIBLE);
                    icon2.startAnimation(scaleAnimation);
                }
                break;
            }
            // Case 1's steps, for slot 3 and its key kenwei3.
            case 3: {
                Log.e("++++333333333++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon3 == null) {// 为空说明用文件夹
                    if (util.isNumeric(sp.getString("kenwei3", "")) && !"".equals(sp.getString("kenwei3", ""))) {
                        if (ll3 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            } catch (NumberFormatException e) {
                            }
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        } else {
                            ll3.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        }
                        folder_ll3.removeAllViews();
                        folder_ll3.setVisibility(View.VISIBLE);
                        folder_ll3.addView(ll3, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon3.clearAnimation();
                        icon3.setVisibility(View.GONE);
                        title3.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title3.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei3", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll3.setVisibility(View.GONE);
                    icon3.setVisibility(View.VISIBLE);
                    icon3.setImageDrawable(Dicon3);
                    title3.setText(Ttitle3);
                    icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title3.setVisibility(View.VISIBLE);
                    icon3.startAnimation(scaleAnimation);
                }
                break;
            }
            // Case 1's steps, for slot 4 and its key kenwei4.
            case 4: {
                Log.e("++++444444444++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon4 == null) {// 为空说明用文件夹
                    if (util.isNumeric(sp.getString("kenwei4", "")) && !"".equals(sp.getString("kenwei4", ""))) {
                        if (ll4 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            } catch (NumberFormatException e) {
                            }
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        } else {
                            ll4.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        }
                        folder_ll4.removeAllViews();
                        folder_ll4.setVisibility(View.VISIBLE);
                        folder_ll4.addView(ll4, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon4.clearAnimation();
                        icon4.setVisibility(View.GONE);
                        title4.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title4.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei4", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll4.setVisibility(View.GONE);
                    icon4.setVisibility(View.VISIBLE);
                    icon4.setImageDrawable(Dicon4);
                    title4.setText(Ttitle4);
                    icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title4.setVisibility(View.VISIBLE);
                    icon4.startAnimation(scaleAnimation);
                }
                break;
            }
        }

    }

	/**
	 * A slot click first runs the slot block below; every click then runs the second if-chain
	 * from qingli down.
	 */
	@Override
	public void onClick(View v) {
		// kenweihao stays 0 for every view except the four slot buttons, so only those enter the
		// slot block below.
		int kenweihao = 0;
		SharedPreferences sp = getSharedPreferences("kenwei", Context.MODE_PRIVATE);
		switch (v.getId()) {
			case R.id.KenWei1:
				kenweihao = 1;
				MobclickAgent.onEvent(this, "KenWei1");
				break;
			case R.id.KenWei2:
				kenweihao = 2;
				MobclickAgent.onEvent(this, "KenWei2");
				break;
			case R.id.KenWei3:
				kenweihao = 3;
				MobclickAgent.onEvent(this, "KenWei3");
				break;
			case R.id.KenWei4:
				kenweihao = 4;
				MobclickAgent.onEvent(this, "KenWei4");
				break;

			default:
				break;
		}
		PackageManager packageManager = this.getPackageManager();
		if (kenweihao != 0) {
		// The slot's stored value is counted and saved as lastOpen before its launch intent is
		// looked up, whatever that value is.
		String apkname = sp.getString("kenwei" + kenweihao, "");
		SharedPreferences sp1 = getSharedPreferences("data", Context.MODE_PRIVATE);
		int num = sp1.getInt(apkname, 0);
		num = num + 1;
		SharedPreferences.Editor editor = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
		editor.putInt(apkname, num);
		editor.putString("lastOpen", apkname);
		editor.commit();
		Intent appIntent = new Intent();
		// A non-null intent means an app slot, launched at the end of this block. Null means the
		// slot is empty, holds a folder number or names an app that cannot be launched; that leads
		// to the folder or picker dialogs.
		appIntent = packageManager.getLaunchIntentForPackage(apkname);
		if (appIntent == null) {
			// getPkg rebuilds wenjianjiaList1 so that the setBottom call after the picker closes
			// matches against the current install list.
			getPkg(IndexActivityBackup.this);
			System.out.println("APP not found!");
			jiantou.clearAnimation();
			jiantou.setVisibility(View.GONE);
			switch (v.getId()) {
				case R.id.KenWei1:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}

					sp.getString("kenwei1", "");


					// Slot 1: a non-empty value that passes util.isNumeric opens FolderDialog. "0"
					// lists the launchable system apps from a fresh loadAppsSys call, which also
					// rebuilds myApps and refreshes the grid; any other number lists that folder's
					// packages. Anything else opens the picker for slot 1 and redraws the slot
					// when it closes.
					if (util.isNumeric(sp.getString("kenwei1", ""))) {
						if (!"".equals(sp.getString("kenwei1", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei1", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									// The wenjianjia entry here is read from the data preferences
									// under the package name.
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei1", "")), false);
							}

							// The dialog receives the grid's selected position, not the slot
							// number.
							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									myApps.size() + cu.WenJianJiaNum, true, false, null);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 1, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 1);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 1, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 1);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				// Slots 2 to 4 repeat slot 1's steps with their own key, passing their slot number
				// to the picker and to setBottom.
				case R.id.KenWei2:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}
					if (util.isNumeric(sp.getString("kenwei2", ""))) {
						if (!"".equals(sp.getString("kenwei2", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei2", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei2", "")), false);
							}

							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									(cu.WenJianJiaNum + myApps.size()), true, false, null);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 2, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 2);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 2, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 2);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				case R.id.KenWei3:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}
					if (util.isNumeric(sp.getString("kenwei3", ""))) {
						if (!"".equals(sp.getString("kenwei3", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei3", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei3", "")), false);
							}

							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									(cu.WenJianJiaNum + myApps.size()), true, false, null);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 3, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 3);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 3, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 3);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				case R.id.KenWei4:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}
					if (util.isNumeric(sp.getString("kenwei4", ""))) {
						if (!"".equals(sp.getString("kenwei4", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei4", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei4", "")), false);
							}

							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									(cu.WenJianJiaNum + myApps.size()), true, false, null);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 4, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 4);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 4, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 4);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				default:
					break;
			}

		} else {
			// Only app slots reach this launch.
			startActivity(appIntent);

			cu.isOne = true;
		}
		}
		// Cleanup: qingli is made unclickable until finshClear's popup has collapsed. The icon
		// spins while a worker thread measures memory, kills background processes, measures again
		// and sends message 1 to handler1.
		if (v.getId() == R.id.qingli) {
			MobclickAgent.onEvent(this, "ZuoCe_QingLi");
			qingli.setClickable(false);
			cu.isClearFinsh = false;

			// One turn every 300 ms, counter-clockwise about the centre, repeating without end
			// (count -1); the linear interpolator keeps the speed even across turns.
			RotateAnimation animation = new RotateAnimation(0, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(300);
			animation.setRepeatCount(-1);// 動畫的重復次數
			animation.setInterpolator(new LinearInterpolator());//不停顿
			animation.setFillBefore(true);//動畫執行前就顯示動畫
			img_qingli.startAnimation(animation);

			new Thread() {
				@Override
				public void run() {
					totalMemory = NeiCunUtil.getTotalMemory(IndexActivityBackup.this);
					availMemory = NeiCunUtil.getAvailMemory(IndexActivityBackup.this);
					// Example: total 2000 and available 800 give before = 120. If available rises
					// to 900, after = 110 and handler1 can report 60MB.
					before = (totalMemory - availMemory) / 10;
					killAll(IndexActivityBackup.this);
					totalMemory = NeiCunUtil.getTotalMemory(IndexActivityBackup.this);
					availMemory = NeiCunUtil.getAvailMemory(IndexActivityBackup.this);
					after = (totalMemory - availMemory) / 10;
					Message m = new Message();
					m.what = 1;
					handler1.sendMessage(m);

				}
			}.start();
		} else if (v.getId() == R.id.kuaisou) {
			MobclickAgent.onEvent(this, "ZuoCe_kuaisou");
			try {
				PackageManager pm = this.getPackageManager();
				Intent kuaisouIntent = new Intent();
				kuaisouIntent = pm.getLaunchIntentForPackage("com.tv.kuaisou");
				startActivity(kuaisouIntent);
			} catch (Exception e) {
				Dialog dialog = new XiaZai_Dialog(this, R.style.Dialog, screenWidth, screenHeigh, densityDpi);
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.setCancelable(false);
				dialog.show();
			}
		} else if (v.getId() == R.id.shezhi) {
			// The background bitmap is recycled after the settings screen is started.
			MobclickAgent.onEvent(this, "ZuoCe_SheZhi");
			Intent it = new Intent(this, SheZhiActivity.class);

			startActivity(it);


			if (imageBitmap != null) {
				if (imageBitmap.isRecycled() == false) {
					imageBitmap.recycle();
				}
			}
			System.gc();
		} else if (v.getId() == R.id.xitongshezhi_yuancheng) {
			// yuancheng_TAG is saved in the data preferences before AndroidLauncher opens, and the
			// background bitmap is recycled as for settings.
			MobclickAgent.onEvent(this, "ZuoCe_YuanCheng");
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			editor1.putString("yuancheng_TAG", "huidaozhuye");
			editor1.commit();
			Intent it = new Intent(this, AndroidLauncher.class);

			startActivity(it);


			if (imageBitmap != null) {
				if (imageBitmap.isRecycled() == false) {
					imageBitmap.recycle();
				}
			}
			System.gc();
		} else if (v == dakai) {
			PackageManager pm = this.getPackageManager();
			String selectedApkName;
			selectedApkName = myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg();
			SharedPreferences dataSp = getSharedPreferences("data", Context.MODE_PRIVATE);
			int openCount = dataSp.getInt(selectedApkName, 0);
			openCount = openCount + 1;
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			editor1.putInt(selectedApkName, openCount);
			editor1.putString("lastOpen", selectedApkName);
			editor1.commit();
			Intent launchIntent = new Intent();
			launchIntent = pm.getLaunchIntentForPackage(selectedApkName);

			if (launchIntent == null) {
				System.out.println("APP not found!");
				Toast.makeText(this, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(launchIntent);
			}
		} else if (v == xiezai) {
			// A null package or a single space is reported as missing. Otherwise the platform
			// uninstall screen is requested through ACTION_DELETE with a package: URI, and
			// util.runCmd1 is tried if that throws. removeNemuView needs layout2, which is set
			// while this menu is open.
			if (myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg() == null || myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg().equals(" ")) {
				Toast.makeText(getApplicationContext(), "该应用不存在！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					Intent mIntent = new Intent();
					mIntent.setAction("android.intent.action.DELETE");
					mIntent.setData(Uri.parse("package:" + myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg()));
					startActivity(mIntent);
				} catch (Exception e) {
					util.runCmd1(myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg());
				}
			}
			removeNemuView();

		} else if (v == shiyongcishu) {
			// Setting the count to 0 and reloading moves the app down to its place by count.
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			editor1.putInt(myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg(), 0);
			editor1.commit();
			openNum.setText("启动次数:" + 0);
			if (layout2 != null) {
				removeNemuView();
			}
			loadApps(this);
			loadAppsSys(this);
			loadWenJianJiaAll(this, true);
		} else if (v == zhiding) {
			// 99999 sorts the app ahead of any app opened fewer times; an app with a higher count
			// still comes first.
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			editor1.putInt(myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg(), 99999);
			editor1.commit();
			openNum.setText("启动次数:" + 99999);
			if (layout2 != null) {
				removeNemuView();
			}
			loadApps(this);
			loadAppsSys(this);
			loadWenJianJiaAll(this, true);
		} else if (v == guilei) {
			// The menu is removed first. The grid selection is unchanged, so the package read next
			// is still the one the menu showed. Lists are reloaded when the folder chooser closes.
			if (layout2 != null) {
				removeNemuView();
			}
			String chooseApkName = myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg();
			WenJianJiaXuanZeDialog wenJianJiaXuanZeDialog = new WenJianJiaXuanZeDialog(IndexActivityBackup.this, R.style.MainDialog, chooseApkName, true);
			wenJianJiaXuanZeDialog.show();
			wenJianJiaXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					loadApps(IndexActivityBackup.this);
					loadAppsSys(IndexActivityBackup.this);
					loadWenJianJiaAll(IndexActivityBackup.this, true);
				}
			});
		} else if (v == WenJianJiaTianJiaApp) {
			if (layout2 != null) {
				removeNemuView();
			}
			ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
			fApps = loadWenJianJiaWai(this, 0, false);
			Dialog dialog;
			Log.e("mGrid.getSelectedItemPosition", mGrid.getSelectedItemPosition() + "");
			Log.e("myApps.size", myApps.size() + "");
			Log.e(" cu.WenJianJiaNum", cu.WenJianJiaNum + "");
			// The system-folder position adds to folder 9999; any other position p adds to folder
			// p + 1, e.g. position 2 to folder 3.
			if (mGrid.getSelectedItemPosition() >= myApps.size() + (cu.WenJianJiaNum - 1)) {
				dialog = new TianJiaFolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, 9999, densityDpi, cu.WenJianJiaNum + myApps.size(), null);
				dialog.show();
			} else {
				dialog = new TianJiaFolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, mGrid.getSelectedItemPosition() + 1, densityDpi, cu.WenJianJiaNum + myApps.size(), null);
				dialog.show();
			}

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = screenWidth - 200; // 宽度
			lp.height = screenHeigh - 100; // 高度
			dialogWindow.setAttributes(lp);
			// The grid stays dimmed until this dialog closes; the menu was already removed.
			mGrid.setAlpha(0.15f);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {

					mGrid.setAlpha(1f);

				}
			});
		} else if (v == WenJianJiaShanChu) {
			// Delete and rename pass the selected grid position to their dialogs and close the
			// folder menu when those dialogs are dismissed.
			int selectedPosition = mGrid.getSelectedItemPosition();
			ShanChuTiShiDialog shanChuTiShiDialog = new ShanChuTiShiDialog(IndexActivityBackup.this, R.style.MyDialog, selectedPosition, null);
			shanChuTiShiDialog.show();
			shanChuTiShiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (layout2 != null) {
						removeNemuView();
					}

				}
			});
		} else if (v == WenJianJiaChongMingMing) {
			int selectedPosition = mGrid.getSelectedItemPosition();
			ChongMingMingWenJianJiaXuanZeDialog xinJianWenJianJiaXuanZeDialog = new ChongMingMingWenJianJiaXuanZeDialog(IndexActivityBackup.this, R.style.MyDialog, selectedPosition, null);
			xinJianWenJianJiaXuanZeDialog.show();
			Window dialogWindow = xinJianWenJianJiaXuanZeDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			// The rename dialog is a fixed 800 dp wide, converted to pixels with uiUtil.dip2px.
			lp.width = uiUtil.dip2px(IndexActivityBackup.this, 800f); // 宽度
			dialogWindow.setAttributes(lp);
			xinJianWenJianJiaXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (layout2 != null) {
						removeNemuView();
					}
				}
			});
		}

	}

    /**
     * Undoes addMenuView or addWenJianJiaView: stops the grid fade, restores r_bianlan and
     * focusability, detaches layout2 and clears it. layout2 must not be null here, or
     * removeAllViews throws; most callers check first.
     */
    private void removeNemuView() {
        mGrid.clearAnimation();
        try {
            r_bianlan.setAlpha(1.0f);
        } catch (NoSuchMethodError e) {
        }
        mGrid.setFocusable(true);
        kuaisou.setFocusable(true);
        qingli.setFocusable(true);
        xitongshezhi_yuancheng.setFocusable(true);
        shezhi.setFocusable(true);
        // Clearing layout2 lets both menu builders run again, since they do nothing while it is
        // set, and makes onKeyDown stop treating back as closing a menu.
        layout2.removeAllViews();
        ViewParent vp = layout2.getParent();
        ViewGroup parent = (ViewGroup) vp;
        parent.removeView(layout2);
        layout2 = null;

    }


    /**
     * Registered on the four slot buttons. On key-down of the menu key it hides the arrow, dims
     * page 0 and opens the picker for that slot. On dismiss page 0 is restored; the slot is
     * redrawn and the arrow restarted only when cu.isMainBack is set, which is then cleared.
     * Returns false for every key, so none is consumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 在快捷位上按下菜单键时，弹出对应快捷位的应用选择框
        if (event.getAction() != KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_POWER:
                    break;
                case KeyEvent.KEYCODE_MENU:

                    jiantou.clearAnimation();
                    jiantou.setVisibility(View.GONE);

                    switch (v.getId()) {
                        case R.id.KenWei1:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 1, densityDpi);
                            dialog.show();
                            Window dialogWindow = dialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER);
                            lp.width = screenWidth - 200;
                            lp.height = screenHeigh - 100;
                            dialogWindow.setAttributes(lp);

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 1);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        case R.id.KenWei2:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog2 = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 2, densityDpi);
                            dialog2.show();
                            Window dialogWindow2 = dialog2.getWindow();
                            WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                            dialogWindow2.setGravity(Gravity.CENTER);
                            lp2.width = screenWidth - 200;
                            lp2.height = screenHeigh - 100;
                            dialogWindow2.setAttributes(lp2);

                            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 2);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        case R.id.KenWei3:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog3 = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 3, densityDpi);
                            dialog3.show();
                            Window dialogWindow3 = dialog3.getWindow();
                            WindowManager.LayoutParams lp3 = dialogWindow3.getAttributes();
                            dialogWindow3.setGravity(Gravity.CENTER);
                            lp3.width = screenWidth - 200;
                            lp3.height = screenHeigh - 100;
                            dialogWindow3.setAttributes(lp3);

                            dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 3);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        case R.id.KenWei4:

                            try {
                                r_all.setAlpha(0.1f);
                            } catch (NoSuchMethodError e) {
                            }

                            Dialog dialog4 = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 4, densityDpi);
                            dialog4.show();
                            Window dialogWindow4 = dialog4.getWindow();
                            WindowManager.LayoutParams lp4 = dialogWindow4.getAttributes();
                            dialogWindow4.setGravity(Gravity.CENTER);
                            lp4.width = screenWidth - 200;
                            lp4.height = screenHeigh - 100;
                            dialogWindow4.setAttributes(lp4);

                            dialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        r_all.setAlpha(1.0f);
                                    } catch (NoSuchMethodError e) {
                                    }
                                    if (cu.isMainBack) {
                                        IndexActivityBackup.setBottom(IndexActivityBackup.this, 4);
                                        cu.isMainBack = false;

                                        jiantou.setVisibility(View.VISIBLE);
                                        jiantou.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        IndexActivityBackup.this,
                                                        R.anim.list_anim_jiantou_xia));

                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }


                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Reads the installed version of the fixed package name com.dalsaria.tvlauncher. Update_Dialog
     * is shown, as a system alert that cannot be cancelled, only when the server's new_verCode is
     * higher. Example: installed 12 and server 13 prompt; 13 and 13 do not. If the lookup throws,
     * verCode keeps its earlier value, 0 at first, so any positive server code prompts.
     */
    private void Update_tishi(String appdes2, String new_verName2) {

        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.dalsaria.tvlauncher",
                    0);
            verCode = info.versionCode;
            verName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();

        }

        if (new_verCode > verCode) {
            Update_Dialog dialog = new Update_Dialog(IndexActivityBackup.this,
                    R.style.Dialog, screenWidth, screenHeigh, densityDpi,
                    appdes2, new_verName2);
            dialog.getWindow()
                    .setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setCancelable(false);
            dialog.show();
            System.gc();
        }

    }


    /**
     * 加载已安装用户应用的信息
     */
    public static void getPkg(Context context) {

        // Rebuilds the static wenjianjiaList1 as a new list with pkg, icon and title for each
        // non-system app other than this one, whatever its folder. Unlike myApps it is not sorted
        // and holds no open count.
        List<PackageInfo> packageInfos = loadApps(context);

        wenjianjiaList1 = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pi = packageInfos.get(i);

            HashMap<String, Object> item = new HashMap<String, Object>();

            String packageName = pi.packageName;
            item.put("pkg", packageName);

            Drawable icon = pi.applicationInfo.loadIcon(pm);
            item.put("icon", icon);

            CharSequence title = pi.applicationInfo.loadLabel(pm);
            item.put("title", title);

            wenjianjiaList1.add(item);
        }
    }

    /**
     * 加载已安装的非系统应用（排除本应用）
     */
    public static List<PackageInfo> loadApps(Context context) {
        // 先加载已安装应用
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // Returns the non-system packages other than this app, in install-list order. System
        // packages with folder number 0 are gathered into sysApps, which is not returned. The
        // local myApps hides the static field and leaves it untouched.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<PackageInfo> myApps = new ArrayList<PackageInfo>();
        List<PackageInfo> sysApps = new ArrayList<PackageInfo>();
        SharedPreferences sp = context.getSharedPreferences("wenjianjia", 0);

        String strPkg = context.getPackageName();

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pi = packageInfos.get(i);

            // 区分系统应用与用户应用，并排除本应用
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (!pi.applicationInfo.packageName.equals(strPkg)) {
                    myApps.add(pi);
                }
            } else {
                if (sp.getInt(pi.packageName, 0) == 0) {
                    sysApps.add(pi);
                }
            }

        }

        return myApps;
    }

    /**
     * 加载属于指定文件夹编号的用户应用
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJiaWai(Context context, final int wenjianjiaNum, boolean shuaxin) {
        // 先加载已安装应用
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        // Lists non-system apps other than this one whose stored folder number equals
        // wenjianjiaNum; 0 gives the apps in no folder, the add candidates. With shuaxin true the
        // adapter receives the static myApps plus this list in place of its folder list.
        ArrayList<HashMap<String, Object>> myApps = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();

        PackageManager pm = context.getPackageManager();

        String strPkg = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("wenjianjia", 0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo pi = packageInfos.get(i);

            //文件夹正确
            if (sp.getInt(pi.packageName, 0) == wenjianjiaNum) {

                // 过滤掉系统应用和本应用
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (!pi.applicationInfo.packageName.equals(strPkg)) {
                        HashMap<String, Object> item = new HashMap<String, Object>();

                        String packageName = pi.packageName;
                        item.put("pkg", packageName);

                        Drawable icon = pi.applicationInfo.loadIcon(pm);
                        item.put("icon", icon);

                        CharSequence title = pi.applicationInfo.loadLabel(pm);
                        item.put("title", title);

                        item.put("wenjianjia", sp.getInt(pi.packageName, 0));

                        myApps.add(item);
                    }
                }
            }

        }

        if (shuaxin && appsAdapter != null) {
            appsAdapter.setList(IndexActivityBackup.myApps, myApps);
            appsAdapter.notifyDataSetChanged();
        }
        return myApps;
    }
    /**
     * Overlays the folder menu for the selected grid position. It fades the grid, locks focus and
     * adds layout2 to the window with a 2×2 preview of up to four icons, the folder name and three
     * buttons. Does nothing while layout2 is set. Delete and rename fade in only when
     * wenjianjiaHao is below myApps.size() + W - 1 and are GONE otherwise: with W 4 and 10 apps, 2
     * shows them and 13 hides them.
     */
    private void addWenJianJiaView(final int wenjianjiaHao) {

        if (layout2 == null) {

            mGrid.clearAnimation();
            Animation qhjd = new AlphaAnimation(1, 0.05f);
            qhjd.setDuration(200);
            qhjd.setFillAfter(true);
            mGrid.setAnimation(qhjd);

            // Same dim-and-lock steps as the grid's menu-key path; removeNemuView reverses them.
            try {
                r_bianlan.setAlpha(0.1f);
            } catch (NoSuchMethodError e) {

            }

            kuaisou.setFocusable(false);
            qingli.setFocusable(false);
            shezhi.setFocusable(false);
            xitongshezhi_yuancheng.setFocusable(false);
            mGrid.setFocusable(false);

            android.widget.LinearLayout.LayoutParams layoutParamsWC2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 17);
            // layout2 covers the whole window through addContentView; while it is set, onKeyDown
            // and both menu builders treat a menu as open.
            layout2 = new LinearLayout(this);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setGravity(Gravity.CENTER);
            addContentView(layout2, layoutParamsWC2);

            PackageManager pm = this.getPackageManager();
            ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();

            // The system-folder position previews the first four of sApps; other positions preview
            // folder position + 1.
            if (mGrid.getSelectedItemPosition() == myApps.size() + (cu.WenJianJiaNum - 1)) {
                for (int sysNum = 0; sysNum < sApps.size(); sysNum++) {
                    HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
                    PackageInfo pk = sApps.get(sysNum);
                    wenjianjiaMap.put("pkg", pk.applicationInfo.packageName);
                    wenjianjiaMap.put("icon", pk.applicationInfo.loadIcon(pm));
                    wenjianjiaList.add(wenjianjiaMap);
                }

            } else {

                wenjianjiaList = loadWenJianJia(this, mGrid.getSelectedItemPosition() + 1, false);
            }


            LinearLayout r_iconLayout = new LinearLayout(this);
            r_iconLayout.setBackgroundResource(R.drawable.folder1);
            // The preview is 128 dp square with 60 dp icons, larger than the 30 dp slot previews
            // in setBottom.
            RelativeLayout.LayoutParams r_paramsLayout = new RelativeLayout.LayoutParams(uiUtil.dip2px(this, 128), uiUtil.dip2px(this, 128));
            r_iconLayout.setLayoutParams(r_paramsLayout);
            r_iconLayout.setOrientation(LinearLayout.VERTICAL);

            int where = 0;
            for (int i = 0; i < 2; i++) {
                LinearLayout wangge = new LinearLayout(this);
                LinearLayout ll_wangge = new LinearLayout(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(this, 60), uiUtil.dip2px(this, 60), 17);
                layoutParams.setMargins(0, 5, 0, 0);

                for (int x = 0; x < 2; x++) {
                    ImageView icon = new ImageView(this);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);


                    if (wenjianjiaList.size() <= where) {
                        icon.setImageResource(R.drawable.menu_fen);
                    } else {
                        icon.setImageDrawable((Drawable) wenjianjiaList.get(where).get("icon"));
                    }
                    icon.setLayoutParams(layoutParams);
                    ll_wangge.addView(icon);
                    where += 1;

                }

                wangge.addView(ll_wangge, new TableLayout.LayoutParams(-1, -2));
                r_iconLayout.addView(wangge);
            }

            layout2.addView(r_iconLayout);

            Animation qhjd1 = new AlphaAnimation(0, 1);
            qhjd1.setDuration(400);
            qhjd1.setFillAfter(true);

            r_iconLayout.setAnimation(qhjd1);


            TextView appName = new TextView(this);
            LinearLayout.LayoutParams b1LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            b1LayoutParams.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
            appName.setLayoutParams(b1LayoutParams);

            SharedPreferences ShaPre3 = this.getSharedPreferences("wenjianjia", 0);

            if (mGrid.getSelectedItemPosition() == myApps.size() + (cu.WenJianJiaNum - 1)) {

                appName.setText("系统应用");
            } else {

                // The name key is position + 2, i.e. name(n+1) for folder n = position + 1.
                appName.setText(ShaPre3.getString("name" + (mGrid.getSelectedItemPosition() + 2), ""));
            }
            TextPaint tp = appName.getPaint();
            tp.setFakeBoldText(true);

            appName.setTextColor(Color.parseColor("#ffffff"));
            appName.setTextSize(28);
            appName.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
            layout2.addView(appName);
            appName.setAnimation(qhjd1);


            LinearLayout menu = new LinearLayout(this);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            menuParams.setMargins(0, uiUtil.dip2px(this, 20), 0, 0);
            menu.setLayoutParams(menuParams);
            menu.setGravity(Gravity.CENTER);
            menu.setBackgroundColor(Color.parseColor("#000000"));
            menu.setAlpha(0.7f);
            layout2.addView(menu);


            LinearLayout.LayoutParams buttonuParams = new LinearLayout.LayoutParams(uiUtil.dip2px(this, 150), uiUtil.dip2px(this, 80));
            buttonuParams.setMargins(0, 10, 0, 10);

            WenJianJiaTianJiaApp = new Button(this);
            WenJianJiaTianJiaApp.setLayoutParams(buttonuParams);
            WenJianJiaTianJiaApp.setText("添加应用");
            WenJianJiaTianJiaApp.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaTianJiaApp.setTextSize(20);
            // Buttons start INVISIBLE and become VISIBLE only after the bar has unfolded and they
            // have faded in. The end listener clears the animations and sets visibility, because
            // an alpha animation changes only drawing, not visibility.
            WenJianJiaTianJiaApp.setVisibility(View.INVISIBLE);
            WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaTianJiaApp);


            WenJianJiaTianJiaApp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (isFocus) {
                        WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaTianJiaApp.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });

            WenJianJiaShanChu = new Button(this);
            WenJianJiaShanChu.setLayoutParams(buttonuParams);
            WenJianJiaShanChu.setText("删除");
            WenJianJiaShanChu.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaShanChu.setTextSize(20);

            if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                WenJianJiaShanChu.setVisibility(View.INVISIBLE);
            } else {
                WenJianJiaShanChu.setVisibility(View.GONE);
            }
            WenJianJiaShanChu.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaShanChu);

            WenJianJiaShanChu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (isFocus) {
                        WenJianJiaShanChu.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaShanChu.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });

            WenJianJiaChongMingMing = new Button(this);
            WenJianJiaChongMingMing.setLayoutParams(buttonuParams);
            WenJianJiaChongMingMing.setText("重命名");
            WenJianJiaChongMingMing.setTextColor(Color.parseColor("#ffffff"));
            WenJianJiaChongMingMing.setTextSize(20);

            if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                WenJianJiaChongMingMing.setVisibility(View.INVISIBLE);
            } else {
                WenJianJiaChongMingMing.setVisibility(View.GONE);
            }
            WenJianJiaChongMingMing.setBackgroundResource(R.drawable.button_shezhi);
            menu.addView(WenJianJiaChongMingMing);


            WenJianJiaChongMingMing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocus) {
                    if (isFocus) {
                        WenJianJiaChongMingMing.setBackgroundResource(R.drawable.img_focus);
                    } else {
                        WenJianJiaChongMingMing.setBackgroundResource(R.drawable.button_shezhi);
                    }
                }
            });

            WenJianJiaTianJiaApp.setOnClickListener(this);
            WenJianJiaShanChu.setOnClickListener(this);
            WenJianJiaChongMingMing.setOnClickListener(this);


            // x scale stays 1 while y grows from 0 to 1 about the default top-left pivot, so the
            // bar unfolds downward in 200 ms.
            ScaleAnimation qhjd2 = new ScaleAnimation(1, 1, (float) 0, 1);
            qhjd2.setDuration(200);
            qhjd2.setInterpolator(new DecelerateInterpolator());
            menu.startAnimation(qhjd2);

            qhjd2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    Animation qhjd3 = new AlphaAnimation(0, 1);
                    qhjd3.setDuration(500);
                    qhjd3.setFillAfter(true);

                    WenJianJiaTianJiaApp.startAnimation(qhjd3);
                    // Delete and rename fade in only when they were made INVISIBLE above; GONE
                    // buttons stay hidden.
                    if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                        WenJianJiaShanChu.startAnimation(qhjd3);
                        WenJianJiaChongMingMing.startAnimation(qhjd3);
                    }

                    qhjd3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            WenJianJiaTianJiaApp.clearAnimation();
                            WenJianJiaShanChu.clearAnimation();
                            WenJianJiaChongMingMing.clearAnimation();
                            WenJianJiaTianJiaApp.setVisibility(View.VISIBLE);
                            if (wenjianjiaHao < myApps.size() + (cu.WenJianJiaNum - 1)) {
                                WenJianJiaShanChu.setVisibility(View.VISIBLE);
                                WenJianJiaChongMingMing.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            });
        }

        System.gc();
    }

    /**
     * Lists every installed package whose stored folder number equals wenjianjiaHao, system apps
     * included, in install-list order; 0 would match every package in no folder. With isChange
     * true the adapter receives the static myApps plus this single folder's list.
     */
    public static ArrayList<HashMap<String, Object>> loadWenJianJia(Context context, int wenjianjiaHao, boolean isChange) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
        PackageManager pm = context.getPackageManager();
        SharedPreferences ShaPre = context.getSharedPreferences("wenjianjia", 0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            Integer wenjiahao1 = ShaPre.getInt(p.packageName, 0);
            // equals boxes the int argument, so the comparison is by value.
            if (wenjiahao1.equals(wenjianjiaHao)) {

                wenjianjiaMap = new HashMap<String, Object>();
                wenjianjiaMap.put("pkg", p.packageName);
                wenjianjiaMap.put("icon", p.applicationInfo.loadIcon(pm));
                wenjianjiaMap.put("title", p.applicationInfo.loadLabel(pm));
                wenjianjiaMap.put("wenjianjia", ShaPre.getInt(p.packageName, 0));
                wenjianjiaList.add(wenjianjiaMap);

            }
        }

        if (isChange) {
            if (appsAdapter != null) {
                appsAdapter.setList(myApps, wenjianjiaList);
                appsAdapter.notifyDataSetChanged();
            }
        }

        return wenjianjiaList;
    }
	
	
	/**
	 * 打开选项
	 */
	private void addMenuView() {
		// Overlays the app menu for the selected grid tile: a 128 dp icon, the label, the open
		// count, and the guilei, dakai, xiezai, shiyongcishu and zhiding buttons, whose clicks
		// reach onClick by reference. The selection must be an app tile, read at myApps[position -
		// (W - 1)]. Does nothing while layout2 is set.
		if (layout2 == null) {
			mGrid.clearAnimation();
			Animation alphaAnimation = new AlphaAnimation(1f, 0.05f);
			alphaAnimation.setDuration(200);
			alphaAnimation.setFillAfter(true);
			mGrid.setAnimation(alphaAnimation);
			try {
				r_bianlan.setAlpha(0.1f);
			} catch (NoSuchMethodError e) {
			}
			kuaisou.setFocusable(false);
			qingli.setFocusable(false);
			shezhi.setFocusable(false);
			xitongshezhi_yuancheng.setFocusable(false);
			mGrid.setFocusable(false);
			mGrid.setSelected(false);
			LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
			layout2 = new LinearLayout(this);
			layout2.setOrientation(LinearLayout.VERTICAL);
			layout2.setGravity(Gravity.CENTER);
			addContentView(layout2, ps);

			ImageView icon = new ImageView(this);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					uiUtil.dip2px(this, 128),
					uiUtil.dip2px(this, 128));
			icon.setLayoutParams(iconParams);
			icon.setImageDrawable((Drawable) myApps
					.get(mGrid.getSelectedItemPosition()
							- (cu.WenJianJiaNum - 1))
					.getIcon());
			layout2.addView(icon);
			Animation iconAlphaAnimation = new AlphaAnimation(0, 1f);
			iconAlphaAnimation.setDuration(400);
			iconAlphaAnimation.setFillAfter(true);
			icon.setAnimation(iconAlphaAnimation);

			TextView appName = new TextView(this);
			LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			appNameParams.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
			appName.setLayoutParams(appNameParams);
			appName.setText(myApps
					.get(mGrid.getSelectedItemPosition()
							- (cu.WenJianJiaNum - 1))
					.getLabel());
			TextPaint tp = appName.getPaint();
			tp.setFakeBoldText(true);
			appName.setTextColor(Color.parseColor("#ffffff"));
			appName.setTextSize(28);
			appName.setShadowLayer(5, 2,2, Color.parseColor("#000000"));
			layout2.addView(appName);
			appName.setAnimation(iconAlphaAnimation);

			SharedPreferences sp = getSharedPreferences("data", 0);
			openNum = new TextView(this);
			LinearLayout.LayoutParams appNameParams1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			appNameParams1.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
			openNum.setLayoutParams(appNameParams);
			// Shows the stored open count, 0 when none; shiyongcishu and zhiding rewrite this text
			// after changing the count.
			openNum.setText("启动次数:"
					+ sp.getInt(
							myApps.get(
									mGrid.getSelectedItemPosition()
											- (cu.WenJianJiaNum - 1))
									.getPkg(), 0));
			openNum.setTextColor(Color.parseColor("#ffffff"));
			openNum.setTextSize(16);
			openNum.setShadowLayer(5, 2,2, Color.parseColor("#000000"));

			layout2.addView(openNum);

			LinearLayout menu = new LinearLayout(this);
			menu.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			menuParams.setMargins(0, uiUtil.dip2px(this, 20), 0, 0);
			menu.setLayoutParams(menuParams);
			menu.setGravity(Gravity.CENTER);
			menu.setBackgroundColor(Color.parseColor("#000000"));
			menu.setAlpha(0.7f);

			layout2.addView(menu);

			LinearLayout.LayoutParams buttonuParams = new LinearLayout.LayoutParams(
					uiUtil.dip2px(this,150),
					uiUtil.dip2px(this,80));
			buttonuParams.setMargins(0, 10, 0, 10);
			icon.clearAnimation();
			appName.clearAnimation();
			/* 归类 */
			guilei = new Button(this);
			guilei.setLayoutParams(buttonuParams);
			guilei.setText("归类");
			guilei.setTextColor(Color.parseColor("#ffffff"));
			guilei.setTextSize(20);
			guilei.setVisibility(View.INVISIBLE);
			guilei.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(guilei);
			guilei.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						guilei.setBackgroundResource(R.drawable.img_focus);
					} else {
						guilei.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});

			/* 打开按钮 */
			dakai = new Button(this);
			dakai.setLayoutParams(buttonuParams);
			dakai.setText("打开");
			dakai.setVisibility(View.INVISIBLE);
			dakai.setTextColor(Color.parseColor("#ffffff"));
			dakai.setTextSize(20);
			dakai.setBackgroundResource(R.drawable.img_focus);
			menu.addView(dakai);
			dakai.setFocusable(true);
			// An INVISIBLE view cannot take focus, so dakai asks for focus again once the fade-in
			// makes it VISIBLE.
			dakai.requestFocus();
			dakai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean arg1) {

					if (arg1) {
						dakai.setBackgroundResource(R.drawable.img_focus);

					} else {

						dakai.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});
			/* 卸载按钮 */
			xiezai = new Button(this);
			xiezai.setLayoutParams(buttonuParams);
			xiezai.setText("卸载");
			xiezai.setTextColor(Color.parseColor("#ffffff"));
			xiezai.setTextSize(20);
			xiezai.setVisibility(View.INVISIBLE);
			xiezai.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(xiezai);
			xiezai.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						xiezai.setBackgroundResource(R.drawable.img_focus);
					} else {
						xiezai.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});

			/* 重置次数按钮 */
			shiyongcishu = new Button(this);
			shiyongcishu.setLayoutParams(buttonuParams);
			shiyongcishu.setText("重置次数");
			shiyongcishu.setTextColor(Color.parseColor("#ffffff"));
			shiyongcishu.setTextSize(20);
			shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
			shiyongcishu.setVisibility(View.INVISIBLE);
			menu.addView(shiyongcishu);
			shiyongcishu.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						shiyongcishu
								.setBackgroundResource(R.drawable.img_focus);
					} else {
						shiyongcishu
								.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});

			/* 置顶按钮 */
			zhiding = new Button(this);
			zhiding.setLayoutParams(buttonuParams);
			zhiding.setText("置顶");
			zhiding.setTextColor(Color.parseColor("#ffffff"));
			zhiding.setTextSize(20);
			zhiding.setVisibility(View.INVISIBLE);
			zhiding.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(zhiding);
			zhiding.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						zhiding.setBackgroundResource(R.drawable.img_focus);
					} else {
						zhiding.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});
			/* 设置按钮动画 */
			ScaleAnimation ScaleAnimation1 = new ScaleAnimation(1f, 1f, 0.0f,
					1f);
			ScaleAnimation1.setDuration(200);
			ScaleAnimation1.setInterpolator(new DecelerateInterpolator());
			menu.startAnimation(ScaleAnimation1);
			// Same two-stage reveal as the folder menu: the bar unfolds, all five buttons fade in,
			// then they are made VISIBLE and dakai is focused.
			ScaleAnimation1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(500);
					animation.setFillAfter(true);

					dakai.startAnimation(animation);

					xiezai.startAnimation(animation);

					shiyongcishu.startAnimation(animation);

					zhiding.startAnimation(animation);

					guilei.startAnimation(animation);

					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							dakai.clearAnimation();
							xiezai.clearAnimation();
							shiyongcishu.clearAnimation();
							zhiding.clearAnimation();
							guilei.clearAnimation();

							dakai.setVisibility(View.VISIBLE);
							xiezai.setVisibility(View.VISIBLE);
							shiyongcishu.setVisibility(View.VISIBLE);
							zhiding.setVisibility(View.VISIBLE);
							guilei.setVisibility(View.VISIBLE);
							dakai.requestFocus();
						}
					});
				}
			});

			// 监听事件
			guilei.setOnClickListener(this);
			dakai.setOnClickListener(this);
			xiezai.setOnClickListener(this);
			shiyongcishu.setOnClickListener(this);
			zhiding.setOnClickListener(this);
		}
		System.gc();
	}

	/**
	 * Shows clearLabel in a rounded popup beside qingli: x is qingli's width + 5 dp, y its
	 * on-screen top + 10 dp, and the height its height - 20 dp. The popup grows and fades in,
	 * stays 2000 ms, then shrinks, fades and is removed. A new layout is made on each call and
	 * replaces clearFinshLayout.
	 */
	@SuppressLint("ResourceAsColor")
	private void finshClear(String clearLabel) {
		int[] qingliLocal=new int[2];
		// getLocationOnScreen gives qingli's top-left corner in screen pixels; only the y value is
		// used.
		qingli.getLocationOnScreen(qingliLocal);
		
		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				qingli.getHeight()-uiUtil.dip2px(this, 20), 17f);
		clearFinshLayout = new LinearLayout(this);
		clearFinshLayout.setOrientation(LinearLayout.VERTICAL);
		clearFinshLayout.setGravity(Gravity.CENTER);
		clearFinshLayout.setBackgroundResource(R.drawable.yuanjiao_qingli);
		clearFinshLayout.setAlpha(0.7f);
		clearFinshLayout.setX(qingli.getWidth()+uiUtil.dip2px(this, 5));
		clearFinshLayout.setY(qingliLocal[1]+uiUtil.dip2px(this, 10));
		addContentView(clearFinshLayout, ps);

		TextView appName = new TextView(this);
		LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		appNameParams.setMargins(uiUtil.dip2px(this, 30), uiUtil.dip2px(this, 10),
				uiUtil.dip2px(this, 30), uiUtil.dip2px(this, 10));
		appName.setLayoutParams(appNameParams);
		appName.setText(clearLabel);
		TextPaint tp = appName.getPaint();
		tp.setFakeBoldText(true);
		appName.setTextColor(Color.parseColor("#ffffff"));
		appName.setTextSize(22);
		appName.setShadowLayer(8, 1,1, Color.parseColor("#40ffffff"));
		clearFinshLayout.addView(appName);

		AnimationSet set = new AnimationSet(this, null);
		// Scales only horizontally, from 0 to full width about the default left pivot, so the
		// label opens to the right. The alpha runs 500 ms against the scale's 300 ms.
		Animation animation=	new ScaleAnimation(0, 1f, 1f, 1f);
		animation.setDuration(300);
		set.addAnimation(animation);
		Animation alphaAnimation=	new AlphaAnimation(0, 1f);
		alphaAnimation.setDuration(500);
		set.addAnimation(alphaAnimation);
		set.setInterpolator(new OvershootInterpolator(1.5f));
		clearFinshLayout.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// 显示两秒后收起
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						AnimationSet set = new AnimationSet(IndexActivityBackup.this, null);
						// The reverse: the width goes back to 0 in 200 ms while alpha drops to 0
						// in 100 ms.
						Animation animation=	new ScaleAnimation(1f, 0, 1f, 1f);
						animation.setDuration(200);
						animation.setInterpolator(new OvershootInterpolator(2.0f));
						set.addAnimation(animation);
						Animation alphaAnimation=	new AlphaAnimation(1f, 0);
						alphaAnimation.setDuration(100);
						set.addAnimation(alphaAnimation);
						clearFinshLayout.startAnimation(set);
						set.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation arg0) {
							}
							
							@Override
							public void onAnimationRepeat(Animation arg0) {
							}
							
							@Override
							public void onAnimationEnd(Animation arg0) {
								// qingli becomes clickable again and cu.isClearFinsh is set only
								// after the collapse animation ends. The layout then leaves the
								// content view.
								clearFinshLayout.removeAllViews();
								qingli.setClickable(true);
								clearFinshLayout.setBackgroundResource(R.color.transparent1);
								// The local copy keeps the removal aimed at this popup even if a
								// later cleanup has replaced clearFinshLayout. Posting to handler1
								// defers it until this callback has returned.
								final LinearLayout popup = clearFinshLayout;
								handler1.post(new Runnable() {
									@Override
									public void run() {
										if (popup.getParent() != null) {
											((ViewGroup) popup.getParent()).removeView(popup);
										}
									}
								});
								cu.isClearFinsh=true;
							}
						});
						
					}
				}, 2000);
				
				
			}
		});
		
		
	}

	/**
	 * On page 1, back needs two presses: the first sets isExit and shows a toast, and the second
	 * clears it and returns to page 0.
	 */
	public void exit() {
		if (!isExit) {
			System.gc();
			isExit = true;
			Toast.makeText(this, "再按一次返回键返回屏保页", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			System.gc();
			isExit = false;
			mPager.setCurrentItem(0);
		}
	}

	/**
	 * Back is handled on the first press only. An open menu overlay is closed and the key
	 * consumed; otherwise, on page 1, exit() is called. super.onKeyDown is not called on any path,
	 * and every other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (layout2 != null) {
				removeNemuView();
				return true;
			} else {
				if (!isClick) {
					int item = mPager.getCurrentItem();
					if (item == 1) {
						exit();
					}
				}

				return false;
			}

		}
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Page 1 fades the background to 0.3 over 300 ms. The animation has no fillAfter, so the end
	 * listener sets alpha 0.3 itself and stops the arrow. Page 0 restores alpha 1, focuses KenWei1
	 * and restarts the arrow.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (arg0 == 1) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
			alphaAnimation.setDuration(300);
			back.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					back.clearAnimation();
					try {
						back.setAlpha(0.3f);
					} catch (NoSuchMethodError e) {
						e.printStackTrace();
					}
					jiantou.clearAnimation();
				}
			});
		} else {
			try {
				back.setAlpha(1f);
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
			KenWei1.requestFocus();
			jiantou.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.list_anim_jiantou_xia));
		}
	}


	/**
	 * Returns the instance set by the last onCreate, or null before any has run.
	 */
	public static IndexActivityBackup getInstance() {
		return instance;
	}


	/**
	 * Walks the running processes. For each whose importance exceeds 300, i.e. ranked below a
	 * service (such as background processes at 400), restartPackage is called for every package in
	 * it that util.isBelongToWhiteList does not accept. Returns the Dalvik private dirty memory,
	 * in kB, of the last process listed, or 0 when the list is null; onClick ignores the result.
	 */
	public static int killAll(Context context) {
		ActivityManager activityManger = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManger
				.getRunningAppProcesses();
		int mem = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
				int[] pids = new int[1];
				pids[0] = apinfo.pid;
				Debug.MemoryInfo[] memoryInfo = activityManger
						.getProcessMemoryInfo(pids);
				mem = memoryInfo[0].dalvikPrivateDirty;
				String pkgList[] = apinfo.pkgList;
				// 只结束后台进程，白名单内的除外
				if (apinfo.importance > 300) {
					for (int j = 0; j < pkgList.length; j++) {
						if (!util
								.isBelongToWhiteList(context, pkgList[j]))
							activityManger.restartPackage(pkgList[j]);
					}
				}
			}
			return mem;
		} else
			return 0;
	}

	/**
	 * Cancels the weather timer, recycles the background and stops the home and USB watchers. A
	 * NullPointerException, such as from a weatherTimer that UpVoidInit never set, skips the rest
	 * of these steps, but super.onDestroy still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			weatherTimer.cancel();
			if (imageBitmap != null && !imageBitmap.isRecycled()) {
				imageBitmap.recycle();

			}
			mHomeWatcher = new HomeWatcher(this);
			mHomeWatcher.stopWatch();
			usb_BootcastReceive = new Usb_BootcastReceive(this);

			usb_BootcastReceive.stopusb();
			
			

		} catch (NullPointerException e) {
		}
		super.onDestroy();
	}

	/**
	 * Starts home-key watching, with this activity as listener, and the USB receiver. onPause
	 * stops both, so they run only while the screen is in front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(this);
		mHomeWatcher.startWatch();
		usb_BootcastReceive = new Usb_BootcastReceive(this);

		usb_BootcastReceive.startusb();

	}

	/**
	 * Clears the listener before stopping, so no home press reaches this activity while it is
	 * paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
		usb_BootcastReceive = new Usb_BootcastReceive(this);

		usb_BootcastReceive.stopusb();
	}

	/**
	 * Home presses reported by the watcher started in onResume are ignored.
	 */
	@Override
	public void onHomeLongPressed() {
	}
	@Override
	public void onHomePressed() {
	}

	/*
	 * The members below are the older index screen's (view/HomeTopLayout, the dialogs and the
	 * wallpaper screens read them): its top bar, its recommend-app dialog, its theme files.
	 */
	public HomeTopLayout topLayout;
	public RecommendAppDialog mRecommendAppDialog;
	/** True when the theme has its own push-message pictures. */
	public boolean hasThemeRcMessage;
	/** The live (movie) wallpaper shown now, null when none. */
	public static MovieWallper curMovieWallper;

	/** The theme's wallpaper file (theme_wallper.jpg in the theme folder), null when there is none. */
	public static File hasThemeWallpaper() {
		// Existence is checked on every call, so a file added later is found the next time.
		File file = new File(SDUtil.getThemeIconDir(), "theme_wallper.jpg");
		return file.exists() ? file : null;
	}

	/** The apps the server's theme hands out, as last saved by IndexActivityPresenter; null when none. */
	public static ArrayList<Theme.AppEntity> getServerApps() {
		// A missing key, malformed JSON or a result without entity all come back as null.
		String json = ZMApplication.getInstance().getSharedPreferences("theme_local", MODE_PRIVATE)
				.getString("theme_apps", "");
		try {
			BaseBean<Theme> result = new Gson().fromJson(json, new TypeToken<BaseBean<Theme>>() {
			}.getType());
			return result == null || result.entity == null ? null : result.entity.appEntities;
		} catch (Exception e) {
			return null;
		}
	}

	/** Deletes folder wenjianjiahao (its apps go back to the desktop) and renumbers the later ones. */
	public static void delWenJianJia(Context context, int wenjianjiahao) {
		// Only delegates; the grid is not refreshed here.
		ShanChuTiShiDialog.delWenjianjia(context, wenjianjiahao);
	}

	/** The system apps that can be opened, without touching myApps or the grid. */
	public static List<PackageInfo> loadAppsSys1(Context con) {
		// Unlike loadAppsSys, it needs only a launch intent, does not resolve a launcher activity,
		// ignores folder numbers and writes no preferences.
		PackageManager pm = con.getPackageManager();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
		for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
					&& pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
				sysPackageInfos.add(packageInfo);
			}
		}
		return sysPackageInfos;
	}
}
